/*
 * Base for all API request objects: field initializers capture session, version and carrier data
 * at construction, and subclasses supply getUrl and may flip the three flags.
 */
package com.xm.sunxingzheapp.request.bean;

import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.tools.Des4;
import com.xm.sunxingzheapp.tools.Tools;

public abstract class BaseRequest {
    /**
     * Whole seconds since the epoch, passed through Des4.encode; for example, 12,345,678 ms
     * becomes "12345".
     */
    public Object rnd = Des4.encode(((long) (System.currentTimeMillis() / 1000)) + "");
    public Object client = 2;
    /**
     * Empty string when no user is stored. A request built before login therefore keeps blank uid
     * and token even after a later login.
     */
    public Object uid = MyAppcation.getMyAppcation().getUserBean() == null ? "" : MyAppcation.getMyAppcation().getUserBean().user_id;
    public Object token = MyAppcation.getMyAppcation().getUserBean() == null ? "" : MyAppcation.getMyAppcation().getUserBean().token;
    public Object sign = "1";
    public Object version = Tools.getVersionCode();
    public Object mobileOperator = Tools.getProvidersName(MyAppcation.getMyAppcation().getApplicationContext());

    public abstract String getUrl();

    /**
     * Each of these flags defaults to false; subclasses return true to opt in.
     */
    public boolean isLogin() {
        return false;
    }
    public boolean isShow() {
        return false;
    }
    public boolean isCache() {
        return false;
    }
    /**
     * Derives a cache key by replacing the shared base-address prefix of getUrl() with its path
     * segment.
     */
    public String getCacheString(){
        return getUrl().replaceAll("https://api.example:7841/v300/","v300/");
    }
}
