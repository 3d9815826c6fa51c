/*
 * Drives the password screen, opened through the main screen's button, using its list rows and the
 * dialogs they open. The helpers build a row straight from the adapter, fill a dialog and press
 * OK, and read the latest toast, so each check sees the message of the click just made. The tests
 * cover the rules for a new password, the keypad asked before a set password can be changed, and
 * the app password keypad at startup.
 */
package com.lorvovik.virtuino_hmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityPasswordsTest {
    /**
     * Each test instance builds its own main activity, and this sets ActivityMain.controller,
     * which the tests use to read and write passwords.
     */
    ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();

    ActivityPasswords open() {
        main.findViewById(R.id.BT_passwords).performClick();
        // The screen is built from the intent the main activity queued, so it gets whatever that
        // click put in.
        return Robolectric.buildActivity(ActivityPasswords.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    View row(ActivityPasswords screen, int position) {
        ListView lv = screen.getListView();
        // A null convertView makes the adapter build a fresh row, so each call shows the current
        // data.
        return lv.getAdapter().getView(position, null, lv);
    }

    String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    String submit(Dialog dialog, String password, String confirm) {
        ((EditText) dialog.findViewById(R.id.ET_newPassword)).setText(password);
        ((EditText) dialog.findViewById(R.id.ET_confirmPassword)).setText(confirm);
        dialog.findViewById(R.id.IV_OK).performClick();
        // This returns the latest toast overall, so if OK raised none, it is the text of an older
        // toast.
        return ShadowToast.getTextOfLatestToast();
    }

    String enterCode(Dialog keypad, String code) {
        ((EditText) keypad.findViewById(R.id.ET_code)).setText(code);
        keypad.findViewById(R.id.IV_OK).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void emptyPasswordIsChangedAfterTheRules() {
        ActivityPasswords screen = open();
        // There are three rows. Row 0 is the level-100 password and row 2 is level 2, while row 1
        // is the one edited below.
        assertEquals(3, screen.getListView().getAdapter().getCount());
        assertEquals(main.getString(R.string.password_level_100), text(row(screen, 0), R.id.TV_title));
        assertEquals(main.getString(R.string.password_level_2), text(row(screen, 2), R.id.TV_title));
        assertEquals(main.getString(R.string.password_not_set), text(row(screen, 1), R.id.TV_state));

        row(screen, 1).findViewById(R.id.IV_edit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.button_password_level_1_new), text(dialog.getWindow().getDecorView(), R.id.TV_title));
        // No password is set yet, so the clear button is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.IV_clearPassword).getVisibility());
        assertEquals(main.getString(R.string.settings_password_wrong_size_password), submit(dialog, " ab ", " ab "));
        // The one-word error is reported although the two fields differ in their outer spaces.
        assertEquals(main.getString(R.string.settings_password_wrong_one_word_password), submit(dialog, " ab c ", "ab c"));
        assertEquals(main.getString(R.string.settings_password_not_same), submit(dialog, "abcd", "abce"));
        assertTrue(dialog.isShowing());
        // The confirm field's trailing space does not matter: the pair is accepted, the dialog
        // closes and "abcd" is stored.
        submit(dialog, "abcd", "abcd ");
        assertFalse(dialog.isShowing());
        // Store entry 0 matches list row 1, just as store entry 1 matches row 2 in the next test.
        assertEquals("abcd", new ClassDatabase(main).getAllPasswords(false).get(0).password);
        assertEquals(main.getString(R.string.password_is_set), text(row(screen, 1), R.id.TV_state));
        // The state text shows only that a password is set, never the password itself.
        assertFalse(text(row(screen, 1), R.id.TV_state).contains("abcd"));
    }

    @Test
    public void setPasswordAsksTheKeypadThenClears() {
        // Level 2 is store entry 1 and list row 2. Setting it before the screen opens makes its
        // edit button ask for the keypad first.
        ClassPassword level2 = ActivityMain.controller.getAllPasswords(false).get(1);
        level2.password = "2222";
        ActivityMain.controller.updatePassword(level2);
        ActivityPasswords screen = open();
        row(screen, 2).findViewById(R.id.IV_edit).performClick();
        Dialog keypad = ShadowDialog.getLatestDialog();
        // A wrong code gives password_wrong and leaves the keypad open for another try.
        assertEquals(main.getString(R.string.password_wrong), enterCode(keypad, "1111"));
        assertTrue(keypad.isShowing());
        enterCode(keypad, "2222");
        assertFalse(keypad.isShowing());
        Dialog change = ShadowDialog.getLatestDialog();
        assertNotNull(change.findViewById(R.id.ET_newPassword));
        // Clearing stores an empty string, and the row goes back to not set.
        change.findViewById(R.id.IV_clearPassword).performClick();
        assertEquals(main.getString(R.string.settings_password_cleared), ShadowToast.getTextOfLatestToast());
        assertEquals("", ActivityMain.controller.getAllPasswords(false).get(1).password);
        assertEquals(main.getString(R.string.password_not_set), text(row(screen, 2), R.id.TV_state));
    }

    @Test
    public void changedAppPasswordIsAskedAtTheNextStart() {
        ActivityPasswords screen = open();
        row(screen, 0).findViewById(R.id.IV_edit).performClick();
        // Row 0 is the app password, and loadAppPassword reads the saved value back.
        submit(ShadowDialog.getLatestDialog(), "9999", "9999");
        assertEquals("9999", ActivityMain.loadAppPassword(main));

        // A second start finds the stored app password and opens the keypad.
        Robolectric.buildActivity(ActivityMain.class).setup();
        Dialog keypad = ShadowDialog.getLatestDialog();
        // There is no back icon and a back press leaves the keypad up, so only the right code
        // closes it; "1234" is refused.
        assertEquals(View.GONE, keypad.findViewById(R.id.IV_back).getVisibility());
        keypad.onBackPressed();
        assertTrue(keypad.isShowing());
        enterCode(keypad, "1234");
        assertTrue(keypad.isShowing());
        enterCode(keypad, "9999");
        assertFalse(keypad.isShowing());
    }

    @Test
    public void noAppPasswordNoKeypadAtStart() {
        // With no app password stored, building the main activity for this instance showed no
        // dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
