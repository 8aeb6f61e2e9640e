/*
 * Central table of absolute URL strings and key strings that the rest of the app reads by name.
 * Every URL is built from baseUrl in one of two ways. Most entries append a path to baseUrl, so
 * they stay under its "v300/" segment. The entries declared first remove that segment with
 * baseUrl.replaceAll(v, "") and append a path to the server root instead, mostly HTML pages rather
 * than API calls. The class holds no state beyond these static finals and needs no call order,
 * since each field is fixed once the class is initialized.
 */
package com.xm.sunxingzheapp.app;

/**
 * Never instantiated or extended by the shown code; callers read fields statically. Several names
 * resolve to the identical string, such as SUBSCRIBE and BIG_CUSTOMER_SUBSCRIBE, CANCEL_SUBSCRIBE
 * and BIG_CUSTOMER_CANCEL_SUBSCRIBE, RENT_CAR and BIG_CUSTOMER_RENT_CAR, and BANK_IS_ACTIVATE and
 * GET_USER_INFORMATION_STATUS. Editing one path of such a pair leaves its twin unchanged.
 */
public class Constants {

    /**
     * Root of every URL below, ending in "v300/" with a trailing slash, so appended paths must not
     * start with "/". Because it is a constant expression, every "baseUrl + literal" field is also
     * a compile-time constant that Java copies into each calling class. After changing it, callers
     * must be recompiled or they keep the old text. The replaceAll-derived fields above the keys
     * are computed at class initialization instead and always follow the compiled value.
     */
    public static final String baseUrl = "https://backend.example:7841/v300/";
    /**
     * Text removed from baseUrl to reach the server root. String.replaceAll reads it as a regular
     * expression, which works only because "v300/" holds no metacharacters. A "." or "?" added
     * here would start matching other characters. It also removes every occurrence, not only the
     * trailing one, so this text must appear in baseUrl just once and must keep its trailing slash
     * to stay in step with it.
     */
    public static final String v = "v300/";
    /**
     * Worked example: baseUrl "…/v300/" minus "v300/" gives "…/", and appending
     * "active-coupons/active-coupons?" yields "…/active-coupons/active-coupons?". The trailing "?"
     * means callers append query parameters directly, as "key=value&…", without adding their own
     * separator.
     */
    public static final String ACTIVE_COUPONS = baseUrl.replaceAll(v, "") + "active-coupons/active-coupons?";
    /**
     * Root-level and ending in "?", like ACTIVE_COUPONS, so parameters are appended by the caller
     * with no leading "?" of their own.
     */
    public static final String SHARE_URL = baseUrl.replaceAll(v, "") + "invite/fill-in-phone?";
    public static final String INNER_NET = baseUrl.replaceAll(v, "") + "html/inside-network?";
    /**
     * Ends in "?" for caller-supplied parameters; differs from CHARGE_RETURN_CAR and
     * CHARGE_RETURN_COURSE, which share the "html/charging-" prefix but take no built-in query
     * separator.
     */
    public static final String CHARGE_RETURN = baseUrl.replaceAll(v, "") + "html/charging-return-car-network?";
    /**
     * No trailing "?", so any caller adding parameters must supply the separator itself; the same
     * holds for every root-level entry after this one.
     */
    public static final String SHARE_GUIZE_URL = baseUrl.replaceAll(v, "") + "invite/rule";
    /**
     * Points at a static ".html" file under a folder at the server root rather than at a routed
     * path, so it bypasses the "v300/" API tree entirely.
     */
    public static final String BUY_CAR = baseUrl.replaceAll(v, "") + "h5/buy-car/index.html";
    public static final String FEEDBACK_REPLY = baseUrl.replaceAll(v, "") + "html/feedback-reply";
    public static final String QUESTION = baseUrl.replaceAll(v, "") + "html/question";
    public static final String QUESTION_INFO = baseUrl.replaceAll(v, "") + "html/get-question-info";
    public static final String CHARGE_INFO = baseUrl.replaceAll(v, "") + "html/charge-info";
    /**
     * Store page file; STORE_DETAIL below is a sibling file in the same "mall_package/" folder, so
     * moving the folder means editing both.
     */
    public static final String STORE = baseUrl.replaceAll(v, "") + "mall_package/package.html";
    public static final String INVITE = baseUrl.replaceAll(v, "") + "html/invite-index";
    public static final String BANK_ACTIVATE = baseUrl.replaceAll(v, "") + "html/cmb-activate";
    public static final String STORE_DETAIL = baseUrl.replaceAll(v, "") + "mall_package/package_details2.html";
    /**
     * Static rules page for member levels; GET_MEMBER_INTEGRAL, further down, is the API call
     * under the versioned base that returns the user's own data.
     */
    public static final String MEMBERVIPGRADE = baseUrl.replaceAll(v, "") + "member_center/member_vip_rules.html";
    /**
     * The part after "#" is a URL fragment read by the page's own script and never sent to the
     * server. Parameters appended after it land inside the fragment, not in the server query
     * string.
     */
    public static final String LONGRENTRELET = baseUrl.replaceAll(v, "") + "app/car_rental/dist/index.html#/longRentalRelet";
    /**
     * Same page file as LONGRENTRELET and GET_LONG_SHORT_TIME, differing only in the fragment
     * route, so all three change together if the page moves.
     */
    public static final String SHORTRENTRELET = baseUrl.replaceAll(v, "") + "app/car_rental/dist/index.html#/duanRentalRelet";
    /**
     * Root-level "web/" path; contrast LONG_RENT_URL and BILLING_CONTENT, whose "web/" paths hang
     * under baseUrl and so keep the "v300/" segment.
     */
    public static final String VIALOTION_AGREEMENT=baseUrl.replaceAll(v,"")+"web/car-violation-agreement";
    /**
     * Root-level page; the RECHARGE constant near the end is a separate "user-money/recharge" call
     * under the versioned base.
     */
    public static final String WALLET_CHARGE=baseUrl.replaceAll(v,"")+"app/recharge_center/buy_m_bean.html";
    public static final String GULI_MONEY_RULE=baseUrl.replaceAll(v,"")+"web/guli-money-rule";
    public static final String RED_CAR=baseUrl.replaceAll(v,"")+"web/red-car";
    public static final String NETWORK_CHARGE=baseUrl.replaceAll(v,"")+"web/network-charge";
    /**
     * Rules page at the root; the matching data calls USER_CREDIT_SCORE_INFO and
     * USER_CREDIT_SCORE_RECORD use the versioned base.
     */
    public static final String USER_CREDIT_SCORE_RULE=baseUrl.replaceAll(v,"")+"web/user-credit-score-rule";
    public static final String APP_INVOICE_CONTENT= baseUrl.replaceAll(v,"")+"web/app-invoice-content";
    /**
     * Page at "web/get-ali-yu-pay-content"; GET_ALI_ACCREDIT_SIGN is the related
     * "pay/get-ali-yu-pay" call under the versioned base.
     */
    public static final String APP_ALI_ACCEDIT= baseUrl.replaceAll(v,"")+"web/get-ali-yu-pay-content";
    /**
     * Root-level agreement page; AGREE_UPDATE is the separate versioned call at
     * "system/accept-user-agreement".
     */
    public static final String USER_AGREEMENT= baseUrl.replaceAll(v,"")+"web/user-agreement";
    public static final String USER_RECHARGE_AGREEMENT= baseUrl.replaceAll(v,"")+"web/user-recharge-agreement";
    /**
     * Uses the "html/" prefix, unlike the "web/" agreement pages just above, so the two sets live
     * in different server folders.
     */
    public static final String LONG_SHORT_RENT_AGREEMENT= baseUrl.replaceAll(v,"")+"html/get-long-short-agreement";
    /**
     * Resolves to "html/charging-dou" at the root, a different page from CHARGE_RETURN despite the
     * similar name.
     */
    public static final String CHARGE_RETURN_CAR = baseUrl.replaceAll(v, "") + "html/charging-dou";
    /**
     * Root-level page file; the related calls GET_CUT_PRICE_INFO and IS_SHOW_CUT_PRICE at the end
     * of the class are under the versioned base.
     */
    public  static final String CUT_PRICE_URL = baseUrl.replaceAll(v, "") + "bargainActivity/bargainActivity.html";
    public  static final String CHARGE_RETURN_COURSE = baseUrl.replaceAll(v, "") + "html/charging-return-car-guide";
    /**
     * Root-level note page; GET_USER_ZHIMASCORE and ZHIMA_AUTHORIZE are the versioned calls with
     * the same prefix in their names.
     */
    public static final String ZHIMA_DISCOUNT_NOTE = baseUrl.replaceAll(v, "") + "web/zhima-discount-note";
    public static final String CAR_GUIDE_URL = baseUrl.replaceAll(v, "") + "guide/car-guide";
    public static final String GET_SDEW_REMARK = baseUrl.replaceAll(v, "") + "web/get-sdew-remark";
    /**
     * Despite its GET_ name, this is the car-rental page with fragment "#/carRentals", not an API
     * call, and is opened like the other root-level pages.
     */
    public static final String GET_LONG_SHORT_TIME = baseUrl.replaceAll(v, "") + "app/car_rental/dist/index.html#/carRentals";
    /**
     * Root-level path with no file extension, unlike STORE or BUY_CAR, so it depends on
     * server-side routing rather than a static file.
     */
    public static final String BUY_VIP = baseUrl.replaceAll(v, "") + "user-vip/buy-vip";

