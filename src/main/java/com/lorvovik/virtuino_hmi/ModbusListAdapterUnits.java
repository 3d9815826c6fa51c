/*
 * Shows each ModbusClassUnit as one text row. The base ArrayAdapter inflates or recycles
 * list_row_text, and getView replaces its text with the name and ID, for example "Pump (ID=7)".
 */
package com.lorvovik.virtuino_hmi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One row a unit, shown as "name (ID=n)".
 */
public class ModbusListAdapterUnits extends ArrayAdapter<ModbusClassUnit> {

    public ModbusListAdapterUnits(Context context, ArrayList<ModbusClassUnit> listData) {
        // The base adapter first writes toString() into R.id.text, and getView overwrites it.
        super(context, R.layout.list_row_text, R.id.text, listData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ModbusClassUnit unit = getItem(position);
        ((TextView) view.findViewById(R.id.text)).setText(unit.name + " (ID=" + unit.unitID + ")");
        return view;
    }
}
