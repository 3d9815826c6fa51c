/*
 * Binds a TextView to a pick-list of labeled integer codes: Modbus read functions, write
 * functions, or register formats, depending on the mode. The constructor builds the list with
 * initList, then shows the label whose code equals the given ID, or a default entry for the mode.
 * It also installs a click handler. Each click opens a new dialog whose ListView is filled by
 * ListAdapterRegisterFormat from the same registerFormatList. Picking a row stores its code in
 * registerFormatID, shows its label and reports the code through CallbackInterface. initList must
 * run before the lookup, because both the lookup and the default index into the list.
 */
package com.lorvovik.virtuino_hmi;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class ModbusClassSelector_Function_Register {
    Resources res;
    TextView textView;
    CallbackInterface callBack;
    public static int MODE_FUNCTION_READ=0;
    public static int MODE_FUNCTION_WRITE=1;
    /**
     * Any mode other than MODE_FUNCTION_READ or MODE_FUNCTION_WRITE builds the register-format
     * list; this value simply matches neither of them.
     */
    public static int MODE_REGISTER_FORMAT =-11;
    /**
     * Code currently shown in the TextView; once the constructor returns it always equals the rfID
     * of some list entry.
     */
    int registerFormatID =0;
    ArrayList<RegisterFormatInfo> registerFormatList = null;
    public ModbusClassSelector_Function_Register(final Context context, int registerFormatID, TextView textView, int mode, CallbackInterface callBack) {
        this.callBack = callBack;
        this.textView = textView;
        res = context.getResources();

        // Relies on res, assigned just above, to load the labels.
        initList(mode);
        this.registerFormatID =registerFormatID;
        boolean found = false;
        // Linear search by code; the first entry with a matching rfID wins.
        for (int i = 0; i < registerFormatList.size(); i++) {
            RegisterFormatInfo a = registerFormatList.get(i);
            if (a.rfID == this.registerFormatID) {
                this.textView.setText(a.label);
                found = true;
                break;
            }
        }
        // Unknown code: fall back to a fixed position. Write mode takes index 1
        // (MODBUS_FUNCTION_06), read mode index 2 (MODBUS_FUNCTION_03) and format mode index 0
        // (REGISTER_FORMAT_UNSIGNED_WORD). registerFormatID is then overwritten so the field and
        // the text agree.
        if (!found) {
            int index=0;
            if(mode==MODE_FUNCTION_WRITE){
                index=1;
            }else if(mode==MODE_FUNCTION_READ){
                index=2;
            }
            RegisterFormatInfo a = registerFormatList.get(index);
            textView.setText(a.label);
            this.registerFormatID = a.rfID;
        }

        this.textView.setOnTouchListener(PublicVoids.textViewTouchListener);

        this.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new Dialog is built on every click, so the rows always reflect
                // registerFormatList at that moment.
                final Dialog dialogSelect = new Dialog(context);
                dialogSelect.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogSelect.setContentView(R.layout.dialog_string_list_selector_no_title);
                ListView LV_list = dialogSelect.findViewById(R.id.LV_list);
                LV_list.setAdapter(new ListAdapterRegisterFormat(context, registerFormatList));
                LV_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dialogSelect.dismiss();
                        // The position maps straight into registerFormatList because the adapter
                        // wraps that same list in the same order.
                        RegisterFormatInfo a = registerFormatList.get(position);
                        ModbusClassSelector_Function_Register.this.registerFormatID = a.rfID;
                        ModbusClassSelector_Function_Register.this.textView.setText(a.label);
                        // The callback receives the code, not the label or the position; a null
                        // callback is allowed.
                        if (callBack != null) callBack.onSelect(ModbusClassSelector_Function_Register.this.registerFormatID);
                    }
                });
                dialogSelect.show();
            }
        });
    }

    /**
     * Rebuilds the list from scratch; the order of the add calls sets both the dialog row order
     * and the fallback indexes used by the constructor.
     */
    private void initList(int mode) {
        registerFormatList = new ArrayList<>();
        if(mode==MODE_FUNCTION_WRITE){
            registerFormatList.add(new RegisterFormatInfo(ModbusUtil.MODBUS_FUNCTION_05, res.getString(R.string.modbus_function_05)));
            registerFormatList.add(new RegisterFormatInfo(ModbusUtil.MODBUS_FUNCTION_06, res.getString(R.string.modbus_function_06)));
        }else if(mode==MODE_FUNCTION_READ){
            registerFormatList.add(new RegisterFormatInfo(ModbusUtil.MODBUS_FUNCTION_01, res.getString(R.string.modbus_function_01)));
            registerFormatList.add(new RegisterFormatInfo(ModbusUtil.MODBUS_FUNCTION_02, res.getString(R.string.modbus_function_02)));
            registerFormatList.add(new RegisterFormatInfo(ModbusUtil.MODBUS_FUNCTION_03, res.getString(R.string.modbus_function_03)));
            registerFormatList.add(new RegisterFormatInfo(ModbusUtil.MODBUS_FUNCTION_04, res.getString(R.string.modbus_function_04)));
        }else{
            registerFormatList.add(new RegisterFormatInfo(ModbusUtil.REGISTER_FORMAT_UNSIGNED_WORD, res.getString(R.string.modbus_variable_type0)));
            registerFormatList.add(new RegisterFormatInfo(ModbusUtil.REGISTER_FORMAT_WORD, res.getString(R.string.modbus_variable_type1)));
            registerFormatList.add(new RegisterFormatInfo(ModbusUtil.REGISTER_FORMAT_INT, res.getString(R.string.modbus_variable_type2)));
            registerFormatList.add(new RegisterFormatInfo(ModbusUtil.REGISTER_FORMAT_FLOAT, res.getString(R.string.modbus_variable_type3)));
            registerFormatList.add(new RegisterFormatInfo(ModbusUtil.REGISTER_FORMAT_LONG, res.getString(R.string.modbus_variable_type4)));
            registerFormatList.add(new RegisterFormatInfo(ModbusUtil.REGISTER_FORMAT_DOUBLE, res.getString(R.string.modbus_variable_type5)));
        }
    }

    /**
     * Adapter over the shared list; getItemId returns the position, so item ids are only
     * positions.
     */
    private class ListAdapterRegisterFormat extends BaseAdapter {
        private LayoutInflater layoutInflater;
        public ArrayList<RegisterFormatInfo> listData;

        public ListAdapterRegisterFormat(Context context, ArrayList<RegisterFormatInfo> listData) {
            this.listData = listData;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            return super.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RegisterFormatInfo a = listData.get(position);

            ViewHolder holder;
            // Inflates a row only when no recycled view is offered, and caches its TextView in a
            // ViewHolder tag; recycled rows reuse the cached TextView.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.list_row_text, null);
                holder.TV_text = convertView.findViewById(R.id.text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (a != null) {
                holder.TV_text.setText(a.label);
            } else {
                holder.TV_text.setText("");
            }
            return convertView;
        }

        class ViewHolder {
            TextView TV_text;
        }

    }
    /**
     * Pairs a code from ModbusUtil with its display string from resources.
     */
    private class RegisterFormatInfo {
        int rfID;
        String label;

        public RegisterFormatInfo(int rfID, String label) {
            this.rfID = rfID;
            this.label = label;
        }
    }

    /**
     * Called only after a user pick, never for the initial or fallback value set in the
     * constructor.
     */
    public interface CallbackInterface {
        void onSelect(int rfID);
    }
}
