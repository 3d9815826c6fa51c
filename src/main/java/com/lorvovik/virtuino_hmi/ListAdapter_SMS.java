/*
 * Turns each ClassSMS into one list row. The base ArrayAdapter inflates or recycles list_row_sms
 * and fills it, then getView writes the item's date, number and text into their own fields.
 */
package com.lorvovik.virtuino_hmi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * One row an SMS item: its date and time, the number and the text.
 */
public class ListAdapter_SMS extends ArrayAdapter<ClassSMS> {

    public ListAdapter_SMS(Context context, ArrayList<ClassSMS> listData) {
        // The base adapter writes each item's toString() into R.id.TV_text, but getView replaces
        // that text straight after, so the toString form never shows.
        super(context, R.layout.list_row_sms, R.id.TV_text, listData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ClassSMS sms = getItem(position);
        ((TextView) view.findViewById(R.id.TV_date)).setText(DateFormat.getDateTimeInstance().format(new Date(sms.date)));
        ((TextView) view.findViewById(R.id.TV_number)).setText(sms.number);
        ((TextView) view.findViewById(R.id.TV_text)).setText(sms.text);
        return view;
    }
}
