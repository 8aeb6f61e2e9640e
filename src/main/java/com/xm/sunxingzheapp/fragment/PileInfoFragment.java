/*
 * Shows the details of one charging network in a panel: name, opening hours, address, operator,
 * parking fee, and the counts of free and total fast and slow piles. A caller passes in the map
 * item and the detail response through setData, which stores both and repaints through initData.
 * initData does nothing while the response is null, so the view can be created before any data
 * arrives. Clicks on the bound views all arrive in onClick, which opens pile selection or login,
 * hands scanning to the MainPile callback, starts navigation, opens the detail screen or shows the
 * fee dialog.
 */
package com.xm.sunxingzheapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.maps.model.LatLng;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.activity.ChargeNetWorkDetalsActivity;
import com.xm.sunxingzheapp.activity.LoginActivity;
import com.xm.sunxingzheapp.activity.PileSelectActivity;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseFragment;
import com.xm.sunxingzheapp.dialog.PileTipDialog;
import com.xm.sunxingzheapp.map.ClusterItem;
import com.xm.sunxingzheapp.response.bean.ResponseAllNetwork;
import com.xm.sunxingzheapp.response.bean.ResponsePileNetworkInfo;
import com.xm.sunxingzheapp.tools.AndroidTool;
import com.xm.sunxingzheapp.tools.ManyFontTextView;
import com.xm.sunxingzheapp.tools.Tools;

/**
 * 类描述:充电网点详情
 */
