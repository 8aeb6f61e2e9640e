/*
 * Checks whether the user's information has been verified before letting a caller continue, and
 * reports the outcome through the listener's success or fail. A cached user with check_data_status
 * 1 passes without a request. Otherwise the server's status decides whether to succeed, open a
 * start or review screen, or fail.
 */
package com.xm.sunxingzheapp.http;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.xm.sunxingzheapp.activity.AuthorizeStartActivity;
import com.xm.sunxingzheapp.activity.AuthorizeVerifyActivity;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.myinterface.BaseDataInterFace;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestGetUserInformationStatus;
import com.xm.sunxingzheapp.response.bean.ResponseUserBean;
import com.xm.sunxingzheapp.response.bean.UserInformationStatusBean;

public class ChangDataTools {

    public static void getUserInformationStatusRequest(ResponseUserBean userBean, Activity activity, BaseDataInterFace listener) {

        // In this short-circuit, success runs synchronously and no network call is made. A null
        // userBean always goes to the server.
        if (userBean != null && userBean.check_data_status == 1) {
            listener.success();
            return;
        }
        RequestGetUserInformationStatus requestBean = new RequestGetUserInformationStatus();
        MyAppcation.getMyAppcation().getPostData(activity, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                UserInformationStatusBean statusBean = JSON.parseObject(response, UserInformationStatusBean.class);
                // Status 0 and -1 open the start screen with the status bean, 1 succeeds, 2 opens
                // the review screen, and any other value just fails. Each branch calls exactly one
                // of success or fail.
                switch (statusBean.user_information_status) {
                    case 0:
                    case -1:
                        Intent intent = new Intent(MyAppcation.getMyAppcation(), AuthorizeStartActivity.class);
                        intent.putExtra("bean", statusBean);
                        activity.startActivity(intent);
                        listener.fail();
                        break;
                    case 1:
                        // Caching status 1 on the user and saving it lets the next call take the
                        // short-circuit above. A null user still succeeds but caches nothing.
                        if (userBean != null) {
                            userBean.check_data_status = 1;
                            MyAppcation.getMyAppcation().saveUserBean(userBean);
                        }
                        listener.success();
                        break;
                    case 2: // 跳转到审核页
                        Intent intent2 = new Intent(MyAppcation.getMyAppcation(), AuthorizeVerifyActivity.class);

                        activity.startActivity(intent2);
                        listener.fail();

                        break;
                    default:
                        listener.fail();
                        break;
                }
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                // Network or server errors count as failure, so the caller gets fail and no screen
                // is opened.
                listener.fail();

            }
        });

    }

}
