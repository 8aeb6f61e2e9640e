/*
 * Holds the settings the app receives at start-up, mostly int switches and distances, plus a list
 * of Menu entries. Implementing Serializable lets the whole object, list included, be stored or
 * passed as one unit.
 */
package com.xm.sunxingzheapp.response.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseStartApp implements Serializable {

    public float app_seek_network_distance; //寻车距离
    public String qr_domain;  //开锁域名
    public int cmb_ban_is_open;//招行开锁开关 0 关闭 1 开启
    public int map_update_second;//地图更新时间
    public String service_tel;//客服
    public int is_open_finger_code; //是否开启蓝牙图纸1开启
    public float distance_remind;//安全距离
    public ArrayList<Menu> menu;// 特定的menu
    public int cmb_co_branded_card;//招行联名卡开关 0 关闭 1 开启
    public long expire_date;//招行联名卡有效期
    public int user_face_way; //人脸验证方式：0上传图片识别 1阿里巴巴人脸
    public int get_money_second;//分红配置时间（秒数）
    public int face_recognition_is_open;//是否开启人脸
    public int is_open_shop;  //是否开启车仓
    public int user_order_report_switch; //    车辆订单举报开关：1打开
    public String app_vx_mane; //公众号名称
    public String now_use_car_icon;  //当前订单显示自己的车
    public int zhima_is_enabled;    // 是否启用支付宝免押(0：不启用 1：启用)

    /**
     * cmb_ban_is_open is the only field with a getter and setter, and both simply read and write
     * the public field.
     */
    public int getCmb_ban_is_open() {
        return cmb_ban_is_open;
    }

    public void setCmb_ban_is_open(int cmb_ban_is_open) {
        this.cmb_ban_is_open = cmb_ban_is_open;
    }

    /**
     * Must stay Serializable, because serializing the outer object also serializes each Menu in
     * the list and would fail otherwise.
     */
    public static class Menu implements Serializable {
        private String menuName;// 标题
        private String menuUrl; //	跳转地址
        private int menuShow;  //是否显示 1 显示

        public String getMenuName() {
            return menuName;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }

        public String getMenuUrl() {
            return menuUrl;
        }

        public void setMenuUrl(String menuUrl) {
            this.menuUrl = menuUrl;
        }

        public int getMenuShow() {
            return menuShow;
        }

        /**
         * True only when menuShow is 1; a value of 0, 2 or an unset field hides the entry.
         */
        public boolean isShowMenu() {
            return getMenuShow() == 1;
        }


        public void setMenuShow(int menuShow) {
            this.menuShow = menuShow;
        }
    }


}
