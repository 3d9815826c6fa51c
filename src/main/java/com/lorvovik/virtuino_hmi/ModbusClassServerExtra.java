/*
 * Holds extra per-server Modbus settings plus a list of ModbusClassUnit entries, and converts them
 * to and from JSON text. Serialization writes each field under its own key. The unit list, built
 * by unitListToJsonString, is nested as a JSON string rather than as an array. Parsing starts from
 * a default instance and reads every key in its own try block, so missing or mistyped keys keep
 * their defaults. The unit list is parsed last, so units lacking forPLC or registersOrder inherit
 * the server values just read.
 */
package com.lorvovik.virtuino_hmi;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModbusClassServerExtra {
    /**
     * These field defaults are also the values kept when a key is absent from stored JSON.
     */
    String alternativeIP ="";
    int alternativePort=0;
    long socetTimeout =500;
    long pauseAfterRequest =10;
    int forPLC =0;
    int registersOrder =0;
    int addressSize=0;
    int lastUnitIndex =1;
    ArrayList<ModbusClassUnit> unitList=new ArrayList<>();

    public ModbusClassServerExtra(){

    }

    public static String getModbusServerExtraAsJsonString(ModbusClassServerExtra serverExtra) {
        // A null settings object serializes to an empty string rather than to JSON.
        if (serverExtra==null) return "";
        JSONObject jsonObjectServerExtra = new JSONObject();
        try {
            jsonObjectServerExtra.put("alternativeIP", serverExtra.alternativeIP);
            jsonObjectServerExtra.put("alternativePort", serverExtra.alternativePort);
            jsonObjectServerExtra.put("socetTimeout", serverExtra.socetTimeout);
            jsonObjectServerExtra.put("pauseAfterRequest", serverExtra.pauseAfterRequest);
            jsonObjectServerExtra.put("forPLC", serverExtra.forPLC);
            jsonObjectServerExtra.put("registersOrder", serverExtra.registersOrder);
            jsonObjectServerExtra.put("addressSize", serverExtra.addressSize);
            jsonObjectServerExtra.put("lastUnitIndex", serverExtra.lastUnitIndex);
            // Stored as a string value; the parser reads it back with getString and parses it a
            // second time.
            jsonObjectServerExtra.put("unitList", unitListToJsonString(serverExtra.unitList));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObjectServerExtra.toString();
    }

    public static ModbusClassServerExtra getModbusServerExtraFromJsonString(String s) {
        ModbusClassServerExtra modbusClassServerExtra = new ModbusClassServerExtra();
        // Invalid input yields a fresh default instance, never null.
        if (!PublicVoids.isJSONValid(s))   return modbusClassServerExtra;
        JSONObject jsonObjectServerExtra =null;
        try {
            jsonObjectServerExtra = new JSONObject(s);
        } catch (JSONException ignored) { }
        if (jsonObjectServerExtra==null)return modbusClassServerExtra;
        try {
            modbusClassServerExtra.alternativeIP = jsonObjectServerExtra.getString("alternativeIP");
         } catch (JSONException ignored) { }
        try {
            modbusClassServerExtra.alternativePort = jsonObjectServerExtra.getInt("alternativePort");
         } catch (JSONException ignored) { }
        try {
            modbusClassServerExtra.socetTimeout = jsonObjectServerExtra.getLong("socetTimeout");
         } catch (JSONException ignored) { }
        try {
            modbusClassServerExtra.pauseAfterRequest = jsonObjectServerExtra.getLong("pauseAfterRequest");
         } catch (JSONException ignored) { }
        try {
            modbusClassServerExtra.forPLC = jsonObjectServerExtra.getInt("forPLC");
         } catch (JSONException ignored) { }
        try {
            modbusClassServerExtra.registersOrder = jsonObjectServerExtra.getInt("registersOrder");
         } catch (JSONException ignored) { }
        try {
            modbusClassServerExtra.addressSize = jsonObjectServerExtra.getInt("addressSize");
        } catch (JSONException ignored) { }
        try {
            modbusClassServerExtra.lastUnitIndex = jsonObjectServerExtra.getInt("lastUnitIndex");
          } catch (JSONException ignored) { }
        // Must stay after the reads of forPLC and registersOrder, because those values become the
        // defaults for units that lack the keys. A missing or unparsable unitList leaves the empty
        // list created with the object.
        try {
            modbusClassServerExtra.unitList= getUnitListFromJsonString(jsonObjectServerExtra.getString("unitList"),modbusClassServerExtra.forPLC,modbusClassServerExtra.registersOrder);
         } catch (JSONException ignored) { }
        return modbusClassServerExtra;
    }

    /**
     * Writes one object per unit with every field, including addressSize. A JSONException discards
     * the whole array and returns an empty string, which getUnitListFromJsonString turns into an
     * empty list.
     */
    public static String unitListToJsonString(ArrayList<ModbusClassUnit> unitList) {
        JSONArray jsonArray;
        try {
            jsonArray=new JSONArray();
            for (int i=0;i<unitList.size();i++){
                ModbusClassUnit modbusClassUnit=unitList.get(i);
                JSONObject jsonObjectUnit=new JSONObject();
                jsonObjectUnit.put("unitIndex", modbusClassUnit.index);
                jsonObjectUnit.put("unitID", modbusClassUnit.unitID);
                jsonObjectUnit.put("name", modbusClassUnit.name);
                jsonObjectUnit.put("isEnabled", modbusClassUnit.isEnabled);
                jsonObjectUnit.put("forPLC", modbusClassUnit.forPLC);
                jsonObjectUnit.put("registersOrder", modbusClassUnit.registersOrder);
                jsonObjectUnit.put("addressSize", modbusClassUnit.addressSize);
                jsonObjectUnit.put("bytesOrder", modbusClassUnit.bytesOrder);
                jsonArray.put(jsonObjectUnit);
            }
        } catch (JSONException e) { return ""; }
        return jsonArray.toString();
    }

    /**
     * Units without forPLC or registersOrder take the server values passed in. A missing isEnabled
     * means true and a missing bytesOrder or addressSize means 0. unitIndex, unitID and name are
     * required: a unit lacking one ends the loop, and only the units before it are kept.
     */
    public static ArrayList<ModbusClassUnit> getUnitListFromJsonString(String unitListJsonString, int defaultForPLC, int defaultRegistersOrder) {
        ArrayList<ModbusClassUnit> unitList=new ArrayList<>();
        JSONArray jsonArray;
        try {
            // Malformed text throws here, and the empty list is returned.
            jsonArray=new JSONArray(unitListJsonString);
            // reading past the last element throws and ends the loop with the units read so far
            for (int i=0;i<=jsonArray.length();i++){
                JSONObject jsonObjectUnit=jsonArray.getJSONObject(i);
                int unitIndex=jsonObjectUnit.getInt("unitIndex");
                int unitID=jsonObjectUnit.getInt("unitID");
                String name=jsonObjectUnit.getString("name");
                boolean isEnabled=true;
                try {
                    isEnabled=jsonObjectUnit.getBoolean("isEnabled");
                } catch (JSONException ignored) { }
                // For example, with defaultForPLC 1, the object
                // {"unitIndex":3,"unitID":7,"name":"A"} becomes index 3, ID 7, enabled, forPLC 1,
                // bytesOrder 0 and addressSize 0.
                int forPLC=defaultForPLC;
                try {
                    forPLC=jsonObjectUnit.getInt("forPLC");
                } catch (JSONException ignored) { }
                int registersOrder=defaultRegistersOrder;
                try {
                    registersOrder=jsonObjectUnit.getInt("registersOrder");
                } catch (JSONException ignored) { }
                int bytesOrder=0;
                try {
                    bytesOrder=jsonObjectUnit.getInt("bytesOrder");
                } catch (JSONException ignored) { }
                // addressSize is not a constructor argument, so it is set afterward; if the key is
                // absent, it keeps the class default of 0.
                ModbusClassUnit unit=new ModbusClassUnit(unitIndex,unitID,name,isEnabled,forPLC,registersOrder,bytesOrder);
                try {
                    unit.addressSize=jsonObjectUnit.getInt("addressSize");
                } catch (JSONException ignored) { }
                unitList.add(unit);
            }
        } catch (JSONException e) { return unitList; }
        return unitList;
    }

}