    /**
     * Four fixed key strings, unlike the URL fields, are not derived from baseUrl. Being constant
     * expressions, they are compiled into each caller, so changing them requires rebuilding every
     * class that reads them.
     */
    public static final String BLUE_KEY = "BLUE_KEY_PLACEHOLDER";
    public static final String CERT_KEY = "CERT_KEY_PLACEHOLDER";
    /**
     * Held as a plain public static field, so any class in the app can read it by name.
     */
    public static final String SECRET_KEY = "SECRET_KEY_PLACEHOLDER";
    public static final String SHARE_KEY = "SHARE_KEY_PLACEHOLDER";

    //城市信息
    public static final String GET_CITY_MESSAGE_LIST = baseUrl + "common/open-area";

    //起始页
    public static final String START = baseUrl + "system/start";

    //同意用户协议
    public static final String AGREE_UPDATE = baseUrl + "system/accept-user-agreement";
    // 启动第三方登陆
    public static final String ZHIMA_AUTHORIZE=baseUrl+"user/zhima-authorize";
    //获取微信支付签名
    public static final String GET_WEIXIN_PAY_SIGN = baseUrl + "pay/get-weixin-pay-sign";//充值(余额)
    /**
     * Sits between the WeChat signature call and the status query; all three share the "pay/"
     * prefix under the versioned base.
     */
    public static final String GET_ALI_PAY_SIGN = baseUrl + "pay/get-ali-pay-sign";//充值(余额)
    /**
     * Shares the "pay/" prefix with the signature calls above; its name says "ORDER" but the path
     * is "pay/get-pay-status".
     */
    public static final String GET_ORDER_STATUS = baseUrl + "pay/get-pay-status";//查询支付状态

