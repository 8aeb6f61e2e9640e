/*
 * Shows a start and an end point and the distance between them. initData writes the straight-line
 * distance first and starts an asynchronous walking-route search. onWalkRouteSearched then
 * overwrites that line with the first route's measured length and step count. Both points come in
 * as NaviLatLng extras, and each is turned into a LatLng for distances and a LatLonPoint for the
 * search.
 */
package com.xm.sunxingzheapp.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.tools.StringTools;

/**
 * 应用内导航
 * NaviDialog opens it with the start and end points under "mStartLatlng" and "mEndLatlng". It
 * shows both points and the straight-line distance between them, then asks for the walking route
 * between them (as MapOverlay does) and shows the route's length and its number of steps.
 */
public class BasicNaviActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {

    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.tv_distance)
    TextView tvDistance;

    private NaviLatLng mStartLatlng;
    private NaviLatLng mEndLatlng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_navi);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setMyTitle("导航");
        mStartLatlng = getIntent().getParcelableExtra("mStartLatlng");
        mEndLatlng = getIntent().getParcelableExtra("mEndLatlng");
        // If either point is missing, the labels keep their layout text and no route is searched.
        if (mStartLatlng == null || mEndLatlng == null) {
            return;
        }
        tvStart.setText("起点：" + mStartLatlng.getLatitude() + "," + mStartLatlng.getLongitude());
        tvEnd.setText("终点：" + mEndLatlng.getLatitude() + "," + mEndLatlng.getLongitude());
        // A straight-line distance in metres; it is only the first estimate, until the route
        // search answers.
        float distance = AMapUtils.calculateLineDistance(
                new LatLng(mStartLatlng.getLatitude(), mStartLatlng.getLongitude()),
                new LatLng(mEndLatlng.getLatitude(), mEndLatlng.getLongitude()));
        tvDistance.setText("距离约" + distanceText(distance));
        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                new LatLonPoint(mStartLatlng.getLatitude(), mStartLatlng.getLongitude()),
                new LatLonPoint(mEndLatlng.getLatitude(), mEndLatlng.getLongitude()));
        // The search runs asynchronously and answers through onWalkRouteSearched, because this
        // activity is the listener set above.
        routeSearch.calculateWalkRouteAsyn(new RouteSearch.WalkRouteQuery(fromAndTo, 0));
    }

    /** Under a kilometre the distance is given in metres, otherwise in kilometres. */
    private static String distanceText(float distance) {
        // Metres are truncated, not rounded: 850.7 shows as "850米". From 1000 up the value is
        // divided by 1000 and formatted by StringTools.getPriceFormat, so 1234 becomes 1.234
        // before formatting.
        if (distance < 1000) {
            return (int) distance + "米";
        }
        return StringTools.getPriceFormat(distance / 1000.0) + "公里";
    }

    @Override
    public void initEvent() {

    }

    /**
     * On any failure or empty result the straight-line text from initData stays on screen.
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
        // Only the first path is shown; its length is the sum of its steps' lines.
        if (rCode != AMapException.CODE_AMAP_SUCCESS || result == null || result.getPaths() == null
                || result.getPaths().isEmpty()) {
            return;
        }
        WalkPath path = result.getPaths().get(0);
        float length = 0;
        for (WalkStep step : path.getSteps()) {
            // Starting at 1 pairs each point with the one before it, so a step with fewer than two
            // points adds nothing. The gap between the end of one step and the start of the next
            // is not added.
            for (int i = 1; i < step.getPolyline().size(); i++) {
                LatLonPoint a = step.getPolyline().get(i - 1);
                LatLonPoint b = step.getPolyline().get(i);
                length += AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
                        new LatLng(b.getLatitude(), b.getLongitude()));
            }
        }
        tvDistance.setText("步行路线约" + distanceText(length) + "，共" + path.getSteps().size() + "段");
    }

    /**
     * Only a walking route is requested, so the bus and drive callbacks stay empty.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
    }

    /**
     * Closes the screen; no navigation is started from here.
     */
    @OnClick(R.id.tv_end_navi)
    public void onViewClicked() {
        finish();
    }
}
