/*
 * Lets the user pick an address: on open it lists saved search history, and typing in the keyword
 * box runs AMap POI keyword searches whose results replace that history in the same list and
 * adapter. initData starts a reverse geocode of the current location, and its callback sets the
 * city that later searches are limited to, falling back to a fixed default city. Each search
 * stores its query in a field, and onPoiSearched accepts only a result carrying that same query.
 * Tapping a row returns it to the caller and moves it to the front of a ten-entry history cached
 * as JSON.
 */
package com.xm.sunxingzheapp.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.amap.api.services.core.AMapException;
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
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.adapter.PoiItemAdapter;
import com.xm.sunxingzheapp.adapter.SuggestionCityAdapter;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.exception.MyException;
import com.xm.sunxingzheapp.myinterface.ListViewOnclickInterFace;
import com.xm.sunxingzheapp.response.bean.ResponseSearchHistory;
import com.xm.sunxingzheapp.tools.MyCache;
import com.xm.sunxingzheapp.tools.Tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 地址列表页面
 */
@SuppressLint("ClickableViewAccessibility")
public class PoiKeywordSearchActivity extends BaseActivity implements
        Inputtips.InputtipsListener, PoiSearch.OnPoiSearchListener,
        View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener {
    private ListView xListView;
    private EditText keyWord;
    private TextView quxiao, tishi;
    private Button clearSearchHistoryBtn;

    private PoiResult poiResult;// poi返回的结果
    /**
     * The most recently issued query; onPoiSearched compares each result against it to discard
     * answers to superseded searches.
     */
    private PoiSearch.Query query;
    /**
     * Reset to 0 before each search, so only the first page of up to 20 items is requested.
     */
    private int currentPage = 0;// 当前页面，从0开始计数
    private PoiSearch poiSearch;
    private PoiItemAdapter adapter;
    private SuggestionCityAdapter adapter1;
    /**
     * Backs the adapter for both views: saved history on open and search results after a
     * successful search, so clearing or refilling it changes what the list shows.
     */
    private ArrayList<ResponseSearchHistory> list;

    /**
     * City restriction for POI queries; set to a default in initData and overwritten by the
     * reverse-geocode callback, so searches sent before that callback arrives use the default.
     */
    private String suggustCity = "";

    @BindView(R.id.spinner)
    MaterialSpinner spinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poikeywordsearch);

    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        xListView = (ListView) findViewById(R.id.xListView);
        keyWord = (EditText) findViewById(R.id.keyword);
        quxiao = (TextView) findViewById(R.id.quxiao);
        tishi = (TextView) findViewById(R.id.tishi);
        clearSearchHistoryBtn = (Button) findViewById(R.id.clear_search_history_btn);
    }

    @Override
    public void initData() {
        intent = getIntent();
        suggustCity = "郑州市";
        // Reverse geocoding runs only when a location fix exists; otherwise the default city stays
        // in effect.
        if (MyAppcation.getMyAppcation().getMyLocation() != null) {
            GeocodeSearch geocoderSearch = new GeocodeSearch(this);
            geocoderSearch.setOnGeocodeSearchListener(this);
            LatLonPoint latLonPoint = new LatLonPoint(MyAppcation.getMyAppcation().getLocation().getLatitude(), MyAppcation.getMyAppcation().getLocation().getLongitude());
            // Looks up the address around the current point with a search radius of 200 in AMap
            // coordinates; the answer arrives in onRegeocodeSearched.
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(query);
        }
        // 历史记录的list
        list = new ArrayList<>();
        // 定位周围地址列表适配器
        adapter = new PoiItemAdapter(list, this, R.layout.item_poikeysearch);
        xListView.setAdapter(adapter);
        // 历史记录点击位置
        adapter.setIn(new ListViewOnclickInterFace() {

            @Override
            public Object doSomeThing(Object obj) {
                // Rows are ResponseSearchHistory beans whether they came from history or from a
                // converted search result, so the cast holds for both.
                ResponseSearchHistory bean = (ResponseSearchHistory) obj;
                intent.putExtra("bean", (Serializable) bean);
                // Hands the chosen entry back to the calling screen under result code 4; finish()
                // only schedules closing, so the history update below still runs.
                setResult(4, intent);
                finish();
                try {
                    // This local list shadows the field, so the history rewrite changes only the
                    // cache, not the rows on screen.
                    ArrayList<ResponseSearchHistory> list = new ArrayList<>();
                    String searchCity = MyCache.getMyCache().getCache("serachCity");
                    if (searchCity != null && !"".equals(searchCity)) {
                        int tenpi = -1;
                        list.addAll(JSON.parseArray(searchCity, ResponseSearchHistory.class));
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            // Duplicates are detected by title alone; the first matching entry is
                            // removed so the chosen one moves to the front instead of appearing
                            // twice.
                            if (list.get(i).title.equals(bean.title)) {
                                tenpi = i;
                                break;
                            }
                        }
                        if (tenpi != -1) {
                            list.remove(tenpi);
                        }
                        list.add(0, bean);
                        // Caps history at ten entries, newest first: with ten saved and a new
                        // title, inserting at 0 makes eleven and removing index 10 drops the
                        // oldest.
                        if (list.size() > 10) {
                            list.remove(10);
                        }
                    } else {
                        list.add(bean);
                    }
                    if (!(list.size() == 0)) {
                        MyCache.getMyCache().putCache("serachCity", JSON.toJSONString(list));
                    }
                } catch (Exception e) {
                    // Parsing or caching failures are only logged; the selection has already been
                    // returned to the caller.
                    MyException.printStackTrace(e);
                }
                return null;
            }

        });

        // Loads saved history so the list shows it before any search; a null or empty cache leaves
        // the list empty.
        String searchCity = MyCache.getMyCache().getCache("serachCity");
        if (searchCity != null && !"".equals(searchCity)) {
            list.addAll(JSON.parseArray(searchCity, ResponseSearchHistory.class));
        }
        // The history hint and clear button are shown only when at least one saved entry exists.
        clearSearchHistoryBtn.setVisibility(View.GONE);
        tishi.setVisibility(View.GONE);
        if (list.size() > 0) {
            clearSearchHistoryBtn.setVisibility(View.VISIBLE);
            tishi.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initEvent() {
        quxiao.setOnClickListener(this);
        clearSearchHistoryBtn.setOnClickListener(this);
        keyWord.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of the compound drawables is the right-hand one, used as a clear icon.
                Drawable drawable = keyWord.getCompoundDrawables()[2];
                // 如果右边没有图片，不再处理：
                if (drawable == null) {
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Treats a release on the right drawable as a clear action: with width 600,
                    // right padding 20 and a 40-wide icon, any release with x above 540 empties
                    // the box. Returning false lets the EditText still handle the touch.
                    if (event.getX() > keyWord.getWidth()
                            - keyWord.getPaddingRight()
                            - drawable.getIntrinsicWidth()) {
                        keyWord.setText("");
                    }
                }
                return false;
            }
        });

        keyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the keyboard's search action takes this path, which also shows the progress
                // dialog that onPoiSearched dismisses; returning false keeps the default editor
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    currentPage = 0;
                    query = new PoiSearch.Query(keyWord.getText().toString(), "", suggustCity);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
                    query.setPageSize(20);// 设置每页最多返回多少条poiitem
                    query.setPageNum(currentPage);// 设置查第一页
                    poiSearch = new PoiSearch(PoiKeywordSearchActivity.this, query);
                    poiSearch.setOnPoiSearchListener(PoiKeywordSearchActivity.this);
                    poiSearch.searchPOIAsyn();
                    promptDialog.show();
                }
                return false;
            }
        });

        // 实行监听
        keyWord.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                // Every text change issues a fresh first-page search and replaces query, so with
                // fast typing only the response matching the latest text is displayed; no dialog
                // is shown here.
                currentPage = 0;
                query = new PoiSearch.Query(keyWord.getText().toString(), "", suggustCity);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
                query.setPageSize(20);// 设置每页最多返回多少条poiitem
                query.setPageNum(currentPage);// 设置查第一页
                poiSearch = new PoiSearch(PoiKeywordSearchActivity.this, query);
                poiSearch.setOnPoiSearchListener(PoiKeywordSearchActivity.this);
                poiSearch.searchPOIAsyn();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
    }


    /**
     * Required by the implemented listener interface; no input tips are requested here, so nothing
     * is handled.
     */
    @Override
    public void onGetInputtips(List<Tip> arg0, int arg1) {

    }

    @Override
    public void onPoiItemSearched(PoiItem arg0, int arg1) {

    }

    /**
     * poi搜索回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Dismissed before any checks, so failed or stale results still close a dialog shown by
        // the search action.
        promptDialog.dismiss();
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();
                    // 当搜索不到poiItem数据时，会返回含有搜索关键字的城市信息
                    if (poiItems != null && poiItems.size() > 0) {
                        list.clear();
                        clearSearchHistoryBtn.setVisibility(View.GONE);
                        tishi.setVisibility(View.GONE);
                        // Converts PoiItem objects to history beans by serialising to JSON and
                        // parsing back, so only properties whose names match fields of
                        // ResponseSearchHistory carry over.
                        ArrayList<ResponseSearchHistory> temp = (ArrayList<ResponseSearchHistory>) JSON.parseArray(JSON.toJSONString(poiItems), ResponseSearchHistory.class);
                        list.addAll(temp);
                        // Results replace history in the shared list; a later tap on a result
                        // saves it into history through the adapter callback.
                        xListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else if (suggestionCities != null
                            && suggestionCities.size() > 0) {
                        // Without POIs the list keeps its current rows; suggested cities are not
                        // displayed, only a message.
                        clearSearchHistoryBtn.setVisibility(View.GONE);
                        tishi.setVisibility(View.GONE);
                        Tools.showMessage("暂无地址信息");
                    } else {
                        Tools.showMessage("暂无地址信息");
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.quxiao:
                PoiKeywordSearchActivity.this.finish();
                break;
            case R.id.clear_search_history_btn:
                // Removes the cached history, then empties the displayed list so the adapter shows
                // nothing.
                MyCache.getMyCache().reMoveCache("serachCity");// 清空搜索历史
                list.clear();// 清空列表
                adapter.notifyDataSetChanged();// 更新列表
                tishi.setVisibility(View.GONE);// 底部提示消失
                clearSearchHistoryBtn.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only a successful lookup touches the city: with a formatted address it takes that
        // address's city, otherwise it resets to the default; failed lookups keep the current
        // value.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                suggustCity = result.getRegeocodeAddress().getCity();
            } else {
                suggustCity = "郑州市";
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }
}
