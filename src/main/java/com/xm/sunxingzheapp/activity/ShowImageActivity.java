/*
 * Full-screen image preview that pages through images in a ViewPager and shows the current
 * position as "n/total". Images come from the Intent, either as CustomImageItem objects under
 * "list" or as strings under "mData", and "position" picks the first page shown.
 */
package com.xm.sunxingzheapp.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.adapter.ShowImageAdapder;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.response.bean.CustomImageItem;
import com.xm.sunxingzheapp.tools.ScreenUtils;

import java.util.ArrayList;

public class ShowImageActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_index)
    TextView tvIndex;
    @BindView(R.id.close)
    ImageView close;

    private ArrayList<CustomImageItem> mDataList;
    private ArrayList<String> mData;
    private ShowImageAdapder adapter;
    private ViewPager pager;
    /**
     * Zero-based; it is shown one higher in the counter.
     */
    private int currentPosition;
    private int size;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom);
        ButterKnife.bind(this);

    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        pager = (ViewPager) findViewById(R.id.viewpager);
    }

    @Override
    public void initData() {
        setMyTitle("预览");
        currentPosition = getIntent().getIntExtra("position", 0);
        mDataList = getIntent().getParcelableArrayListExtra("list");
        mData = getIntent().getStringArrayListExtra("mData");
        ScreenUtils.setAndroidNativeLightStatusBar(this, false);
        // The "list" extra takes precedence, and mData is read only when "list" is absent. size
        // always follows whichever list feeds the adapter.
        if (mDataList != null) {
            adapter = new ShowImageAdapder(mDataList, this);
            size = mDataList.size();
        } else {
            adapter = new ShowImageAdapder(mData, this);
            size = mData.size();
        }
        // Java evaluates left to right, so currentPosition + 1 is added before the string
        // concatenation. For example, position 0 with 3 images shows "1/3".
        tvIndex.setText(currentPosition + 1 + "/" + size);
        pager.setAdapter(adapter);
        pager.setCurrentItem(currentPosition);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the counter in step with swipes, using the same 1-based format.
                tvIndex.setText(position + 1 + "/" + size);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initEvent() {

    }

}
