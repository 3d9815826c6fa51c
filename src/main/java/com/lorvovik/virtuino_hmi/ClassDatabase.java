/*
 * Creates and queries the app's SQLite file. On the first open it builds three tables, seeds
 * password rows for levels 1 and 2 with empty passwords, and inserts the single app_settings row
 * with id 1. All the settings and splash reads and writes target that one row through update, so
 * they rely on the seeded row. Images go in and out as PNG blobs through bitmapToBytes and
 * bytesToBitmap. Each method gets the database afresh from getReadableDatabase or
 * getWritableDatabase.
 */
package com.lorvovik.virtuino_hmi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * The app's database: passwords, the app-settings row with the splash image, and the SMS items.
 * The constructor only keeps the context, so it may run in a field initializer.
 */
public class ClassDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "hmi.db";
    /**
     * Raising this number calls onUpgrade, which as written leaves the tables as they are.
     */
    private static final int DATABASE_VERSION = 1;
    private static final int APP_SETTINGS_ID = 1;
    Context context;

    public ClassDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order id, password, level, keyboardType, lockTimeout is the order
        // getAllPasswords reads by position 0 to 4.
        db.execSQL("CREATE TABLE passwords (id INTEGER PRIMARY KEY AUTOINCREMENT, password TEXT, level INTEGER, keyboardType INTEGER, lockTimeout INTEGER)");
        db.execSQL("CREATE TABLE app_settings (id INTEGER PRIMARY KEY, appName TEXT, appImage BLOB, welcomeMessage TEXT, createShortcut INTEGER, splashImage BLOB)");
        db.execSQL("CREATE TABLE sms (id INTEGER PRIMARY KEY AUTOINCREMENT, date INTEGER, number TEXT, text TEXT)");
        // Only levels 1 and 2 get rows; level 100 is kept in preferences, not here.
        for (int level = 1; level <= 2; level++) {
            ContentValues values = new ContentValues();
            values.put("password", "");
            values.put("level", level);
            values.put("keyboardType", 0);
            values.put("lockTimeout", 0);
            db.insert("passwords", null, values);
        }
        // This row gets only id and createShortcut, so appName, appImage, welcomeMessage and
        // splashImage start as NULL and the readers fall back to their defaults.
        ContentValues values = new ContentValues();
        values.put("id", APP_SETTINGS_ID);
        values.put("createShortcut", 0);
        db.insert("app_settings", null, values);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * editMode is passed by the callers; every row is returned, ordered by level.
     */
    public ArrayList<ClassPassword> getAllPasswords(boolean editMode) {
        ArrayList<ClassPassword> list = new ArrayList<>();
        // A null column list returns every column in table order; the positional reads below
        // depend on that.
        Cursor cursor = getReadableDatabase().query("passwords", null, null, null, null, null, "level");
        while (cursor.moveToNext()) {
            list.add(new ClassPassword(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3), cursor.getInt(4)));
        }
        cursor.close();
        return list;
    }

    public void updatePassword(ClassPassword ps) {
        ContentValues values = new ContentValues();
        values.put("password", ps.password);
        // Only the password column is written, matched by id; the level, keyboard type and timeout
        // in ps are ignored.
        getWritableDatabase().update("passwords", values, "id=?", new String[]{String.valueOf(ps.id)});
    }

    /**
     * Before anything is saved: the app_name string, the app_icon drawable, no welcome text, flag 0.
     */
    public ClassAppSettings getAppSettings() {
        Cursor cursor = getReadableDatabase().query("app_settings", new String[]{"appName", "appImage", "welcomeMessage", "createShortcut"}, "id=?", new String[]{String.valueOf(APP_SETTINGS_ID)}, null, null, null);
        // The defaults are built first, so a missing row still returns a usable object.
        ClassAppSettings settings = new ClassAppSettings(APP_SETTINGS_ID, context.getString(R.string.app_name), "", null, null);
        if (cursor.moveToFirst()) {
            // appName is replaced only when not NULL, while welcomeMessage is copied even when
            // NULL.
            if (!cursor.isNull(0)) settings.appName = cursor.getString(0);
            // A NULL blob gives a null bitmap, which the drawable fallback below replaces.
            settings.appImage = bytesToBitmap(cursor.getBlob(1));
            settings.welcomeMessage = cursor.getString(2);
            settings.createSortcut = cursor.getInt(3);
        }
        cursor.close();
        if (settings.appImage == null) settings.appImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon);
        return settings;
    }

    public void updateAppSettings(ClassAppSettings settings) {
        ContentValues values = new ContentValues();
        values.put("appName", settings.appName);
        // A null image stores NULL. An object read through getAppSettings already holds the
        // fallback icon, so saving it back stores that icon as a PNG blob.
        values.put("appImage", bitmapToBytes(settings.appImage));
        values.put("welcomeMessage", settings.welcomeMessage);
        values.put("createShortcut", settings.createSortcut);
        getWritableDatabase().update("app_settings", values, "id=?", new String[]{String.valueOf(APP_SETTINGS_ID)});
    }

    /**
     * Null until a splash image is saved.
     */
    public Bitmap getSplashImage() {
        Cursor cursor = getReadableDatabase().query("app_settings", new String[]{"splashImage"}, "id=?", new String[]{String.valueOf(APP_SETTINGS_ID)}, null, null, null);
        Bitmap bitmap = null;
        // A NULL blob or a missing row leaves the result null.
        if (cursor.moveToFirst()) bitmap = bytesToBitmap(cursor.getBlob(0));
        cursor.close();
        return bitmap;
    }

    public void updateSplashImage(Bitmap bitmap) {
        ContentValues values = new ContentValues();
        values.put("splashImage", bitmapToBytes(bitmap));
        getWritableDatabase().update("app_settings", values, "id=?", new String[]{String.valueOf(APP_SETTINGS_ID)});
    }

    /**
     * A new empty object on every call; no table is read.
     */
    public ClassLockOptions getLockOptions() {
        return new ClassLockOptions();
    }

    /**
     * At most maxItems items, newest first; -1 returns all of them.
     */
    public ArrayList<ClassSMS> getAllSMS_items(int maxItems) {
        ArrayList<ClassSMS> list = new ArrayList<>();
        // A negative count gives a null limit, meaning no LIMIT clause. For example, 20 becomes
        // "20" and returns at most the 20 newest, and 0 returns an empty list.
        String limit = maxItems < 0 ? null : String.valueOf(maxItems);
        Cursor cursor = getReadableDatabase().query("sms", new String[]{"date", "number", "text"}, null, null, null, null, "date DESC", limit);
        while (cursor.moveToNext()) {
            list.add(new ClassSMS(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        return list;
    }

    public void deleteAllSMS_items() {
        getWritableDatabase().delete("sms", null, null);
    }

    private static byte[] bitmapToBytes(Bitmap bitmap) {
        if (bitmap == null) return null;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    private static Bitmap bytesToBitmap(byte[] bytes) {
        if (bytes == null) return null;
        // decodeByteArray returns null for bytes it cannot decode.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
