/*
 * Presenter that checks whether a car reservation may start and sends the reservation request,
 * passing every result to the SubscribeBusinessUI view. validate reads the logged-in user from the
 * application object and calls unLogin or isRent instead of returning true. startSubscribe builds
 * a RequestSubscribeCarOrder, shows a loading dialog and posts the request, and the listeners
 * close that dialog on success, on a server code or on a network error. The same view object is
 * passed to getPostData and later to reMoveRequest, which onDestroy calls before clearing the
 * field, so no other method may run after onDestroy.
 */
package com.xm.sunxingzheapp.mvp;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.xm.sunxingzheapp.activity.ShortTimeCarFrozenMoneyActivity;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.app.ServerErrorCode;
import com.xm.sunxingzheapp.dialog.TipDialog;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFaceCopyNoErrorMessage;
import com.xm.sunxingzheapp.myinterface.MyDialogButton;
import com.xm.sunxingzheapp.request.bean.RequestSubscribeCarOrder;
import com.xm.sunxingzheapp.response.bean.CarInfoBean;
import com.xm.sunxingzheapp.response.bean.ResponseSubscribeCarOrder;
import com.xm.sunxingzheapp.response.bean.ResponseUserBean;
import com.xm.sunxingzheapp.tools.Tools;

public class ShortTimeImpl implements ShortTimeBusinessInterface.SubscribeBusinessPresent {
    /**
     * Null after onDestroy, yet every callback below dereferences it.
     */
    ShortTimeBusinessInterface.SubscribeBusinessUI mSubscribeBusinessUI;
    private Context context;

    public ShortTimeImpl(ShortTimeBusinessInterface.SubscribeBusinessUI mSubscribeBusinessUI, Context context) {
        this.mSubscribeBusinessUI = mSubscribeBusinessUI;
        this.context = context;
    }


    @Override
    public boolean validate(boolean isRent) {
        boolean validata = false;
        ResponseUserBean userbean = MyAppcation.getMyAppcation().getUserBean();
        if (userbean == null) {
            mSubscribeBusinessUI.unLogin();
        } else if (isRent) {
            mSubscribeBusinessUI.isRent();
        } else {
            validata = true;
        }
        return validata;
    }


    @Override
    public void startSubscribe(String payPrice, boolean isBuySdew, CarInfoBean bean, String network_id) {


        mSubscribeBusinessUI.showDialog();
        RequestSubscribeCarOrder requestBean = new RequestSubscribeCarOrder();
        // bean must be non-null; only its car_id is sent.
        requestBean.car_id = bean.car_id;
        requestBean.network_id = network_id;
        // The payPrice argument is sent as package_price_id.
        requestBean.package_price_id = payPrice;
        // The request carries the flag as an int: 1 for true, 0 for false.
        if (isBuySdew) {
            requestBean.is_buy_sdew = 1;
        } else {
            requestBean.is_buy_sdew = 0;
        }

        GetDataInterFaceCopyNoErrorMessage<String> listener = new
                GetDataInterFaceCopyNoErrorMessage<String>() {

                    @Override
                    public void onResponseCode(@ServerErrorCode int code, String msg, String responseData) {
                        // Only code 9004 gets the deposit top-up prompt; every other code shows
                        // the server message through Tools.showMessage.
                        if (code == 9004) {
                            String string = "您的分时押金不足，是否前往充值?";
                            // Confirming the dialog opens ShortTimeCarFrozenMoneyActivity with
                            // isShow set to false, started from the presenter's context.
                            TipDialog dialog1 = new TipDialog(context, "温馨提示", string, new MyDialogButton() {
                                @Override
                                public void setTitle(int index, String title) {
                                    Intent intent = new Intent(MyAppcation.getMyAppcation(), ShortTimeCarFrozenMoneyActivity.class);
                                    intent.putExtra("isShow", false);
                                    context.startActivity(intent);

                                }
                            });
                            dialog1.show();
                            dialog1.setRightStr("确认");

                        } else {
                            Tools.showMessage(msg);
                        }
                        // Runs after either branch, so the loading dialog closes for every server
                        // code.
                        mSubscribeBusinessUI.dissDialog();
                    }

                    @Override
                    public void onResponse(String response) {
                        // The dialog closes before parsing, so it is gone even if parsing throws.
                        mSubscribeBusinessUI.dissDialog();
                        ResponseSubscribeCarOrder base = JSON.parseObject(response, ResponseSubscribeCarOrder.class);
                            /*
                             *   0 - 已超过免费预约次数
                             *   1 - 未超过免费预约次数    */
                        if (base.is_free == 0)
                            mSubscribeBusinessUI.subscribeTip("今日已经超过免费预约次数，点击“确认”将直接走租车流程开始计费。");
                        else {

                            // Any is_free other than 0 lands here, and the parsed order info goes
                            // to the view.
                            mSubscribeBusinessUI.successSubscribe(base.subscribeOrderInfo);
                        }

                    }
                };


        // Network failures reach putError, which only closes the dialog. The view passed first is
        // the same object onDestroy later hands to reMoveRequest.
        MyAppcation.getMyAppcation().getPostData(mSubscribeBusinessUI, requestBean, listener, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                mSubscribeBusinessUI.dissDialog();
            }
        });

    }


    @Override
    public void onDestroy() {
        MyAppcation.getMyAppcation().reMoveRequest(mSubscribeBusinessUI);
        mSubscribeBusinessUI = null;
    }
}
