/*
 * Stand-in for com.umeng.socialize.UMShareAPI (Umeng share, not served by any registry). A plain
 * stand-in with only the members the app calls: since ShareAction opens no platform screen, there
 * is no activity result to hand on and nothing to release.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** No platform screen was opened by a share, so no result of one arrives here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The stand-in holds no platform sessions to release. */
    public void release() {
    }
}
