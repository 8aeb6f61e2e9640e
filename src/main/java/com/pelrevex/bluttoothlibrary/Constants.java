package com.pelrevex.bluttoothlibrary;

/**
 * 蓝牙协议常量
 */
public class Constants {

    /**
     * 车载盒子握手认证码 (BluetoothHelper.handShakeConnect, bytes 7-14 of the frame). The boxes are
     * provisioned with it; the code as given does not carry the value, so it is all zeros here.
     */
    public static final byte[] bytes1 = new byte[8];

    /**
     * 地锁握手认证码 (BluetoothHelper2.handShakeConnect, bytes 7-14 of the frame). The locks are
     * provisioned with it; the code as given does not carry the value, so it is all zeros here.
     */
    public static final byte[] bytes2 = new byte[8];
}
