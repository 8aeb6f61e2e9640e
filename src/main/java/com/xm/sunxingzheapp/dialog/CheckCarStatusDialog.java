/*
 * Shows the result of a car status check: a list of checked items, plus a button whose label and
 * callback depend on the check's flags. When the last item's status is not 1, it also shows a
 * notice naming the nearest network point. startGuideHC builds that notice from straight-line
 * distances between the user's location and points obtained through MyAppcation. It links a
 * navigation prompt through ClickableCheckCarDialog and may offer the nearest point without open
 * network charging as an alternative. User choices go back through the Onclick listener given to
 * the constructor.
 */
package com.xm.sunxingzheapp.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.adapter.CarStatusDialogAdapter;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.fragment.MainShortTimeFragment;
import com.xm.sunxingzheapp.map.ClusterItem;
import com.xm.sunxingzheapp.response.bean.CheckCarStatusBean;
import com.xm.sunxingzheapp.response.bean.ResponseAllNetworkCoords;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.Tools;

import java.util.ArrayList;

public class CheckCarStatusDialog extends Dialog {
    private TextView tvButton;
    private Onclick clickListener;
    private ImageView ivClose;
    private CarStatusDialogAdapter adapter;
    private RecyclerView recyclerView;
    private CheckCarStatusBean checkCarStatusBean;
    private Context context;
    private TextView content;
    private TextView tvTempContent;


    public void setL(Onclick clickListener) {
        this.clickListener = clickListener;

    }

    /**
     * clickFlag becomes the listener used by the button, the navigation link and the
     * alternative-point link; setL can replace it before those taps.
     */
    public CheckCarStatusDialog(Context context, CheckCarStatusBean checkCarStatusBean, Onclick clickFlag) {
        super(context, R.style.Dialog);
        this.context = context;
        this.checkCarStatusBean = checkCarStatusBean;
        this.clickListener = clickFlag;
    }