    //获取银联金额
    public static final String GET_YINLIAN_TN = baseUrl + "pay/get-union-yu-pay";//充值(余额)

    //获取招行打开金额
    public static final String GET_CMB_INFO = baseUrl + "pay/cmb-favorable";//充值(余额)

    /**
     * Resolves to "pay/get-ali-yu-pay" under the versioned base; the page at
     * "web/get-ali-yu-pay-content" is APP_ALI_ACCEDIT at the root.
     */
    public static final String GET_ALI_ACCREDIT_SIGN = baseUrl + "pay/get-ali-yu-pay";

    //请求行程所有省份信息
    public static final String GET_ALL_PROVINCE_LIST = baseUrl + "common/get-all-province-list"; //获取所有省列表

    //省份信息列表
    public static final String GET_CITY_LIST_BY_PROVINCE_ID = baseUrl + "common/get-city-list-by-province-id"; //获取省下的所有市

    //获取城市下的所有区县
    public static final String GET_AREA_LIST_BY_CITY_ID = baseUrl + "common/get-area-list-by-city-id";

    //根据车辆编号获取车辆信息
    public static final String GET_INFO_BY_CARID = baseUrl + "common/get-info-by-carid"; //根据车辆编号获取车辆信息

    //车贷余额充值
    public static final String CHARGE_URL = baseUrl + "cmb/charge";

    //绑定招行卡号
    public static final String BIND_CARD_URL = baseUrl + "cmb/bind-card";

    //银行卡是否激活
    public static final String BANK_IS_ACTIVATE = baseUrl + "user/get-user-information-status";

    //获取行程所有城市信息
    public static final String GET_CITY_LIST = baseUrl + "charging-pile/charging-pile-network-citys";

    //新的获取所有网点信息接口
    public static final String GET_ALL_NETWORK = baseUrl + "charging-pile/get-all-network-by-city";

    //获取充电桩信息
    public static final String CHARGING_PILE_DETAIL = baseUrl + "charging-pile/charging-pile-detail";

    //获取订单信息
    public static final String GET_ORDER_INFO = baseUrl + "charging-pile/get-order-info";

    //获取充电桩列表（搜索，过滤）
    public static final String CHARGING_PILE_LIST = baseUrl + "charging-pile/charging-pile-list";

    //添加网点建议
    public static final String ADD_NETWORK_SUGGEST = baseUrl + "charging-pile/add-network-suggest";

    //解析二维码
    public static final String PARSE_CODE = baseUrl + "charging-pile/parse-code";

    // 版本信息
    public static final String Version = baseUrl + "system/version";

    /**
     * Its "web/" path is appended to baseUrl itself, so the URL keeps "v300/", unlike the "web/"
     * pages built from the stripped root.
     */
    public static final String LONG_RENT_URL = baseUrl + "web/product-info";

    /**
     * Same as LONG_RENT_URL: a "web/" path that stays under the versioned base.
     */
    public static final String BILLING_CONTENT = baseUrl + "web/billing-content";

