/*
 * A thin int getter and setter over one private preference file, which is looked up through
 * App.getInstance() on every call rather than cached.
 */
package com.dortetra.steelpipe.util.colorUi.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dortetra.steelpipe.app.App;

/**
 * 主题等设置的存取
 */
public class SharedPreferencesMgr {

    private static final String FILE_NAME = "color_ui";

    private static SharedPreferences sp() {
        return App.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void setInt(String key, int value) {
        // apply updates memory at once and writes to disk in the background.
        sp().edit().putInt(key, value).apply();
    }
}
