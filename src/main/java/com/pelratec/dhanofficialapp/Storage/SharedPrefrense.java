/*
 * Keeps the signed-in user as one Gson JSON string in a private preferences file. SaveUser writes
 * it, getUser parses it back, and isLoggedIn checks that one is there. clear removes everything in
 * that file.
 */
package com.pelratec.dhanofficialapp.Storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pelratec.dhanofficialapp.Model.User;

/**
 * Keeps the signed-in user on the device.
 */
public class SharedPrefrense {
    private static final String PREFS = "user_prefs";
    private static final String KEY_USER = "user";
    private static SharedPrefrense mInstance;
    private final Context context;

    private SharedPrefrense(Context context) {
        this.context = context;
    }

    public static synchronized SharedPrefrense getmInstance(Context context) {
        Context app = context.getApplicationContext();
        // The instance is bound to the application context, so holding it keeps no activity alive;
        // a different application context replaces it.
        if (mInstance == null || mInstance.context != app) {
            mInstance = new SharedPrefrense(app);
        }
        return mInstance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void SaveUser(User user) {
        // apply writes to disk in the background, but a read right after already sees the new
        // value.
        prefs().edit().putString(KEY_USER, new Gson().toJson(user)).apply();
    }

    /**
     * The stored user, or null when nobody is signed in.
     */
    public User getUser() {
        // With no key stored, fromJson receives null and returns null.
        return new Gson().fromJson(prefs().getString(KEY_USER, null), User.class);
    }

    public boolean isLoggedIn() {
        return getUser() != null;
    }

    public void clear() {
        prefs().edit().clear().apply();
    }
}