    //用户反馈内容列表
    public static final String USER_FEEDBACK = baseUrl + "user/user-feedback-problem-category";

    //用户反馈问题
    public static final String USER_FEEDBACK_PROBLEM = baseUrl + "user/user-feedback-problem";

    //用户反馈历史
    public static final String USER_FEEDBACK_LIST = baseUrl + "user/user-feedback-list";

    //app司机反馈
    public static final String FEEDBACK = baseUrl + "user/feedback";

    //获取汽车可租时间段
    public static final String LONT_RENT_TIME = baseUrl + "long-short-rent/get-long-rent-subscribe-date";

    // APP添加长租订单
    public static final String APP_ADD_USER_ORDER = baseUrl + "order/app-add-user-order";

    // 订单信息
    public static final String GET_ORDER_INFO_BY_ID = baseUrl + "order/get-order-info-by-id";

    // 取消长租订单
    public static final String CANCEL_SUBSCRIBE_CAR_ORDER = baseUrl + "order/cancel-subscribe-car-order";

    // 获取订单金额
    public static final String GET_USER_ORDER_MONEY = baseUrl + "order/get-user-order-money";

    // 获取分时订单金额
    public static final String GET_USER_TIME_SHARE_ORDER_MONEY = baseUrl + "order/new-get-user-time-share-order-money";

    // 支付长租求情接口
    public static final String PAY_ORDER_INFO = baseUrl + "order/pay-order-info";

    // 长租预订
    public static final String BOOK_ORDER_LONG_SHORT = baseUrl + "long-short-rent/subscribe-long-short-order";

    // 是否开通长短连租
    public static final String GET_LONG_SHORT_RENT_OPEN = baseUrl + "long-short-rent/long-short-is-open";

    // 获取长短连租额参数
    public static final String GET_LONG_SHORT_RENT_PARAMS = baseUrl + "long-short-rent/get-long-short-rent-params";

    // 删除用户消息
    public static final String DELETE_USER_MESSAGE = baseUrl + "message/delete-user-message";

    //意见反馈问题
    public static final String GET_QUESTION_LIST = baseUrl + "question/get-question-list";

    //获取充电网点信息
    public static final String CHARGING_PILE_GET_NETWORK_INFO = baseUrl + "charging-pile/get-network-info";

    //获取充电桩数量详细
    public static final String GET_CHARGING_PILE_NUM_DETAIL = baseUrl + "charging-pile/get-charging-pile-num-detail";

    //获取当前网点充电的情况
    public static final String CHARING_STATING = baseUrl + "charging-pile/charing-stating";

    //开启充电
    public static final String START_CHARGE = baseUrl + "charging-pile/start-charge";

    //停止充电
    public static final String STOP_CHARGE = baseUrl + "charging-pile/stop-charge";

    //获取用户余额
    public static final String Get_user_money_info = baseUrl + "user/get-user-money-info";

    //获取用户余额支付权限(自定义)
    public static final String GET_USER_PAY_PRIVILEGE = baseUrl + "common/get-user-pay-privilege";

    //发送验证码
    public static final String SEND_SMS = baseUrl + "common/send-sms";

    //发送验证码(新)
    public static final String SEND_SMS_VERIFCATION_CODE = baseUrl + "user/send-sms-verifcation-code";

    //登录
    public static final String LOGIN = baseUrl + "user/login";

    //注册
    public static final String Register = baseUrl + "user/register";

    //获取用户信息
    public static final String GET_USER_INFO = baseUrl + "user/get-user-info";

    //重設電話
    public static final String RESET_USER_PHONE = baseUrl + "user/reset-user-phone";

    //重设密码
    public static final String ALTER_USER_PASSWORD = baseUrl + "user/alter-user-password";

    //重置密码
    public static final String RESET_USER_PASSWORD = baseUrl + "user/reset-user-password";

    //重置用锁密码
    public static final String RESET_USER_PIN = baseUrl + "user/reset-user-pin";

    //更改用户信息
    public static final String CHANGE_USER_INFO = baseUrl + "user/change-user-info";

    //指纹码登录
    public static final String FINGER_CODE = baseUrl + "user/finger-code";

    //提交工单
    public static final String ORDER_REPORT = baseUrl + "order/user-order-report";

    //工单类型
    public static final String ORDER_REPORT_TYPE = baseUrl + "order/user-order-report-cate";

    //登出
    public static final String LOGOUT = baseUrl + "user/logout";

    //上传附件
    public static final String ATTACHMENTS_UPLOAD = baseUrl + "user/attachments-upload";

    //上传订单车辆图片
    public static final String UPLOAD_ORDER_CAR_IMG = baseUrl + "order/upload-order-car-img";

    //获取用户订单
    public static final String GET_USER_ORDER_INFO = baseUrl + "order/get-user-order-info";

