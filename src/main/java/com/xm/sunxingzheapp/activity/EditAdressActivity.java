/*
 * Fills an address field from a user profile, either passed in or fetched from the server. On save
 * it posts a change request carrying the new address together with the nickname, QQ, birthday and
 * sex copied from that profile. The base field is the shared state: initData or getData sets it,
 * setData reads it, and the save handler sends nothing until it is set.
 */
package com.xm.sunxingzheapp.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestChangeUserInfo;
import com.xm.sunxingzheapp.request.bean.RequestGetUserInfo;
import com.xm.sunxingzheapp.response.bean.ResponseUserBean;
import com.xm.sunxingzheapp.tools.Tools;

/**
 * 修改地址
 * Edits the user's postal address. ChangeUserInfoActivity passes the profile under "bean" (null
 * when it has not loaded yet, and then it is loaded here) and reloads it when this screen closes.
 */
public class EditAdressActivity extends BaseActivity {

    @BindView(R.id.et_address)
    EditText etAddress;

    private ResponseUserBean base;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_adress);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setMyTitle("收货地址");
        // A missing extra leaves base null, which sends the screen to the server request instead
        // of filling the field directly.
        base = (ResponseUserBean) getIntent().getSerializableExtra("bean");
        if (base == null) {
            getData();
        } else {
            setData();
        }
    }

    @Override
    public void initEvent() {

    }

    /**
     * Requires base to be set. A blank stored address leaves the field empty; otherwise the cursor
     * is moved to the end of the filled text.
     */
    private void setData() {
        if (!TextUtils.isEmpty(base.address)) {
            etAddress.setText(base.address);
            etAddress.setSelection(etAddress.getText().length());
        }
    }

    private void getData() {
        RequestGetUserInfo requestBean = new RequestGetUserInfo();
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                // The response is parsed straight into a new profile that replaces base. The save
                // handler copies its fields from this profile.
                base = JSON.parseObject(response, ResponseUserBean.class);
                setData();
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    @OnClick(R.id.tv_save)
    public void onViewClicked() {
        // The profile is sent whole, so it must be known before the address can be saved.
        if (base == null) {
            // Without a profile the tap only starts a load, and the user has to tap again once the
            // field is filled.
            getData();
            return;
        }
        // The address is trimmed, so spaces alone count as blank and nothing is sent.
        String address = etAddress.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            Tools.showMessage("请输入地址");
            return;
        }
        // The other fields are resent as the server has them, the same way the profile screen
        // sends them.
        RequestChangeUserInfo requestBean = new RequestChangeUserInfo();
        requestBean.user_nickname = base.user_nickname;
        requestBean.qq = base.qq;
        requestBean.birthday = base.birthday;
        requestBean.sex = base.sex;
        requestBean.address = address;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                Tools.showMessage("修改成功");
                // The screen closes only when the server accepts the change.
                finish();
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }
}
