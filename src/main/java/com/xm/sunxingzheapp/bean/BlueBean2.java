/*
 * Holds nine string fields describing one device session (control value, device and order ids, MAC
 * string, key and four UUID strings), written through the snake_case setters and read back either
 * through the matching getters or through the MyCluster2 methods. Each MyCluster2 getter returns
 * the same field as its snake_case counterpart, so a value set once is seen by both views of the
 * object. No field is checked or defaulted, so every getter returns null until its setter has run.
 */
package com.xm.sunxingzheapp.bean;

import com.pelrevex.bluttoothlibrary.MyCluster2;

public class BlueBean2 implements MyCluster2 {

    private String control;
    private String device_id;
    private String order_id;
    private String device_mac;
    private String ble_key;
    private String ble_characteristic_ready_uuid;//Characteristic Ready UUID
    private String ble_characteristic_write_uuid;//Characteristic Write UUID
    private String ble_ready_uuid;//Ready UUID
    private String ble_write_uuid;//Write UUID

    /**
     * Serves both as the plain getter for control and as the MyCluster2 method of the same name.
     */
    @Override
    public String getControl() {
        return control;
    }

    public void setControl(String control) {
        this.control = control;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getDevice_mac() {
        return device_mac;
    }

    public void setDevice_mac(String device_mac) {
        this.device_mac = device_mac;
    }

    public String getBle_key() {
        return ble_key;
    }

    public void setBle_key(String ble_key) {
        this.ble_key = ble_key;
    }

    public String getBle_characteristic_ready_uuid() {
        return ble_characteristic_ready_uuid;
    }

    public void setBle_characteristic_ready_uuid(String ble_characteristic_ready_uuid) {
        this.ble_characteristic_ready_uuid = ble_characteristic_ready_uuid;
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

    public String getBle_write_uuid() {
        return ble_write_uuid;
    }

    public void setBle_write_uuid(String ble_write_uuid) {
        this.ble_write_uuid = ble_write_uuid;
    }

    /**
     * MyCluster2 reads the address from device_mac through getDevice_mac, so setDevice_mac is the
     * only way to change what getMac returns.
     */
    @Override
    public String getMac() {
        return this.getDevice_mac();
    }

    /**
     * getBleCru and getBleCwu read the two characteristic UUID fields, while getBleRu and getBleWu
     * below read the two plain UUID fields.
     */
    @Override
    public String getBleCru() {
        return this.getBle_characteristic_ready_uuid();
    }

    @Override
    public String getBleCwu() {
        return this.getBle_characteristic_write_uuid();
    }

    @Override
    public String getBleRu() {
        return this.getBle_ready_uuid();
    }

    @Override
    public String getBleWu() {
        return this.getBle_write_uuid();
    }

    /**
     * Reads ble_key directly rather than through getBle_key, which returns the same value.
     */
    @Override
    public String getBleKey() {
        return this.ble_key;
    }

    @Override
    public String getOrderId() {
        return this.getOrder_id();
    }

    @Override
    public String getDeviceId() {
        return this.getDevice_id();
    }
}
