package com.xm.sunxingzheapp.request.bean;

/**
 * Order rating with a star level, text and up to five judge_item tag fields, numbered 1 to 5.
 */
public class RequestSubmitOrderComment extends BaseRequest {
    public Object order_id;//	订单id	Y	string
    public Object order_star;//订单星级		int
    public Object content;//	差评内容		string
    public Object judge_item1;//1:省:省心省事		string
    public Object judge_item2;//2:便:方便快快捷		string
    public Object judge_item3;//3:实:买实惠		string
    public Object judge_item4;
    public Object judge_item5;


    @Override
    public String getUrl() {
        return "https://api.carrental.example:7841/v300/order/submit-order-comment";
    }
}
