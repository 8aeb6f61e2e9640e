/*
 * Hosts two child screens, long-rent and short-rent, inside fl_container and picks which to show
 * first from the user's current long-rent order. onCreateView reuses one inflated view, binds it
 * and calls initData, which builds both children once, fills the nav array and wires the two tab
 * clicks to switchContent. initData then calls getLongRentOrderInfo, whose callback adds the
 * chosen child to the container; later tab clicks only hide and show children through
 * switchContent. Both paths call setNav to swap the single ivTab image, and they share
 * currentContent as the child now on screen.
 */
package com.xm.sunxingzheapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseFragment;
import com.xm.sunxingzheapp.map.ClusterItem;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.order.NavBean;
import com.xm.sunxingzheapp.request.bean.RequestGetLongrentOrderInfo;
import com.xm.sunxingzheapp.response.bean.LongRentOrderBean;
import com.xm.sunxingzheapp.response.bean.LongRentSubscribeBean;
import com.xm.sunxingzheapp.response.bean.ResponseAllNetworkCoords;
import com.xm.sunxingzheapp.response.bean.ResponseGetLongShortRentParams;
import com.xm.sunxingzheapp.response.bean.ResponseLongRentOrder;

import java.util.ArrayList;

public class MainLongCopyFragment extends BaseFragment {

    private ResponseGetLongShortRentParams bean;
    private String carId;
    private String carNumber;
    private int shortFlag;


    /**
     * Kept across view re-creation so onCreateView can reuse the inflated layout instead of
     * inflating it again.
     */
    protected View view;
    @BindView(R.id.tv_short_rent)
    TextView tvShortRent;
    @BindView(R.id.v_short_rent)
    View vShortRent;
    @BindView(R.id.ll_short_rent)
    LinearLayout llShortRent;
    @BindView(R.id.tv_long_rent)
    TextView tvLongRent;
    @BindView(R.id.v_long_rent)
    View vLongRent;
    @BindView(R.id.ll_long_rent)
    LinearLayout llLongRent;
    @BindView(R.id.ll_short_long_rent)
    LinearLayout llShortLongRent;
    @BindView(R.id.iv_tab)
    ImageView ivTab;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    Unbinder unbinder;
    private int type;
    private ResponseAllNetworkCoords.Point mPoint;
    private ArrayList<ClusterItem> arrayList;

    private LongRentCarFragment longRentCarFragment;
    private ShortRentCarFragment shortRentCarFragment;
    private FragmentManager fragmentManager;
    /**
     * Child now visible in fl_container. It stays null until getLongRentOrderInfo picks one, so a
     * tab click before then only changes the tab image.
     */
    private Fragment currentContent;
    private NavBean[] mNavBeans;

    /**
     * Size of the nav array: slot 0 is the long-rent tab and slot 1 the short-rent tab, matching
     * the indices the click listeners pass to switchContent.
     */
    final int length = 2;

    public MainLongCopyFragment() {
        // Required empty public constructor
    }


    public static MainLongCopyFragment newInstance(String param1, String param2) {
        MainLongCopyFragment fragment = new MainLongCopyFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A kept view may still sit in the previous container, and a view can have only one
        // parent, so it is detached before being returned again.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_main_long_copy, container, false);

        }
        // Bound on every call because onDestroyView unbinds, which nulls the view fields even
        // though the view itself is kept.
        unbinder = ButterKnife.bind(this, view);
        // With lazy loading on, data loads here only if the fragment is already visible; otherwise
        // initData runs right away.
        if (isSuppertLazyLoad) {
            if (isVisible) {
                initData();
            }
        } else {
            initData();
        }


