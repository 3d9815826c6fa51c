/*
 * Runs the launcher screen: it links buttons to the other activities and dialogs, reads the
 * licence flag, and keeps the Modbus unit list. The unit list lives in serverExtra, which is read
 * once from a JSON string in preferences. Every add, edit or delete in the unit editor rewrites
 * that whole string and then rebuilds the unit selector on TV_unit. onCreate fills the static
 * controller, preferences and version_licence fields, and other classes read them afterwards. So
 * saveAppPassword works only after an onCreate has run.
 */
package com.lorvovik.virtuino_hmi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The launcher: it opens every screen and dialog of the app and keeps the Modbus unit list.
 */
public class ActivityMain extends Activity {
    public static final int APP_TYPE_APK = 0;
    public static final int APP_TYPE_VIEWER = 1;
    public static final int APP_TYPE_VIEWER_IoT = 2;
    public static final int APP_TYPE_MODBUS = 3;
    public static final int APP_TYPE_MQTT = 4;
    public static final int APP_TYPE_WEB = 5;
    public static int appType = APP_TYPE_MODBUS;

    public static String IPADDRESS_PATTERN = "^((25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$";
    /**
     * Static and replaced on every onCreate. Other classes, such as ClassEnterPassword through its
     * constructor argument, reach the database through it.
     */
    public static ClassDatabase controller;
    public static boolean editMode = false;
    /**
     * 1 gives the unit editor mode 1; any other stored value is turned into 0 in onCreate.
     */
    public static int version_licence = 0;
    public static String ssl_folder = "/hmi_panel/ssl/";

    static final int REQUEST_ACTIVATION = 1;
    static final String KEY_APP_PASSWORD = "app_password";
    static final String KEY_MODBUS_SERVER_EXTRA = "modbus_server_extra";
    /**
     * Assigned in onCreate; saveAppPassword dereferences it, so it is null until then.
     */
    static SharedPreferences preferences;
    /**
     * Kept only in this field: the TLS/SSL dialog replaces it, and nothing here writes it to
     * preferences.
     */
    ClassSslTlsSettings sslTlsSettings = new ClassSslTlsSettings();
    /**
     * Shared by the unit selector and the unit editor callbacks; it is loaded in onCreate before
     * setUnitSelector reads its unitList.
     */
    ModbusClassServerExtra serverExtra;
    EditText ET_serverIP;
    EditText ET_serverPort;
    TextView TV_unit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // SQLiteOpenHelper opens the database only when it is first read or written, so building
        // the helper here does no disk work.
        controller = new ClassDatabase(this);
        preferences = getSharedPreferences(ClassDatabasePreferenses.PREFERENCES_NAME, MODE_PRIVATE);
        version_licence = new ClassDatabasePreferenses(this).getVersionLicence() == 1 ? 1 : 0;