    @SuppressLint("InflateParams")
    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_car_status_check,
                null);
        tvButton = (TextView) view.findViewById(R.id.tv_button);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        content = (TextView) view.findViewById(R.id.content);
        tvTempContent = (TextView) view.findViewById(R.id.tv_temp_content);
        tvButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Reports both flags that chose the button label, then dismisses.
                clickListener.buttonClick(checkCarStatusBean.getStatus(), checkCarStatusBean.getIs_force_return_car());
                dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
        // Only status 0 together with is_force_return_car 0 gets the re-check label; any other
        // pair, such as status 0 with is_force_return_car 1, gets the confirm-return label.
        if (checkCarStatusBean.getStatus() == 0 && checkCarStatusBean.getIs_force_return_car() == 0) {
            tvButton.setText("重新检测");
        } else {
            tvButton.setText("确认还车");
        }
        int size = checkCarStatusBean.getList().size();
        // Only the last list item's status decides whether the notice appears; when it is 1, both
        // the notice and the alternative-point link are hidden.
        if (checkCarStatusBean.getList().get(size - 1).getStatus() != 1) {
            content.setVisibility(View.VISIBLE);
            startGuideHC();
        } else {
            content.setVisibility(View.GONE);
            tvTempContent.setVisibility(View.GONE);
        }

        adapter = new CarStatusDialogAdapter((ArrayList<CheckCarStatusBean.ListBean>) checkCarStatusBean.getList(), R.layout.item_car_status_check);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);

        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    protected void startGuideHC() {

        // Asks the application for data tied to MainShortTimeFragment with the code 12 and treats
        // the result as the network points; a null or empty result leaves the notice text unset.
        ArrayList<ResponseAllNetworkCoords.Point> list = (ArrayList<ResponseAllNetworkCoords.Point>) MyAppcation.getMyAppcation()
                .notifyDataSetChanged(MainShortTimeFragment.class, 12, null);
        LatLng myLatLng = MyAppcation.getMyAppcation().getMyLocation();
        // Without a known location no notice is built, and the message passed to Tools.showMessage
        // is the only feedback.
        if (myLatLng != null) {
            if (list != null && !list.isEmpty()) {
                float min = AMapUtils.calculateLineDistance(MyAppcation.getMyAppcation().getMyLocation(), list.get(0).getLatLng());
                int x = 0;
                int y = 0;
                ArrayList<ResponseAllNetworkCoords.Point> tempList = new ArrayList<ResponseAllNetworkCoords.Point>();
                for (int i = 0, size = list.size(); i < size; i++) {
                    float temp = AMapUtils.calculateLineDistance(MyAppcation.getMyAppcation().getMyLocation(), list.get(i).getLatLng());
                    // Strict comparison keeps the earliest point on ties. The same pass collects
                    // every point whose isOpenNetworkCharge is false into tempList for the
                    // alternative.
                    if (min > temp) {
                        x = i;
                        min = temp;
                    }
                    if (!list.get(i).isOpenNetworkCharge()) {
                        tempList.add(list.get(i));
                    }
                }

                final ResponseAllNetworkCoords.Point item = list.get(x);

                float distance = AMapUtils.calculateLineDistance(MyAppcation.getMyAppcation().getMyLocation(), item.getLatLng());
                // calculateLineDistance gives metres; the suffix below is km when the distance
                // exceeds 1000 and m otherwise, so 850 takes the m form and 1500 the km form.
                String str1 = StringTools.getJuliString(distance, 1000);
                if (distance > 1000) {
                    // The charged-point remark appears only when network_money is above 0 and
                    // isOpenNetworkCharge is set.
                    str1 = "车辆此时的位置不在还车区域内，距离最近的还车网点(" + item.getName() + ")" + (item.network_money > 0 && item.isOpenNetworkCharge() ? "为收费网点" : "") + "还有" + str1 + "km，";
                } else {
                    str1 = "车辆此时的位置不在还车区域内，距离最近的还车网点(" + item.getName() + ")" + (item.network_money > 0 && item.isOpenNetworkCharge() ? "为收费网点" : "") + "还有" + str1 + "m，";
                }
                String str2 = "导航去这里？";
                content.setHighlightColor(Color.parseColor("#ff7e8ba3"));
                SpannableString spanableInfo = new SpannableString(str1 + str2);
                // Only the trailing prompt str2 is clickable, and the LinkMovementMethod set below
                // is what lets the span receive taps.
                spanableInfo.setSpan(new ClickableCheckCarDialog(clickListener, item), str1.length(), str1.length() + str2.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setText(spanableInfo);
                content.setMovementMethod(LinkMovementMethod.getInstance());

                // The alternative appears only when the nearest point itself has open network
                // charging and at least one point without it exists.
                if (!list.get(x).isOpenNetworkCharge()) {
                    tvTempContent.setVisibility(View.GONE);
                } else {
                    if (tempList.size() > 0) {
                        // Same nearest-point search as above but over tempList, so y indexes
                        // tempList, not list.
                        float tempmin = AMapUtils.calculateLineDistance(MyAppcation.getMyAppcation().getMyLocation(), tempList.get(0).getLatLng());
                        for (int i = 0, size = tempList.size(); i < size; i++) {
                            float temp = AMapUtils.calculateLineDistance(MyAppcation.getMyAppcation().getMyLocation(), tempList.get(i).getLatLng());
                            if (tempmin > temp) {
                                y = i;
                                tempmin = temp;
                            }
                        }
                        final ResponseAllNetworkCoords.Point tempItem = tempList.get(y);
                        tvTempContent.setVisibility(View.VISIBLE);
                        tvTempContent.setText("切换免费网点(" + tempItem.getName() + ")");
                        tvTempContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Hands the alternative point to Onclick.onClick; the dialog stays
                                // open.
                                clickListener.onClick(tempItem);
                            }
                        });
                    } else {
                        tvTempContent.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            Tools.showMessage("未获取到您的位置信息，请稍后再试");
        }
    }

    /**
     * buttonClick receives the two flags that chose the button label; onClick receives a point
     * picked from the notice.
     */
    public interface Onclick {
        public void buttonClick(int status, int is_force_return_car);

        public void onClick(ClusterItem item);
    }
}
