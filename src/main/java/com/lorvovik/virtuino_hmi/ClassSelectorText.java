/*
 * Links a TextView to a list of strings. The view shows items[index], and a tap opens the shared
 * showList dialog. A pick goes through select, which updates index and the text and then calls the
 * optional callback. showList is static and is also used on its own, for example by
 * ClassSelectorLoadFile.
 */
package com.lorvovik.virtuino_hmi;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Binds a TextView to a list of strings. A tap opens the list and a pick selects that position.
 */
public class ClassSelectorText {
    public static final int MODE_CHANGE_TEXT = 0;
    /**
     * The current position, kept in step with the text by select.
     */
    public int index;
    TextView textView;
    ArrayList<String> items;
    TextSelectorCallbackInterface callBack;

    public ClassSelectorText(final Context context, int index, TextView textView, final ArrayList<String> items, int mode, TextSelectorCallbackInterface callBack) {
        this.index = index;
        this.textView = textView;
        this.items = items;
        this.callBack = callBack;
        // index must be a valid position in items, or get throws IndexOutOfBoundsException.
        textView.setText(items.get(index));
        textView.setOnTouchListener(PublicVoids.textViewTouchListener);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap. The same items list object goes to the
                // adapter, so changes to it show on the next opening.
                showList(context, items, new TextSelectorCallbackInterface() {
                    @Override
                    public void onSelect(int selectedIndex) {
                        select(selectedIndex);
                    }
                });
            }
        });
    }

    /**
     * Shows the items in a list dialog; a pick closes it and hands the position to the callback.
     */
    public static void showList(Context context, ArrayList<String> items, final TextSelectorCallbackInterface callBack) {
        final Dialog dialogSelect = new Dialog(context);
        dialogSelect.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSelect.setContentView(R.layout.dialog_string_list_selector_no_title);
        ListView LV_list = dialogSelect.findViewById(R.id.LV_list);
        // Each row uses list_row_text, and the string goes into its view with id text.
        LV_list.setAdapter(new ArrayAdapter<>(context, R.layout.list_row_text, R.id.text, items));
        LV_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes before the callback runs.
                dialogSelect.dismiss();
                // No null check here, so callers of showList must pass a callback.
                callBack.onSelect(position);
            }
        });
        dialogSelect.show();
    }

    /**
     * It also fires the callback when called from code. For example, select(2) on ["a","b","c"]
     * shows "c" and reports 2.
     */
    public void select(int index) {
        this.index = index;
        textView.setText(items.get(index));
        if (callBack != null) callBack.onSelect(index);
    }

    public interface TextSelectorCallbackInterface {
        void onSelect(int selectedIndex);
    }
}
