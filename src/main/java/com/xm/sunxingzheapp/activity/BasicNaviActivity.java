package com.xm.sunxingzheapp.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.tools.StringTools;

/**
 * 应用内导航
 * NaviDialog opens it with the start and end points under "mStartLatlng" and "mEndLatlng". It
 * shows both points and the straight-line distance between them.
 */
public class BasicNaviActivity extends BaseActivity {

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
        if (mStartLatlng == null || mEndLatlng == null) {
            return;
        }
        tvStart.setText("起点：" + mStartLatlng.getLatitude() + "," + mStartLatlng.getLongitude());
        tvEnd.setText("终点：" + mEndLatlng.getLatitude() + "," + mEndLatlng.getLongitude());
        float distance = AMapUtils.calculateLineDistance(
                new LatLng(mStartLatlng.getLatitude(), mStartLatlng.getLongitude()),
                new LatLng(mEndLatlng.getLatitude(), mEndLatlng.getLongitude()));
        // Under a kilometre the distance is given in metres, otherwise in kilometres.
        if (distance < 1000) {
            tvDistance.setText("距离约" + (int) distance + "米");
        } else {
            tvDistance.setText("距离约" + StringTools.getPriceFormat(distance / 1000.0) + "公里");
        }
    }

    @Override
    public void initEvent() {

    }

    @OnClick(R.id.tv_end_navi)
    public void onViewClicked() {
        finish();
    }
}