    //获取用户订单列表
    public static final String GET_USER_ORDER_LIST = baseUrl + "user/get-user-order-list";

    //获取用户证件信息
    public static final String GET_USER_INFORMATION_STATUS = baseUrl + "user/get-user-information-status";

    //用户上传人脸识别
    public static final String POST_USER_FACE = baseUrl + "user/face-recognition-upload";

    //用户使用限制
    public static final String FACE_USE_LIMT = baseUrl + "user/face-recognition-limit";

    //开票内容
    public static final String INVOICE_CONTENT = baseUrl + "user-invoice/invoice-content";

    //未开票帐款记录列表
    public static final String NOT_INVOICE_ACCOUNT_RECORD_LIST = baseUrl + "user-invoice/not-invoice-account-record-list";

    //用户帐款开票记录明细列表
    public static final String USER_ACCOUNT_RECORD_INVOICE_LIST = baseUrl + "user-invoice/user-account-record-invoice-list";

    //根据id查用户帐款开票
    public static final String GET_USER_ACCOUNT_RECORD_INVOICE_BY_ID = baseUrl + "user-invoice/get-user-account-record-invoice-by-id";

    //开票记录
    public static final String INVOICE = baseUrl + "user-invoice/invoice";

    //优惠券列表
    public static final String GET_USER_COUPONS_LIST = baseUrl + "coupons/get-user-coupons-list";

    //优惠券个数
    public static final String GFT_COUPON_COUNT = baseUrl + "coupons/get-user-coupons-count";

    //领取电子优惠券
    public static final String REDEEM_ELECTRONIC_COUPONS = baseUrl + "coupons/redeem-electronic-coupons";

    //网点
    public static final String GET_ALL_NETWORK_COORDS = baseUrl + "network/get-all-network-coords";

    //检查订单
    public static final String CHECK_ORDER = baseUrl + "charging-pile/check-order";

    //网点信息(新)
    public static final String GET_NETWORK_INFO = baseUrl + "network/get-network-info";

    //获取圖像
    public static final String GET_NETWORK_IMGS = baseUrl + "network/get-network-imgs";

    //获取网点车辆列表
    public static final String GET_NETWORK_CAR_LIST_INFO = baseUrl + "network/get-network-car-list-info";

    //开启雷达
    public static final String OPEN_RADAR = baseUrl + "network/set-network-radar";

    //获取蓝牙钥匙
    public static final String GET_BLUETOOTH_KEY = baseUrl + "car/get-bluetooth-key";

    //车锁列表
    public static final String GET_CAR_LOCK_LIST = baseUrl + "car-lock/get-car-lock-list";

    //车锁蓝牙钥匙
    public static final String GET_LOCK_BLUE_INFO = baseUrl + "car-lock/get-bluetooth-key";

    //校验码验证
    public static final String CHECK_CODE = baseUrl + "common/check-code";

    //自助还车
    public static final String SET_LOCK_NET = baseUrl + "car-lock/down-car-lock-test";

    //开车门
    public static final String HANDLE_CAR_DOOR = baseUrl + "car-command/handle-car-door";

    //扫码用车
    public static final String QR_CAR = baseUrl + "car-command/qr-car";

    //找车
    public static final String SEEK_CAR = baseUrl + "car-command/seek-car";

    //落锁
    public static final String DOWN_CAR_LOCK = baseUrl + "car-lock/down-car-lock";

    //车辆信息
    public static final String GET_CAR_STATUS = baseUrl + "car-command/get-car-status";

    //活动
    public static final String GET_ACTIVITY_LIST = baseUrl + "activity/get-activity-list";

    //根据id获取活动
    public static final String GET_ACTIVITY_BY_ID = baseUrl + "activity/get-activity-by-id";

    //首页推送消息
    public static final String GET_USER_MESSAGE_LIST = baseUrl + "message/get-user-message-list";

    //根據ｉｄ获取首页推送消息
    public static final String GET_USER_MESSAGE_BY_ID = baseUrl + "message/get-user-message-by-id";

    //搜索网点
    public static final String GET_NET_BY_SEARCH = baseUrl + "network/search-network";

    //获取所有消息id
    public static final String GET_ALL_MESSAGE_ID = baseUrl + "message/get-all-message-id";

    //获取系统消息列表
    public static final String GET_SYSTEM_MESSAGE_LIST = baseUrl + "message/get-system-message-list";

    //获取系统消息详情
    public static final String GET_SYSTEM_MESSAGE_BY_ID = baseUrl + "message/get-system-message-by-id";

    //推送列表信息(修改)
    public static final String GET_PUSH_MESSAGE_BY_ID = baseUrl + "message/get-push-message-by-id";

    //获取banner接口，广告
    public static final String APPBANNER = baseUrl + "system/appbanner";

