package com.lorvovik.virtuino_hmi;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored preferences.
 */
public class ClassDatabasePreferenses {
    public static final String PREFERENCES_NAME = "preferences";
    SharedPreferences preferences;

    public ClassDatabasePreferenses(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored licence value, 0 when none is stored. Nothing in the app writes it.
     */
    public int getVersionLicence() {
        return preferences.getInt("version_licence", 0);
    }
}
