package com.example.utilslibrary.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store (user info, token, chosen city and village, search history, flags),
 * kept in one SharedPreferences file.
 */
public class PreferencesConfig {

    /**
     * Every instance reads and writes this one file.
     */
    private static final String FILE_NAME = "mlxc_config";
    private final SharedPreferences preferences;

    public PreferencesConfig(Context context) {
        // Holds the application context, so a store never keeps an activity alive.
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The store of the given context's application; every instance reads and writes the same file.
     */
    public static PreferencesConfig getInstance(Context context) {
        // A new wrapper on each call, but SharedPreferences returns the same underlying file data.
        return new PreferencesConfig(context);
    }

    /**
     * Returns "" for a key never stored.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void setString(String key, String value) {
        // apply updates memory at once and writes to disk in the background.
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBool(String key) {
        // Returns false for a key never stored.
        return preferences.getBoolean(key, false);
    }

    public boolean getBool(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void setBool(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Package-private, so only this package can remove keys. It is used for logout.
     */
    void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
