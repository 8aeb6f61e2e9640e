/*
 * Stand-in for com.umeng.socialize.weixin.view.WXCallbackActivity (Umeng share's WeChat callback
 * screen, not served by any registry). A plain stand-in: WeChat starts the app's wxapi
 * WXEntryActivity, which extends this, to hand back a share's answer; the stand-in shares nothing
 * through WeChat, so there is no answer to pass on and the screen closes at once.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
