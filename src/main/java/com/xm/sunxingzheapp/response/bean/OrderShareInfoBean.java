/*
 * The title, body text, thumbnail address and link used to share an order, as sent by the server.
 */
package com.xm.sunxingzheapp.response.bean;

/**
 * 订单分享信息
 */
public class OrderShareInfoBean {

    private String share_title;
    private String share_content;
    private String share_image; //分享缩略图地址，可为空
    /**
     * The link to share; like the other fields, it is null when the reply leaves it out.
     */
    private String share_url;

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_image() {
        return share_image;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }
}
