package com.pelrevex.bluttoothlibrary;

/**
 * 地锁蓝牙参数: what BluetoothHelper2.bleOperate needs to reach one ground lock and command it.
 * The UUIDs are the 16-bit short forms, e.g. "fff0".
 */
public interface MyCluster2 {

    /**
     * 控制类型
     */
    String getControl();

    /**
     * 蓝牙MAC地址, without colons, e.g. "AABBCCDDEEFF"
     */
    String getMac();

    /**
     * Characteristic Ready UUID (the characteristic the lock answers on)
     */
    String getBleCru();

    /**
     * Characteristic Write UUID (the characteristic commands are written to)
     */
    String getBleCwu();

    /**
     * Ready UUID (the service of the answer characteristic)
     */
    String getBleRu();

    /**
     * Write UUID (the service of the command characteristic)
     */
    String getBleWu();

    /**
     * 操作密钥, a decimal number that fits an int
     */
    String getBleKey();

    /**
     * 订单号, a decimal number that fits a long
     */
    String getOrderId();

    /**
     * 设备ID, a decimal number that fits an int
     */
    String getDeviceId();
}
