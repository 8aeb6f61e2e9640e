package com.xm.sunxingzheapp.app;

/**
 * Account of the liveness check: the app key, secret and merchant number that sign its auth
 * request, and the platform public key that RSAHelper encrypts with; and the member key of the
 * identity data API (CDPDataApi.init).
 */
public class Config {

    public static String platform_publickey = "YOUR_PLATFORM_PUBLIC_KEY";

    public static String getAppKey() {
        return "YOUR_APP_KEY";
    }

    public static String getAppSecret() {
        return "YOUR_APP_SECRET";
    }

    public static String getMerchantNo() {
        return "YOUR_MERCHANT_NO";
    }

    public static String getMembershipKey() {
        return "YOUR_MEMBERSHIP_KEY";
    }
}
