/*
 * Runs the activation screen as the main screen starts it for a result, then hands its result back
 * to the main screen. The helper can first write version_licence 1 into the preferences, and that
 * decides both the screen's text and its result code. version_licence and appType are static on
 * ActivityMain, so reset restores them after each test.
 */
package com.lorvovik.virtuino_hmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ActivityVer6_activationTest {
    /**
     * Starts unlicensed, stores the licence when asked (a test's own call), opens the activation
     * screen, presses its button and hands the result back to the start.
     */
    ActivityVer6_activation activateFromTheStart(boolean storeLicence) {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        assertEquals(0, ActivityMain.version_licence);
        if (storeLicence)
            main.getSharedPreferences(ClassDatabasePreferenses.PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putInt("version_licence", 1).commit();
        main.findViewById(R.id.BT_activation).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        ActivityVer6_activation screen = Robolectric.buildActivity(ActivityVer6_activation.class, request.intent).setup().get();
        screen.findViewById(R.id.BT_activation).performClick();
        assertTrue(screen.isFinishing());
        // Passing the result back through receiveResult lets the test then check version_licence
        // on the main side.
        shadowOf(main).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return screen;
    }

    String info(Activity screen) {
        return ((TextView) screen.findViewById(R.id.TV_info)).getText().toString();
    }

    @After
    public void reset() {
        ActivityMain.version_licence = 0;
        ActivityMain.appType = ActivityMain.APP_TYPE_MODBUS;
    }

    @Test
    public void unlicensedReturnsCanceledAndTheStartStaysUnlicensed() {
        ActivityVer6_activation screen = activateFromTheStart(false);
        assertTrue(info(screen).endsWith(screen.getString(R.string.ver6_activation)));
        assertEquals("OK", ((Button) screen.findViewById(R.id.BT_activation)).getText().toString());
        // Without a stored licence the screen returns RESULT_CANCELED, and the main screen stays
        // at 0.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertEquals(0, ActivityMain.version_licence);
    }

    @Test
    public void storedLicenceReturnsTheActivationResultThatTheStartTakes() {
        ActivityVer6_activation screen = activateFromTheStart(true);
        assertTrue(info(screen).endsWith(screen.getString(R.string.ver5_activation4)));
        // With the stored licence the result code is 999666, and the main screen then holds
        // version_licence 1.
        assertEquals(999666, shadowOf(screen).getResultCode());
        assertEquals(1, ActivityMain.version_licence);
    }

    @Test
    public void viewerTypesCloseAtOnce() {
        ActivityMain.appType = ActivityMain.APP_TYPE_VIEWER;
        // For the viewer type the screen finishes during setup, before any click.
        assertTrue(Robolectric.buildActivity(ActivityVer6_activation.class).setup().get().isFinishing());
    }
}
