/*
 * Shows a yes/no dialog with the given text. Only YES reaches the optional callback, always with
 * ID_OK. NO closes the dialog without a call, and so does the back key, since the dialog keeps
 * Dialog's default cancelable state. A caller therefore learns only about a YES.
 */
package com.lorvovik.virtuino_hmi;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * Asks a yes/no question. YES calls the callback with ID_OK; NO only closes.
 */
public class ClassSelectorYesNo {
    /**
     * The only value the callback ever receives.
     */
    public static final int ID_OK = 1;

    public ClassSelectorYesNo(Context context, String text, final YesNoSelectorCallbackInterface callBack) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_info_yes_no);
        TextView body = dialog.findViewById(R.id.body);
        body.setText(text);
        TextView yes = dialog.findViewById(R.id.TV_YES);
        TextView no = dialog.findViewById(R.id.TV_NO);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callBack != null) callBack.onSelect(ID_OK);
            }
        });
        // No callback here, so a caller cannot tell NO apart from the back key.
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public interface YesNoSelectorCallbackInterface {
        void onSelect(int index);
    }
}