    //定时红包
    public static final String OPEN_RED_PACKET = baseUrl + "order/open-red-packet";

    //获取充电订单列表
    public static final String GET_ORDER_LIST = baseUrl + "charging-pile/get-order-list";

    //获取用户积分
    public static final String GET_MEMBER_INTEGRAL = baseUrl + "user/get-user-vip-info";

    //购买套餐
    public static final String BUG_STORE_PACKAGE = baseUrl + "user-package/app-buy-package";

    //AppBanner和通知消息合二为一
    public static final String NOTICE = baseUrl + "system/get-notice-list";

    //获取用户余额记录
    public static final String GET_USER_ACCOUNT_RECORD = baseUrl + "user/get-user-account-record";

    //退款汇总明细
    public static final String REFUND_TOTAL_LIST_DETAILS = baseUrl + "user-money/refund-total-list-details";

    //退款列表详情
    public static final String REFUND_DETAILS = baseUrl + "user/refund-details";

    //小包客戶
    public static final String BIG_CUSTOMER_SUBSCRIBE = baseUrl + "big-customer/subscribe";

    //预约用车订单
    public static final String SUBSCRIBE_CAR_ORDER = baseUrl + "order/subscribe-car-order";

    //预约提车
    public static final String BOOK_CAR_PAY = baseUrl + "buy-car/add-subscribe-buy-car";

    //长租订单钱包支付
    public static final String LONGRENT_ORDER_WALLET_PAY = baseUrl + "long-order/longrent-order-wallet-pay";

    //获取车辆列表
    public static final String GET_CAR_LIST = baseUrl + "big-customer/get-car-list";

    //APP获取用户订单详情(新)
    public static final String BIG_CUSTOMER_GET_USER_CAR_ORDER = baseUrl + "big-customer/get-user-car-order";

    //APP获取订单列表
    public static final String BIG_CUSTOMER_GET_ORDER_LIST = baseUrl + "big-customer/get-order-list";

    //小包客户支付订单信息
    public static final String BIG_CUSTOMER_PAY_ORDER_INFO = baseUrl + "big-customer/pay-order-info";

    //小包客户用车
    public static final String BIG_CUSTOMER_RENT_CAR = baseUrl + "big-customer/rent-car";

    //APP获取网点车型列表
    public static final String GET_NETWORK_CAR_GENRE_LIST = baseUrl + "long-order/get-network-car-genre-list";

    //APP获取小包客户基本信息
    public static final String GET_BIG_CUSTOMER_INFO = baseUrl + "big-customer/get-big-customer-info";

    //APP获取用户长租订单详细信息
    public static final String GET_LONGRENT_ORDER_INFO = baseUrl + "long-order/get-longrent-order-info";

    //APP获取用户长租订单支付签名
    public static final String GET_LONGRENT_ORDER_PAY_SIGN = baseUrl + "long-order/get-longrent-order-pay-sign";

    //APP获取小包客户邀请记录
    public static final String GET_BIG_CUSTOMER_INVITE_INFO = baseUrl + "big-customer/get-big-customer-invite-info";

    //长租订单取消预约
    public static final String BIG_CUSTOMER_CANCEL_SUBSCRIBE = baseUrl + "big-customer/cancel-subscribe";

    //APP长租订单取消预约
    public static final String CANCEL_LONGRENT_SUBSCRIBE = baseUrl + "long-order/cancel-longrent-subscribe";

    //APP 提交长租订单预订
    public static final String SUBMIT_LONGRENT_SUBSCRIBE = baseUrl + "long-order/submit-longrent-subscribe";

    //APP 获取用户可续租的车辆信息
    public static final String GET_USER_RENEWAL_LONGRENT_ORDER_INFO = baseUrl + "long-order/get-user-renewal-longrent-order-info";

    //APP获取长租订单预订支付签名
    public static final String GET_LONGRENT_SUBSCRIBE_PAY_SIGN = baseUrl + "long-order/get-longrent-subscribe-pay-sign";

    //APP 获取用户可退款金额状况
    public static final String TRANSFER_COUNT = baseUrl + "user-money/get-transfer-info";

    //APP 资金划转申请
    public static final String TRANSFER_MONEY = baseUrl + "user-money/user-transfer-money";

    //短租退款申请
    public static final String APPLY_REFUND_MONEY = baseUrl + "user-money/apply-refund-money";

    //  长租退款申请
    public static final String APPLY_DIFF_REFUND_MONEY = baseUrl + "user-money/apply-diff-refund-money";

    //短租退款属性描述条件检测
    public static final String APPLY_REFUND_CONDITION = baseUrl + "user-money/apply-refund-condition";

    // 長租退款屬性描述整體退款
    public static final String APPLY_DIFF_REFUND_CONDITION = baseUrl + "user-money/apply-diff-refund-condition";

