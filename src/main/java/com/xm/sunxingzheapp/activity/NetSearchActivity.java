/*
 * Lets the user search rental outlets and map places by keyword, and shows the stored search
 * history until a search returns results. Each text change or search key press runs
 * getNetBySearch. It filters the cached outlet list by name into arrayList and starts an
 * asynchronous AMap POI search limited to the city found by the reverse geocode that initData
 * starts. onPoiSearched then fills the shared list shown by poiItemAdapter with the matching
 * outlets first, followed by the POIs. Tapping a row returns it to the caller with result code 5
 * for an outlet or 4 for a place, and moves it to the front of a history of at most ten entries
 * kept under the "serachCity" cache key.
 */
package com.xm.sunxingzheapp.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.adapter.NetSearchAdapter;
import com.xm.sunxingzheapp.adapter.PoiItemAdapter;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.exception.MyException;
import com.xm.sunxingzheapp.myinterface.ListViewOnclickInterFace;
import com.xm.sunxingzheapp.request.bean.RequestGetAllNetworkCoords;
import com.xm.sunxingzheapp.response.bean.NetworkBean;
import com.xm.sunxingzheapp.response.bean.ResponseAllNetworkCoords;
import com.xm.sunxingzheapp.response.bean.ResponseSearchHistory;
import com.xm.sunxingzheapp.tools.MyCache;
import com.xm.sunxingzheapp.tools.Tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 网点搜索
 */
@SuppressLint("ClickableViewAccessibility")
public class NetSearchActivity extends BaseActivity implements Inputtips.InputtipsListener, View.OnClickListener, PoiSearch.OnPoiSearchListener, GeocodeSearch.OnGeocodeSearchListener {
    private EditText keyWord;           // 搜索内容
    private ListView xListView;         // 搜索结果
    /**
     * Rows shown by poiItemAdapter: the stored history at first, then search results. The adapter
     * holds this same instance, so results are shown by clearing and refilling it and calling
     * notifyDataSetChanged, never by replacing the reference.
     */
    private ArrayList<ResponseSearchHistory> list;
    private NetSearchAdapter adapter;
    private TextView quxiao;            // 取消
    /**
     * Reset to 0 on every search, so only the first page of POI results is ever requested.
     */
    private int currentPage = 0;        // 第一页从 0 开始
    /**
     * Kept so onPoiSearched can drop responses to earlier keystrokes, whose query no longer equals
     * this one.
     */
    private PoiSearch.Query query;      // 搜索条件
    private PoiSearch poiSearch;        // POI搜索
    private PoiResult poiResult;        // poi返回的结果

    /**
     * Stays empty until onRegeocodeSearched sets it, so searches made before the reverse geocode
     * returns are not limited to a city.
     */
    private String suggustCity = "";    // 当前城市
    /**
     * Outlets whose name contains the current keyword; rebuilt by getNetBySearch and merged into
     * the list by onPoiSearched.
     */
    private ArrayList<NetworkBean> arrayList;

