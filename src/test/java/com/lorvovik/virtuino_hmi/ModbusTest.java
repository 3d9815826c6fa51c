/*
 * Drives the Modbus screen of ActivityMain under Robolectric and checks both what the user sees
 * and what is saved in preferences. The static helpers click views and pick list rows, then idle
 * the main looper so that posted UI work and newly shown dialogs exist before the next assertion.
 * Each helper finds the picker or editor it just opened as ShadowDialog's latest dialog. Saved
 * units are read back as JSON through ModbusClassServerExtra, and the connection test talks to the
 * stub device, started as a separate Java process.
 */
package com.lorvovik.virtuino_hmi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModbusTest {
    /**
     * Runs both before and after each test so that a licence level set in one test cannot leak
     * into the next through the static field.
     */
    @Before
    @After
    public void resetLicence() {
        ActivityMain.version_licence = 0;
    }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * performClick returns false when no click listener is attached, so the assertion catches a
     * view that is not wired.
     */
    static void click(View v) {
        assertTrue(v.performClick());
        idle();
    }

    static Dialog latest() { return ShadowDialog.getLatestDialog(); }

    /**
     * Works only while the latest dialog is a list picker, since the pickers share the LV_list
     * view.
     */
    static ListView list() {
        return latest().findViewById(R.id.LV_list);
    }

    static void pick(int position) {
        shadowOf(list()).performItemClick(position);
        idle();
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static ActivityMain start() {
        return Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    /**
     * With null, the add button opens an empty editor. With a position, the unit selector opens,
     * that row is picked, and the editor for the existing unit opens.
     */
    static Dialog openUnit(ActivityMain m, Integer pick) {
        click(m.findViewById(pick == null ? R.id.BT_addUnit : R.id.TV_unit));
        if (pick != null) pick(pick);
        return latest();
    }

    /**
     * Decodes what was last saved, so assertions check persisted state rather than the live
     * objects on screen.
     */
    static ModbusClassServerExtra stored() {
        return ModbusClassServerExtra.getModbusServerExtraFromJsonString(
                ActivityMain.preferences.getString(ActivityMain.KEY_MODBUS_SERVER_EXTRA, ""));
    }

    @Test
    public void unitIsAddedKeptEditedAndDeleted() {
        ActivityMain m = start();
        // At licence level 1, the editor is expected to hide the lock overlay, and a new unit
        // shows no delete icon.
        ActivityMain.version_licence = 1;
        Dialog d = openUnit(m, null);
        assertEquals(View.GONE, d.findViewById(R.id.RL_lock).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.IV_del).getVisibility());
        ((EditText) d.findViewById(R.id.ET_label)).setText("Pump");
        ((EditText) d.findViewById(R.id.ET_id)).setText("7");
        ((CheckBox) d.findViewById(R.id.CB_enabled)).setChecked(false);
        ((CheckBox) d.findViewById(R.id.CB_for_plc)).setChecked(true);
        // Position 1 in each order picker. Later the byte order label must read the order_1
        // string, and both stored orders must be 1.
        click(d.findViewById(R.id.TV_byte_order));
        pick(1);
        click(d.findViewById(R.id.TV_register_order));
        pick(1);
        click(d.findViewById(R.id.IV_OK));
        assertEquals("Pump (ID=7)", text(m.findViewById(R.id.TV_unit)));
        d = openUnit(m, null);
        ((EditText) d.findViewById(R.id.ET_label)).setText("Tank");
        ((EditText) d.findViewById(R.id.ET_id)).setText("8");
        click(d.findViewById(R.id.IV_OK));

        // A fresh activity loads the saved units, but it is expected to start with no unit
        // selected and to show only the select prompt.
        m = start();
        assertEquals(str(R.string.modbus_select_unit), text(m.findViewById(R.id.TV_unit)));
        click(m.findViewById(R.id.TV_unit));
        assertEquals(2, list().getAdapter().getCount());
        // Row 1 holds the second unit added, so list order follows the order in which units were
        // added.
        assertEquals("Tank (ID=8)", text(list().getAdapter().getView(1, null, list()).findViewById(R.id.text)));
        // Picking a unit both shows it on the main screen and opens its editor, filled from the
        // saved fields.
        pick(0);
        assertEquals("Pump (ID=7)", text(m.findViewById(R.id.TV_unit)));
        d = latest();
        assertEquals("Pump", text(d.findViewById(R.id.ET_label)));
        assertFalse(((CheckBox) d.findViewById(R.id.CB_enabled)).isChecked());
        assertTrue(((CheckBox) d.findViewById(R.id.CB_for_plc)).isChecked());
        assertEquals(str(R.string.modbus_id_registers_order_1), text(d.findViewById(R.id.TV_byte_order)));
        ((EditText) d.findViewById(R.id.ET_id)).setText("9");
        click(d.findViewById(R.id.IV_OK));
        assertEquals("Pump (ID=9)", text(m.findViewById(R.id.TV_unit)));
        // After two adds, the units carry indices 1 and 2 and lastUnitIndex is 3. Editing the ID
        // keeps the unit's index.
        ModbusClassServerExtra s = stored();
        assertEquals(3, s.lastUnitIndex);
        ModbusClassUnit u = s.unitList.get(0);
        assertEquals(1, u.index);
        assertEquals(9, u.unitID);
        assertFalse(u.isEnabled);
        assertEquals(1, u.forPLC);
        assertEquals(1, u.registersOrder);
        assertEquals(1, u.bytesOrder);
        assertEquals(2, s.unitList.get(1).index);

        // Position 1 is the second unit. Answering NO must leave the editor open and both units
        // stored. Answering YES closes the editor, removes the unit and clears the main-screen
        // selection.
        d = openUnit(m, 1);
        click(d.findViewById(R.id.IV_del));
        click(latest().findViewById(R.id.TV_NO));
        assertTrue(d.isShowing());
        assertEquals(2, stored().unitList.size());
        click(d.findViewById(R.id.IV_del));
        click(latest().findViewById(R.id.TV_YES));
        assertFalse(d.isShowing());
        assertEquals(1, stored().unitList.size());
        assertEquals("Pump", stored().unitList.get(0).name);
        assertEquals(str(R.string.modbus_select_unit), text(m.findViewById(R.id.TV_unit)));
    }

    /**
     * Returns the validation toast when the button leaves the status empty. Otherwise it returns
     * the final status text, then "|", then the status background colour in hex.
     */
    static String testConnection(ActivityMain m, String ip, int port, String unitId) throws Exception {
        ((EditText) m.findViewById(R.id.ET_serverIP)).setText(ip);
        ((EditText) m.findViewById(R.id.ET_serverPort)).setText("" + port);
        Dialog d = openUnit(m, null);
        // The @Before reset leaves the licence at 0, where the lock overlay must be visible.
        assertEquals(View.VISIBLE, d.findViewById(R.id.RL_lock).getVisibility());
        ((EditText) d.findViewById(R.id.ET_id)).setText(unitId);
        TextView status = d.findViewById(R.id.TV_status);
        click(d.findViewById(R.id.button));
        if (text(status).isEmpty()) return ShadowToast.getTextOfLatestToast();
        String wait = str(R.string.public_wait_for_response);
        // Polls for at most 200 × 50 ms, about ten seconds, while the wait text shows. It idles on
        // each pass so the answer posted to the main looper reaches the status view.
        for (int i = 0; i < 200 && text(status).startsWith(wait); i++) {
            Thread.sleep(50);
            idle();
        }
        return text(status) + "|" + Integer.toHexString(((ColorDrawable) status.getBackground()).getColor());
    }

    /**
     * Binding to port 0 lets the system choose a free port. The socket closes on return, so the
     * port is left unbound for the caller.
     */
    static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    @Test
    public void connectionTestShowsValueOrError() throws Exception {
        ActivityMain m = start();
        // Both cases fail before any network use: an empty IP and a non-numeric unit ID each
        // produce a toast.
        assertEquals(str(R.string.modbus_gateway_ip_error), testConnection(m, "", 502, "1"));
        assertEquals(str(R.string.modbus_unit_no_valid), testConnection(m, "127.0.0.1", 502, "x"));
        int port = freePort();
        // Runs the stub as a single-file Java source program. Unit 1 gets registers 1234 and 7,
        // and unit 2 gets default registers. Output is discarded, and the working directory comes
        // from basedir, or else the current one.
        Process device = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/ModbusTcpDevice.java", "" + port, "1=1234,7", "2")
                .directory(new File(System.getProperty("basedir", "."))).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        try {
            // Waits up to 1200 × 50 ms for the stub to accept a connection, and fails early if its
            // process has exited.
            for (int i = 0; ; i++) {
                try (Socket s = new Socket("127.0.0.1", port)) {
                    break;
                } catch (Exception e) {
                    assertTrue("device did not start", i < 1200 && device.isAlive());
                    Thread.sleep(50);
                }
            }
            String ok = testConnection(m, "127.0.0.1", port, "1");
            // Unit 1 answers register 0 as 1234. The stub does not serve unit 3 and answers it
            // with a Modbus exception, so the status must report an error on a different
            // background colour.
            assertTrue(ok, ok.contains("Register 0: 1234") && !ok.contains("Error") && ok.endsWith("|ff01df01"));
            String absent = testConnection(m, "127.0.0.1", port, "3");
            assertTrue(absent, absent.contains("Error") && absent.endsWith("|fffe2e2e"));
        } finally {
            device.destroy();
            device.waitFor();
        }
        // A fresh port with nothing listening must give the same error colour as an exception
        // answer.
        String closed = testConnection(m, "127.0.0.1", freePort(), "1");
        assertTrue(closed, closed.contains("Error") && closed.endsWith("|fffe2e2e"));
    }

    @Test
    public void pickersKeepPickedEntry() {
        ActivityMain m = start();
        TextView function = m.findViewById(R.id.TV_functionRead), format = m.findViewById(R.id.TV_registerFormat);
        assertEquals(str(R.string.modbus_function_03), text(function));
        click(function);
        // The read-function picker offers four entries and the format picker offers six. Picking a
        // format must not change the chosen function.
        assertEquals(4, list().getAdapter().getCount());
        pick(0);
        assertEquals(str(R.string.modbus_function_01), text(function));
        click(format);
        assertEquals(6, list().getAdapter().getCount());
        pick(3);
        assertEquals(str(R.string.modbus_variable_type3), text(format));
        assertEquals(str(R.string.modbus_function_01), text(function));
    }

    @Test
    public void selectorsFallBackForUnknownIds() {
        android.content.Context c = RuntimeEnvironment.getApplication();
        TextView v = new TextView(c);
        // ID 99 matches no entry, so each mode shows its default label: function 03 for reading,
        // 06 for writing and type 0 for the format.
        new ModbusClassSelector_Function_Register(c, 99, v, ModbusClassSelector_Function_Register.MODE_FUNCTION_READ, null);
        assertEquals(str(R.string.modbus_function_03), text(v));
        new ModbusClassSelector_Function_Register(c, 99, v, ModbusClassSelector_Function_Register.MODE_FUNCTION_WRITE, null);
        assertEquals(str(R.string.modbus_function_06), text(v));
        new ModbusClassSelector_Function_Register(c, 99, v, ModbusClassSelector_Function_Register.MODE_REGISTER_FORMAT, null);
        assertEquals(str(R.string.modbus_variable_type0), text(v));
        java.util.ArrayList<ModbusClassUnit> units = new java.util.ArrayList<>();
        units.add(new ModbusClassUnit(1, 5, "A", true, 0, 0, 0));
        // A selection of 2 against a one-unit list leaves the select prompt.
        new ModbusSelectorUnitID(c, units, 2, v, null);
        assertEquals(str(R.string.modbus_select_unit), text(v));
    }
}
