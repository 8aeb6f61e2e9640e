package com.pelrevex.bluttoothlibrary;

/**
 * 地锁蓝牙回调 (BluetoothHelper2). Called on the main thread.
 */
public interface MyBluetoothCallBack2 {

    /**
     * 操作成功: the lock's result code as text ("0")
     */
    void handleSuccess(String message);

    /**
     * 操作失败: the lock's result code as text, the received frame in hex when its header is
     * wrong, or "-999" on a time-out
     */
    void handleFail(String message);

    /**
     * 蓝牙连接成功
     */
    void connectSuccess();

    /**
     * 未扫描到设备, or the link failed or dropped
     */
    void connectFail();
}
