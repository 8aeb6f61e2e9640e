package com.xm.sunxingzheapp.request.bean;

/**
 * Feedback submission with up to six images. user_feedback_problem_category_id is a plain int, so
 * if unset it stays 0, which is none of 608, 609 or 610.
 */
public class RequestUserFeedback extends BaseRequest {
    public Object order_id;//订单id
    public Object car_number;//车牌号
    public Object problem_type;//1=车辆使用问题，2=电子凭证，3=批量租车  4 购物车   5押金退款 6  车辆意外保险 7 驾意险 8 组合车 9赔付  0其他
    public int user_feedback_problem_category_id;//新反馈类型  608  智能终端 609 电动汽车 610 充电桩
    public Object charging_equipment_interface_id;//充电口id ,当用户反馈电动汽车  充电桩   匹配对应的数据id
    public Object is_break_down_return_car;//是否车辆故障还车：0否，1是,购物车时必填
    public Object problem_descript;//问题描述
    public Object img1;//图片1
    public Object img2;//图片2
    public Object img3;
    public Object img4;
    public Object img5;
    public Object img6;
    public Object user_feedback_problem;//问题类型ID

    @Override
    public String getUrl() {
        return "https://api.carrental.example:7841/v300/user/user-feedback-problem";
    }
}
