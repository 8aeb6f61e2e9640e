/*
 * Holds the invite counts as ints, and the rule url and share text, image, money and url as
 * strings.
 */
package com.xm.sunxingzheapp.response.bean;

/**
 * 类描述：邀请注册配置
 */
public class ResponseInviteRegisterConfig {
    public int invite_audit_num;
    public int invite_num;
    public String rule_url;
    public String share_content;
    public String share_image;
    public String share_money;
    public String share_show_content;
    public String share_title;
    public String share_url;
}
