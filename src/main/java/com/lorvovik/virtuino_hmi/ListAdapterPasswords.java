/*
 * Shows each ClassPassword as a row with a title chosen by level and a set/not-set state, never
 * the password text. The base ArrayAdapter inflates the row, and getView then overwrites the title
 * and state. Each row's edit image reports the row position to the owner's callBack_edit.
 */
package com.lorvovik.virtuino_hmi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One row a password: its title by level, whether it is set (never the password itself) and an
 * edit control.
 */
public class ListAdapterPasswords extends ArrayAdapter<ClassPassword> {
    /**
     * The owner assigns this after construction; while it is null, edit taps do nothing.
     */
    public CallbackInterface_edit callBack_edit;

    public ListAdapterPasswords(Context context, ArrayList<ClassPassword> listData) {
        // Passing TV_title lets the base adapter fill it with the item's toString, which getView
        // then replaces.
        super(context, R.layout.list_row_password, R.id.TV_title, listData);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ClassPassword ps = getItem(position);
        // This title is kept for any level other than 1, 2 and 100.
        int title = R.string.password_change;
        if (ps.level == 1) title = R.string.password_level_1;
        else if (ps.level == 2) title = R.string.password_level_2;
        else if (ps.level == 100) title = R.string.password_level_100;
        ((TextView) view.findViewById(R.id.TV_title)).setText(title);
        ((TextView) view.findViewById(R.id.TV_state)).setText(ps.password.length() > 0 ? R.string.password_is_set : R.string.password_not_set);
        // The listener is set again on every call because recycled row views keep the listener of
        // their old position.
        ImageView IV_edit = view.findViewById(R.id.IV_edit);
        IV_edit.setOnTouchListener(PublicVoids.imageViewTouchListener);
        IV_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack_edit != null) callBack_edit.editPassword(position);
            }
        });
        return view;
    }

    public interface CallbackInterface_edit {
        void editPassword(int idx);
    }
}
