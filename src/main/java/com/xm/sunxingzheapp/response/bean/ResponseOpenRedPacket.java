/*
 * Holds the amounts from opening a red packet and combines them into one total.
 */
package com.xm.sunxingzheapp.response.bean;

/**
 * 类描述：开红包
 */
public class ResponseOpenRedPacket {

    public double money;
    public int num;
    public double network_red_money;//网点红包

    /**
     * When num is 2, both amounts are added, for example 5 + 3 = 8. Otherwise money is used unless
     * it is 0: with money 5 the result is 5, and with money 0 it is network_red_money, for example
     * 3.
     */
    public double getTotalMoeny() {
        double res = 0;
        if (num == 2) {
            res = money + network_red_money;
        } else {
            if (money == 0) {
                res = network_red_money;
            }else {
                res = money;
            }
        }
        return res;
    }

}
