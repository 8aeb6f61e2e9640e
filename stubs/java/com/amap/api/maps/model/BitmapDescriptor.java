// Stand-in for the AMap SDK's BitmapDescriptor (not served by any registry): a marker image,
// either a bitmap or a resource decoded on first use, or the default pin of a given hue.
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public final class BitmapDescriptor {
    private Bitmap bitmap;
    private final int resourceId;
    private final float hue;

    BitmapDescriptor(Bitmap bitmap, int resourceId, float hue) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
        this.hue = hue;
    }

    /** The image; null for a default pin, which the map draws as a dot of {@link #getHue()}. */
    public Bitmap getBitmap() {
        if (bitmap == null && resourceId != 0 && BitmapDescriptorFactory.context != null) {
            Drawable drawable = BitmapDescriptorFactory.context.getResources().getDrawable(resourceId, null);
            float density = BitmapDescriptorFactory.context.getResources().getDisplayMetrics().density;
            int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.round(24 * density);
            int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.round(24 * density);
            Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(new Canvas(b));
            bitmap = b;
        }
        return bitmap;
    }

    public float getHue() {
        return hue;
    }
}
