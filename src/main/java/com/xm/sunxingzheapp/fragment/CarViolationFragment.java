/*
 * Shows a paged list of vehicle violation records of one type, fetched 20 at a time, and sends
 * each row action to a detail screen, a proof upload, a travel-license booking or a cancel
 * request. setType must run before the view is created, because it builds the shared request
 * object that getData, dataChang and the adapter all read. initData wires the adapter callbacks,
 * loads page 1 and installs the pull-to-refresh and load-more listeners. Reloads also come from
 * dataChang, EventBus ViolationListRefreshBean events and a successful cancel, and each of them
 * resets page to 1. The page field is shared state: load-more raises it before the request, and a
 * failed request lowers it again.
 */
package com.xm.sunxingzheapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.activity.BookTravelLicenseActivity;
import com.xm.sunxingzheapp.activity.BreakRuleDetailActivity;
import com.xm.sunxingzheapp.activity.BreakRuleHandleDetailActivity;
import com.xm.sunxingzheapp.activity.CarViolationPhotoActivity;
import com.xm.sunxingzheapp.activity.UploadProofActivity;
import com.xm.sunxingzheapp.adapter.GetCarViolationRecordAdapter;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.app.RequestInterFaceCode;
import com.xm.sunxingzheapp.base.BaseFragment;
import com.xm.sunxingzheapp.customview.XListView;
import com.xm.sunxingzheapp.eventBus.ViolationListRefreshBean;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestCancleViolationBook;
import com.xm.sunxingzheapp.request.bean.RequestDetailVolation;
import com.xm.sunxingzheapp.request.bean.RequestGetCarViolationRecord;
import com.xm.sunxingzheapp.response.bean.CarViolationDetailBean;
import com.xm.sunxingzheapp.response.bean.ResponseGetCarViolationRecord;
import com.xm.sunxingzheapp.tools.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 违章处理列表
 */
public class CarViolationFragment extends BaseFragment {

