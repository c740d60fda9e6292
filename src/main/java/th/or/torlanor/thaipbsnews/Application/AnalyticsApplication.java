/*
 * Keeps a process-wide Firebase Analytics handle for screen and event tracking, and forces the
 * app's resources into Thai or English from the "lang" preference. The handle is set in onCreate,
 * so trackEvent and trackScreen work only after the application has been created. The locale is
 * reapplied in three places: at base-context attach, on every configuration change, and before
 * every startActivity. Each of the last two reads "lang" (default "th") and writes the chosen
 * value back.
 */
package th.or.torlanor.thaipbsnews.Application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.google.firebase.analytics.FirebaseAnalytics;

import util.Prefs;

import java.util.Locale;

import m0.LocaleHelper;

public class AnalyticsApplication extends Application {
    /**
     * Static and null until onCreate runs; calling trackEvent or trackScreen before then fails
     * with a NullPointerException.
     */
    private static FirebaseAnalytics analytics;


    /**
     * Logs an event named by category; the bundle carries at most one "action" string.
     */
    public void trackEvent(String category, String action) {
        Bundle bundle = new Bundle();

        // A null action sends the event with an empty bundle rather than failing.
        if (action != null) {
            bundle.putString("action", action);
        }

        analytics.logEvent(category, bundle);
    }

    /**
     * Runs before onCreate, so the locale is applied before any resources are read.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        LocaleHelper.wrap(this);
    }

    public void trackScreen(Activity activity, String screenName) {
        analytics.setCurrentScreen(activity, screenName, null /* class override */);
    }


    /**
     * Reapplies the saved language after the system changes configuration, so a device language or
     * rotation change does not switch the app's text.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The comparison ignores case and treats a missing key as "th"; any other value, such as
        // "en" or "fr", falls into the English branch.
        if (Prefs.getString(this, "lang", "th").equalsIgnoreCase("th")) {

            // First updates this application's own resources, then repeats the update on the
            // application context's resources.
            Resources resources = getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            Configuration config = resources.getConfiguration();
            Locale locale = new Locale("th");
            Locale.setDefault(locale);
            config.setLocale(locale);
            resources.updateConfiguration(config, metrics);

            Context contextToUpdate = getApplicationContext();
            Resources res = contextToUpdate.getResources();
            Configuration configOfApp = res.getConfiguration();
            Locale.setDefault(locale);
            configOfApp.setLocale(locale);


            // On API 25 and above, the configuration passed to updateConfiguration comes from a
            // context created with configOfApp; below that, the application context's own
            // resources are updated directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                contextToUpdate = contextToUpdate.getApplicationContext().createConfigurationContext(configOfApp);
                contextToUpdate = contextToUpdate.createConfigurationContext(configOfApp);

            }
            contextToUpdate.getResources().updateConfiguration(configOfApp, res.getDisplayMetrics());
            // Writing the value back means a missing key is stored as "th" after the first
            // configuration change.
            Prefs.putString(this, "lang", "th");


        } else {

            Resources resources = getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            Configuration config = resources.getConfiguration();
            Locale locale = new Locale("en");
            Locale.setDefault(locale);

            config.setLocale(locale);
            resources.updateConfiguration(config, metrics);
            Context contextToUpdate = getApplicationContext();
            Resources res = contextToUpdate.getResources();
            Configuration configOfApp = res.getConfiguration();
            Locale.setDefault(locale);
            configOfApp.setLocale(locale);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                contextToUpdate = contextToUpdate.getApplicationContext().createConfigurationContext(configOfApp);
                contextToUpdate = contextToUpdate.createConfigurationContext(configOfApp);

            }
            contextToUpdate.getResources().updateConfiguration(configOfApp, res.getDisplayMetrics());
            // Normalises any non-Thai value to "en", so an unknown stored value such as "fr"
            // becomes "en".
            Prefs.putString(this, "lang", "en");
        }
    }

    /**
     * The analytics handle must be assigned here before any tracking call.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        analytics = FirebaseAnalytics.getInstance(this);
        // Again here: the platform applies its own configuration to the resources after
        // attachBaseContext.
        LocaleHelper.wrap(this);
    }

    /**
     * Reapplies the saved locale on the application's resources before each activity start that
     * goes through this context, so the launched screen inflates in the chosen language.
     */
    @Override
    public void startActivity(Intent intent) {
        if (Prefs.getString(this, "lang", "th").equalsIgnoreCase("th")) {

            Resources resources = getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            Configuration config = resources.getConfiguration();
            Locale locale = new Locale("th");
            Locale.setDefault(locale);
            config.setLocale(locale);
            resources.updateConfiguration(config, metrics);

            Context contextToUpdate = getApplicationContext();
            Resources res = contextToUpdate.getResources();
            Configuration configOfApp = res.getConfiguration();
            Locale.setDefault(locale);
            configOfApp.setLocale(locale);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                contextToUpdate = contextToUpdate.getApplicationContext().createConfigurationContext(configOfApp);
                contextToUpdate = contextToUpdate.createConfigurationContext(configOfApp);

            }

            contextToUpdate.getResources().updateConfiguration(configOfApp, res.getDisplayMetrics());
            Prefs.putString(this, "lang", "th");

        } else {

            Resources resources = getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            Configuration config = resources.getConfiguration();
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            config.setLocale(locale);
            resources.updateConfiguration(config, metrics);
            Context contextToUpdate = getApplicationContext();
            Resources res = contextToUpdate.getResources();
            Configuration configOfApp = res.getConfiguration();
            Locale.setDefault(locale);
            configOfApp.setLocale(locale);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                contextToUpdate = contextToUpdate.getApplicationContext().createConfigurationContext(configOfApp);
                contextToUpdate = contextToUpdate.createConfigurationContext(configOfApp);
            }
            contextToUpdate.getResources().updateConfiguration(configOfApp, res.getDisplayMetrics());
            Prefs.putString(this, "lang", "en");
        }
        // The launch happens only after the locale and the "lang" preference have been updated.
        super.startActivity(intent);
    }
}
