/*
 * Coupon screen with tabbed coupon lists, run in one of two modes chosen by the launch extra
 * "flag". With flag 0 it shows three tabs of YHQAvailableFragment for list types 1, 2 and 3, plus
 * a question icon that opens YHQTipDialog. Otherwise it shows two tabs fed with the order context
 * from the intent, and a confirm text that returns the chosen coupon. A coupon chosen in a
 * fragment reaches dataChang with mark 0, which stores it in bean and, when it is non-null,
 * finishes with result code 5 carrying it as the "bean" extra.
 */
package com.xm.sunxingzheapp.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.adapter.MyPagerAdapters;
import com.xm.sunxingzheapp.base.BaseFragmentActivity;
import com.xm.sunxingzheapp.dialog.YHQTipDialog;
import com.xm.sunxingzheapp.fragment.YHQAvailableFragment;
import com.xm.sunxingzheapp.response.bean.ResponseUserCouponsList;
import com.xm.sunxingzheapp.tools.AndroidTool;
import com.xm.sunxingzheapp.tools.Tools;

import java.util.ArrayList;

public class YHQActivity extends BaseFragmentActivity implements View.OnClickListener{

    private ViewPager vp;
    private TabLayout tab;
    private TextView right_title;
    private ImageView right;
    private MyPagerAdapters mAdapter;   //PagerAdapter
    /*0: browse coupons; otherwise: pick a coupon and return it*/
    private int flag;
    /**
     * Coupon currently selected in pick mode; it starts as the one passed in and is returned under
     * "bean" on confirm.
     */
    private ResponseUserCouponsList bean;
    private String carGenreId;
    private int useType;
    private String netWorkId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yhq);
    }

    @Override
    public void initView() {
        vp = (ViewPager) findViewById(R.id.vp);
        tab = (TabLayout) findViewById(R.id.tab);
        right_title = (TextView) findViewById(R.id.right_title);
        right = (ImageView) findViewById(R.id.right);
    }

    @Override
    public void initData() {
        right_title.setVisibility(View.GONE);
        setMyTitle("优惠券");
        // Keeps the launch intent so onClick and dataChang can put the result extra on it before
        // setResult.
        intent=getIntent();
        //页签分页
        flag = getIntent().getIntExtra("flag", 0);
        if (flag == 0){
            right.setVisibility(View.VISIBLE);
            right.setImageResource(R.mipmap.com_icon_question_20);
            String[] title = {"可    用", "不可用", "已使用"};
            mAdapter = new MyPagerAdapters(title, getSupportFragmentManager(), new ArrayList<Fragment>());
            YHQAvailableFragment availableFragment = new YHQAvailableFragment();
            // Browse mode passes no coupon, no amount, car id 0, use type 100 and empty strings;
            // only the first argument differs per tab.
            availableFragment.setData(1,flag,null,null,0,100,"","");
            YHQAvailableFragment unusableFragment = new YHQAvailableFragment();
            unusableFragment.setData(2,flag,null,null,0,100,"","");
            YHQAvailableFragment haveUsableFragment = new YHQAvailableFragment();
            haveUsableFragment.setData(3,flag,null,null,0,100,"","");
            mAdapter.fragmentsList.add(availableFragment);
            mAdapter.fragmentsList.add(unusableFragment);
            mAdapter.fragmentsList.add(haveUsableFragment);
        }else {
            useType = getIntent().getIntExtra("use_type", 0);
            carGenreId = getIntent().getStringExtra("car_genre_id");
            netWorkId = getIntent().getStringExtra("network_id");
            right.setVisibility(View.GONE);
            right_title.setVisibility(View.VISIBLE);
            right_title.setText("确定");
            String[] title = {"可    用", "不可用"};
            mAdapter = new MyPagerAdapters(title, getSupportFragmentManager(), new ArrayList<Fragment>());
            ResponseUserCouponsList bean = getIntent().getParcelableExtra("bean");
            double money = getIntent().getDoubleExtra("money",0);
            String car_id = getIntent().getStringExtra("car_id");
            String moneyParm = null;
            // Only a non-negative amount is forwarded, as its double text: 12.5 becomes "12.5",
            // and an absent extra defaults to 0 and gives "0.0", while a negative amount leaves
            // null.
            if (money>=0){
                moneyParm = (money+"");
            }
            this.bean =bean;
            int carId = 0;
            try {
                // Integer.parseInt throws on a null or non-numeric car_id, and the catch absorbs
                // it.
                carId = Integer.parseInt(car_id);
            }catch (Exception e){
                // missing or malformed car id: keep 0
            }
            YHQAvailableFragment availableFragment = new YHQAvailableFragment();
            availableFragment.setData(1,flag,bean,moneyParm,carId,useType,carGenreId,netWorkId);
            YHQAvailableFragment unusableFragment = new YHQAvailableFragment();
            unusableFragment.setData(2,flag,bean,moneyParm,carId,useType,carGenreId,netWorkId);
            mAdapter.fragmentsList.add(availableFragment);
            mAdapter.fragmentsList.add(unusableFragment);
        }

        //绑定Adapter
        vp.setAdapter(mAdapter);
        // A limit of 3 keeps every tab's fragment alive, so switching tabs does not rebuild the
        // lists.
        vp.setOffscreenPageLimit(3);
        tab.setupWithViewPager(vp);

        // Posted so the indicator margins of 10 dp per side are applied after the TabLayout has
        // been set up from the pager.
        tab.post(new Runnable() {
            @Override
            public void run() {
                int marig = Tools.dp2px(10);
                AndroidTool.setIndicator(tab,marig,marig);
            }
        });
    }

    @Override
    public void initEvent() {
        right.setOnClickListener(this);
        right_title.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.right:
            case R.id.right_title:
                // Both ids share one branch: the mode decides the action, matching which of the
                // two views initData made visible.
                if (flag == 0){
                    YHQTipDialog yHQTipDialog =new YHQTipDialog(this);
                    yHQTipDialog.show();
                }else {
                    intent.putExtra("bean",bean);
                    setResult(5,intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public Object dataChang(int mark, Object bean) {
        switch (mark){
            case 0:
                if (bean != null){
                    this.bean = (ResponseUserCouponsList) bean;
                    intent.putExtra("bean",this.bean);
                    setResult(5,intent);
                    finish();
                }else {
                    // A null choice clears the selection, so a later confirm returns a null bean.
                    this.bean = null;
                }
                break;
        }
        return super.dataChang(mark, bean);
    }
}
