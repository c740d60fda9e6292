package m0;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import util.Prefs;

/**
 * Applies the saved language ("lang": "th", the default, or any other value for English) to a
 * context that has just been attached. It touches only that context's resources, since the
 * application context does not exist yet at that point.
 */
public final class LocaleHelper {

    private LocaleHelper() {
    }

    public static Context wrap(Context context) {
        // Any saved value other than "th", in any case, gives English; e.g. "TH" stays Thai and
        // "jp" gives English.
        Locale locale = new Locale(Prefs.getString(context, "lang", "th").equalsIgnoreCase("th") ? "th" : "en");
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        // Returns the same context, changed in place, not a new configuration context.
        return context;
    }
}
