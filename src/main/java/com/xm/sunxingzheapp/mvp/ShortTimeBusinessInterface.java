/*
 * Pairs the presenter and view contracts for short-time car reservation. The presenter checks
 * whether a reservation may start, submits it, and reports each outcome back through
 * SubscribeBusinessUI callbacks.
 */
package com.xm.sunxingzheapp.mvp;

import com.xm.sunxingzheapp.response.bean.CarInfoBean;
import com.xm.sunxingzheapp.response.bean.SubscribeOrderInfo;

public interface ShortTimeBusinessInterface {

    /**
     * 提交预约按钮
     */
    interface SubscribeBusinessPresent extends BasePrestent {
        /**
         * In ShortTimeImpl this is true only when a user is logged in and isRent is false.
         */
        boolean validate(boolean isRent);

        /**
         * The CarInfoBean supplies the car id, and the other arguments go into the request
         * unchanged or as a flag.
         */
        void startSubscribe(String payPrice, boolean isBuySdew, CarInfoBean bean, String network_id);
    }

    /**
     * 短租业务
     */
    interface SubscribeBusinessUI {
        /**
         * 登录
         */
        void unLogin();

        /**
         * 计时正式业务中
         */
        void isRent();

        /**
         * 显示预约距离提示信息
         */
        void isTooFar(boolean istooFar, String distance);

        /**
         * showDialog and dissDialog bracket each network request in ShortTimeImpl.
         */
        void showDialog();

        void dissDialog();

        /**
         * 预约成功
         */
        void successSubscribe(SubscribeOrderInfo bean);

        /**
         * 预约失败
         */
        void failSubscribe();

        /**
         *预约车转正
         */
        void failSubscribeToUseCar();

        void subscribeTip(String msg);
    }



}
