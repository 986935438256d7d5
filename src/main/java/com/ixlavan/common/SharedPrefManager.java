package com.ixlavan.common;

import android.content.Context;

/**
 * Keeps the registered user's values in the app's shared preferences.
 */
public class SharedPrefManager {

    private static final String PREF_NAME = "ixlavan_pref";

    /**
     * Returns "" for a key that was never set.
     */
    public static String getPreferences(Context context, String key) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void SetPreferences(Context context, String key, String value) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
