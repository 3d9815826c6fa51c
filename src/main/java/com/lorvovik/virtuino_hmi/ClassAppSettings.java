package com.lorvovik.virtuino_hmi;

import android.graphics.Bitmap;

/**
 * The app-settings row: shortcut name and icon, welcome text and the shortcut-creation flag.
 */
public class ClassAppSettings {
    public int id;
    public String appName;
    public String appInfo;
    public Bitmap appImage;
    public String welcomeMessage;
    public int createSortcut = 0;//0 or 1

    public ClassAppSettings(int id, String appName, String appInfo, Bitmap appImage, String welcomeMessage) {
        this.id = id;
        this.appName = appName;
        this.appInfo = appInfo;
        this.appImage = appImage;
        this.welcomeMessage = welcomeMessage;
    }
}
