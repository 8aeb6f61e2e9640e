/*
 * Builds and shows a toast whose view is a horizontal LinearLayout holding a single TextView,
 * placed about a third of the way down the window. The two overloads run the same steps and differ
 * only in colours: the first uses a white background with fixed dark grey text, and the second
 * takes both colours from the caller. Each call creates and shows a new Toast, and nothing is kept
 * between calls.
 */
package hf.liveness.detect.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import hf.liveness.detect.util.DisplayUtils;

public class CustomToast {
    /**
     * displayTime goes straight to Toast.setDuration, so callers pass Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG, as FaceDetectSurfaceView does.
     */
    @SuppressLint("NewApi")
    public static void showToast(Context mContext, String message, int displayTime) {

        //得到的是广义content，所以得到的是当前窗口的高度。如果屏幕不是全屏，则数值不是屏幕高度

        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();

        // The density factor is cast to int before it is used, so fractional scales are truncated.
        // At 2.75 it becomes 2, which makes the paddings below 30 px and 24 px.
        int densityDpi = (int) mContext.getResources().getDisplayMetrics().density;
        final int padding_lr = 15 * densityDpi;
        final int padding_tb = 12 * densityDpi;

        //第一个layout
        LinearLayout linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(25 * densityDpi, 20 * densityDpi, 25 * densityDpi, 0);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        linearLayout.setLayoutParams(layoutParams);

        //第一个layout的背景
        linearLayout.setBackground(DisplayUtils.getBackgroundDrawable(mContext, Color.WHITE, Color.WHITE, 1, 3));

        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setPadding(padding_lr, padding_tb, padding_lr, padding_tb);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        //文本textview
        TextView textView = new TextView(mContext);
        LinearLayout.LayoutParams tvLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tvLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(tvLayoutParams);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // This left padding adds to the layout's own left padding, so the text starts 15 + 10 = 25
        // density units in from the background edge.
        textView.setPadding(10 * densityDpi, 0, 0, 0);
        textView.setText(message);

        linearLayout.addView(textView);

        Toast toastStart = new Toast(mContext);
        // Gravity.TOP makes the y argument an offset from the top edge. The 60 is raw pixels and
        // is not scaled by density. In a 1920 px window the toast sits 1920 / 3 + 60 = 700 px
        // down.
        toastStart.setGravity(Gravity.TOP, 0, height / 3 + 60);
        toastStart.setDuration(displayTime);
        toastStart.setView(linearLayout);
        toastStart.show();
    }

    /**
     * Builds the same layout as the first overload. backgroundColor fills both colour arguments of
     * the background drawable, and textColor replaces the fixed grey.
     */
    @SuppressLint("NewApi")
    public static void showToast(Context mContext, String message, int displayTime, int backgroundColor, int textColor) {

        //得到的是广义content，所以得到的是当前窗口的高度。如果屏幕不是全屏，则数值不是屏幕高度

        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();

        int densityDpi = (int) mContext.getResources().getDisplayMetrics().density;
        final int padding_lr = 15 * densityDpi;
        final int padding_tb = 12 * densityDpi;

        //第一个layout
        LinearLayout linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(25 * densityDpi, 20 * densityDpi, 25 * densityDpi, 0);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        linearLayout.setLayoutParams(layoutParams);

        //第一个layout的背景
        linearLayout.setBackground(DisplayUtils.getBackgroundDrawable(mContext, backgroundColor, backgroundColor, 1, 3));

        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setPadding(padding_lr, padding_tb, padding_lr, padding_tb);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        //文本textview
        TextView textView = new TextView(mContext);
        LinearLayout.LayoutParams tvLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tvLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(tvLayoutParams);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setPadding(10 * densityDpi, 0, 0, 0);
        textView.setText(message);

        linearLayout.addView(textView);

        Toast toastStart = new Toast(mContext);
        toastStart.setGravity(Gravity.TOP, 0, height / 3 + 60);
        toastStart.setDuration(displayTime);
        toastStart.setView(linearLayout);
        toastStart.show();
    }

}
