/*
 * Holds nine String values tied to a device and an order, each behind a getter and setter pair
 * that does no checking or conversion. Setters store whatever reference they receive, null
 * included, and getters return it unchanged, so any field never set reads back as null.
 */
package com.xm.sunxingzheapp.response.bean;

public class LockBlueBean {

    /**
     * ble_key is kept as a plain String like every other field, with no encoding or length check.
     */
    private String ble_key;
    private String device_id;
    private String order_id;
    /**
     * The ready and write values each come as two fields, one with characteristic in its name and
     * one without. Nothing here links the two halves of either pair: each of the four fields is
     * set and read on its own.
     */
    private String ble_characteristic_ready_uuid;
    private String ble_ready_uuid;
    private String ble_mac;
    private String ble_name;
    private String ble_characteristic_write_uuid;
    private String ble_write_uuid;


    public String getBle_write_uuid() {
        return ble_write_uuid;
    }

    public void setBle_write_uuid(String ble_write_uuid) {
        this.ble_write_uuid = ble_write_uuid;
    }

    public String getBle_characteristic_write_uuid() {
        return ble_characteristic_write_uuid;
    }

    public void setBle_characteristic_write_uuid(String ble_characteristic_write_uuid) {
        this.ble_characteristic_write_uuid = ble_characteristic_write_uuid;
    }

    public String getBle_ready_uuid() {
        return ble_ready_uuid;
    }

    public void setBle_ready_uuid(String ble_ready_uuid) {
        this.ble_ready_uuid = ble_ready_uuid;
    }

    public String getBle_characteristic_ready_uuid() {
        return ble_characteristic_ready_uuid;
    }

    public void setBle_characteristic_ready_uuid(String ble_characteristic_ready_uuid) {
        this.ble_characteristic_ready_uuid = ble_characteristic_ready_uuid;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getBle_name() {
        return ble_name;
    }

    public void setBle_name(String ble_name) {
        this.ble_name = ble_name;
    }

    public String getBle_mac() {
        return ble_mac;
    }

    public void setBle_mac(String ble_mac) {
        this.ble_mac = ble_mac;
    }

    public String getBle_key() {
        return ble_key;
    }

    public void setBle_key(String ble_key) {
        this.ble_key = ble_key;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
