/*
 * Stand-in for com.umeng.socialize.bean.SHARE_MEDIA (Umeng share, not served by any registry):
 * the platforms the app shares to, each with the package of the app that would take the share.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq"),
    SINA("com.sina.weibo"),
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm");

    private final String clientPackage;

    SHARE_MEDIA(String clientPackage) {
        this.clientPackage = clientPackage;
    }

    /** The package of the platform's app. */
    public String getClientPackage() {
        return clientPackage;
    }
}
