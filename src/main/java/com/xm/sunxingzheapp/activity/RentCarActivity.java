/*
 * Hosts two short-rent confirmation fragments in one container and swaps between them from a
 * two-tab header. initView reads the network ids and names from the launching Intent, builds both
 * fragments from them and adds the immediate-rent one first. initData sets up the tab state. The
 * tab click handlers route through switchContent, which hides the visible fragment and then shows
 * or adds the chosen one. currentContent is the shared record of which fragment is visible, so
 * each switch has to pass through switchContent to keep it accurate.
 */
package com.xm.sunxingzheapp.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.base.BaseFragmentActivity;
import com.xm.sunxingzheapp.fragment.ShortTimeRentCarBookConfirmFragment;
import com.xm.sunxingzheapp.fragment.ShortTimeRentCarConfirmFragment;
import com.xm.sunxingzheapp.map.ClusterItem;
import com.xm.sunxingzheapp.order.NavBean;
import com.xm.sunxingzheapp.response.bean.ResponseAllNetworkCoords;
import com.xm.sunxingzheapp.response.bean.ResponseGetLongShortRentParams;

import java.util.ArrayList;

/**
 * 名称：RentCarActivity
 * 描述：租车
 */
public class RentCarActivity extends BaseFragmentActivity {

    /**
     * Number of tabs; it sizes mNavBeans and so bounds the loop in setNav.
     */
    final int length = 2;

    /**
     * switchContent compares against this to skip a switch to the fragment already shown, and
     * hides it on the next switch.
     */
    private Fragment currentContent;//显示的fragment
    @BindView(R.id.ll_long_rent)
    LinearLayout llLongRent;
    @BindView(R.id.tv_long_rent)
    TextView tvLongRent;
    @BindView(R.id.v_long_rent)
    View vLongRent;
    @BindView(R.id.ll_short_rent)
    LinearLayout llShortRent;
    @BindView(R.id.tv_short_rent)
    TextView tvShortRent;
    @BindView(R.id.v_short_rent)
    View vShortRent;
    @BindView(R.id.ll_short_long_rent)
    LinearLayout llShortLongRent;

    @BindView(R.id.iv_tab)
    ImageView ivTab;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.right_title)
    TextView rightTitle;

    /**
     * Both ids default to -1 when the Intent lacks them and are handed unchanged to both
     * fragments.
     */
    private int getNetWorkId;
    private int returnNetWorkId;
    private String getNetName;
    private String returnNetName;
    private FragmentManager fragmentManager;

    private ResponseGetLongShortRentParams bean;

    private int type;
    private String carNumber;

    private ArrayList<ClusterItem> arrayList;
    private ResponseAllNetworkCoords.Point mPoint;
    private String carId;

    private NavBean[] mNavBeans;
    private ShortTimeRentCarConfirmFragment shortRentCarFragment;//短租立即租车
    private ShortTimeRentCarBookConfirmFragment shortRentCarFragmentBook;//短租预约
    private int shortFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_car);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        getNetWorkId = getIntent().getIntExtra("getNetWorkId", -1);
        getNetName = getIntent().getStringExtra("getNetName");
        returnNetName = getIntent().getStringExtra("returnNetName");
        returnNetWorkId = getIntent().getIntExtra("returnNetWorkId", -1);
        bean = getIntent().getParcelableExtra("bean");
        type = getIntent().getIntExtra("type", -1);
        arrayList = getIntent().getParcelableArrayListExtra("list");
        mPoint = getIntent().getParcelableExtra("mPoint");

        carId = getIntent().getStringExtra("carId");
        shortFlag = getIntent().getIntExtra("flag", -1);

        carNumber = getIntent().getStringExtra("carNumber");

        // Both fragments are created up front, so switching tabs only hides and shows them. They
        // get the same pick-up and return network data and differ only in the mode argument: 2 for
        // the booking fragment and 1 for the immediate one.
        shortRentCarFragmentBook = ShortTimeRentCarBookConfirmFragment.newInstance(getNetName, getNetWorkId, returnNetName, 2, returnNetWorkId);
        shortRentCarFragment = ShortTimeRentCarConfirmFragment.newInstance(getNetName, getNetWorkId, returnNetName, 1, returnNetWorkId);

        // Starts on the immediate-rent fragment, which matches the setNav(1) call in initData.
        currentContent = shortRentCarFragment;
        title.setText("选车");
        //  决定添加显示哪个Fragment
        {
            fragmentManager = getSupportFragmentManager();
            // Only the first fragment is added here; switchContent adds the booking fragment the
            // first time it is chosen.
            fragmentManager.beginTransaction().add(R.id.fl_container, currentContent).commit();
        }

    }

    @Override
    public void initData() {
        // One NavBean per tab. Index 0 pairs the long-rent label with its line, and index 1 pairs
        // the short-rent label with its line.
        mNavBeans = new NavBean[length];
        for (int i = 0; i < length; i++) {
            mNavBeans[i] = new NavBean();
        }
        mNavBeans[0].mTextView = tvLongRent;
        mNavBeans[0].vLine = vLongRent;
        mNavBeans[1].mTextView = tvShortRent;
        mNavBeans[1].vLine = vShortRent;
        setNav(1);
    }

    @Override
    public void initEvent() {


        // Tab index 1 shows the immediate-rent fragment.
        llShortRent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchContent(currentContent, shortRentCarFragment, ShortTimeRentCarConfirmFragment.TAG, 1);
            }
        });

        llLongRent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab index 0 shows the booking fragment, added under the same tag string as the
                // immediate fragment.
                switchContent(currentContent, shortRentCarFragmentBook, ShortTimeRentCarConfirmFragment.TAG, 0);
            }
        });


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * 切换 Fragment页面
     */
    private void switchContent(Fragment from, Fragment to, String tag, int index) {
        // The tab image is set even when to is already shown, so a repeated click just sets the
        // same image again.
        setNav(index);
        if (currentContent != to) {
            currentContent = to;
            FragmentTransaction transaction = fragmentManager.beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            // A fragment not yet in the manager is added on first use; later switches only show
            // it, so it keeps its views and state. commitAllowingStateLoss lets the switch run
            // even after state was saved, and the change may then be dropped on restore.
            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.fl_container, to, tag).commitAllowingStateLoss();
            } else {
                transaction.hide(from).show(to).commitAllowingStateLoss();
            }
        }
    }


    private void setNav(int index) {
        // Each pass overwrites the same ivTab image, so only the last index decides the result.
        // With two tabs, setNav(1) ends on the rent-now image because i=1 matches. setNav(0) ends
        // on the appoint image because i=1 does not match.
        for (int i = 0; i < mNavBeans.length; i++) {
            if (index == i) {
                ivTab.setImageResource(R.mipmap.lsrent_nav_rentnow);
            } else {
                ivTab.setImageResource(R.mipmap.lsrent_nav_appoint);
            }
        }
    }

}
