/*
 * Checks the JSON form of ModbusClassServerExtra. One test round-trips the server settings and
 * units, one checks the defaults that unparsable text yields, and one checks how units with
 * missing fields are read. assertUnit checks one unit field by field, taking its arguments in the
 * same order as the seven-argument ModbusClassUnit constructor used below.
 */
package com.lorvovik.virtuino_hmi;

import static org.junit.Assert.*;

import org.junit.Test;

public class ModbusClassServerExtraTest {
    static void assertUnit(ModbusClassUnit u, int index, int id, String name, boolean enabled, int plc, int regs, int bytes) {
        assertEquals(index, u.index);
        assertEquals(id, u.unitID);
        assertEquals(name, u.name);
        assertEquals(enabled, u.isEnabled);
        assertEquals(plc, u.forPLC);
        assertEquals(regs, u.registersOrder);
        assertEquals(bytes, u.bytesOrder);
    }

    @Test
    public void jsonRoundTripKeepsEveryField() {
        ModbusClassServerExtra e = new ModbusClassServerExtra();
        e.alternativeIP = "127.0.0.1";
        e.alternativePort = 1502;
        e.socetTimeout = 900;
        e.pauseAfterRequest = 25;
        e.forPLC = 1;
        e.registersOrder = 1;
        e.addressSize = 1;
        e.lastUnitIndex = 4;
        ModbusClassUnit pump = new ModbusClassUnit(1, 7, "Pump", false, 1, 0, 1);
        // addressSize is not a constructor argument, so it is set here and checked on its own
        // after the round trip.
        pump.addressSize = 1;
        e.unitList.add(pump);
        e.unitList.add(new ModbusClassUnit(3, 247, "Tank", true, 0, 1, 0));
        ModbusClassServerExtra r = ModbusClassServerExtra.getModbusServerExtraFromJsonString(
                ModbusClassServerExtra.getModbusServerExtraAsJsonString(e));
        assertEquals("127.0.0.1", r.alternativeIP);
        assertEquals(1502, r.alternativePort);
        assertEquals(900, r.socetTimeout);
        assertEquals(25, r.pauseAfterRequest);
        assertEquals(1, r.forPLC);
        assertEquals(1, r.registersOrder);
        assertEquals(1, r.addressSize);
        assertEquals(4, r.lastUnitIndex);
        assertEquals(2, r.unitList.size());
        assertUnit(r.unitList.get(0), 1, 7, "Pump", false, 1, 0, 1);
        assertEquals(1, r.unitList.get(0).addressSize);
        assertUnit(r.unitList.get(1), 3, 247, "Tank", true, 0, 1, 0);
    }

    @Test
    public void invalidJsonGivesDefaults() {
        // Text that is not JSON gives defaults: an empty IP, port 0, timeout 500, pause 10,
        // lastUnitIndex 1 and no units.
        ModbusClassServerExtra r = ModbusClassServerExtra.getModbusServerExtraFromJsonString("{not json");
        assertEquals("", r.alternativeIP);
        assertEquals(0, r.alternativePort);
        assertEquals(500, r.socetTimeout);
        assertEquals(10, r.pauseAfterRequest);
        assertEquals(0, r.forPLC + r.registersOrder + r.addressSize);
        assertEquals(1, r.lastUnitIndex);
        assertTrue(r.unitList.isEmpty());
    }

    @Test
    public void unitsTakeServerDefaultsAndABrokenUnitEndsTheList() {
        String units = "[{\"unitIndex\":1,\"unitID\":7,\"name\":\"A\"},"
                + "{\"unitIndex\":2,\"unitID\":8,\"name\":\"B\",\"isEnabled\":false,\"forPLC\":0,\"registersOrder\":0,\"bytesOrder\":1},"
                + "{\"unitIndex\":3,\"name\":\"C\"},{\"unitIndex\":4,\"unitID\":9,\"name\":\"D\"}]";
        // unitList is stored as a quoted string holding a JSON array, not as a nested array.
        String json = "{\"forPLC\":1,\"registersOrder\":1,\"unitList\":" + org.json.JSONObject.quote(units) + "}";
        ModbusClassServerExtra r = ModbusClassServerExtra.getModbusServerExtraFromJsonString(json);
        // Fields missing from the server object keep their defaults, such as the 500 timeout.
        assertEquals(500, r.socetTimeout);
        // Unit C has no unitID, so reading stops there: D is dropped although it is complete, and
        // only A and B remain.
        assertEquals(2, r.unitList.size());
        // Unit A gives no flag or orders, so it is enabled and takes the server's forPLC 1 and
        // registersOrder 1, with bytesOrder 0.
        assertUnit(r.unitList.get(0), 1, 7, "A", true, 1, 1, 0);
        assertUnit(r.unitList.get(1), 2, 8, "B", false, 0, 0, 1);
    }
}
