/*
 * Shows the return-car networks on a map by hosting a ParkMapFragment in the fl_content container.
 * initView passes the ClusterItem list from the "list" intent extra to the fragment before adding
 * it, so the fragment has its items when it is attached. The commit uses commitAllowingStateLoss,
 * which does not throw if the activity's state has already been saved, at the cost that the
 * addition can be lost if the activity is then restored from that saved state.
 */
package com.xm.sunxingzheapp.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.base.BaseFragmentActivity;
import com.xm.sunxingzheapp.fragment.ParkMapFragment;
import com.xm.sunxingzheapp.map.ClusterItem;

import java.util.ArrayList;

public class ParkMapActivity extends BaseFragmentActivity {
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    ParkMapFragment parkMapFragment;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.right)
    ImageView right;
    private ArrayList<ClusterItem> arrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_map);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        setMyTitle("还车网点");
        parkMapFragment = new ParkMapFragment();
        arrayList = getIntent().getParcelableArrayListExtra("list");
        // Set before the transaction so the items are present when the fragment is attached and
        // builds its map.
        parkMapFragment.setmClusterItems(arrayList);
        FragmentManager fragmentManager1 = getSupportFragmentManager();
        FragmentTransaction transaction1 = fragmentManager1.beginTransaction();
        // add, not replace, so each call to initView stacks one more fragment into fl_content.
        transaction1.add(R.id.fl_content, parkMapFragment);
        transaction1.commitAllowingStateLoss();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }
}
