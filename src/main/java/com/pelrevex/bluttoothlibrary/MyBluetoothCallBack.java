package com.pelrevex.bluttoothlibrary;

/**
 * 车载盒子蓝牙回调 (BluetoothHelper). Called on the main thread, in the order of the exchange:
 * connect, services found (sendConnectCode: the caller sends the handshake), handshake answer
 * (respon*), door command handed to the link (handleOperate*), door command answer (handle*).
 */
public interface MyBluetoothCallBack {

    /**
     * 蓝牙连接成功
     */
    void connectSuccess();

    /**
     * 未扫描到设备, or the link failed or dropped
     */
    void connectFail();

    /**
     * 收到数据: every frame the box sends, in hex ("f5 0d ...")
     */
    void readSuccess(String msg);

    /**
     * 获取服务成功: the box's characteristics are found, the handshake can be sent
     */
    void sendConnectCode();

    /**
     * 握手成功
     */
    void responSuccess();

    /**
     * 握手失败 (or the handshake could not be sent)
     */
    void responFail();

    /**
     * 开关门成功 (the box's answer)
     */
    void handleSuccess();

    /**
     * 开关门失败 (the box's answer)
     */
    void handleFail();

    /**
     * 开关门指令已发出
     */
    void handleOperateSuccess();

    /**
     * 开关门指令无法发出 (no link or no command characteristic)
     */
    void handleOperateFail();
}
