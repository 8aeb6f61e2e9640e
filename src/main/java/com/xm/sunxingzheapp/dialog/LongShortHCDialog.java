/*
 * Shows a return-order message from the server followed by a coloured "navigate here?" prompt.
 * Tapping that text starts navigation from the app's stored location to the latitude and longitude
 * carried in the response, then closes the dialog. A second button only closes. init runs from
 * onCreate and sizes the window to 80% of screen width.
 */
package com.xm.sunxingzheapp.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.response.bean.ResponseAppReturnOrderCode;
import com.xm.sunxingzheapp.tools.AndroidTool;
import com.xm.sunxingzheapp.tools.ManyFontTextView;
import com.xm.sunxingzheapp.tools.Tools;

public class LongShortHCDialog extends Dialog {

    /**
     * Kept as an Activity because it is handed to AndroidTool.startNaviActivity to start
     * navigation.
     */
    private Activity context;
    private ResponseAppReturnOrderCode mResponseAppReturnOrderCode;

    public LongShortHCDialog(Activity context, ResponseAppReturnOrderCode mResponseAppReturnOrderCode) {
        super(context, R.style.Dialog);
        this.context = context;
        this.mResponseAppReturnOrderCode = mResponseAppReturnOrderCode;
    }

    @SuppressLint("InflateParams")
    public void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_long_short_hc, null);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        ManyFontTextView mManyFontTextView = new ManyFontTextView();
        // The trailing comma joins the server message and the prompt into one sentence.
        mManyFontTextView.addText(mResponseAppReturnOrderCode.msg + ",");
        mManyFontTextView.drawForegroundColor("导航去这里？", ContextCompat.getColor(context, R.color.blue_text_color))
                .initTextView(tvContent);
        // The listener is on the whole TextView, so a tap on the message part also starts
        // navigation, not only a tap on the prompt.
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LatLng startLatLng = MyAppcation.getMyAppcation().getMyLocation();
                // With no known location, no navigation starts and a message is shown; the dialog
                // closes in both cases.
                if (startLatLng != null) {
                    LatLng endLatLng = new LatLng(mResponseAppReturnOrderCode.latitude, mResponseAppReturnOrderCode.longitude);
                    AndroidTool.startNaviActivity(context, startLatLng, endLatLng);
                } else {
                    Tools.showMessage("未获取到您的位置");
                }
                dismiss();
            }
        });
        view.findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Resources resources = context.getResources();
        DisplayMetrics d = resources.getDisplayMetrics(); //获取屏幕尺寸
        lp.width = (int) (d.widthPixels * 0.80); // 宽度为屏幕的80%
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

}
