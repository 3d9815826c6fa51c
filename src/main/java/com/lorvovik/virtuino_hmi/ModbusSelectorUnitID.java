/*
 * Turns a TextView into a chooser that picks one ModbusClassUnit from a given list. The
 * constructor finds the unit whose index field equals unitIndex and shows its name plus ID, or a
 * prompt string when none matches. Each click opens a new dialog listing myUnitList. A pick
 * updates the stored unit and the shown text, then passes the whole unit to the callback.
 */
package com.lorvovik.virtuino_hmi;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class ModbusSelectorUnitID {
    Resources res;
    TextView textView;
    ModbusClassUnit unit=null;
    ArrayList<ModbusClassUnit> myUnitList=null;
    CallbackInterface callBack;
    public ModbusSelectorUnitID(final Context context, ArrayList<ModbusClassUnit> unitList, int unitIndex, TextView textView, CallbackInterface callBack){
        this.callBack=callBack;
        this.textView=textView;
        res=context.getResources();
        // Keeps the caller's list by reference, so units added to it later appear the next time
        // the dialog opens. A null list becomes an empty one, and the dialog then shows no rows.
        myUnitList=unitList;
        if (myUnitList==null)
            myUnitList=new ArrayList<>();
        unit=null;
        for (int i=0;i<myUnitList.size();i++){
            ModbusClassUnit modbusClassUnit=myUnitList.get(i);
            // Matches on the stored index, not the list position; for example, unitIndex 3 finds
            // the unit whose index is 3 wherever it sits.
            if (modbusClassUnit.index==unitIndex){
                this.textView.setText(modbusClassUnit.name+" (ID="+modbusClassUnit.unitID+")");
                unit=modbusClassUnit;
                break;
            }
        }
        if (unit==null)
            this.textView.setText(res.getString(R.string.modbus_select_unit));
        this.textView.setOnTouchListener(PublicVoids.textViewTouchListener);
        this.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialogSelect = new Dialog(context);
                dialogSelect.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogSelect.setContentView(R.layout.dialog_string_list_selector_no_title);
                ListView LV_list = dialogSelect.findViewById(R.id.LV_list);
                LV_list.setAdapter(new ModbusListAdapterUnits(context,myUnitList));
                LV_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dialogSelect.dismiss();
                        // Uses the list position here, which works because the adapter is built
                        // over myUnitList itself.
                        unit=myUnitList.get(position);
                        ModbusSelectorUnitID.this.textView.setText(unit.name+" (ID="+unit.unitID+")");
                        // The callback gets the unit object from the list itself, so the caller
                        // receives the same instance.
                        if (ModbusSelectorUnitID.this.callBack!=null)
                            ModbusSelectorUnitID.this.callBack.onSelect(unit);
                    }
                });
                dialogSelect.show();
            }
        });
    }

    public interface CallbackInterface{
        void onSelect(ModbusClassUnit modbusClassUnit);
    }
}