    //小包客户预约
    public static final String SUBSCRIBE = baseUrl + "big-customer/subscribe";

    //小包客户取消加入小包
    public static final String CANCEL_SUBSCRIBE = baseUrl + "big-customer/cancel-subscribe";

    //小包客户确认邀请成员加入小包
    public static final String CONFIRM_JOIN = baseUrl + "big-customer/confirm-join";

    //小包客户确认邀请成员退出小包
    public static final String CONFIRM_QUIT = baseUrl + "big-customer/confirm-quit";

    //小包客户包车
    public static final String RENT_CAR = baseUrl + "big-customer/rent-car";

    //APP车机远程开门
    public static final String CAR_RENT_CAR = baseUrl + "car-command/rent-car";

    /**
     * From here down every entry is baseUrl plus a path with no query separator, so callers pass
     * parameters themselves.
     */
    public static final String ADD_PAY_ORDER = baseUrl + "pay/add-pay-order";//生成支付包

    public static final String APPLY_BIG_CUSTOMER = baseUrl + "big-customer/apply-big-customer";//申请为大客户

    /**
     * Resolves to "pay/debit-money", sharing the "pay/" prefix with ADD_PAY_ORDER and the
     * signature calls.
     */
    public static final String  DEBIT_MONEY= baseUrl + "pay/debit-money";//开锁扣款

    public static final String CASH_REDEMPTION_MDOU = baseUrl + "user-money/cash-redemption-mdou";//判断用户输入的提现米豆是否正确

    /**
     * Extra space after "public" changes nothing; the field is a constant like its neighbours.
     */
    public  static final String GET_BANK_LIST = baseUrl + "common/get-bank-list";

    public static final String GET_CAR_LOCATION = baseUrl + "car/get-car-position";

    /**
     * Name keeps its spelling as written; the path is
     * "user-money/get-user-apply-return-deposit-reason", so search by path when matching server
     * routes.
     */
    public static final String APPLY_RETURN_DEPSOIT_REASON = baseUrl + "user-money/get-user-apply-return-deposit-reason";

    /**
     * Pairs with CANCEL_DIFF_REFUND: the plain path matches APPLY_REFUND_MONEY and the "diff" path
     * matches APPLY_DIFF_REFUND_MONEY, following the short-rent and long-rent split in the earlier
     * comments.
     */
    public static final String CANCEL_REFUND = baseUrl + "user-money/cancel-refund";

    public static final String CANCEL_DIFF_REFUND = baseUrl + "user-money/cancel-diff-refund";

    /**
     * Sits under "car/" rather than "order/", as does GET_CAR_TIME_SHARE_BILLING.
     */
    public static final String GET_CAR_TIME_SHARE_PACKAGE_PRICE = baseUrl + "car/get-car-time-share-package-price";

    public static final String USER_CREDIT_SCORE_INFO = baseUrl + "user/user-credit-score-info";

    public static final String USER_CREDIT_SCORE_RECORD = baseUrl + "user/user-credit-score-record";

    /**
     * Name says ORDER but the path is "long-short-rent/app-return-car", so it belongs with the
     * other "long-short-rent/" routes.
     */
    public static final String APP_RETURN_ORDER = baseUrl + "long-short-rent/app-return-car";

    /**
     * Name says car status but the path is "order/return-car-self-test", distinct from
     * GET_CAR_STATUS under "car-command/".
     */
    public static final String CHECK_CAR_STATUS = baseUrl + "order/return-car-self-test";

    /**
     * Long-rent counterpart of REFUND_TOTAL_LIST_DETAILS, differing only by the "diff-" prefix in
     * the path.
     */
    public static final String DIFF_REFUND_TOTAL_LIST_DETAILS = baseUrl + "user-money/diff-refund-total-list-details";

    /**
     * Resolves to "user-money/check-user-buy-mdou"; CASH_REDEMPTION_MDOU shares the same
     * "user-money/" prefix.
     */
    public static final String BUY_CHECK = baseUrl + "user-money/check-user-buy-mdou";

    public static final String CHECK_IDENTITY = baseUrl + "user/check-identity";

    public static final String CHECK_IS_RED_ORDER = baseUrl + "order/check-is-red-order";

    public static final String USER_POSITION_LOG_RECORD = baseUrl + "common/user-position-log-record";

    /**
     * Versioned API path "user-money/recharge", separate from the root-level WALLET_CHARGE page.
     */
    public static final String RECHARGE = baseUrl + "user-money/recharge";

    public static final String GET_USER_HOME_TIP = baseUrl + "user/get-user-home-tips";

    public static final String CLOSE_NOTICE_MONEY_TO_MDOU = baseUrl + "user/close-notice-money-to-mdou";

    public static final String GET_NOW_CAR_ORDER = baseUrl + "order/get-now-car-order";

