/*
 * Plain data record for one Modbus unit: list index, unit ID, name, enabled flag and per-unit
 * protocol settings. The constructor leaves addressSize at 0, so callers must set it afterward.
 */
package com.lorvovik.virtuino_hmi;

public class ModbusClassUnit{
    public int index=0;
    public int unitID=0;
    public String name="Unit";
    public boolean isEnabled=true;
    int forPLC=0;//0 or 1
    int registersOrder=0;
    int addressSize=0;
    int bytesOrder=0;
    public ModbusClassUnit(int index, int unitID, String name, boolean isEnabled, int forPLC, int registersOrder, int bytesOrder) {
        this.index = index;
        this.unitID = unitID;
        this.name = name;
        this.isEnabled = isEnabled;
        this.forPLC = forPLC;
        this.registersOrder = registersOrder;
        this.bytesOrder = bytesOrder;
    }
}
