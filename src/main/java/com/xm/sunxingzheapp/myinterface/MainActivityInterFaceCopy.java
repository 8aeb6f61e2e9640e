/*
 * Reduced main-screen callback set built on CarInfoBean: start reserving, start paid use, set up
 * the bottom layout and refresh ordinary cars.
 */
package com.xm.sunxingzheapp.myinterface;

import com.xm.sunxingzheapp.response.bean.CarInfoBean;
import com.xm.sunxingzheapp.response.bean.CustomHeightBean;

public interface MainActivityInterFaceCopy {

    /**
     * 开始预约
     */
    void startToSubscribe(CarInfoBean canle);

    /**
     * 提交一个用户开始走计费流程
     */
    void startToUseCar(CarInfoBean bean);

    /**
     * 底部布局个性化并开启下箭头状态
     */
    void initScrollDownLayout(CustomHeightBean bean);

    /**
     * 实时监听普通车
     */
    void freshShortTimeCar();


}
