package com.lorvovik.virtuino_hmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
    public void startOpensEachScreen() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.findViewById(R.id.BT_passwords).performClick();
        assertEquals(ActivityPasswords.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.BT_buttonIcons).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.LV_list);
        assertEquals(ClassImages.buttons.length, list.getAdapter().getCount());
        assertNotNull(list.getAdapter().getView(0, null, list));
    }
}
