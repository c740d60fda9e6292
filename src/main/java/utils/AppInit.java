/*
 * Applies the app language saved under the "lang" preference to the context's resources and to the
 * process-wide default locale. A stored "th", compared without case, or no stored value selects
 * Thai, and any other value selects English. The chosen code is then written back, so the
 * preference always ends as exactly "th" or "en". Call it before resources are read for text,
 * since only later lookups see the new locale.
 */
package utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

import th.or.torlanor.thaipbsnews.Utils.UtilSharedPreference;

public class AppInit {

    @SuppressWarnings("deprecation")
    public static void init(Context context) {
        // Defaults to "th" when nothing is stored, so a first launch is in Thai.
        String lang = UtilSharedPreference.getStringSharedPreference(context, "lang", "th");
        if (lang.equalsIgnoreCase("th")) {

            Resources res = context.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            Locale locale = new Locale("th");
            // Changes the JVM default locale too, so formatting that uses Locale.getDefault
            // follows the app language.
            Locale.setDefault(locale);
            conf.setLocale(locale);
            res.updateConfiguration(conf, dm);

            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            Locale.setDefault(locale);
            configuration.setLocale(locale);

            // From API 25 the local variable is replaced by a configuration context. The caller
            // does not see this reassignment, and the later calls in this method use the new
            // context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                context = context.getApplicationContext().createConfigurationContext(configuration);
                context = context.createConfigurationContext(configuration);
            }

            res.updateConfiguration(conf, res.getDisplayMetrics());

            context.getResources().updateConfiguration(configuration, resources.getDisplayMetrics());
            // Writing "th" back turns an absent or differently cased value into the exact stored
            // value.
            UtilSharedPreference.commitStringSharedPreference(context, "lang", "th");
        } else {
            // Any value other than "th", such as "en" or "fr", ends up as English.
            Resources res = context.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            conf.setLocale(locale);
            res.updateConfiguration(conf, dm);

            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            Locale.setDefault(locale);
            configuration.setLocale(locale);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                context = context.getApplicationContext().createConfigurationContext(configuration);
                context = context.createConfigurationContext(configuration);
            }

            context.getResources().updateConfiguration(configuration, resources.getDisplayMetrics());
            UtilSharedPreference.commitStringSharedPreference(context, "lang", "en");
        }
    }
}
