package com.lorvovik.virtuino_hmi;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class ClassLocale {
    /**
     * Re-applies the app's locale to the resources after a configuration change.
     */
    public static void initLanguage(Context context) {
        Resources res = context.getResources();
        Configuration configuration = res.getConfiguration();
        configuration.setLocale(Locale.getDefault());
        res.updateConfiguration(configuration, res.getDisplayMetrics());
    }
}
