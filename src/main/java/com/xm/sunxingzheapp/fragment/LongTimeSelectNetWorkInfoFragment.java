/*
 * An info panel for one network point. It shows the point's name, address, opening hours and
 * distance from the user, and it either hands the point back to the calling activity or starts
 * navigation to it. setmPoint stores the point and flag from LongTimeSelectAddressFragment and
 * redraws at once; onCreateView also calls initData. The select button puts the point into the
 * activity's own intent as "bean", sets RESULT_OK and finishes the activity.
 */
package com.xm.sunxingzheapp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseFragment;
import com.xm.sunxingzheapp.response.bean.ResponseAllNetworkCoords;
import com.xm.sunxingzheapp.tools.AndroidTool;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.Tools;

public class LongTimeSelectNetWorkInfoFragment extends BaseFragment {


    @BindView(R.id.tv_select_btn)
    TextView tvSelectBtn;
    @BindView(R.id.tv_network_name)
    TextView tvNetworkName;
    @BindView(R.id.tv_descence)
    TextView tvDescence;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Stays null until setmPoint is called, and initData draws nothing while it is null.
     */
    ResponseAllNetworkCoords.Point mPoint;
    /**
     * 1 labels the button for pick-up, 2 labels it for return, and any other value leaves the
     * label unchanged.
     */
    int selectFlag;


    public void setmPoint(ResponseAllNetworkCoords.Point mPoint, int selectFlag) {
        this.mPoint = mPoint;
        this.selectFlag = selectFlag;
        initData();
    }

    /**
     * Set in onCreateView; onDestroyView releases the bindings through it.
     */
    Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view=inflater.inflate(R.layout.fragment_long_time_select_network_info,null);
        unbinder = ButterKnife.bind(this, view);
        // In lazy-load mode the fields are filled here only if the fragment is already visible;
        // otherwise they are always filled.
        if (isSuppertLazyLoad){
            if (isVisible){
                initData();
            }
        }else {
            initData();
        }
        return view;
    }

    @Override
    public void initData() {
        if (mPoint!=null){
            if (selectFlag==1){
                tvSelectBtn.setText("选为取车网点");
            }else if (selectFlag==2){
                tvSelectBtn.setText("选为还车网点");
            }
            tvNetworkName.setText(mPoint.network_name);
            tvAddress.setText("详细地址"+mPoint.address);
            tvTime.setText("营业时间："+mPoint.getShowTime());

            // The distance line is written only when a location is known; otherwise it keeps its
            // earlier text.
            if (MyAppcation.getMyAppcation().getLocation()!=null){
                float desce= AMapUtils.calculateLineDistance(MyAppcation.getMyAppcation().getMyLocation(),mPoint.getLatLng());
                String text;
                // The distance is in metres. For example, 2500 goes to the km branch as 2.5, 15000
                // gives the fixed "over 10km" text, and 800 is shown in metres using the "0.0"
                // pattern. Exactly 1000 stays in metres, and exactly 10000 takes the km branch.
                if (desce > 1000) {
                    if (desce > 10000) {
                        text = "距您大于10km";
                    } else {
                        text = "距您" + StringTools.getDestenceString(desce/1000f) + "km";
                    }
                } else {
                    text = "距您" + StringTools.getDestenceString(desce, "0.0") + "m";
                }
                tvDescence.setText(text);
            }


        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbind call comes after super.onDestroyView, and the bound text views are not used
        // after this.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_select_btn, R.id.tv_descence})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_select_btn:
                // The intent that started the activity is reused, so its original extras come back
                // with the result. The point must be Parcelable or Serializable for putExtra to
                // accept it.
                Intent intent=getActivity().getIntent();
                intent.putExtra("bean",mPoint);
                getActivity().setResult(Activity.RESULT_OK,intent);
                getActivity().finish();
                break;
            case R.id.tv_descence:
                // Tapping the distance text starts navigation from the user's location to the
                // point. If no location is known, a message is shown instead.
                if(MyAppcation.getMyAppcation().getMyLocation()!=null) {
                    LatLng sPoint = MyAppcation.getMyAppcation().getMyLocation();
                    LatLng ePoint = new LatLng(mPoint.getLatLng().latitude,mPoint.getLatLng().longitude);
                    AndroidTool.startNaviActivity(getActivity(),sPoint,ePoint);
                }else {
                    Tools.showMessage("导航失败，未获取到您的位置信息!");
                }
                break;
        }
    }
}
