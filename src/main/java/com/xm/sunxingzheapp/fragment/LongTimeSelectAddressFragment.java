/*
 * A map screen built on BaseMainFragment for choosing a network point, with a child info panel
 * that slides in when a marker is tapped and hides again on a map tap. init hides the base
 * screen's tip and action icons, then finds the child LongTimeSelectNetWorkInfoFragment in the
 * layout and starts it hidden. setNetAdressFlag stores a flag that each marker tap passes to the
 * panel together with the tapped point.
 */
package com.xm.sunxingzheapp.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.map.ClusterItem;
import com.xm.sunxingzheapp.response.bean.ResponseAllNetworkCoords;

public class LongTimeSelectAddressFragment extends BaseMainFragment {

    /**
     * The child panel is found in the inflated layout by init. onMarkerClick and onMapClick depend
     * on init having run first.
     */
    LongTimeSelectNetWorkInfoFragment mLongTimeSelectNetWorkInfoFragment;
    @Override
    View getViewChild(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_long_time_select_address,null);
    }

    /**
     * Set through setNetAdressFlag. The values 1 and 2 choose the button label in
     * LongTimeSelectNetWorkInfoFragment.
     */
    int selectFlag;
    @Override
    void init() {
        setIsShowTip(false);
        tvTip.setVisibility(View.GONE);
        ivFresh.setVisibility(View.GONE);
        ivScan.setVisibility(View.GONE);
        ivUseCar.setVisibility(View.GONE);
        ivPersion.setVisibility(View.GONE);
        // The lookup and hide run only while the field is still null, so later init calls leave
        // the panel in its current state.
        if (mLongTimeSelectNetWorkInfoFragment==null){
            mLongTimeSelectNetWorkInfoFragment= (LongTimeSelectNetWorkInfoFragment) getChildFragmentManager().findFragmentById(R.id.long_time_select_network_info_fragment);
            // commitAllowingStateLoss lets the hide go through even after state has been saved. If
            // state is later restored, that change can be lost.
            getChildFragmentManager().beginTransaction().hide(mLongTimeSelectNetWorkInfoFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void PanoramaVisible(ClusterItem mClusterItem) {

    }

    @Override
    public void onMarkerClick(ClusterItem mClusterItem) {
        // The panel is updated even when it is already showing, so a second marker tap replaces
        // its content. The cast expects each clicked item to be a ResponseAllNetworkCoords.Point.
        mLongTimeSelectNetWorkInfoFragment.setmPoint((ResponseAllNetworkCoords.Point)mClusterItem,selectFlag);
        if (mLongTimeSelectNetWorkInfoFragment.isHidden()){
            // The slide-in animation plays only when the panel was hidden.
            getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.in_pop_bottom_to_top,R.anim.in_pop_top_to_bottom).show(mLongTimeSelectNetWorkInfoFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onCarMarkerClick(ClusterItem mClusterItem, int flag) {

    }

    @Override
    void setNetWorkData() {
        if (mMapOverlay!=null){
            // Nothing is drawn until the base class has an overlay. The argument 1 is passed
            // through as it stands.
            mMapOverlay.setMarkerListall(mClusterItems,1);
        }
    }

    @Override
    public void onMapClick() {
        if (!mLongTimeSelectNetWorkInfoFragment.isHidden()){
            getChildFragmentManager().beginTransaction().hide(mLongTimeSelectNetWorkInfoFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=super.onCreateView(inflater, container, savedInstanceState);
        // Binds this fragment's annotated members to the view that the base class built.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    public void setNetAdressFlag(int flag){
        this.selectFlag=flag;
    }
}
