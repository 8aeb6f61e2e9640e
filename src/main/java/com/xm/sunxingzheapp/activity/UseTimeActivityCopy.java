/*
 * Offers the rental terms listed in a LongRentTimeRuleBean passed in the "bean" extra, and returns
 * the picked term to the caller with result code 6 under the "bean" key. It works like
 * UseTimeActivity, except that the months come from the rule instead of a fixed range.
 */
package com.xm.sunxingzheapp.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.adapter.ListUserTimeAdapter;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.customview.XListView;
import com.xm.sunxingzheapp.response.bean.CustomItemTextBean;
import com.xm.sunxingzheapp.response.bean.LongRentTimeRuleBean;
import com.xm.sunxingzheapp.response.bean.UserTimeBean;

import java.util.ArrayList;

public class UseTimeActivityCopy extends BaseActivity {
    private XListView xListView;
    private ArrayList<CustomItemTextBean> list;
    private ListUserTimeAdapter adapter;
    private LongRentTimeRuleBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
    }

    @Override
    public void initView() {
        xListView = (XListView) findViewById(R.id.xListView);

    }

    @Override
    public void initData() {
        setMyTitle("选择期限");
        list = new ArrayList<>();
        bean = getIntent().getParcelableExtra("bean");
        // Walks the rule's month list in order. Each element is converted to its string form and
        // parsed as an int, so an entry of 12 gives time 12 and the name 12个月. An element whose
        // text is not a whole number makes parseInt throw.
        for (int i = 1; i <= bean.getMonth_list().size(); i++) {
            int month = Integer.parseInt(String.valueOf(this.bean.getMonth_list().get(i - 1)));
            // This local bean shadows the field, which is why the rule is read through this.bean
            // on the line above.
            UserTimeBean bean = new UserTimeBean();
            bean.time = month;
            bean.name = month + "个月";
            list.add(bean);
        }
        adapter = new ListUserTimeAdapter(list, this, R.layout.item_listactivity);
        xListView.setAdapter(adapter);
        xListView.setPullRefreshEnable(false);
        xListView.setPullLoadEnable(false);
    }

    @Override
    public void initEvent() {
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = getIntent();
                // Subtracting one from the click position maps the clicked row back to its list
                // index.
                intent.putExtra("bean", (Parcelable) list.get(position - 1));
                setResult(6, intent);
                finish();
            }
        });
    }
}
