package hf.liveness.detect.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Screen-size helpers for views built in code.
 */
public class DisplayUtils {

    /**
     * dp转px, rounded to the nearest pixel.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * 圆角背景: a rectangle filled with fillColor, edged with strokeColor.
     *
     * @param strokeWidth  border width in dp
     * @param cornerRadius corner radius in dp
     */
    public static Drawable getBackgroundDrawable(Context context, int fillColor, int strokeColor,
                                                 int strokeWidth, int cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fillColor);
        drawable.setStroke(dpToPx(context, strokeWidth), strokeColor);
        drawable.setCornerRadius(dpToPx(context, cornerRadius));
        return drawable;
    }
}