        openOnClick(R.id.BT_passwords, ActivityPasswords.class);
        openOnClick(R.id.BT_signature, ActivitySignature.class);
        openOnClick(R.id.BT_smsHistory, ActivitySmsHistory.class);
        findViewById(R.id.BT_activation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ActivityMain.this, ActivityVer6_activation.class), REQUEST_ACTIVATION);
            }
        });
        findViewById(R.id.BT_tlsSsl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TlsSsl.showTlsSslSettingsDialog(ActivityMain.this, sslTlsSettings, new TlsSsl.CallbackInterface() {
                    @Override
                    public void onSelect(ClassSslTlsSettings settings) {
                        sslTlsSettings = settings;
                    }
                });
            }
        });
        findViewById(R.id.BT_buttonIcons).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showButtonIcons();
            }
        });

        ET_serverIP = findViewById(R.id.ET_serverIP);
        ET_serverPort = findViewById(R.id.ET_serverPort);
        TV_unit = findViewById(R.id.TV_unit);
        // The stored JSON is read back before the first setUnitSelector call, which needs
        // unitList.
        serverExtra = ModbusClassServerExtra.getModbusServerExtraFromJsonString(preferences.getString(KEY_MODBUS_SERVER_EXTRA, ""));
        // -1 is passed here and after a delete; after a save, the saved unit's index is passed
        // instead.
        setUnitSelector(-1);
        findViewById(R.id.BT_addUnit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUnitSelector(null);
            }
        });
        // A null callback means this activity never receives the chosen function or format.
        new ModbusClassSelector_Function_Register(this, ModbusUtil.MODBUS_FUNCTION_03, findViewById(R.id.TV_functionRead), ModbusClassSelector_Function_Register.MODE_FUNCTION_READ, null);
        new ModbusClassSelector_Function_Register(this, ModbusUtil.REGISTER_FORMAT_UNSIGNED_WORD, findViewById(R.id.TV_registerFormat), ModbusClassSelector_Function_Register.MODE_REGISTER_FORMAT, null);

        // The prompt is for level 100 and is built with cancelable false, so its back button is
        // hidden and only the right app password closes it.
        if (loadAppPassword(this).length() > 0)
            new ClassEnterPassword(this, controller, 100, false, null).show();
    }

    private void openOnClick(int buttonId, final Class<? extends Activity> activityClass) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityMain.this, activityClass));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The licence is raised only when the request code, the result code 999666 and the extra
        // value 1 all match. It changes the static field alone, so the next onCreate reads the
        // stored preference again.
        if (requestCode == REQUEST_ACTIVATION && resultCode == 999666 && data != null && data.getIntExtra("ACTIVATION_VER6", 0) == 1)
            version_licence = 1;
    }

    /**
     * Reads through the given context instead of the static preferences field, so it works before
     * any onCreate. When nothing is stored it returns an empty string, and callers treat length 0
     * as no password.
     */
    public static String loadAppPassword(Context context) {
        return context.getSharedPreferences(ClassDatabasePreferenses.PREFERENCES_NAME, MODE_PRIVATE).getString(KEY_APP_PASSWORD, "");
    }

    public static void saveAppPassword(String password) {
        preferences.edit().putString(KEY_APP_PASSWORD, password).apply();
    }

    private void showButtonIcons() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_string_list_selector_no_title);
        ArrayList<Integer> rows = new ArrayList<>();
        // The rows are the positions 0 to length-1 of ClassImages.buttons; the adapter receives
        // the indexes, not the images.
        for (int i = 0; i < ClassImages.buttons.length; i++) rows.add(i);
        ((ListView) dialog.findViewById(R.id.LV_list)).setAdapter(new AdapterButtonIconsDefaultNew(this, rows));
        dialog.show();
    }

    /**
     * Each call builds a new ModbusSelectorUnitID on TV_unit over the current unitList. Picking a
     * unit there opens the editor for it.
     */
    private void setUnitSelector(int unitIndex) {
        new ModbusSelectorUnitID(this, serverExtra.unitList, unitIndex, TV_unit, new ModbusSelectorUnitID.CallbackInterface() {
            @Override
            public void onSelect(ModbusClassUnit modbusClassUnit) {
                showUnitSelector(modbusClassUnit);
            }
        });
    }

    /**
     * Opens the unit editor; a null unit adds a new one. The unlicensed version gets mode 0, which
     * locks the order and address settings.
     */
    private void showUnitSelector(ModbusClassUnit unit) {
        int mode = version_licence == 1 ? 1 : 0;
        // Worked out before the editor opens; for a null (new) unit, indexOf gives -1. set and
        // remove later use this captured position.
        final int position = serverExtra.unitList.indexOf(unit);
        // The trimmed IP text and port are handed to the editor, with 502 passed as the port
        // fallback.
        new ModbusUnitSelector(this, ET_serverIP.getText().toString().trim(), PublicVoids.getIntFromEditText(ET_serverPort, 502), mode, unit, new ModbusUnitSelector.CallbackInterface() {
            @Override
            public void onSelect(ModbusClassUnit modbusClassUnit) {
                // An index of -1 marks a new unit, which takes lastUnitIndex as its ID before the
                // counter goes up. For example, a counter at 3 gives the unit 3 and leaves 4, and
                // because delete never lowers the counter, an ID is not handed out twice.
                if (modbusClassUnit.index == -1) {
                    modbusClassUnit.index = serverExtra.lastUnitIndex;
                    serverExtra.lastUnitIndex++;
                    serverExtra.unitList.add(modbusClassUnit);
                } else serverExtra.unitList.set(position, modbusClassUnit);
                saveServerExtra(modbusClassUnit.index);
            }

            @Override
            public void onDelete() {
                // This removes the entry at the position captured when the editor opened.
                serverExtra.unitList.remove(position);
                saveServerExtra(-1);
            }
        });
    }

    /**
     * Writes the whole serverExtra as JSON, then rebuilds the selector with unitIndex so the saved
     * unit can be shown.
     */
    private void saveServerExtra(int unitIndex) {
        preferences.edit().putString(KEY_MODBUS_SERVER_EXTRA, ModbusClassServerExtra.getModbusServerExtraAsJsonString(serverExtra)).apply();
        setUnitSelector(unitIndex);
    }
}
