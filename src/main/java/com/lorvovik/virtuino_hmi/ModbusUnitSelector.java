/*
 * Shows an edit dialog for one Modbus unit and returns the result through CallbackInterface. A
 * null unit means a new one: the fields start from a template with index -1 and delete is hidden.
 * The test button checks the server address and the typed unit ID, then runs
 * ClassServerModbus.HttpRequestAsyncTaskCommandTest and colors the status by whether the reply
 * contains "Error". OK builds a new ModbusClassUnit from the widgets and passes it to onSelect.
 * Delete asks for confirmation before calling onDelete, and back closes the dialog with no
 * callback.
 */
package com.lorvovik.virtuino_hmi;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ModbusUnitSelector {
    int index=0;
    CallbackInterface callBack;
    public ModbusUnitSelector(final Context context, final String serverIP, final int serverPort, int mode , final ModbusClassUnit unit, CallbackInterface callBack){
        this.callBack=callBack;
        final Resources res=context.getResources();

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_modbus_unit);
        // Touches outside the dialog do not dismiss it, so a stray tap does not lose the edits.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        final EditText ET_label = dialog.findViewById(R.id.ET_label);
        final EditText ET_id = dialog.findViewById(R.id.ET_id);
        final CheckBox CB_enabled = dialog.findViewById(R.id.CB_enabled);
        final CheckBox CB_for_plc = dialog.findViewById(R.id.CB_for_plc);
        final TextView TV_byte_order = dialog.findViewById(R.id.TV_byte_order);
        final TextView TV_register_order = dialog.findViewById(R.id.TV_register_order);
        final TextView TV_address_size = dialog.findViewById(R.id.TV_address_size);
        final TextView TV_moreSettings = dialog.findViewById(R.id.TV_moreSettings);

        final RelativeLayout RL_lock = dialog.findViewById(R.id.RL_lock);
        final TextView TV_status = dialog.findViewById(R.id.TV_status);
        Button test = dialog.findViewById(R.id.button);
        test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address passes if it matches the IP pattern or if PublicVoids.checkURL
                // accepts it. The test uses the server address and port passed in, not anything
                // typed in this dialog.
                boolean IPisOK = false;
                if (serverIP.matches(ActivityMain.IPADDRESS_PATTERN))
                    IPisOK = true;
                else if (PublicVoids.checkURL(serverIP))
                    IPisOK = true;

                if (!IPisOK) {
                    PublicVoids.showToast(context, res.getString(R.string.modbus_gateway_ip_error));
                    return;
                }
                // The second argument is the fallback value; getting -1 back stops the test with a
                // toast.
                int unitID = PublicVoids.getIntFromEditText(ET_id, -1);
                if (unitID == -1) {
                    PublicVoids.showToast(context, res.getString(R.string.modbus_unit_no_valid));
                    return;
                }
                TV_status.setBackgroundColor(Color.parseColor("#58ACFA"));
                TV_status.setText("Wait for response...");
                String sr = res.getString(R.string.public_wait_for_response)+"\n";
                sr += "IP:" + serverIP + "\nPort:" + serverPort + "\nUnit ID:" + unitID;
                TV_status.setText(sr);
                new ClassServerModbus.HttpRequestAsyncTaskCommandTest(context, serverIP, serverPort,unitID, new ClassServerModbus.HttpRequestAsyncTaskCommandTest.AsyncResponse() {
                    @Override
                    public void processFinish(String output) {
                        TV_status.setText(output);
                        // Any reply containing "Error" is shown as a failure; every other reply
                        // counts as success.
                        if (output.contains("Error"))
                            TV_status.setBackgroundColor(Color.parseColor("#FE2E2E"));
                        else
                            TV_status.setBackgroundColor(Color.parseColor("#01DF01"));
                    }
                }).execute();
            }
        });
        final int unitIndex;

        ImageView IV_OK = dialog.findViewById(R.id.IV_OK);
        ImageView IV_del = dialog.findViewById(R.id.IV_del);
        // tempUnit only seeds the widgets; the unit passed in is not modified here, and OK always
        // creates a new object.
        ModbusClassUnit tempUnit=unit;
        if (unit==null) {
            IV_del.setVisibility(View.GONE);
            tempUnit=new ModbusClassUnit(-1,0,"",true,0,0,0);
        }
        // Captured once, so the saved unit keeps the original index, or -1 for a new unit.
        unitIndex=tempUnit.index;
        ET_label.setText(tempUnit.name);
        ET_id.setText(""+tempUnit.unitID);
        CB_enabled.setChecked(tempUnit.isEnabled);
        if (tempUnit.forPLC==1) CB_for_plc.setChecked(true);
        else CB_for_plc.setChecked(false);
        // Mode 0 shows RL_lock and any other mode hides it; mode 2 also hides delete.
        if (mode==0) RL_lock.setVisibility(View.VISIBLE);
        else RL_lock.setVisibility(View.GONE);

        if(mode==2){
            IV_del.setVisibility(View.GONE);
        }

        final ArrayList<String> list=new ArrayList<>();
        list.add(res.getString(R.string.modbus_id_registers_order_0));
        list.add(res.getString(R.string.modbus_id_registers_order_1));

        // Both selectors use the same two-entry list. The one in TV_byte_order starts from
        // registersOrder, and its index is saved as registersOrder. The one in TV_register_order
        // starts from and saves bytesOrder, so each value round-trips through the same widget.
        final ClassSelectorText byteOrderSelector = new ClassSelectorText(context,tempUnit.registersOrder,TV_byte_order,list, ClassSelectorText.MODE_CHANGE_TEXT,null);
        final ClassSelectorText wordsOrderSelector = new ClassSelectorText(context,tempUnit.bytesOrder,TV_register_order,list, ClassSelectorText.MODE_CHANGE_TEXT,null);
        // Address size is only shown as fixed text; the saved unit keeps addressSize 0 because the
        // constructor does not set it.
        TV_address_size.setText(res.getString(R.string.modbus_id_address_size_0));

        IV_OK.setOnTouchListener(PublicVoids.imageViewTouchListener);
        IV_OK.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

               String label = ET_label.getText().toString().trim();
               // Here an empty or unparsable ID falls back to 0 instead of blocking the save.
               int unitId = PublicVoids.getIntFromEditText(ET_id, 0);
               boolean isEnabled = CB_enabled.isChecked();
               int forPLC = 0;
               if (CB_for_plc.isChecked())
                   forPLC = 1;
               // The selectors' index fields are read when OK is pressed, so whatever they hold at
               // that moment is saved.
               int registerOder = byteOrderSelector.index;
               int bytesOrder =wordsOrderSelector.index;

               ModbusClassUnit unit = new ModbusClassUnit(unitIndex, unitId, label, isEnabled, forPLC, registerOder, bytesOrder);
               if (callBack != null) callBack.onSelect(unit);
               dialog.dismiss();
           }
       });
       IV_del.setOnTouchListener(PublicVoids.imageViewTouchListener);
       IV_del.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               new ClassSelectorYesNo(context, res.getString(R.string.modbus_delete_unit), new ClassSelectorYesNo.YesNoSelectorCallbackInterface() {
                   @Override
                   public void onSelect(int index) {
                       if (index == ClassSelectorYesNo.ID_OK) {
                           // onDelete carries no unit, so the caller has to know which unit the
                           // dialog was opened for; the dialog closes only on a confirmed yes.
                           if (callBack != null) callBack.onDelete();
                           dialog.dismiss();
                       }
                   }
               });

           }
       });
       ImageView IV_back = dialog.findViewById(R.id.IV_back);
       IV_back.setOnTouchListener(PublicVoids.imageViewTouchListener);
       IV_back.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Closes without calling either callback, which discards the edits.
               dialog.dismiss();
           }
       });
       dialog.show();
    }

    public interface CallbackInterface{
        void onSelect(ModbusClassUnit modbusClassUnit);
        void onDelete();

    }

}
