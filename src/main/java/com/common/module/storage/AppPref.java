package com.common.module.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's settings, in one SharedPreferences file. BaseApplication sets {@link #instance} at start.
 */
public class AppPref {
    private static final String LOCKED_APPS = "locked_apps";
    public static AppPref instance;
    private final SharedPreferences sharedPreferences;

    public AppPref(Context context) {
        sharedPreferences = context.getSharedPreferences("app_pref", Context.MODE_PRIVATE);
    }

    public static AppPref getInstance() {
        return instance;
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public void setValue(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public void setValue(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public boolean getValue(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public String getValue(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    /**
     * The package names of the locked apps, in the order they were locked; empty when none is locked
     * (AppSettingsActivity.onStart reads it without a null check).
     */
    public ArrayList<String> getLocked(Context context) {
        String saved = sharedPreferences.getString(LOCKED_APPS, "");
        ArrayList<String> locked = new ArrayList<>();
        if (!saved.isEmpty()) locked.addAll(Arrays.asList(saved.split(",")));
        return locked;
    }

    public void addLocked(Context context, String packageName) {
        ArrayList<String> locked = getLocked(context);
        if (!locked.contains(packageName)) locked.add(packageName);
        sharedPreferences.edit().putString(LOCKED_APPS, String.join(",", locked)).apply();
    }

    public void removeLocked(Context context, String packageName) {
        ArrayList<String> locked = getLocked(context);
        locked.remove(packageName);
        sharedPreferences.edit().putString(LOCKED_APPS, String.join(",", locked)).apply();
    }
}
