/*
 * Stand-in for com.sobot.chat.SobotApi (the Sobot customer-chat SDK, not served by any registry).
 * A plain stand-in with only the members the app calls: the customer chat is a service that is
 * not rebuilt, so no chat screen opens; startSobotChat tells the user so in a short message.
 */
package com.sobot.chat;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.sobot.chat.api.model.Information;

public class SobotApi {

    private static final String TAG = "SobotApi";

    /** The chat service is not rebuilt, so there is no channel to open for the user. */
    public static void initSobotChannel(Context context, String uid) {
        Log.d(TAG, "initSobotChannel " + uid);
    }

    public static void startSobotChat(Context context, Information info) {
        Log.d(TAG, "startSobotChat " + info);
        Toast.makeText(context, "在线客服暂不可用", Toast.LENGTH_SHORT).show();
    }
}
