/*
 * Fetches a city list from the server, groups it by first letter into the list the adapter shows,
 * and lets a letter side bar smooth-scroll to a group. initView builds the adapter around
 * sortCityBeanArrayList, and initData then starts the request. When the response arrives, the
 * cities are parsed, sorted, grouped by getSortArrayList and copied into that same list object, so
 * notifyDataSetChanged is enough to refresh the view. The side bar callback reads the same list,
 * so it finds no match and does not scroll until data has loaded.
 */
package com.xm.sunxingzheapp.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.adapter.CityListMessageAdapter;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.customview.SideBar;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestCityMessageList;
import com.xm.sunxingzheapp.response.bean.CityBean;
import com.xm.sunxingzheapp.response.bean.SortCityBean;

import java.util.ArrayList;
import java.util.Collections;

public class CityLocationMessageActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.right)
    ImageView right;

    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.side_bar)
    SideBar sideBar;

    private ArrayList<CityBean> arrayList;
    private ArrayList<SortCityBean> sortCityBeanArrayList;
    private CityListMessageAdapter adapter;

    private int msgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_location_message);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        // Falls back to -1 when the intent has no "messageType" extra; the value is passed
        // unchanged to the adapter.
        msgId = getIntent().getIntExtra("messageType",-1);

        ButterKnife.bind(this);
        setMyTitle("设置城市");
        arrayList = new ArrayList<>();
        sortCityBeanArrayList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter keeps this list object, so later updates must clear and refill it rather
        // than assign a new list to the field.
        adapter = new CityListMessageAdapter(this,sortCityBeanArrayList,msgId);
        recyclerView.setAdapter(adapter);

        // The whole list arrives in one response, so pull-to-refresh and paging are turned off.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
    }

    @Override
    public void initData() {
        getCityList();
    }

    @Override
    public void initEvent() {

        sideBar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                // Letters are compared ignoring case, and the first matching group wins because of
                // the break below.
                for (int i = 0; i < sortCityBeanArrayList.size(); i++) {
                    if (selectStr.equalsIgnoreCase(sortCityBeanArrayList.get(i).getFirstLetter())) {
                        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(CityLocationMessageActivity.this) {
                            @Override
                            protected int getVerticalSnapPreference() {
                                return LinearSmoothScroller.SNAP_TO_START;
                            }
                        };

                        // one row per earlier letter group plus all of its cities
                        int sum = i;
                        // Example: with groups A of 3 cities and B of 2, selecting C at i = 2
                        // gives sum = 2 + 3 + 2 = 7, so the scroll target is 8.
                        for (int j = 0; j < i; j++){
                            sum += sortCityBeanArrayList.get(j).getArrayList().size();
                        }

                        // The row index is shifted by one before scrolling.
                        linearSmoothScroller.setTargetPosition(sum + 1);
                        recyclerView.getLayoutManager().startSmoothScroll(linearSmoothScroller);
                        break;
                    }
                }
            }
        });
    }

    private void getCityList(){
        RequestCityMessageList requestCityMessageList = new RequestCityMessageList();
        // The dialog is shown before the request and dismissed in both the success and error
        // callbacks, so it cannot stay open after either outcome.
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestCityMessageList, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String s) {
                promptDialog.dismiss();

                // Clears old groups before refilling, so a repeated load does not duplicate
                // entries.
                sortCityBeanArrayList.clear();
                arrayList = (ArrayList<CityBean>) JSONArray.parseArray(s,CityBean.class);
                // The sort runs before grouping because grouping only merges cities that are next
                // to each other.
                Collections.sort(arrayList);
                sortCityBeanArrayList.addAll(getSortArrayList(arrayList));
                adapter.notifyDataSetChanged();
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError volleyError) {
                promptDialog.dismiss();
            }
        });
    }


    /**将集合变转为排序后的集合
     *
     * @param arrayList  CityBean的数组
     * @return  按首字母分类的数组
     */
    private ArrayList<SortCityBean> getSortArrayList(ArrayList<CityBean> arrayList){
        ArrayList<SortCityBean> sortArrayList = new ArrayList<>();

        String firstLetter = "";
        for (int i = 0; i < arrayList.size() ; i++) {
            // A new group starts whenever a city's letter differs from the previous city's, so
            // equal letters that are not adjacent produce separate groups.
            if (!arrayList.get(i).getFirstLetter().equals(firstLetter)){
                firstLetter = arrayList.get(i).getFirstLetter();
                SortCityBean sortCityBean = new SortCityBean();
                ArrayList<CityBean> beanList = new ArrayList<>();
                beanList.add(arrayList.get(i));
                sortCityBean.setArrayList(beanList);
                sortCityBean.setFirstLetter(firstLetter);
                sortArrayList.add(sortCityBean);
            }else {
                // Guards against appending to a group when none has been created yet.
                if (sortArrayList.size() > 0){
                    SortCityBean sortCityBean = sortArrayList.get(sortArrayList.size() - 1);
                    ArrayList<CityBean> beanList = sortCityBean.getArrayList();
                    beanList.add(arrayList.get(i));
                }
            }
        }
        // An empty input yields an empty list, which leaves the view with no rows.
        return sortArrayList;
    }

}