public class PileInfoFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.tv_network_name)
    TextView tvNetworkName;
    @BindView(R.id.tv_network_time)
    TextView tvNetworkTime;
    @BindView(R.id.tv_network_detiel)
    ImageView tvNetworkDetiel;
    @BindView(R.id.iv_go_there)
    ImageView ivGoThere;
    @BindView(R.id.iv_distance)
    ImageView ivDistance;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_distance_tip)
    TextView tvDistanceTip;
    @BindView(R.id.iv_opening_hours)
    ImageView ivOpeningHours;
    @BindView(R.id.tv_opening_hours)
    TextView tvOpeningHours;
    @BindView(R.id.tv_opening_hours_tip)
    TextView tvOpeningHoursTip;
    @BindView(R.id.ll_view_fragment_info)
    LinearLayout llViewFragmentInfo;
    @BindView(R.id.tv_cost)
    TextView tvCost;
    @BindView(R.id.ll_cost)
    LinearLayout llCost;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_subscribe)
    TextView tvSubscribe;
    @BindView(R.id.tv_use_car)
    TextView tvUseCar;
    @BindView(R.id.tv_disabled_reason)
    TextView tvDisabledReason;
    @BindView(R.id.ll_bootom)
    LinearLayout llBootom;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.tv_network_address)
    TextView tvNetworkAddress;
    @BindView(R.id.tv_operator)
    TextView tvOperator;
    @BindView(R.id.ll_operator)
    LinearLayout llOperator;
    Unbinder unbinder;
    /**
     * Detail response from the last setData call. It is null until then, and initData and the
     * navigation click check it before use.
     */
    private ResponsePileNetworkInfo bean;
    public static final int SCANNIN_GREQUEST_CODE = 2;//扫描
    /**
     * Map item from setData, cast to PileNetWork. It supplies the shown name and the network id
     * sent to pile selection.
     */
    private ResponseAllNetwork.PileNetWork item;
    /**
     * Callback that takes over scan-to-charge. It is set through setmMainPile, and while it is
     * null the scan button does nothing.
     */
    MainPileFragment.MainPile mMainPile;

    /**
     * 设置数据
     *
     * @param item ClusterItem
     * @param bean ResponsePileNetworkInfo
     */
    public void setData(ClusterItem item, ResponsePileNetworkInfo bean) {
        // The item must be a PileNetWork, or the cast throws ClassCastException. A non-null bean
        // makes initData write into the bound views, so this call expects onCreateView to have
        // bound them.
        this.bean = bean;
        this.item = (ResponseAllNetwork.PileNetWork) item;
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_pile_info, null);
        unbinder = ButterKnife.bind(this, view);
        // With lazy loading on, data is filled in here only if the fragment is already visible.
        // Otherwise initData runs straight away, and it returns early while bean is null.
        if (isSuppertLazyLoad) {
            if (isVisible) {
                initData();
            }
        } else {
            initData();
        }

        // Button labels and pile icons are fixed. The two tip texts start as plain labels and are
        // replaced with the total counts when setData later runs initData with a bean.
        tvSubscribe.setText("选桩充电");
        tvUseCar.setText("扫码充电");
        ivDistance.setImageResource(R.mipmap.com_icon_electfast_20);
        ivOpeningHours.setImageResource(R.mipmap.com_icon_electslow_20);
        tvDistanceTip.setText("所有快充");
        tvOpeningHoursTip.setText("所有慢充");
        return view;
    }

    @Override
    public void initData() {
        if (bean != null) {
            // One ManyFontTextView builds all four styled texts, and clear between them keeps one
            // text's pieces out of the next. For example, 3 free fast piles shows as 快充  可用
            // followed by 3个 in orange.
            ManyFontTextView mManyFontTextView = new ManyFontTextView();
            mManyFontTextView.addText("快充  可用 ");
            mManyFontTextView.drawForegroundColor(bean.availableFastChargingNum + "个", ContextCompat.getColor(getActivity(), R.color.orange_text_color));
            mManyFontTextView.initTextView(tvDistance);
            mManyFontTextView.clear();
            mManyFontTextView.addText("慢充  可用 ");
            mManyFontTextView.drawForegroundColor(bean.availableSlowChargingNum + "个", ContextCompat.getColor(getActivity(), R.color.orange_text_color));
            mManyFontTextView.initTextView(tvOpeningHours);
            mManyFontTextView.clear();
            // Each tip text starts with a grey bar and ends with the total in orange. For example,
            // a network with 8 slow piles gets |    共 8个 in tvOpeningHoursTip.
            mManyFontTextView.drawForegroundColor("|", ContextCompat.getColor(getActivity(), R.color.gray_more_more_text_color));
            mManyFontTextView.addText("    共 ");
            mManyFontTextView.drawForegroundColor( bean.fast_charging_pile_num + "个", ContextCompat.getColor(getActivity(), R.color.orange_text_color));
            mManyFontTextView.initTextView(tvDistanceTip);
            mManyFontTextView.clear();
            mManyFontTextView.drawForegroundColor("|", ContextCompat.getColor(getActivity(), R.color.gray_more_more_text_color));
            mManyFontTextView.addText("    共 ");
            mManyFontTextView.drawForegroundColor( bean.slow_charging_pile_num + "个", ContextCompat.getColor(getActivity(), R.color.orange_text_color));
            mManyFontTextView.initTextView(tvOpeningHoursTip);
            tvNetworkName.setText(item.getName());
            tvTime.setText(bean.is_collect_str);
            tvOperator.setText(bean.charging_operator_name);
            // An empty fee hides the fee row with INVISIBLE, so the row keeps its space in the
            // layout. A hidden row takes no clicks, so the fee dialog cannot be opened from it.
            if (TextUtils.isEmpty(bean.parking_fee)) {
                llCost.setVisibility(View.INVISIBLE);
            } else {
                llCost.setVisibility(View.VISIBLE);
                tvCost.setText(bean.parking_fee);
            }
            // When there is no opening time, the panel shows 24 hours. Otherwise the time is
            // wrapped in brackets.
            if (TextUtils.isEmpty(bean.open_time)) {
                tvNetworkTime.setText("(24小时)");
            } else {
                tvNetworkTime.setText("(" + bean.open_time + ")");
            }
            tvNetworkAddress.setText(bean.address);
            // The two charge buttons appear only when showSelectCharging equals 1. Any other value
            // hides them and shows the no-pile message instead.
            if (bean.showSelectCharging == 1) {
                tvDisabledReason.setVisibility(View.GONE);
                tvSubscribe.setVisibility(View.VISIBLE);
                tvUseCar.setVisibility(View.VISIBLE);
            } else {
                tvDisabledReason.setVisibility(View.VISIBLE);
                tvSubscribe.setVisibility(View.GONE);
                tvUseCar.setVisibility(View.GONE);
                tvDisabledReason.setText("暂无可用充电桩");
            }

            // This runs after the branch above and overrides it. When is_collect is 1 the buttons
            // are hidden even if selection was allowed, the reason text becomes is_collect_str,
            // and the two count texts fall back to the bare 快充 and 慢充 labels.
            if (bean.is_collect == 1) {
                tvDisabledReason.setVisibility(View.VISIBLE);
                tvSubscribe.setVisibility(View.GONE);
                tvUseCar.setVisibility(View.GONE);
                tvDisabledReason.setText(bean.is_collect_str);
                tvDistance.setText("快充");
                tvOpeningHours.setText("慢充");
            }
            ivGoThere.setVisibility(View.VISIBLE);
        }

    }

    @Override
    @OnClick({R.id.ll_cost, R.id.tv_subscribe, R.id.tv_use_car, R.id.iv_go_there, R.id.tv_network_detiel})
    public void onClick(View v) {
        // All five views bound with OnClick arrive here, and the switch picks the action by view
        // id.
        switch (v.getId()) {
            case R.id.tv_subscribe://选桩充电
                // Without a signed-in user the tap goes to login instead of pile selection. The
                // selection screen gets the network id of item under the key id.
                if (MyAppcation.getMyAppcation().getUserBean() == null) {
                    startActivity(new Intent(MyAppcation.getMyAppcation(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(MyAppcation.getMyAppcation(), PileSelectActivity.class);
                    intent.putExtra("id", item.getNetworkId());
                    startActivity(intent);
                }
                break;
            case R.id.tv_use_car://扫码充电
                if (mMainPile != null) {
                    mMainPile.startChangeFromCamear();
                }
                break;

            case R.id.iv_go_there://导航
                // Navigation needs both the current location and a loaded bean. The location is
                // checked first, so when neither is set the missing-location message is the one
                // shown.
                if (MyAppcation.getMyAppcation().getMyLocation() != null) {
                    if (bean == null) {
                        Tools.showMessage("网点位置异常");
                        return;
                    }
                    LatLng startLatLng = MyAppcation.getMyAppcation().getMyLocation();
                    LatLng endLatLng = new LatLng(bean.latitude, bean.longitude);
                    AndroidTool.startNaviActivity(getActivity(), startLatLng, endLatLng);
                } else {
                    Tools.showMessage("导航失败，未获取到您的位置信息!");
                }
                break;
            case R.id.tv_network_detiel://详情
                Intent intent = new Intent(MyAppcation.getMyAppcation(), ChargeNetWorkDetalsActivity.class);
                // The bean is passed to the detail screen as the extra named bean.
                intent.putExtra("bean", bean);
                startActivity(intent);
                break;

            case R.id.ll_cost://收费标准
                // The dialog always shows parking_fee, and only the note differs. The shorter
                // park-fee note appears only when showSelectCharging is not 1 and is_collect is 1.
                if (bean.showSelectCharging == 1) {
                    new PileTipDialog(getActivity(), bean.parking_fee, "实际收费以园区为准，最终解释权归示例公司所有。").show();
                } else {
                    if (bean.is_collect == 1) {
                        new PileTipDialog(getActivity(), bean.parking_fee, "实际收费以园区收费为准。").show();
                    } else {
                        new PileTipDialog(getActivity(), bean.parking_fee, "实际收费以园区为准，最终解释权归示例公司所有。").show();
                    }
                }

                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the view fields bound in onCreateView and removes their click listeners. A
        // second call would throw, because the binding refuses to unbind twice.
        unbinder.unbind();
    }

    public void setmMainPile(MainPileFragment.MainPile mMainPile) {
        this.mMainPile = mMainPile;
    }
}
