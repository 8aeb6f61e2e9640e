/*
 * City picker: fetches the city list from the server, sorts it and groups adjacent cities by first
 * letter into the list the adapter displays. initView creates that grouped list and hands the same
 * instance to the adapter. The network callback later refills it in place and notifies the
 * adapter. Touching a letter on the side bar finds that letter's group and smooth-scrolls the list
 * so the group's position is at the top.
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
import com.xm.sunxingzheapp.adapter.CityListAdapter;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.customview.SideBar;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestCityList;
import com.xm.sunxingzheapp.response.bean.CityBean;
import com.xm.sunxingzheapp.response.bean.SortCityBean;

import java.util.ArrayList;
import java.util.Collections;

public class CityLocationActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.side_bar)
    SideBar sideBar;
    /**
     * Flat city list from the last response, sorted before grouping.
     */
    private ArrayList<CityBean> arrayList;
    /**
     * Grouped cities; the adapter holds this same instance, so it is only cleared and refilled,
     * never reassigned.
     */
    private ArrayList<SortCityBean> sortCityBeanArrayList;
    private CityListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_location);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        //标题
        setMyTitle("设置城市");
        arrayList = new ArrayList<>();
        sortCityBeanArrayList = new ArrayList<>();
        //城市列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CityListAdapter(this, sortCityBeanArrayList);
        recyclerView.setAdapter(adapter);
        // Refresh and load-more are both off because the whole list arrives in one request.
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
                // Matches the letter ignoring case and stops at the first matching group; an
                // unmatched letter does nothing.
                for (int i = 0; i < sortCityBeanArrayList.size(); i++) {
                    if (selectStr.equalsIgnoreCase(sortCityBeanArrayList.get(i).getFirstLetter())) {
                        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(CityLocationActivity.this) {
                            @Override
                            protected int getVerticalSnapPreference() {
                                // Snapping to start puts the target row at the top rather than
                                // just scrolling it into view.
                                return LinearSmoothScroller.SNAP_TO_START;
                            }
                        };
                        // 目标位置 = 前面的分组标题数 + 前面各组的城市数
                        int j = i;
                        // Example: groups A (3 cities) and B (2 cities) before C at i = 2 give j =
                        // 2 + 3 + 2 = 7 and a target of 8.
                        for (int k = 0; k < i; k++) {
                            j += sortCityBeanArrayList.get(k).getArrayList().size();
                        }
                        smoothScroller.setTargetPosition(j + 1);
                        recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
                        break;
                    }
                }
            }
        });
    }


    /**
     * 获取城市列表
     */
    private void getCityList() {
        RequestCityList requestCityList = new RequestCityList();
        // The loading dialog is dismissed on both the success and error callbacks, so it never
        // stays up after a reply.
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestCityList, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                // Refilling the shared list in place keeps the adapter's reference valid;
                // replacing it would leave the adapter showing old data.
                sortCityBeanArrayList.clear();
                arrayList = (ArrayList<CityBean>) JSONArray.parseArray(response, CityBean.class);
                // Sorting must come first, because grouping only merges cities whose letters are
                // adjacent.
                Collections.sort(arrayList);
                sortCityBeanArrayList.addAll(getSortArrayList(arrayList));
                adapter.notifyDataSetChanged();
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    /**
     * 将已排序的城市按首字母分组
     */
    private ArrayList<SortCityBean> getSortArrayList(ArrayList<CityBean> arrayList) {
        // Grouping walks the cities once and compares each one's letter with the current group's
        // letter. Unsorted input such as A, A, B, A would give three groups, A(2), B(1) and A(1).
        // Each city needs a non-null first letter, because equals is called on it.
        String firstName = "";
        ArrayList<SortCityBean> sortCityBeanArrayList = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {

            //首字母不同时，开始新的一组
            if (!arrayList.get(i).getFirstLetter().equals(firstName)) {
                firstName = arrayList.get(i).getFirstLetter();
                //创建对象
                SortCityBean sortCityBean = new SortCityBean();
                ArrayList<CityBean> cityBeans = new ArrayList<>();
                cityBeans.add(arrayList.get(i));
                sortCityBean.setArrayList(cityBeans);
                //给setFirstLetter设置值
                sortCityBean.setFirstLetter(firstName);
                //add到集合中
                sortCityBeanArrayList.add(sortCityBean);
            }

            //如果相等，添加进当前ArrayList集合
            else {
                //sortCityBeanArrayList存储的是按字母分类的ArrayList集合，所以要判断是否有数据
                if (sortCityBeanArrayList.size() > 0) {
                    //取出集合中最后一组
                    SortCityBean sortCityBean = sortCityBeanArrayList.get(sortCityBeanArrayList.size() - 1);
                    //取出这组城市集合，然后add进去
                    ArrayList<CityBean> cityBeans = sortCityBean.getArrayList();
                    cityBeans.add(arrayList.get(i));
                }
            }
        }
        // A new list is returned, and the caller copies its groups into the adapter's list.
        return sortCityBeanArrayList;
    }
}