        return view;
    }

    @Override
    public void initData() {
        // Runs once per instance: once the children exist, later calls return early, so the
        // children are never created or added twice.
        if (longRentCarFragment != null) {
            return;
        }
        longRentCarFragment = LongRentCarFragment.newInstance(arrayList, mPoint);
        shortRentCarFragment = ShortRentCarFragment.newInstance(arrayList, mPoint, carId,shortFlag,carNumber);
        // Must be set before getLongRentOrderInfo and switchContent run, since both commit
        // transactions through it.
        fragmentManager = getChildFragmentManager();
        mNavBeans = new NavBean[length];
        for (int i = 0; i < length; i++) {
            mNavBeans[i] = new NavBean();
        }
        mNavBeans[0].mTextView = tvLongRent;
        mNavBeans[0].vLine = vLongRent;
       mNavBeans[1].mTextView = tvShortRent;
        mNavBeans[1].vLine = vShortRent;
        getLongRentOrderInfo();
        llShortRent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchContent(currentContent, shortRentCarFragment, ShortRentCarFragment.TAG,1);
            }
        });

        llLongRent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchContent(currentContent, longRentCarFragment, LongRentCarFragment.TAG,0);
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void switchContent(Fragment from, Fragment to, String tag,int index) {
        setNav(index);
        // Clicking the tab already showing does nothing beyond setNav; currentContent is updated
        // before the transaction so the next click hides the right child.
        if (currentContent != null && currentContent != to) {
            currentContent = to;
            // commitAllowingStateLoss lets the switch go through even after state has been saved,
            // though the change is then not kept in that saved state.
            FragmentTransaction transaction = fragmentManager.beginTransaction().setCustomAnimations(android.R.anim.fade_in,
                    android.R.anim.fade_out);
            if (!to.isAdded()) { // 先判断是否被add过
                if (to != null) {
                    transaction.hide(from).add(R.id.fl_container, to, tag).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到容器中
                }
            } else {
                transaction.hide(from).show(to).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
            }
        }
    }

    private void setNav(int index) {
        // Each pass overwrites ivTab, so only the last pass (i = 1) counts: index 1 shows
        // lsrent_nav_srent, while index 0 or 2 shows lsrent_nav_lrent. The loop reads mNavBeans,
        // so setNav must not run before initData.
        for (int i = 0; i < mNavBeans.length; i++) {
            if (index == i){
                ivTab.setImageResource(R.mipmap.lsrent_nav_srent);
            }else {
                ivTab.setImageResource(R.mipmap.lsrent_nav_lrent);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so page time is counted per
        // visit.
        MobclickAgent.onPageStart("长短租"); // 统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("长短租");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            MyAppcation.getMyAppcation().reMoveRequest(this);
        } else {

            // When shown again, the visible child reloads its order info; anything other than the
            // short-rent child, including a null currentContent, goes to the long-rent child.
            if (currentContent instanceof ShortRentCarFragment){
                shortRentCarFragment.getLongRentOrderInfo();
            }else {
                longRentCarFragment.getLongRentOrderInfo();
            }

        }
    }


    public void getLongRentOrderInfo() {
        // When getUserBean returns null, no request is made and the short-rent child is added at
        // once.
        if (MyAppcation.getMyAppcation().getUserBean() != null) {
            RequestGetLongrentOrderInfo requestBean = new RequestGetLongrentOrderInfo();
            MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
                @Override
                public void onResponse(String response) {
                    // promptDialog comes from BaseFragment and is dismissed on both success and
                    // error.
                    promptDialog.dismiss();
                    ResponseLongRentOrder tempLongRentOrderBean = JSON.parseObject(response, ResponseLongRentOrder.class);

                    if (tempLongRentOrderBean != null) {
                        // The data string is parsed again into a class chosen by type: 1 gives
                        // LongRentSubscribeBean, 2 gives LongRentOrderBean, and any other type
                        // leaves bean as the first parse set it.
                        switch (tempLongRentOrderBean.type) {
                            case 1:
                                tempLongRentOrderBean.bean = JSON.parseObject(tempLongRentOrderBean.data, LongRentSubscribeBean.class);
                                break;
                            case 2:
                                tempLongRentOrderBean.bean = JSON.parseObject(tempLongRentOrderBean.data, LongRentOrderBean.class);
                                break;
                        }
                    }
                    if (tempLongRentOrderBean != null) {
                        if (tempLongRentOrderBean.bean != null) {
                            // Only a bean reporting isLongOrder selects the long-rent child; a
                            // null response, a null bean or a short order all fall back to the
                            // short-rent child. setNav(2) matches no slot, so it shows
                            // lsrent_nav_lrent, as index 0 does.
                            if (tempLongRentOrderBean.bean.isLongOrder()) {
                                setNav(2);
                                currentContent = longRentCarFragment;
                            } else {
                                setNav(1);
                                currentContent = shortRentCarFragment;
                            }
                        } else {
                            setNav(1);
                            currentContent = shortRentCarFragment;
                        }
                    } else {
                        setNav(1);
                        currentContent = shortRentCarFragment;
                    }

                    // The first child is added without a tag and without hiding anything;
                    // switchContent later finds it already added and only shows or hides it.
                    if (currentContent != null) {
                        fragmentManager.beginTransaction().add(R.id.fl_container, currentContent).commitAllowingStateLoss();
                    }


                }
            }, new DisssmissInterFace() {
                @Override
                public void putError(VolleyError error) {
                    // A failed request falls back to the short-rent child, the same as the path
                    // with no user.
                    promptDialog.dismiss();
                    setNav(1);
                    currentContent = shortRentCarFragment;
                    if (currentContent != null) {
                        fragmentManager.beginTransaction().add(R.id.fl_container, currentContent).commitAllowingStateLoss();
                    }


                }
            });
        } else {
            setNav(1);
            currentContent = shortRentCarFragment;
            if (currentContent != null) {
                fragmentManager.beginTransaction().add(R.id.fl_container, currentContent).commitAllowingStateLoss();
            }
        }

    }

}
