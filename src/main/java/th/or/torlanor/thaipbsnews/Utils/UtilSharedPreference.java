/*
 * Static helpers that read and write single values in one private preferences file named after the
 * app's package. Each call opens that file anew from the given context, so any context of the app
 * sees the same data. The int, long, string and boolean writers use commit, which blocks until the
 * write is stored. The list writer and the remover use apply, which returns at once and writes in
 * the background. Readers return a fixed default when the key is absent: 0, false or an empty
 * string, unless the caller passes a default.
 */
package th.or.torlanor.thaipbsnews.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class UtilSharedPreference {
    public static void commitIntSharedPreference(Context context, String key, int value) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEit = settings.edit();
        prefEit.putInt(key, value);
        // commit writes synchronously, so a read right after this call sees the new value.
        prefEit.commit();
    }

    public static int getIntSharedPreference(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Returns 0 for a missing key, which callers cannot tell apart from a stored 0; the
        // overload below takes a chosen default.
        return settings.getInt(key, 0);
    }
    public static int getIntSharedPreference(Context context, String key,int defaultId) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return settings.getInt(key, defaultId);
    }
    public static void commitLongSharedPreference(Context context, String key, long value) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEit = settings.edit();
        prefEit.putLong(key, value);
        prefEit.commit();
    }

    public static long getLongSharedPreference(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return settings.getLong(key, 0);
    }

    public static void commitArrayListSharedPreference(Context context, String key, ArrayList<String> list) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Stores the whole list as one JSON string, for example ["a","b"], under the key.
        editor.putString(key, new Gson().toJson(list));
        editor.apply();
    }

    public static ArrayList<String> getArrayListSharePreference(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        String serializedObject = settings.getString(key, null);
        // The anonymous TypeToken subclass keeps the generic type ArrayList<String> so Gson can
        // rebuild the list with its element type.
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        // With no stored string the value passed here is null and Gson returns null, so callers
        // must handle a null list.
        return new Gson().fromJson(serializedObject, type);
    }

    public static boolean getBooleanSharedPreference(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return settings.getBoolean(key, false);
    }

    public static void commitStringSharedPreference(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEit = settings.edit();
        prefEit.putString(key, value);
        prefEit.commit();
    }

    public static void commitBooleanSharedPreference(Context context, String key, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEit = settings.edit();
        prefEit.putBoolean(key, value);
        prefEit.commit();
    }

    public static String getStringSharedPreference(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // A missing key gives an empty string rather than null, which is why callers can test
        // sign-in with a length check.
        return settings.getString(key, "");
    }

    public static String getStringSharedPreference(Context context, String key, String defaultCategory) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return settings.getString(key, defaultCategory);
    }

    public static void clearSharedpreferenceByID(Context context, String id) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Removes only the given key, and apply makes the removal asynchronous.
        settings.edit().remove(id).apply();
    }
}
