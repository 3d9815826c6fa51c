/*
 * Checks under Robolectric where the main screen's buttons lead. Three of them start plain
 * activities, activation starts one for a result, and three others open dialogs. The clicks run in
 * sequence, and each dialog check reads the most recent dialog, so the order of clicks matters.
 */
package com.lorvovik.virtuino_hmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {
    @Test
    public void startOpensEachScreenAndDialog() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        assertNotNull(ActivityMain.controller);
        // buttons and screens are parallel arrays, so entry i of one must match entry i of the
        // other.
        int[] buttons = {R.id.BT_passwords, R.id.BT_signature, R.id.BT_smsHistory};
        Class<?>[] screens = {ActivityPasswords.class, ActivitySignature.class, ActivitySmsHistory.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // getNextStartedActivity takes the queued intent, so each click's intent is checked
            // before the next click queues another.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.findViewById(R.id.BT_activation).performClick();
        assertEquals(ActivityVer6_activation.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());

        main.findViewById(R.id.BT_tlsSsl).performClick();
        Dialog tls = ShadowDialog.getLatestDialog();
        assertEquals(ActivityMain.ssl_folder, tls.<android.widget.TextView>findViewById(R.id.TV_folderSSL).getText().toString());

        main.findViewById(R.id.BT_buttonIcons).performClick();
        Dialog icons = ShadowDialog.getLatestDialog();
        assertNotSame(tls, icons);
        ListView list = icons.findViewById(R.id.LV_list);
        // The icon dialog's list must hold exactly one row per entry in ClassImages.buttons.
        assertEquals(ClassImages.buttons.length, list.getAdapter().getCount());

        main.findViewById(R.id.BT_addUnit).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ET_label));
    }
}
