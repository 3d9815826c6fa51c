/*
 * Shows a modal password dialog and checks the typed code against the stored password for the
 * given level. Level 100 is read from preferences through ActivityMain, and every other level from
 * the first database row with that level. A match closes the dialog and passes the trimmed code to
 * the optional callback; a mismatch keeps the dialog open. The caller must call show.
 */
package com.lorvovik.virtuino_hmi;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Asks for the password of a level: the app password for level 100, the database row otherwise.
 * The right code closes the dialog and calls onCorrectCode; a wrong one is refused with a toast.
 */
public class ClassEnterPassword {
    Dialog dialog;

    public ClassEnterPassword(final Context context, final ClassDatabase controller, final int level, boolean cancelable, final PasswordCallbackInterface callBack) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_enter_password);
        // cancelable controls only the back key; a touch outside never closes the dialog.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        final EditText ET_code = dialog.findViewById(R.id.ET_code);
        ImageView IV_OK = dialog.findViewById(R.id.IV_OK);
        IV_OK.setOnTouchListener(PublicVoids.imageViewTouchListener);
        IV_OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = ET_code.getText().toString().trim();
                // The typed code is trimmed before comparing, but the stored password is not. The
                // stored value is read again on every tap, so a change made while the dialog is
                // open counts.
                if (!code.equals(getStoredPassword(context, controller, level))) {
                    PublicVoids.showToast(context, context.getString(R.string.password_wrong));
                    return;
                }
                dialog.dismiss();
                // The dialog is already dismissed when the callback runs, and the callback gets
                // the trimmed code.
                if (callBack != null) callBack.onCorrectCode(code);
            }
        });
        ImageView IV_back = dialog.findViewById(R.id.IV_back);
        // With cancelable false the back button is hidden, so only the right code closes the
        // dialog.
        if (!cancelable) IV_back.setVisibility(View.GONE);
        IV_back.setOnTouchListener(PublicVoids.imageViewTouchListener);
        IV_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private static String getStoredPassword(Context context, ClassDatabase controller, int level) {
        // When no row has the level, the loop ends and the method returns an empty string.
        if (level == 100) return ActivityMain.loadAppPassword(context);
        ArrayList<ClassPassword> passwords = controller.getAllPasswords(ActivityMain.editMode);
        for (ClassPassword ps : passwords) if (ps.level == level) return ps.password;
        return "";
    }

    public void show() {
        dialog.show();
    }

    public interface PasswordCallbackInterface {
        void onCorrectCode(String code);
    }
}
