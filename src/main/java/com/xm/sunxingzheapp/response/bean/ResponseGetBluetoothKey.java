/*
 * Holds the Bluetooth details for a car device, namely MAC address, device id, name, type, keys
 * and the read and write UUIDs, all as strings. Four string constants are declared next to them.
 */
package com.xm.sunxingzheapp.response.bean;

public class ResponseGetBluetoothKey{


    public static final String ZDTBOX="zdtbox";
    public static final String SRDTBOX="srdtbox";
    public static final String LXTBOX="lxtbox";
    public static final String LLTBOX="lltbox";

    public String device_mac;
    public String device_id;
    public String ble_name;
    public String ble_type;
    public String ble_key;
    public String ble_auth_key;
    public String ble_write_uuid;
    public String ble_ready_uuid;
    public String ble_characteristic_write_uuid;
    public String ble_characteristic_ready_uuid;
}
