/*
 * Stand-in for com.umeng.socialize.media.UMImage (Umeng share, not served by any registry): a
 * share's picture, from a drawable resource or an image URL; this stand-in only keeps it.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final int resId;
    private final String url;

    public UMImage(Context context, int resId) {
        this.resId = resId;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.resId = 0;
        this.url = url;
    }

    @Override
    public String toString() {
        return url != null ? url : "res:" + resId;
    }
}
