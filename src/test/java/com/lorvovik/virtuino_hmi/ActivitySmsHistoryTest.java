/*
 * Fills the sms table with raw SQL, opens the history screen from the main screen, and checks the
 * row order, the row contents and the delete-all dialog. In these checks, getAllSMS_items(1)
 * returns a single item.
 */
package com.lorvovik.virtuino_hmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.DateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ActivitySmsHistoryTest {
    ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();

    ActivitySmsHistory open() {
        main.findViewById(R.id.BT_smsHistory).performClick();
        return Robolectric.buildActivity(ActivitySmsHistory.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsNewestFirstAndDeletesAllAfterYes() {
        long[] dates = {1700000000000L, 1800000000000L, 1600000000000L};
        // The rows are inserted out of order so the screen's sort is tested. The largest
        // timestamp, at index 1, must come first, and the smallest, at index 2, last.
        for (int i = 0; i < dates.length; i++)
            ActivityMain.controller.getWritableDatabase().execSQL("INSERT INTO sms (date, number, text) VALUES (?, ?, ?)", new Object[]{dates[i], "+30" + i, "text " + i});
        ActivitySmsHistory screen = open();
        ListView list = screen.findViewById(R.id.LV_smsList);
        assertEquals(3, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        // The expected text uses the same default DateFormat as the adapter, so the check holds
        // whatever the locale or zone.
        assertEquals(DateFormat.getDateTimeInstance().format(new Date(1800000000000L)), text(first, R.id.TV_date));
        assertEquals("+301", text(first, R.id.TV_number));
        assertEquals("text 1", text(first, R.id.TV_text));
        assertEquals("text 2", text(list.getAdapter().getView(2, null, list), R.id.TV_text));
        assertEquals(1, ActivityMain.controller.getAllSMS_items(1).size());

        screen.findViewById(R.id.IV_clear_sms).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.fragment_sms_delete_all_intro), ((TextView) dialog.findViewById(R.id.body)).getText().toString());
        // NO closes the dialog and leaves all three rows.
        dialog.findViewById(R.id.TV_NO).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(3, list.getAdapter().getCount());

        screen.findViewById(R.id.IV_clear_sms).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.TV_YES).performClick();
        assertFalse(dialog.isShowing());
        // YES empties both the shown list and the table.
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(ActivityMain.controller.getAllSMS_items(-1).isEmpty());
    }

    @Test
    public void emptyListOpensNoDialog() {
        ActivitySmsHistory screen = open();
        // With no rows, the clear icon opens no confirmation dialog.
        screen.findViewById(R.id.IV_clear_sms).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
