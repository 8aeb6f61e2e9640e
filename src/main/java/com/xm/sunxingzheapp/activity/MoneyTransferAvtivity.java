/*
 * Shows the balance-gift screen as two tabs, a transfer fragment built from the "bean" parcelable
 * extra and a QR fragment, swapped inside fl_content. initData creates both fragments but adds
 * only the transfer one, records it as CurrntFragment, and fills mNavBeans so each tab's text and
 * underline sit at the same index as its fragment. A tab click calls setFragment with 0 or 1,
 * which restyles the headers through setNavTag and then adds or shows the chosen fragment while
 * hiding the current one. mFragments, mNavBeans and the click mapping must keep the same index
 * order.
 */
package com.xm.sunxingzheapp.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.base.BaseFragmentActivity;
import com.xm.sunxingzheapp.fragment.QrFragment;
import com.xm.sunxingzheapp.fragment.TransferMoneyFragment;
import com.xm.sunxingzheapp.order.NavBean;
import com.xm.sunxingzheapp.response.bean.ResponseUserMoney;

import java.util.ArrayList;
import java.util.List;

public class MoneyTransferAvtivity extends BaseFragmentActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.right2)
    ImageView right2;
    @BindView(R.id.content_frame)
    LinearLayout contentFrame;
    @BindView(R.id.tv_transfer)
    TextView tvTransfer;
    @BindView(R.id.v_transfer)
    View vTransfer;
    @BindView(R.id.ll_transfer)
    LinearLayout llTransfer;
    @BindView(R.id.tv_qr)
    TextView tvQr;
    @BindView(R.id.v_qr)
    View vQr;
    @BindView(R.id.ll_qr)
    LinearLayout llQr;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    /**
     * The fragment now visible in fl_content; setFragment hides it when another tab is chosen, so
     * it must point at the one actually shown.
     */
    Fragment CurrntFragment;//当前选中的fragment
    /**
     * Sizes both mFragments and mNavBeans; in each array index 0 is the transfer tab and index 1
     * the QR tab.
     */
    final int lenth = 2;//fragment数量
    Fragment[] mFragments;
    NavBean[] mNavBeans;
    private int index = 0;

    private ResponseUserMoney responseUserMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_transfer);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setMyTitle("转赠余额");
        // getParcelableExtra returns null when the caller put no "bean", and that null is passed
        // on to the transfer fragment as is.
        responseUserMoney = getIntent().getParcelableExtra("bean");

        List<Fragment> mFragmentList = new ArrayList<>();
        TransferMoneyFragment transferMoneyFragment = TransferMoneyFragment.newInstance(responseUserMoney);
        QrFragment qrFragment = new QrFragment();
        mFragments = new Fragment[lenth];
        mFragments[0] = transferMoneyFragment;
        mFragments[1] = qrFragment;

        //默认显示
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only the transfer fragment is added here, and the QR fragment is added the first time it
        // is chosen in setFragment. setNavTag is not called, so the headers keep their layout
        // styling until the first click.
        transaction.add(R.id.fl_content, transferMoneyFragment);
        CurrntFragment = transferMoneyFragment;
        // commitAllowingStateLoss does not throw if the activity state was already saved, but the
        // change may then be lost when the activity is restored.
        transaction.commitAllowingStateLoss();

        mNavBeans = new NavBean[lenth];
        for (int i = 0; i < mNavBeans.length; i++) {
            mNavBeans[i] = new NavBean();
        }
        mNavBeans[0].vLine = vTransfer;
        mNavBeans[0].mTextView = tvTransfer;

        mNavBeans[1].vLine = vQr;
        mNavBeans[1].mTextView = tvQr;
    }

    @Override
    public void initEvent() {

    }


    /**
     * 切换fragment
     *
     * @param tag 当前选中的Fragment下标
     */
    public void setFragment(int tag) {
        // Headers are restyled even when the tapped tab is already shown, and in that case no
        // transaction is committed. Example: a first tap on QR (1) adds qrFragment, hides the
        // transfer fragment and makes QR current. A later tap on 0 finds the transfer fragment
        // already added and not current, so it is shown and QR is hidden.
        setNavTag(tag);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mFragments[tag].isAdded()) {//判断是否此fragment是否已被添加
            if (CurrntFragment != mFragments[tag]) {//判断当前展示的fragment是否为此次选中view对应的fragment
                transaction.show(mFragments[tag]).hide(CurrntFragment);//隐藏当前fragment，显示选中fragment
                CurrntFragment = mFragments[tag];
                transaction.commitAllowingStateLoss();
            }
        } else {
            transaction.add(R.id.fl_content, mFragments[tag]);//往fl_content容器中添加fragment
            // CurrntFragment is set in initData, so it is null here only if setFragment runs
            // before initData.
            if (CurrntFragment != null) {
                transaction.show(mFragments[tag]).hide(CurrntFragment);//隐藏当前fragment，显示选中fragment
            }
            CurrntFragment = mFragments[tag];//重置当前显示的fragment
            transaction.commitAllowingStateLoss();
        }
    }


    /**
     * 顶部导航文字、下划线状态控制
     *
     * @param tag 当前选中的导航下标
     */
    private void setNavTag(int tag) {
        for (int i = 0; i < mNavBeans.length; i++) {
            // The selected tab gets orange 16dip bold text and a visible underline, and every
            // other tab gets gray 15dip normal text.
            if (tag == i) {
                mNavBeans[i].mTextView.setTextColor(ContextCompat.getColor(this, R.color.orange_text_color));
                mNavBeans[i].mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                mNavBeans[i].mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mNavBeans[i].vLine.setVisibility(View.VISIBLE);
            } else {
                mNavBeans[i].mTextView.setTextColor(ContextCompat.getColor(this, R.color.gray_text_color));
                mNavBeans[i].mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                mNavBeans[i].mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                // INVISIBLE rather than GONE keeps the underline's space, so the header height
                // does not change between selections.
                mNavBeans[i].vLine.setVisibility(View.INVISIBLE);
            }
        }
    }

    @OnClick({R.id.ll_transfer, R.id.ll_qr})
    public void onViewClicked(View view) {
        // Each click id maps to an index set in initData: ll_transfer to 0 and ll_qr to 1.
        switch (view.getId()) {
            case R.id.ll_transfer:
                setFragment(0);
                break;
            case R.id.ll_qr:
                setFragment(1);
                break;
        }
    }
}
