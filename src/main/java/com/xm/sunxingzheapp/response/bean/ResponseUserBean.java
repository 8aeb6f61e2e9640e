package com.xm.sunxingzheapp.response.bean;

import java.io.Serializable;

/**
 * desc : 用户信息实体类
 */

public class ResponseUserBean implements Serializable {

    /**
     * Keep this value fixed. Changing it makes previously serialized ResponseUserBean instances
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1871922792605736777L;

    /**
     * Only 1 marks a key-account customer. 0 and any unexpected value mean not one.
     */
    public int is_big_customer_user;       //是否是大客户，1是0不是
    public long driving_license_expire; //驾驶证过期时间
    /**
     * 0 pending, 1 succeeded, 2 failed. check_data_reason applies to the failed state.
     */
    public int check_data_status;       //0认证中1认证成功2认证失败
    public int sex;//	性别
    public String disable_reason;
    public String check_data_reason; // 认证失败原因
    public String user_id;//	用户id
    public String weixin_openid;//	微信openid
    public String user_pin;//	用户改密后的密码
    public String user_name;//	用户名
    public String user_nickname;//	用户昵称
    public String user_phone;//	用户手机号
    public String user_identity_number;//	用户身份证号码
    public String user_identity_number_address;//	用户身份证地址
    public String car_card_printing_number;//	行驶证印刷号码
    public String car_card_number;//	行驶证档案编号
    public String emergency_contact;//	紧急联系人
    public String emergency_contact_phone;//	紧急联系人电话
    public String status_code;//	状态码
    public String register_time;//	注册时间
    public String salt;//	盐
    public String email;//	电子邮箱
    public String token;//	token
    public String alipay_id;//	支付宝id
    public String invoice_money;//	可开票金额（元）
    public String invoice_title;//	发票抬头
    public String area_id;//	区域id
    public String invoice_address;//	发票接受地址
    public String register_source;//	注册来源
    public String register_ip;//	注册ip
    public String parent_id;//	父id
    public String invite_code;//	邀请码
    public String jpush_id;//	极光推送当前用户id
    public String qq;//	qq
    public String birthday;
    public String city_id;//	城市id
    public String last_login_time;//	最后登录时间
    public String last_ip;//	最后登录ip
    public String visit_count;//	访问次数
    public String province_id;//	省id
    public String address;//	地址

    public String identity_front_img;// 身份证正面照片地址
    public String driving_licence_counterpart_img;
    public String driving_licence_front_img;

}
