package com.xm.sunxingzheapp.app;

import android.os.Environment;

/**
 * Switches, limits, file paths and shared-preference keys used across the app.
 */
public class CodeConstant {

    /**
     * Debug switch: while true, Log.d prints, MyException prints stack traces and the body of a
     * server error is saved.
     */
    public static boolean Test = true;

    /**
     * WeChat app id; PayUitl sets it from the sign answer before a WeChat payment.
     */
    public static String APPID = "YOUR_WEIXIN_APPID";

    //钱包充值最小金额（元）
    public static final int MIN_WALLET_PAY = 1;
    //车辆押金充值最小金额（元）
    public static final int MIN_CAR_FROZEN_PAY = 100;

    //拍照图片保存的目录
    public static final String Photo_Path = Environment.getExternalStorageDirectory().getPath() + "/photo/";
    //拍照图片路径（驾驶证副页识别上传）
    public static final String PhotoPath = Photo_Path + "photo.jpg";

    //消息最大id（服务器 / 本地已读），保存为ResponseAllMessageId
    public static final String messageServer = "messageServer";
    public static final String messageClient = "messageClient";

    //消息列表翻页用的id
    public static final String Max_user_message_id = "Max_user_message_id";
    public static final String Min_user_message_id = "Min_user_message_id";
    public static final String Max_system_message_id = "Max_system_message_id";
    public static final String Max_activity_id = "Max_activity_id";
    public static final String Min_activity_id = "Min_activity_id";
}
