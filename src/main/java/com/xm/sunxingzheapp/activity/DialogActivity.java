/*
 * Hosts a push-notification dialog inside an otherwise empty activity. The bean from the "bean"
 * extra drives the dialog. Choosing go opens the message details screen with that bean's messageId
 * and closes this activity, while cancel just closes it. Both destroy and back dismiss the dialog,
 * so it does not outlive the activity.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.os.Bundle;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.dialog.JpushTipDialog;
import com.xm.sunxingzheapp.response.bean.JpushNotifactionResponse;

public class DialogActivity extends BaseActivity {
    JpushNotifactionResponse bean;
    JpushTipDialog tipDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);


    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        bean = getIntent().getParcelableExtra("bean");
         // The dialog is built from the bean, and the go callback later reads the bean's
         // messageId.
         tipDialog = new JpushTipDialog(this, bean);

        tipDialog.setmJpushDialogOnclick(new JpushTipDialog.JpushDialogOnclick() {
            @Override
            public void go(JpushTipDialog.Data data) {
                intent = new Intent(getApplicationContext(), JpushDetailsActivity.class);
                intent.putExtra("id", bean.messageId);
                startActivity(intent);
                finish();
            }

            @Override
            public void cacle() {
                finish();
            }
        });
        tipDialog.show();
    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // tipDialog is null until initData has run, hence the check.
        if (tipDialog!=null)
            tipDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (tipDialog!=null)
            tipDialog.dismiss();
        finish();
    }
}
