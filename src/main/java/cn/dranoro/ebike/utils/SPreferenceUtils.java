/*
 * Static access to one private preferences file named "ebike". Each put is its own edit, applied
 * in memory at once and written to disk in the background.
 */
package cn.dranoro.ebike.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences. init must run before the first read or write.
 */
public class SPreferenceUtils {

    private static Context context;
    private static SharedPreferences preferences;

    public static void init(Context ctx) {
        // The application context is kept, not the caller's, so no activity is held by this static
        // field.
        context = ctx.getApplicationContext();
        preferences = context.getSharedPreferences("ebike", Context.MODE_PRIVATE);
    }

    public static Context getContext() {
        // HttpModelManager builds its URL from this context, and ToastUtil falls back to it, so
        // both need init first.
        return context;
    }

    public static void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static void put(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    public static void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public static float getFloat(String key, float defValue) {
        return preferences.getFloat(key, defValue);
    }

    /**
     * Gives "" when the key is absent.
     */
    public static String getString(String key) {
        return preferences.getString(key, "");
    }
}
