// Stand-in for the AMap SDK's BitmapDescriptorFactory (not served by any registry): marker images
// from a bitmap, from a resource (read with the context the map view was made with, as the SDK
// reads it after the map is set up) or the default pin of a hue.
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    public static final float HUE_RED = 0.0F;
    public static final float HUE_GREEN = 120.0F;
    public static final float HUE_AZURE = 210.0F;

    static Context context;

    private BitmapDescriptorFactory() {
    }

    /** Set by the map view when it is made. */
    public static void setContext(Context c) {
        context = c.getApplicationContext();
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null, resourceId, HUE_AZURE);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return new BitmapDescriptor(bitmap, 0, HUE_AZURE);
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(null, 0, hue);
    }
}