    /**
     * Built by setType. It carries the record type, the page size and the current page for every
     * list request, so it must exist before initData or getData run.
     */
    private RequestGetCarViolationRecord mRequestGetCarViolationRecord;
    /**
     * Current page number, starting at 1. The response handler clears the list only when it is 1.
     */
    private int page;
    /**
     * Static, so every instance of this fragment shares it. It holds the type of the list whose
     * upload button was pressed last, and dataChang code 0 reloads only the list whose type
     * matches.
     */
    private static int TYPE;
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.xListView)
    XListView xListView;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    private GetCarViolationRecordAdapter adapter;
    private ArrayList<ResponseGetCarViolationRecord> list;
    /**
     * Copy of the record type. getCarViolationDetail uses it to choose the screen: 1 opens
     * BreakRuleDetailActivity, and any other value opens BreakRuleHandleDetailActivity.
     */
    private int type;
    Unbinder unbinder;

    /**
     * 初始化数据
     *
     * @param type
     */
    public void setType(@RequestInterFaceCode.GetCarViolationRecord.GetCarViolationRecordType int type) {
        mRequestGetCarViolationRecord = new RequestGetCarViolationRecord();
        mRequestGetCarViolationRecord.type = type;
        this.type = type;
        page = 1;
        mRequestGetCarViolationRecord.pagesize = 20;
        // Only type 2 turns on the base class's lazy-load flag. With the flag on, onCreateView
        // skips the first load unless the fragment is already visible.
        if (type == 2) {
            //类型为2时开启懒加载
            isSuppertLazyLoad = true;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_carviolation, null);
        unbinder = ButterKnife.bind(this, view);
        list = new ArrayList<>();
        // initData is not called here when lazy loading is on and the fragment is not visible.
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
        // Subscribes this fragment to ViolationListRefreshBean events, which onRefresheEvent
        // handles. onDestroyView unregisters it.
        EventBus.getDefault().register(this);
        adapter = new GetCarViolationRecordAdapter(list, getActivity(), R.layout.item_carviolation);
        adapter.setType(mRequestGetCarViolationRecord.type);
        adapter.setItemOnClick(new GetCarViolationRecordAdapter.ItemOnClick() {
            @Override
            public void updata(ResponseGetCarViolationRecord t) {
                Intent intent = new Intent(MyAppcation.getMyAppcation(), UploadProofActivity.class);
                intent.putExtra("record_id", t.getCar_violation_record_id());
                // Records this list's type before leaving, so a later dataChang call with code 0
                // reloads this list and leaves lists of other types alone.
                TYPE = mRequestGetCarViolationRecord.type;
                startActivity(intent);
            }

            @Override
            public void subcreibe(ResponseGetCarViolationRecord t, View view, int posion) {
                // An is_reserve value of "2" makes the button cancel the booking. Any other value,
                // including null, opens the booking screen instead.
                if ("2".equals(t.getIs_reserve())) {
                    //取消预约
                    cancleViolationBook(t.getCar_violation_record_id());
                } else {
                    //预约出行证
                    Intent intent = new Intent(getActivity(), BookTravelLicenseActivity.class);
                    intent.putExtra("carViolationRecordId", t.getCar_violation_record_id());
                    startActivity(intent);
                }
            }

            @Override
            public void go(ResponseGetCarViolationRecord t) {
                // img_url is parsed as a JSON array of strings. The cast lets the list travel in
                // the intent as a Serializable extra. A null or empty result shows a toast and
                // opens no viewer.
                ArrayList<String> imgs = (ArrayList<String>) JSON.parseArray(t.getImg_url(), String.class);
                if (imgs != null && imgs.size() > 0) {
                    Intent intent = new Intent(MyAppcation.getMyAppcation(), CarViolationPhotoActivity.class);
                    intent.putExtra("title","查看凭证");
                    intent.putExtra("imgs", imgs);
                    startActivity(intent);
                } else {
                    Tools.showMessage("无法查看凭证");
                }
            }

            @Override
            public void onClickItem(ResponseGetCarViolationRecord t) {
                getCarViolationDetail(t.getCar_violation_record_id());
            }
        });
        xListView.setAdapter(adapter);
        // The loading dialog is dismissed in both the response and the error callback of getData.
        promptDialog.show();
        getData();
        xListView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Turns load-more back on, since an empty page turns it off.
                xListView.setPullLoadEnable(true);
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // The page number is raised before the request. putError lowers it again on
                // failure, so the next load-more asks for the same page.
                page++;
                getData();
            }
        });

    }

    private void getData() {
        // Copies the current page into the shared request object before each post.
        mRequestGetCarViolationRecord.page = page;
        MyAppcation.getMyAppcation().getPostData(getActivity(), mRequestGetCarViolationRecord, new GetDataInterFace<String>() {

            @Override
            public void onResponse(String response) {
                xListView.stopRefresh();
                xListView.stopLoadMore();
                promptDialog.dismiss();
                List<ResponseGetCarViolationRecord> tempList = JSON.parseArray(response, ResponseGetCarViolationRecord.class);
                // Page 1 replaces the list, and later pages add to it. For example, a first page
                // of 20 rows followed by a load-more that returns 5 leaves 25 rows.
                if (page == 1) {
                    list.clear();
                }
                // An empty or null page turns off load-more and shows the "no more data" toast,
                // even when it comes from a page-1 refresh.
                if (tempList == null || tempList.size() == 0) {
                    xListView.setPullLoadEnable(false);
                    Tools.showMessage("没有更多数据");
                }
                if (tempList != null) {
                    list.addAll(tempList);
                }
                // The no-data layout replaces the list only when the whole merged list is empty,
                // not just the newest page.
                if (list.size() == 0) {
                    xListView.setVisibility(View.GONE);
                    rlNoData.setVisibility(View.VISIBLE);
                } else {
                    xListView.setVisibility(View.VISIBLE);
                    rlNoData.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }
        }, new DisssmissInterFace() {

            @Override
            public void putError(VolleyError error) {
                xListView.stopRefresh();
                xListView.stopLoadMore();
                // Takes back the rise made by onLoadMore, and never lets the page drop below 1.
                // For example, if load-more to page 3 fails, page returns to 2, and the next
                // load-more asks for page 3 again.
                if (page > 1) {
                    page--;
                }
                promptDialog.dismiss();
            }
        });
    }

    @Override
    public Object dataChang(int i, Object OB) {
        switch (i) {
            case 0:
                // Code 0 reloads page 1 only when TYPE, set by the last upload click, equals this
                // list's type. Every code is then passed on to the base class.
                if (mRequestGetCarViolationRecord.type == TYPE) {
                    page = 1;
                    getData();
                }
                break;
        }
        return super.dataChang(i, OB);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fetches the full record and opens the detail screen chosen by type. Errors only close the
     * dialog.
     */
    private void getCarViolationDetail(String carViolationRecordId) {
        final RequestDetailVolation requestDetailVolation = new RequestDetailVolation();
        requestDetailVolation.carViolationRecordId = carViolationRecordId;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(getActivity(), requestDetailVolation, new GetDataInterFace<String>() {

            @Override
            public void onResponse(String response) {
                final CarViolationDetailBean carViolationDetailBean = JSONObject.parseObject(response, CarViolationDetailBean.class);
                promptDialog.dismiss();
                if (type == 1) {
                    Intent intent = new Intent(MyAppcation.getMyAppcation(), BreakRuleDetailActivity.class);
                    // The record id is set on the parsed bean before it goes into the intent, so
                    // the detail screen receives it.
                    carViolationDetailBean.setCarViolationRecordId(carViolationRecordId);
                    intent.putExtra("bean", carViolationDetailBean);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MyAppcation.getMyAppcation(), BreakRuleHandleDetailActivity.class);
                    carViolationDetailBean.setCarViolationRecordId(carViolationRecordId);
                    intent.putExtra("bean", carViolationDetailBean);
                    startActivity(intent);
                }


            }
        }, new DisssmissInterFace() {


            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }

        });

    }

    /**
     * 取消车辆预约
     */
    private void cancleViolationBook(String carViolationRecordId) {
        RequestCancleViolationBook requestCancleViolationBook = new RequestCancleViolationBook();
        requestCancleViolationBook.carViolationRecordId = carViolationRecordId;
        // A successful cancel reloads from page 1 with load-more turned on, so the row shows its
        // new booking state. A failure is ignored, with no message and no reload.
        MyAppcation.getMyAppcation().getPostData(getActivity(), requestCancleViolationBook, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                Tools.showMessage("取消预约成功");
                xListView.setPullLoadEnable(true);
                page = 1;
                getData();
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {

            }
        });
    }

    /**
     * Runs on the main thread because it touches views. It resets to page 1 and re-enables
     * load-more before reloading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresheEvent(ViolationListRefreshBean bean) {
        xListView.setPullLoadEnable(true);
        page = 1;
        getData();
    }
}