    /**
     * Pairs with SUBMIT_SHORT_ORDER_COMMENT, whose path ends in "-sort" instead; the two must not
     * be swapped.
     */
    public static final String SUBMIT_ORDER_COMMENT = baseUrl+"order/submit-order-comment";

    public static final String SUBMIT_SHORT_ORDER_COMMENT = baseUrl+"order/submit-order-comment-sort";

    /**
     * Name keeps its spelling as written; the path is "car/car-violation-info", one of several
     * "car/car-violation-" routes below.
     */
    public static final String GET_VOLATION_DETAIL = baseUrl+"car/car-violation-info";

    public static final String GET_VOLATION_ADDRESS = baseUrl+"car/car-violation-address";

    public static final String GET_CAR_VIOLATION_RECORD = baseUrl+"car/get-car-violation-record";

    /**
     * Path is just "car/reverse", while the cancel and time-limit calls live at
     * "car/car-violation-reverse-cancel" and "car/car-violation-reverse-time".
     */
    public static final String REVERSE = baseUrl+"car/reverse";

    public static final String COUPONS_SHARE_CONFIG = baseUrl+"user/coupons-share-config";

    /**
     * Name reads "START" but the path is "order/user-order-report-star", under the same prefix as
     * ORDER_REPORT and ORDER_REPORT_TYPE.
     */
    public static final String GETSTARTCOUNT =baseUrl+"order/user-order-report-star";

    public static final String INVITE_REGISTER_CONFIG = baseUrl+"user/invite-register-config";

    public static final String GET_DRIVER_LICENSE_REVIEW_INFO = baseUrl+"user/get-driver-license-review-info";

    public static final String UPLOAD_DRIVER_LICENSE = baseUrl+"user/upload-driver-license";

    /**
     * Under "user/", separate from the "user-invoice/" routes such as INVOICE and INVOICE_CONTENT
     * declared earlier.
     */
    public static final String APPLY_INVOICE = baseUrl+"user/apply-invoice";

    public static final String UPLOAD_PROOF = baseUrl+"car/upload-proof";

    public static final String UPLOAD_USER_AUDIT_IMG = baseUrl+"user/upload-user-audit-img";

    /**
     * Name uses LONG_SHORT while the next field uses LONT_SHORT; both paths sit under
     * "long-short-rent/", so search by path rather than by prefix.
     */
    public static final String LONG_SHORT_RENT_OPEN_NET = baseUrl+"long-short-rent/get-long-short-rent-open-network";

    public static final String LONT_SHORT_RENT_RETURN_NET = baseUrl+"long-short-rent/get-long-short-rent-return-network";

    public static final String GET_USER_INVOICE_RECORD_LIST = baseUrl+"user/get-user-invoice-record-list";

    public static final String GET_USER_INVOICE_INFO = baseUrl+"user/get-user-invoice-info";

    /**
     * Name keeps its spelling as written; the path is "car/car-violation-reverse-cancel".
     */
    public static final String CANCLE_BOOK_VIOLATION = baseUrl+"car/car-violation-reverse-cancel";

    /**
     * Name says record but the path is "user/check-user-violation-record";
     * GET_CAR_VIOLATION_RECORD is a different "car/" route.
     */
    public static final String GET_VIOLATION_RECORD = baseUrl+"user/check-user-violation-record";

    public static final String RETURN_CAR_IS_NEED_CHARGE = baseUrl+"car/is-need-charging";

    public static final String GET_LIMIT_TIME = baseUrl+"car/car-violation-reverse-time";

    public static final String GET_ORDER_COMMENT_INFO = baseUrl + "order/get-order-comment-info";

    /**
     * Lives under "order/" with GET_ORDER_COMMENT_INFO and the submit-comment calls.
     */
    public static final String GET_COMMENT_CATE = baseUrl + "order/order-comment-cate";

    public static final String GET_USER_ZHIMASCORE = baseUrl+"user/get-user-zhimascore";

    /**
     * Shares the "car/get-car-time-share-" prefix with GET_CAR_TIME_SHARE_PACKAGE_PRICE.
     */
    public static final String GET_CAR_TIME_SHARE_BILLING = baseUrl+"car/get-car-time-share-billing";

    public static final String GET_ORDER_SHARE_INFO = baseUrl+"order/get-red-order-share-info";

    /**
     * Name says cut price info but the path is "bargain/start-bargain", under the versioned base.
     */
    public static final String GET_CUT_PRICE_INFO = baseUrl+"bargain/start-bargain";

    /**
     * Under the same "bargain/" prefix as GET_CUT_PRICE_INFO; the page opened for the activity is
     * CUT_PRICE_URL at the root.
     */
    public static final String IS_SHOW_CUT_PRICE = baseUrl+"bargain/bargain-is-on";

}
