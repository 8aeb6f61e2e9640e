/*
 * Shows the banks from the "bean" extra in a list and returns the tapped one to the caller. The
 * adapter binds each row's name and a click listener that sets the result and closes the screen.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.base.MyBaseAdapter;
import com.xm.sunxingzheapp.base.ViewHolder;
import com.xm.sunxingzheapp.response.bean.ResponseBankListBean;

import java.util.ArrayList;

/**
 * 选择银行
 * Opened for a result with the bank list under "bean". A tapped bank goes back under "bean" with
 * result code 6, which is the code the refund screens read.
 */
public class BankSelectActivity extends BaseActivity {

    @BindView(R.id.lv_bank)
    ListView lvBank;

    /**
     * Filled once in initData; the adapter shows this list.
     */
    private ArrayList<ResponseBankListBean.T> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_select);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setMyTitle("选择银行");
        ResponseBankListBean bean = getIntent().getParcelableExtra("bean");
        // A missing bean or bank list leaves the list empty, with no message.
        if (bean != null && bean.list != null) {
            list.addAll(bean.list);
        }
        MyBaseAdapter<ResponseBankListBean.T> adapter = new MyBaseAdapter<ResponseBankListBean.T>(list, this, R.layout.item_bank_select) {
            @Override
            public void setValues(ViewHolder holder, final ResponseBankListBean.T t, int position) {
                holder.setText(R.id.tv_bank_name, t.getText());
                // The listener is set again on every bind, so a recycled row always returns the
                // bank it is currently showing.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent data = new Intent();
                        data.putExtra("bean", t);
                        // The result code is 6, not RESULT_OK, so a caller that checks for
                        // RESULT_OK never sees the choice.
                        setResult(6, data);
                        finish();
                    }
                });
            }
        };
        lvBank.setAdapter(adapter);
    }

    @Override
    public void initEvent() {

    }
}
