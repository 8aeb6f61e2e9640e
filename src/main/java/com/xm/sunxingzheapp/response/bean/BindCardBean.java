package com.xm.sunxingzheapp.response.bean;

/**
 * 招商银行绑卡/支付参数. For the web page the card is bound or paid on, url is posted name=value; appStr is the launch address for the bank app.
 */
public class BindCardBean {

    private String name; //提交参数名
    private String value; //提交参数值
    private String url; //网页地址
    private String appStr; //调起招行客户端的地址

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAppStr() {
        return appStr;
    }

    public void setAppStr(String appStr) {
        this.appStr = appStr;
    }
}
