/*
 * Lets the user change the login password. When the confirm button is tapped, three fields are
 * checked locally, and only if all checks pass are the old and new passwords sent through the
 * app's POST helper. A progress dialog stays up for the request and is dismissed on both success
 * and error; on success the screen also closes. ButterKnife binds the fields in initView, which
 * must run before initEvent attaches the click listener to the bound button.
 */
package com.xm.sunxingzheapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.customview.ClearEditText;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestAlterUserPassword;
import com.xm.sunxingzheapp.tools.Des4;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.Tools;

public class UpPassWordActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.cet_oldpassword)
    ClearEditText cetOldpassword;
    @BindView(R.id.cet_newpassword)
    ClearEditText cetNewpassword;
    @BindView(R.id.cet_newpassword1)
    ClearEditText cetNewpassword1;
    @BindView(R.id.tv_queren)
    TextView tvQueren;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uppassword);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setMyTitle("修改登录密码");

    }

    @Override
    public void initEvent() {
        tvQueren.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_queren:
                // Checks run in order and stop at the first failure, so only one message appears:
                // the old password length, then the new password length, then whether both
                // new-password fields match exactly. StringTools.isLength is given 6, which the
                // messages describe as the minimum length.
                if (!StringTools.isLength(cetOldpassword.getText().toString(), 6)) {
                    Tools.showMessage("原密码至少为6位");
                } else if (!StringTools.isLength(cetNewpassword.getText().toString(), 6)) {
                    Tools.showMessage("密码至少为6位");
                } else if (!cetNewpassword.getText().toString().equals(cetNewpassword1.getText().toString())) {
                    Tools.showMessage("两次输入密码不同");
                } else {
                    alter_user_passwordRequest();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the request with both passwords passed through Des4.encode. The repeated new password
     * is never sent; it is only compared locally before this call.
     */
    private void alter_user_passwordRequest() {
        RequestAlterUserPassword requestBean = new RequestAlterUserPassword();
        requestBean.old_password = Des4.encode(cetOldpassword.getText().toString());
        requestBean.new_password = Des4.encode(cetNewpassword.getText().toString());
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this,
                requestBean,
                new GetDataInterFace<String>() {
                    @Override
                    public void onResponse(String response) {
                        promptDialog.dismiss();
                        Tools.showMessage("修改成功");
                        finish();
                    }
                },
                new DisssmissInterFace() {
                    @Override
                    public void putError(VolleyError error) {
                        // On error only the dialog is dismissed, so the screen stays open with the
                        // typed values for another try.
                        promptDialog.dismiss();
                    }
                });
    }

}
