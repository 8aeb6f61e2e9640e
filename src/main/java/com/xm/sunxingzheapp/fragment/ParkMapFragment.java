/*
 * Shows parking network markers on the map screen supplied by the base class, with the tip and the
 * action buttons hidden. An embedded ParkNetInfoFragment acts as a detail panel. A marker tap
 * fills the panel and shows it, and a map tap hides it. Car-marker and panorama callbacks do
 * nothing.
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

public class ParkMapFragment extends BaseMainFragment {

    @Override
    View getViewChild(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_park_map, null);
    }

    @Override
    void init() {
        // Hides the tip and every floating button the base layout provides, leaving only the map.
        setIsShowTip(false);
        tvTip.setVisibility(View.GONE);
        ivFresh.setVisibility(View.GONE);
        ivScan.setVisibility(View.GONE);
        ivUseCar.setVisibility(View.GONE);
        ivPersion.setVisibility(View.GONE);
        // The panel is found in the layout once and starts hidden. commitAllowingStateLoss lets
        // the transaction go through even after state has been saved.
        if(parkNetInfoFragment==null){
            parkNetInfoFragment = (ParkNetInfoFragment) getChildFragmentManager().findFragmentById(R.id.park_network_info_fragment);
            getChildFragmentManager().beginTransaction().hide(parkNetInfoFragment).commitAllowingStateLoss();
        }

    }


    @Override
    void setNetWorkData() {
        if (mMapOverlay != null) {
            // Passes the current cluster items to the overlay, but only once the overlay exists.
            mMapOverlay.setMarkerListall(mClusterItems, 4);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this,rootView);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }



    /**
     * Set once in init and used by both the marker-click and map-click handlers.
     */
    ParkNetInfoFragment parkNetInfoFragment;

    @Override
    public void onMarkerClick(ClusterItem marker) {
        // The cast assumes every clicked cluster item is a network Point. setmPoint redraws the
        // panel before it slides in.
        ResponseAllNetworkCoords.Point point = (ResponseAllNetworkCoords.Point) marker;
        parkNetInfoFragment.setmPoint(point);
        if(parkNetInfoFragment.isHidden())
            getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.in_pop_top_to_bottom,R.anim.in_pop_bottom_to_top) .show(parkNetInfoFragment).commitAllowingStateLoss();
    }

    @Override
    public void onMapClick() {
        // A tap on the map hides the panel only if it is showing.
        if(!parkNetInfoFragment.isHidden()){
            getChildFragmentManager().beginTransaction().hide(parkNetInfoFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onCarMarkerClick(ClusterItem marker, int type) {

    }

    @Override
    public void PanoramaVisible(ClusterItem item) {

    }
}
