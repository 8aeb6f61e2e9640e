package com.xm.sunxingzheapp.request.bean;

/**
 * Request bean that transfers money to another user's phone account, with a gifted amount plus
 * fingerprint ciphertext and PIN fields.
 */
public class RequestTransfer extends BaseRequest {
    public Object user_phone;//对方用户账号
    public Object money;//转账金额
    public Object finger_code;//指纹加密后的密文
    public Object donate_money;//赠送金额
    public Object user_pin;
    @Override
    public String getUrl() {
        return "https://api.carrental.example:7841/v300/user-money/user-transfer-money";
    }
}
