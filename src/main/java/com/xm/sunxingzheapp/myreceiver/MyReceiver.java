/*
 * Opens the support chat in response to any broadcast, without checking the intent's action. With
 * an activity on top it either asks for login or starts the chat using the stored user. With no
 * activity it relaunches the app through StartActivity.
 */
package com.xm.sunxingzheapp.myreceiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;
import com.xm.sunxingzheapp.activity.LoginActivity;
import com.xm.sunxingzheapp.activity.StartActivity;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.response.bean.JpushNotifactionResponse;
import com.xm.sunxingzheapp.response.bean.ResponseUserBean;

public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        Activity topActivity = MyAppcation.getMyAppcation().getTopActivity();
        if (topActivity != null) {
            ResponseUserBean bean = MyAppcation.getMyAppcation().getUserBean();
            // Without a stored user there is no data to fill in the chat profile, so the login
            // screen opens instead.
            if (bean == null) {
                Intent intent1 = new Intent(MyAppcation.getMyAppcation(), LoginActivity.class);
                topActivity.startActivity(intent1);
            } else {
                // The phone number serves as both the chat user id and the telephone; the name
                // comes from user_name.
                Information info = new Information();//设置基础信息,详情参考开发文档
                info.setAppkey("YOUR_SOBOT_APP_KEY");//商户key，根据自己公司生成的为准
                info.setUname(bean.user_name);//用户名称
                info.setUid(bean.user_phone);//用户ID
                info.setTel(bean.user_phone);//手机号码


                // The channel is set up with the phone number before the chat screen is started
                // from the same activity.
                SobotApi.initSobotChannel(topActivity, bean.user_phone);
                SobotApi.startSobotChat(topActivity, info);//直接打开聊天界面
            }
        } else {
            Intent myIntent = new Intent(context, StartActivity.class);
            // A bean is built here so StartActivity gets type "message" with messageType 1111.
            JpushNotifactionResponse bean = new JpushNotifactionResponse();
            bean.type = "message";
            bean.messageType = 1111;
            myIntent.putExtra("bean", bean);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(myIntent);
        }
    }
}
