/*
 * Implements every MainActivityInterFace callback as an empty body, so a subclass overrides only
 * the callbacks it cares about and inherits silent no-ops for the rest. No state is kept and no
 * call order is required. Each method accepts its argument and ignores it, so passing null to any
 * of them has no effect.
 */
package com.xm.sunxingzheapp.order;

import com.xm.sunxingzheapp.myinterface.MainActivityInterFace;
import com.xm.sunxingzheapp.response.bean.BigCustomerOrderBean;
import com.xm.sunxingzheapp.response.bean.CarInfoBean;
import com.xm.sunxingzheapp.response.bean.CustomHeightBean;
import com.xm.sunxingzheapp.response.bean.DaKeHuYuYueBean;
import com.xm.sunxingzheapp.response.bean.ResponseAppUserOrder;
import com.xm.sunxingzheapp.response.bean.ResponseSeekCar;
import com.xm.sunxingzheapp.response.bean.SubscribeOrderInfo;

/**
 * Every override here does nothing, so a caller that relies on one of these callbacks gets no
 * behaviour until a subclass overrides it.
 */
public class SimpleMainActivityInterFace implements MainActivityInterFace {
    @Override
    public void initScrollDownLayoutLongRent(CustomHeightBean mCustomHeightBean) {

    }
    @Override
    public void initScrollDownLayout(CustomHeightBean mCustomHeightBean) {

    }
    @Override
    public void stopChanging() {

    }
    @Override
    public void bigCustomerSubcaribe(DaKeHuYuYueBean daKeHuYuYueBean) {

    }
    @Override
    public void callcleBigCustomerSubscribe() {

    }
    @Override
    public void startUseBigCustomerCar(BigCustomerOrderBean bigCustomerOrderBean) {

    }
    @Override
    public void stopBigCustomerUseCar() {

    }
    @Override
    public void changBigCustomerAndCommom() {

    }
    @Override
    public void cancleShortTimeSubscribe() {

    }
    @Override
    public void startToUseCar(ResponseAppUserOrder mResponseAppUserOrder) {

    }

    public void startToUseCar(CarInfoBean carID) {

    }
    @Override
    public void startToSubscribe(SubscribeOrderInfo mSubscribeOrderInfo) {

    }
    @Override
    public void navigation(int type) {

    }
    @Override
    public void showLeft() {

    }
    @Override
    public void getLocation() {

    }
    @Override
    public void freshBigCustomerCar() {

    }
    @Override
    public void searchCar(ResponseSeekCar responseSeekCar) {

    }
    @Override
    public void freshShortTimeCar() {

    }
    @Override
    public void beginUseCar() {

    }
    @Override
    public void noOrderUseCar() {

    }
    @Override
    public void freshOrderUser() {

    }
}
