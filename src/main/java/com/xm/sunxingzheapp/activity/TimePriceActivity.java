/*
 * Shows the price table for one charging pile, which arrives in the "bean" extra. The header row
 * shows one price entry's time window, electricity fee and service fee. The list below shows every
 * entry of the pile's price list. Views are looked up in initView before initData fills them, and
 * pull-to-refresh and load-more are both turned off.
 */
package com.xm.sunxingzheapp.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.adapter.TimePriceAdapter;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.customview.XListView;
import com.xm.sunxingzheapp.response.bean.ResponsePileDetail;

public class TimePriceActivity extends BaseActivity {

    private XListView xListView;
    private TextView time;

    private TextView chargeElectric;
    private TextView chargeService;


    private TimePriceAdapter adapter;
    private ResponsePileDetail bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timeprice);
    }

    @Override
    public void initView() {
        xListView = (XListView) findViewById(R.id.xListView);
        time = (TextView) findViewById(R.id.time);
        chargeElectric = (TextView) findViewById(R.id.charge_electric);
        chargeService = (TextView) findViewById(R.id.charge_service);
    }

    @Override
    public void initData() {
        setMyTitle("价格表");
        // Expects a ResponsePileDetail parcelable under the "bean" key. The header uses
        // first_price when it is set and otherwise the first entry of price, so price must hold at
        // least one entry whenever first_price is null.
        bean = getIntent().getParcelableExtra("bean");

        ResponsePileDetail.Price first_price;
        if (bean.first_price != null) {
            first_price = bean.first_price;
        } else {
            first_price = bean.price.get(0);
        }


        time.setText(first_price.duration_start + "-" + first_price.duration_end);//10:00-12:00
        chargeElectric.setText("电费：" + first_price.charge_electric + "元/度");
        chargeService.setText("服务费：" + first_price.charge_service + "元/度");
        adapter = new TimePriceAdapter(bean.price, this, R.layout.item_timeprice);
        xListView.setAdapter(adapter);
        xListView.setPullRefreshEnable(false);
        xListView.setPullLoadEnable(false);
    }

    @Override
    public void initEvent() {

    }


}
