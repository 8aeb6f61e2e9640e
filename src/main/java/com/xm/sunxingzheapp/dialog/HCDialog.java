/*
 * Builds a return prompt for a vehicle outside the return area. It measures the straight-line
 * distance from the app's stored location to the given network point and writes it with a km or m
 * unit. It appends a tappable "navigate here?" span attached with the listener and the point. An
 * optional second point adds a visible line that hands that point to the same listener. init, run
 * from onCreate, inflates the layout, fills it and sizes the window to 80% of screen width.
 */
package com.xm.sunxingzheapp.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.map.ClusterItem;
import com.xm.sunxingzheapp.response.bean.ResponseAllNetworkCoords;
import com.xm.sunxingzheapp.tools.StringTools;

public class HCDialog extends Dialog {

    /**
     * Callback for a chosen point; the ResponseAllNetworkCoords.Point values passed to it here are
     * used as ClusterItem.
     */
    public interface OnClickListener {
        void onClick(ClusterItem item);
    }

    private HCDialog.OnClickListener l;
    private Context context;
    private CharSequence titleStr;
    private CharSequence quedingStr;
    private ResponseAllNetworkCoords.Point item;
    /**
     * Optional alternate point; when null the alternate line is hidden.
     */
    private ResponseAllNetworkCoords.Point tempItem;

    public HCDialog(Context context, CharSequence title, ResponseAllNetworkCoords.Point item, ResponseAllNetworkCoords.Point tempItem, CharSequence queding, HCDialog.OnClickListener l) {
        super(context, R.style.Dialog);
        this.context = context;
        this.titleStr = title;
        this.item = item;
        this.quedingStr = queding;
        this.l = l;
        this.tempItem = tempItem;
    }

    /**
     * Variant with no alternate point, so the alternate line stays hidden.
     */
    public HCDialog(Context context, CharSequence title, ResponseAllNetworkCoords.Point item, CharSequence queding, HCDialog.OnClickListener l) {
        this(context, title, item, null, queding, l);
    }

    @SuppressLint("InflateParams")
    public void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_hc, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView content = (TextView) view.findViewById(R.id.content);
        TextView tvTempContent = (TextView) view.findViewById(R.id.tv_temp_content);
        TextView queding = (TextView) view.findViewById(R.id.queding);

        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button only closes the dialog and notifies no listener.
                dismiss();
            }
        });
        // With no text given, the layout's own button text is kept.
        if (quedingStr != null) {
            queding.setText(quedingStr);
        }

        title.setText(titleStr == null ? "" : titleStr);
        // With no point, the content and alternate-line views keep their layout defaults.
        if (item != null) {
            float min = AMapUtils.calculateLineDistance(MyAppcation.getMyAppcation().getMyLocation(), item.getLatLng());
            // StringTools.getJuliString is given the metre distance and 1000; the branch below
            // picks only the unit, e.g. 2500 m takes "km" and 800 m takes "m", with exactly 1000 m
            // falling to "m".
            String str = StringTools.getJuliString(min, 1000.0F);
            if (min > 1000.0F) {
                // The fee clause is included only when network_money is positive and network
                // charging is open for the point; otherwise just the name is shown.
                str = "车辆此时的位置不在还车区域内，距离最近的还车网点(" + item.getName() + (item.network_money > 0 && item.isOpenNetworkCharge() ? "为收费网点，需要支付" + item.network_money + "元还车服务费" : "") + ")还有" + str + "km，";
            } else {
                str = "车辆此时的位置不在还车区域内，距离最近的还车网点(" + item.getName() + (item.network_money > 0 && item.isOpenNetworkCharge() ? "为收费网点，需要支付" + item.network_money + "元还车服务费" : "") + ")还有" + str + "m，";
            }
            String str2 = "导航去这里？";
            content.setHighlightColor(Color.parseColor("#00000000"));// 设置点击后的颜色为透明
            SpannableString spanableInfo = new SpannableString(str + str2);
            // The span runs from str.length() to the end, so only the appended question is
            // tappable, and exclusive bounds keep text later inserted at either edge out of it.
            spanableInfo.setSpan(new Clickable(l, item), str.length(), str.length() + str2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            content.setText(spanableInfo);
            content.setMovementMethod(LinkMovementMethod.getInstance());// 开始响应点击事件

            if (tempItem != null) {
                tvTempContent.setVisibility(View.VISIBLE);
                tvTempContent.setText("切换免费网点(" + tempItem.getName() + ")");
                tvTempContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This handler does not dismiss the dialog itself.
                        l.onClick(tempItem);
                    }
                });
            } else {
                tvTempContent.setVisibility(View.GONE);
            }
        }

        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Resources resources = context.getResources();
        DisplayMetrics d = resources.getDisplayMetrics(); //获取屏幕尺寸
        // Only the width is changed; the height stays as in the window's current attributes.
        lp.width = (int) (d.widthPixels * 0.80); // 宽度为屏幕的80%
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is built here, so all data must be supplied through the constructor before the
        // dialog is first shown.
        init();
    }

}
