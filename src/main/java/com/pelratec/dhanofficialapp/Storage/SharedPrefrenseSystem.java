/*
 * Stores the backend's SystemModel switches as one JSON string in a private preferences file and
 * parses them back on each read.
 */
package com.pelratec.dhanofficialapp.Storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pelratec.dhanofficialapp.Model.SystemModel;

/**
 * Keeps the app's switches that the backend sent at start.
 */
public class SharedPrefrenseSystem {
    private static final String KEY_ALLOW_SECTION = "allow_section";
    private final SharedPreferences prefs;

    public SharedPrefrenseSystem(Context context) {
        prefs = context.getSharedPreferences("system_prefs", Context.MODE_PRIVATE);
    }

    public void saveAllowSection(SystemModel systemModel) {
        prefs.edit().putString(KEY_ALLOW_SECTION, new Gson().toJson(systemModel)).apply();
    }

    public SystemModel getAllowSection() {
        // With nothing saved, "{}" parses to a SystemModel whose switches keep their "no" defaults
        // and whose reason and date are null.
        return new Gson().fromJson(prefs.getString(KEY_ALLOW_SECTION, "{}"), SystemModel.class);
    }
}
