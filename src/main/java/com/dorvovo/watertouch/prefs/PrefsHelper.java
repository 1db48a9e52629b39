package com.dorvovo.watertouch.prefs;

import android.content.Context;

/**
 * Boolean flags kept in the app's "settings" preferences. A flag never set reads as false.
 */
public class PrefsHelper {

    private static final String PREFS_NAME = "settings";

    public static boolean getFlag(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void setFlag(Context context, boolean value, String key) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(key, value)
                .apply();
    }
}
