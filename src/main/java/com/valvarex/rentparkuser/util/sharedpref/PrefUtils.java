/*
 * Wraps one private SharedPreferences file with typed getters and setters. Every instance reads
 * and writes the same store, and each setter commits its one key by itself.
 */
package com.valvarex.rentparkuser.util.sharedpref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences: the session ("id", "token", "loginType") and the notification settings.
 */
public class PrefUtils {

    private static final String PREF_NAME = "rentpark_prefs";

    private final SharedPreferences preferences;

    private PrefUtils(Context context) {
        // Using the application context keeps the object from holding on to an activity.
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Android keeps one SharedPreferences object per name, so each call reads the same store.
     */
    public static PrefUtils getInstance(Context context) {
        return new PrefUtils(context);
    }

    public int getIntValue(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public String getStringValue(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setValue(String key, int value) {
        // apply changes memory at once and writes to disk in the background, so a read right
        // afterwards sees the new value.
        preferences.edit().putInt(key, value).apply();
    }

    public void setValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void setValue(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Package-private, so it is reached through PrefHelper rather than from other packages.
     */
    void clear() {
        preferences.edit().clear().apply();
    }
}
