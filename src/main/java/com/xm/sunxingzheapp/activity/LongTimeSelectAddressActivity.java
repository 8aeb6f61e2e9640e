/*
 * Hosts LongTimeSelectAddressFragment for picking an address and forwards a keyword-search result
 * into it. initView reads the selectFlag and type extras, and initData builds the fragment from
 * selectFlag and the list extra, so initView has to run before initData. Tapping the keyword box
 * starts PoiKeywordSearchActivity for a result, and onActivityResult hands the returned
 * search-history entry to the same fragment. The cancel button just finishes.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.base.BaseFragmentActivity;
import com.xm.sunxingzheapp.fragment.LongTimeSelectAddressFragment;
import com.xm.sunxingzheapp.map.ClusterItem;
import com.xm.sunxingzheapp.response.bean.ResponseSearchHistory;

import java.util.ArrayList;

public class LongTimeSelectAddressActivity extends BaseFragmentActivity {
    @BindView(R.id.quxiao)
    TextView quxiao;
    @BindView(R.id.keyword)
    TextView keyword;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    //地址查询
    public static final int FIND_ADDRESS = 0x001;
    /**
     * Created in initData and reused by onActivityResult, so it must exist before any search
     * result arrives.
     */
    LongTimeSelectAddressFragment mLongTimeSelectAddressFragment;
    ArrayList<ClusterItem> list;

    private int selectFlag;
    private int type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_time_select_address);

    }

    @Override
    public void initView() {
        ButterKnife.bind(this);

        // Both extras default to -1 when the starting intent doesn't carry them.
        selectFlag = getIntent().getIntExtra("selectFlag", -1);
        type = getIntent().getIntExtra("type",-1);
    }

    @Override
    public void initData() {
        // May be null if the starting intent has no list extra; it is passed to the fragment
        // unchanged.
        list = getIntent().getParcelableArrayListExtra("list");
        mLongTimeSelectAddressFragment = new LongTimeSelectAddressFragment();
        mLongTimeSelectAddressFragment.setNetAdressFlag(selectFlag);
        mLongTimeSelectAddressFragment.setmClusterItems(list);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_content, mLongTimeSelectAddressFragment);
        // Allows the commit even after state has been saved, accepting that the added fragment may
        // be lost on restore.
        transaction.commitAllowingStateLoss();

    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case FIND_ADDRESS:
                // With no data returned, the fragment is left untouched; otherwise the entry
                // stored under "bean" becomes its search point.
                if (data != null){
                    ResponseSearchHistory t = (ResponseSearchHistory) data.getSerializableExtra("bean");
                    mLongTimeSelectAddressFragment.setSearchPoint(t);
                }
                break;
        }

    }

    @OnClick({R.id.keyword, R.id.quxiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.keyword:
                // Only type 1 counts as a long-rent search; any other value, including the -1
                // default, is logged as short.
                if(type == 1){
                    MobclickAgent.onEvent(this,"long_net_search");
                }else{
                    MobclickAgent.onEvent(this,"short_net_search");
                }
                // The search screen's answer comes back to onActivityResult under FIND_ADDRESS.
                intent = new Intent(this, PoiKeywordSearchActivity.class);
                startActivityForResult(intent,FIND_ADDRESS);
                break;
            case R.id.quxiao:
                finish();
                break;
        }
    }
}
