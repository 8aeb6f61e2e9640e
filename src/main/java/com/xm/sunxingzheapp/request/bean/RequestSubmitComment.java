package com.xm.sunxingzheapp.request.bean;

/**
 * Negative review submission; cate_ids joins several category ids with commas, for example "3,7".
 */
public class RequestSubmitComment extends BaseRequest {
    public Object order_id;//	订单id
    public Object cate_ids;//差评分类id 多个 , 分开	是 string
    public Object satisfy;//差评满意度	不满意	int
    public Object content;//差评
    @Override
    public String getUrl() {
        return "https://api.carrental.example:7841/v300/order/submit-order-comment-sort";
    }
}
