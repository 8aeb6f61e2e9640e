package com.pelrevex.bluttoothlibrary;

import android.bluetooth.BluetoothAdapter;

/**
 * 蓝牙检查
 */
public class CheckPermisssion {

    /**
     * 判断设备蓝牙是否可用: true when the device has a Bluetooth adapter, on or off. Whether it is
     * switched on is asked separately (BluetoothAdapter.isEnabled).
     */
    public static boolean checkBtIsValueble() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }
}
