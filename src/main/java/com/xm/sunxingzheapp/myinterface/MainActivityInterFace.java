/*
 * Callbacks a main screen implements to move between car-use states. These cover search results,
 * reservations and their cancellation, and starting and stopping use. They also cover big-customer
 * reservation and use, live refresh of ordinary and big-customer cars, bottom-layout setup for
 * short and long rental, location and page navigation. Most methods take no arguments; the others
 * take a bean for the state being entered or, for navigation, an int index. No call order is fixed
 * here; each implementer decides what a transition does.
 */
package com.xm.sunxingzheapp.myinterface;

import com.xm.sunxingzheapp.response.bean.BigCustomerOrderBean;
import com.xm.sunxingzheapp.response.bean.CustomHeightBean;
import com.xm.sunxingzheapp.response.bean.DaKeHuYuYueBean;
import com.xm.sunxingzheapp.response.bean.ResponseAppUserOrder;
import com.xm.sunxingzheapp.response.bean.ResponseSeekCar;
import com.xm.sunxingzheapp.response.bean.SubscribeOrderInfo;

public interface MainActivityInterFace {

    /**
     * 搜索结果接口 然后设置订单必要数据
     */
    void searchCar(ResponseSeekCar resionse);

    void showLeft();

    /**
     * “下箭头”状态会使用这个接口
     */
    void startToSubscribe(SubscribeOrderInfo orderInfo1);

    /**
     * “拉到底”状态会使用这个接口
     */
    void startToUseCar(ResponseAppUserOrder responseAppUserOrder);

    /**
     * 下滑列表交互 过度状态禁止
     */
    void stopChanging();

    /**
     * 车辆断网启动自定义定位
     */
    void getLocation();

    /**
     * 底部布局个性化并开启下箭头状态
     */
    void initScrollDownLayout(CustomHeightBean bean);

    /**
     * 长租租车
     */
    void initScrollDownLayoutLongRent(CustomHeightBean bean);

    //获取到用户订单
    void freshOrderUser();

    //未获取到订单，
    void noOrderUseCar();

    //使用大客户用车状态
    void startUseBigCustomerCar(BigCustomerOrderBean bigCustomerOrderBean);

    /**
     * 实时监听大客户用车
     */
    void freshBigCustomerCar();

    void stopBigCustomerUseCar();

    /**
     * 实时监听普通车
     */
    void freshShortTimeCar();

    /**
     * 取消预约
     */
    void cancleShortTimeSubscribe();


    void changBigCustomerAndCommom();

    /**
     * 开始计费
     */
    void beginUseCar();

    /**
     * 大客户预约
     */
    void bigCustomerSubcaribe(DaKeHuYuYueBean yueBean);

    /**
     * 取消大客户预约
     */
    void callcleBigCustomerSubscribe();

    /**
     * 切换到该页面
     */
    void navigation(int index);

}