    private PoiItemAdapter poiItemAdapter;
    private TextView tishi;
    private Button clearSearchHistoryBtn;
    /**
     * Every point from the cached all-outlets response, refilled on each search before the name
     * filter runs.
     */
    ArrayList<ResponseAllNetworkCoords.Point> mShortList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netsearch);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        arrayList = new ArrayList<>();
        xListView = (ListView) findViewById(R.id.xListView);
        keyWord = (EditText) findViewById(R.id.keyword);
        quxiao = (TextView) findViewById(R.id.quxiao);
        tishi = (TextView) findViewById(R.id.tishi);
        clearSearchHistoryBtn = (Button) findViewById(R.id.clear_search_history_btn);
    }

    @Override
    public void initData() {
        intent = getIntent();
        // The reverse geocode only runs when a location is known, and its result arrives later in
        // onRegeocodeSearched.
        if (MyAppcation.getMyAppcation().getMyLocation() != null) {
            GeocodeSearch geocoderSearch = new GeocodeSearch(this);
            geocoderSearch.setOnGeocodeSearchListener(this);
            LatLonPoint latLonPoint = new LatLonPoint(MyAppcation.getMyAppcation().getLocation().getLatitude(), MyAppcation.getMyAppcation().getLocation().getLongitude());
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
            geocoderSearch.getFromLocationAsyn(query);
        }

        list = new ArrayList<>();
        poiItemAdapter = new PoiItemAdapter(list, this, R.layout.item_poikeysearch);
        xListView.setAdapter(poiItemAdapter);
        // On a row tap the result is set and finish() is called first; finish does not end this
        // method, so the history update below still runs.
        poiItemAdapter.setIn(new ListViewOnclickInterFace() {
            @Override
            public Object doSomeThing(Object o) {
                ResponseSearchHistory bean = (ResponseSearchHistory) o;
                intent.putExtra("bean", (Serializable) bean);
                if (bean.isNet) {
                    setResult(5, intent);
                } else {
                    setResult(4, intent);
                }
                finish();
                /**以下是加入搜索记录缓存**/
                try {
                    ArrayList<ResponseSearchHistory> list = new ArrayList<ResponseSearchHistory>();
                    String searchCity;
                    searchCity = MyCache.getMyCache().getCache("serachCity");
                    // With no stored history the new history is just the tapped entry.
                    if (searchCity == null || "".equals(searchCity)) {
                        list.add(bean);
                    } else {
                        int size = -1;
                        list.addAll(JSON.parseArray(searchCity, ResponseSearchHistory.class));
                        // Any older entry with the same title is removed so the tap moves it to
                        // the front instead of duplicating it. Example: history [A, B, C] and tap
                        // B gives [B, A, C]. If a new entry X makes 11 items, removing index 10
                        // drops the oldest, which keeps the list at ten.
                        for (int i = 0, len = list.size(); i < len; i++) {
                            if (list.get(i).title.equals(bean.title)) {
                                size = i;
                                break;
                            }
                        }
                        if (size != -1) {
                            list.remove(size);
                        }
                        list.add(0, bean);
                        if (list.size() > 10) {
                            list.remove(10);
                        }
                    }
                    if (list.size() != 0) {
                        MyCache.getMyCache().putCache("serachCity", JSON.toJSONString(list));
                    }

                } catch (Exception e) {
                    MyException.printStackTrace(e);
                }
                return null;
            }
        });
        // The saved history is shown at start, and the hint and clear button are shown only when
        // it is not empty.
        String searchCity = MyCache.getMyCache().getCache("serachCity");
        if (searchCity != null && !"".equals(searchCity)) {
            list.addAll(JSON.parseArray(searchCity, ResponseSearchHistory.class));
        }
        clearSearchHistoryBtn.setVisibility(View.GONE);
        tishi.setVisibility(View.GONE);
        if (list.size() > 0) {
            clearSearchHistoryBtn.setVisibility(View.VISIBLE);
            tishi.setVisibility(View.VISIBLE);
            poiItemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initEvent() {
        quxiao.setOnClickListener(this);
        clearSearchHistoryBtn.setOnClickListener(this);
        // A tap released over the right-hand drawable clears the text. Example: with width 600,
        // right padding 20 and an icon 48 wide, a release at x greater than 532 clears it.
        // Returning false lets the EditText still handle the touch for focus and cursor.
        keyWord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                Drawable drawable = keyWord.getCompoundDrawables()[2];
                //如果右边没有图片，不再处理
                if (drawable == null)
                    return false;
                //如果不是抬起事件，不再处理
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                if (event.getX() > keyWord.getWidth() - keyWord.getPaddingRight() - drawable.getIntrinsicWidth()) {
                    keyWord.setText("");
                }
                return false;
            }

        });

        keyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search key runs the same search as typing. Returning false leaves
                // the editor's default action in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getNetBySearch();
                }
                return false;
            }
        });

        keyWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit starts a new POI search; stale answers are filtered out in
                // onPoiSearched by comparing queries.
                getNetBySearch();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.quxiao:
                finish();
                break;
            case R.id.clear_search_history_btn:
                // Clearing deletes the cached history and empties the displayed rows.
                MyCache.getMyCache().reMoveCache("serachCity");
                list.clear();
                poiItemAdapter.notifyDataSetChanged();
                tishi.setVisibility(View.GONE);
                clearSearchHistoryBtn.setVisibility(View.GONE);
                break;
        }
    }

    private void getNetBySearch() {
        // Empty text does nothing, so the previous rows stay. Text of only spaces passes this
        // check, and its trimmed keyword is empty, which every name contains, so all cached
        // outlets match.
        if (!TextUtils.isEmpty(keyWord.getText().toString())) {
            String keyword = keyWord.getText().toString().trim();
            RequestGetAllNetworkCoords requestBean = new RequestGetAllNetworkCoords();
            // The outlet list is read from the cache under the request's URL. If nothing is stored
            // there, arrayList is left as it was after the previous search.
            String json = MyCache.getMyCache().getCache(requestBean.getUrl());
            if (!TextUtils.isEmpty(json)) {
                mShortList.clear();
                ResponseAllNetworkCoords base = JSON.parseObject(json, ResponseAllNetworkCoords.class);
                for (ResponseAllNetworkCoords.Point bean : base.points) {
                    // Every rent-type branch adds the point, so all points are kept whatever their
                    // type.
                    switch (bean.network_rent_type) {
                        case 0:
                            mShortList.add(bean);
                            break;
                        case 1:
                            mShortList.add(bean);

                            break;
                        case 2:
                            mShortList.add(bean);
                            break;
                        default:
                            mShortList.add(bean);
                            break;
                    }
                }
                if (mShortList != null && mShortList.size() > 0) {
                    arrayList.clear();
                    for (int k = 0; k < mShortList.size(); k++) {
                        // The match is a case-sensitive substring test on getName. Each match is
                        // copied into a NetworkBean, with the numeric id turned into a string.
                        if (mShortList.get(k).getName().contains(keyword)) {
                            NetworkBean bean1 = new NetworkBean();
                            bean1.area_name = mShortList.get(k).area_name;
                            bean1.address = mShortList.get(k).address;
                            bean1.network_name = mShortList.get(k).network_name;
                            bean1.network_id = String.valueOf(mShortList.get(k).getNetworkId());
                            bean1.longitude = mShortList.get(k).longitude;
                            bean1.latitude = mShortList.get(k).latitude;
                            arrayList.add(bean1);
                        }
                    }
                }
            }
            clearSearchHistoryBtn.setVisibility(View.GONE);
            tishi.setVisibility(View.GONE);
            currentPage = 0;
            // The POI search uses the untrimmed text, while the outlet filter above uses the
            // trimmed keyword.
            query = new PoiSearch.Query(keyWord.getText().toString(), "", suggustCity);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
            query.setPageSize(20);         // 设置每页最多返回多少条poiitem
            query.setPageNum(currentPage);              // 设置查第一页
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Only code 1000 is handled as success; any other code leaves suggustCity unchanged.
        if (i == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                // The city is taken only when a formatted address is present; otherwise the search
                // falls back to no city.
                suggustCity = regeocodeResult.getRegeocodeAddress().getCity();
            } else {
                suggustCity = "";
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Failure codes are ignored, so the list keeps its previous rows.
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {  // 搜索poi的结果
                if (result.getQuery().equals(query)) {  // 是否是同一条
                    poiResult = result;
                    List<PoiItem> poiItems = poiResult.getPois();           // 取得第一页的poiitem数据，页数从数字0开始
                    List<SuggestionCity> suggestionCities = poiResult.getSearchSuggestionCitys();  // 当搜索不到poiitem数据时，会有一些搜索建议，
                    // Matching outlets are shown only when the POI search also returned items. If
                    // it found none, only a message is shown and the list stays unchanged.
                    if (poiItems != null && poiItems.size() > 0) {
                        list.clear();
                        clearSearchHistoryBtn.setVisibility(View.GONE);
                        tishi.setVisibility(View.GONE);
                        // POIs are converted to ResponseSearchHistory by a JSON round trip that
                        // copies fields with matching names. isNet keeps its default, which makes
                        // tapping these rows return code 4.
                        ArrayList<ResponseSearchHistory> temp = (ArrayList<ResponseSearchHistory>) JSON.parseArray(JSON.toJSONString(poiItems), ResponseSearchHistory.class);
                        // Outlets are added before the POIs with isNet set to true, so they appear
                        // at the top and return code 5 when tapped.
                        if (arrayList != null && arrayList.size() > 0) {
                            for (int index = 0; index < arrayList.size(); index++) {
                                ResponseSearchHistory searchHistory = new ResponseSearchHistory();
                                searchHistory.address = arrayList.get(index).address;
                                searchHistory.isNet = true;
                                searchHistory.title = arrayList.get(index).network_name;
                                searchHistory.latitude = arrayList.get(index).latitude;
                                searchHistory.longitude = arrayList.get(index).longitude;
                                searchHistory.network_id = arrayList.get(index).network_id;
                                list.add(searchHistory);
                            }
                        }
                        list.addAll(temp);
                        xListView.setAdapter(poiItemAdapter);
                        poiItemAdapter.notifyDataSetChanged();
                    } else if (suggestionCities != null && suggestionCities.size() > 0) {
                        clearSearchHistoryBtn.setVisibility(View.GONE);
                        tishi.setVisibility(View.GONE);
                        Tools.showMessage("暂无地址或网点信息");
                    } else {
                        Tools.showMessage("暂无地址或网点信息");
                    }
                }
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }
}
