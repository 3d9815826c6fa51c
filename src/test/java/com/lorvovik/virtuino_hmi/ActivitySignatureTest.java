/*
 * Tests the signature screen, where the shortcut name, welcome text, shortcut flag, app icon and
 * splash image are edited and saved through ActivityMain.controller. Saving depends on the static
 * ActivityMain.version_licence: at 0 the save only shows the pro-version dialog, and at 1 it
 * stores the fields and closes the screen. The licensed tests also cover picking a splash file,
 * the timed preview, and resets that act at the next save.
 */
package com.lorvovik.virtuino_hmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ActivitySignatureTest {
    ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();

    ActivitySignature open() {
        main.findViewById(R.id.BT_signature).performClick();
        return Robolectric.buildActivity(ActivitySignature.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    void fill(ActivitySignature screen, String welcome, String name, boolean create) {
        ((EditText) screen.findViewById(R.id.ET_wellcome)).setText(welcome);
        ((EditText) screen.findViewById(R.id.ET_shortcut_name)).setText(name);
        ((CheckBox) screen.findViewById(R.id.CB_shortcutCreate)).setChecked(create);
    }

    @After
    public void resetLicence() {
        // version_licence is static, so without this a licensed test would leave later tests in
        // the same process licensed.
        ActivityMain.version_licence = 0;
    }

    @Test
    public void unlicensedSaveShowsTheProDialogAndWritesNothing() {
        ActivitySignature screen = open();
        // With nothing stored, the name field shows app_name and the flag is off.
        assertEquals(main.getString(R.string.app_name), ((EditText) screen.findViewById(R.id.ET_shortcut_name)).getText().toString());
        assertFalse(((CheckBox) screen.findViewById(R.id.CB_shortcutCreate)).isChecked());
        fill(screen, "Hello", "Plant", true);
        screen.findViewById(R.id.IV_saveIcon).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.public_pro_version_info1), shadowOf(dialog).getMessage().toString());
        // The screen stays open, and the stored settings keep their defaults: app_name, no welcome
        // text, createSortcut 0 and no splash image.
        assertFalse(screen.isFinishing());
        ClassAppSettings stored = ActivityMain.controller.getAppSettings();
        assertEquals(main.getString(R.string.app_name), stored.appName);
        assertNull(stored.welcomeMessage);
        assertEquals(0, stored.createSortcut);
        assertNull(ActivityMain.controller.getSplashImage());
    }

    @Test
    public void licensedSaveStoresWhatIsShownAndReopens() throws Exception {
        ActivityMain.version_licence = 1;
        // One PNG is put in the folder the picker lists, so the chooser shows exactly one file.
        File folder = new File(Environment.getExternalStorageDirectory(), ClassSelectorLoadImage.images_folder);
        folder.mkdirs();
        Files.copy(new File("src/main/res/drawable/icon_ok.png").toPath(), new File(folder, "picked.png").toPath());
        ActivitySignature screen = open();
        fill(screen, "Hello", "Plant", true);
        screen.findViewById(R.id.IV_splash_image).performClick();
        ListView files = ShadowDialog.getLatestDialog().findViewById(R.id.LV_list);
        assertEquals(1, files.getAdapter().getCount());
        files.performItemClick(null, 0, 0);
        // Picking row 0 loads that file, and the loaded image is expected to be 96 pixels wide.
        assertEquals(96, screen.selectorLoadImageSplash.image.getWidth());

        screen.findViewById(R.id.BT_splashTest).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertEquals("Hello", ((TextView) preview.findViewById(R.id.TV_loadingText)).getText().toString());
        // The preview shows the welcome text and closes by itself between 2.9 and 3.1 seconds: it
        // is still up after 2900 ms of idling and gone after 200 ms more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(preview.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(preview.isShowing());

        screen.findViewById(R.id.IV_saveIcon).performClick();
        // A licensed save finishes the screen and stores what was typed, with the flag stored as 1
        // and the picked splash image.
        assertTrue(screen.isFinishing());
        ClassAppSettings stored = ActivityMain.controller.getAppSettings();
        assertEquals("Plant", stored.appName);
        assertEquals("Hello", stored.welcomeMessage);
        assertEquals(1, stored.createSortcut);
        assertEquals(96, ActivityMain.controller.getSplashImage().getWidth());

        ActivitySignature again = open();
        assertEquals("Plant", ((EditText) again.findViewById(R.id.ET_shortcut_name)).getText().toString());
        assertEquals("Hello", ((EditText) again.findViewById(R.id.ET_wellcome)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.CB_shortcutCreate)).isChecked());
        // For a blank name the stored name falls back to app_name, and the unchecked box stores 0.
        fill(again, "", "   ", false);
        again.findViewById(R.id.IV_saveIcon).performClick();
        stored = ActivityMain.controller.getAppSettings();
        assertEquals(main.getString(R.string.app_name), stored.appName);
        assertEquals(0, stored.createSortcut);
    }

    @Test
    public void resetSplashAndIconTakeEffectOnTheNextSave() {
        ActivityMain.version_licence = 1;
        Bitmap custom = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // A 10×10 custom icon and splash are stored so the resets have something to replace.
        ActivityMain.controller.updateAppSettings(new ClassAppSettings(0, "Plant", "", custom, "Hi"));
        ActivityMain.controller.updateSplashImage(custom);
        ActivitySignature screen = open();
        assertEquals(10, screen.selectorLoadImageShortCut.image.getWidth());
        screen.findViewById(R.id.BT_resetAppIcon).performClick();
        screen.findViewById(R.id.BT_resetSplash).performClick();
        // The resets change nothing stored until the save, so the splash is still 10 pixels wide.
        assertEquals(10, ActivityMain.controller.getSplashImage().getWidth());
        screen.findViewById(R.id.IV_saveIcon).performClick();
        assertEquals(96, ActivityMain.controller.getAppSettings().appImage.getWidth());
        // After the save, the icon is expected to be 96 wide and the splash 480 wide, the images
        // the resets chose.
        assertEquals(480, ActivityMain.controller.getSplashImage().getWidth());
    }
}
