package com.zalrivan.conspy.util;

import android.content.Context;

/**
 * Small values kept in the app's SharedPreferences, one preferences file per bundle name.
 */
public class LocalData {
    /**
     * Returns null when nothing is saved under the key.
     */
    public static String getLocalData(Context context, String bundle, String key) {
        return context.getSharedPreferences(bundle, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void saveLocalData(Context context, String bundle, String key, String value) {
        context.getSharedPreferences(bundle, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
