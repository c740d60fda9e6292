package util;

import android.content.Context;

import th.or.torlanor.thaipbsnews.Utils.UtilSharedPreference;

/**
 * The app's settings under the names the newer screens call; every value lives in
 * UtilSharedPreference's file, so a key written through one is read through the other.
 */
public final class Prefs {

    private Prefs() {
    }

    /** "" when the key is unset. */
    public static String getString(Context context, String key) {
        return UtilSharedPreference.getStringSharedPreference(context, key);
    }

    /**
     * Same file and key as the two-argument form; defaultValue takes the place of "" when the key
     * is unset.
     */
    public static String getString(Context context, String key, String defaultValue) {
        return UtilSharedPreference.getStringSharedPreference(context, key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        UtilSharedPreference.commitStringSharedPreference(context, key, value);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return UtilSharedPreference.getIntSharedPreference(context, key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        UtilSharedPreference.commitIntSharedPreference(context, key, value);
    }

    /**
     * Long and boolean values have no getter here, so read them back through UtilSharedPreference
     * under the same key.
     */
    public static void putLong(Context context, String key, long value) {
        UtilSharedPreference.commitLongSharedPreference(context, key, value);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        UtilSharedPreference.commitBooleanSharedPreference(context, key, value);
    }
}
