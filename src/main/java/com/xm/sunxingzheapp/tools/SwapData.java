/*
 * Reorders a car list so that cars with is_rent equal to 1 come first and all others follow, each
 * group sorted by getDianLiang from highest to lowest. On any exception, the list passed in is
 * returned as it was.
 */
package com.xm.sunxingzheapp.tools;

import com.xm.sunxingzheapp.response.bean.CarInfoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SwapData {
    public static List<CarInfoBean> getNewListData(List<CarInfoBean> cars) {
        // Kept so the catch path can return the caller's list untouched.
        List<CarInfoBean> carInfoBeans = cars;
        // A null list, or a null element that fails at is_rent, ends up here, so null input
        // returns null.
        try {
            List<CarInfoBean> newData = new ArrayList<>();
            List<CarInfoBean> longRent = new ArrayList<>();
            List<CarInfoBean> shortRent = new ArrayList<>();
            for (CarInfoBean infoBean : cars) {
                // Only the value 1 counts; 0, 2 or any other value goes to the second group.
                if (infoBean.is_rent == 1) {
                    longRent.add(infoBean);
                } else {
                    shortRent.add(infoBean);
                }
            }
            MyComparator myComparator = new MyComparator();
            // Collections.sort is stable, so cars with equal getDianLiang keep their input order;
            // long-rent values 30, 80, 80 become 80, 80, 30.
            Collections.sort(longRent, myComparator);
            Collections.sort(shortRent, myComparator);
            newData.addAll(longRent);
            newData.addAll(shortRent);
            return newData;
        } catch (Exception e) {
            // 出错时返回原列表
        }
        return carInfoBeans;
    }

    /**
     * Orders by getDianLiang in descending order and compares with < and > rather than
     * subtraction.
     */
    private static class MyComparator implements Comparator<CarInfoBean> {

        @Override
        public int compare(CarInfoBean arg0, CarInfoBean arg1) {

            if (arg0.getDianLiang() < arg1.getDianLiang()) {
                return 1;
            } else if (arg0.getDianLiang() > arg1.getDianLiang()) {
                return -1;
            } else {
                return 0;
            }
        }

    }

    /**
     * Puts larger is_rent values first, so 1 sorts before 0.
     */
    private static class NewMyComparator implements Comparator<CarInfoBean> {

        @Override
        public int compare(CarInfoBean arg0, CarInfoBean arg1) {

            if (arg0.is_rent < arg1.is_rent) {
                return 1;
            } else if (arg0.is_rent > arg1.is_rent) {
                return -1;
            } else {
                return 0;
            }
        }

    }


}
