/*
 * Shows one charging pile passed in through the launch intent, loads its detail and price from the
 * server, and lets the user start a charge on it. initData reads the pile, sets its status text,
 * enables the charge button only for an available status, and then calls getData, which fills in
 * the parking fee and one price band. Tapping the charge button goes to startGetPileInfoFromScan,
 * which asks for a fingerprint or a password, and then to startCharge, which posts the start
 * request. The isFingerSuccess flag carries the fingerprint result from the biometric callback
 * into that one startCharge call.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.nestia.biometriclib.BiometricPromptManager;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.adapter.SelectPileNumAdapter;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.customview.CustomLayout;
import com.xm.sunxingzheapp.dialog.PilePasswordDialog;
import com.xm.sunxingzheapp.dialog.SelectPileNumDialog;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestChargingPileDetail;
import com.xm.sunxingzheapp.request.bean.RequestQetChargingPileNumDetail;
import com.xm.sunxingzheapp.request.bean.RequestStartCharge;
import com.xm.sunxingzheapp.response.bean.ReqponsePileNumDetail;
import com.xm.sunxingzheapp.response.bean.ResponseChargingPileList;
import com.xm.sunxingzheapp.response.bean.ResponsePileDetail;
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;
import com.xm.sunxingzheapp.tools.Tools;

import java.util.List;

public class PileDetailsActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_parking_fee)
    TextView tvParkingFee;
    @BindView(R.id.cl_time_price)
    CustomLayout clTimePrice;
    @BindView(R.id.tv_charge_electric)
    TextView tvChargeElectric;
    @BindView(R.id.tv_charge_service)
    TextView tvChargeService;
    @BindView(R.id.tv_start_to_charge)
    TextView tvStartToCharge;

    /**
     * Pile passed by the caller under the "bean" extra; when it is null no detail is requested and
     * the charge button never gets a listener.
     */
    private ResponseChargingPileList.ChargingPileItem bean;
    /**
     * Last parsed detail response, null until the first successful request; onClick reads it to
     * decide whether the price screen can open.
     */
    private ResponsePileDetail beanResponse;

    /**
     * Created only when a connector lookup returns other than exactly one entry, and kept in a
     * field so the item callback can dismiss it.
     */
    SelectPileNumDialog mSelectPileNumDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pile_details);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setMyTitle("充电桩详情");
        bean = getIntent().getParcelableExtra("bean");
        if (bean!=null){
            tvId.setText("编号："+bean.charging_pile_number);
            // Grey is the default; only the available statuses below switch the text to yellow.
            tvStatus.setTextColor(0xFF666666);
            // Statuses 1 and 2 enable the button, 0, 4 and 255 show maintenance, and 3 shows
            // occupied; any other value leaves the status text unset and the button without a
            // listener.
            switch (bean.status){
                case 1:
                case 2:
                    // Comparing the literal "1" against the field means a null value falls through
                    // to the slow-charge text.
                    if ("1".equals(bean.charging_fast_slow)){
                        tvStatus.setText("快充");
                    }else {
                        tvStatus.setText("慢充");
                    }
                    tvStatus.setTextColor(0xfff2cc1c);
                    tvStartToCharge.setOnClickListener(this);
                    tvStartToCharge.setText("立刻充电");
                    tvStartToCharge.setBackgroundResource(R.drawable.onclickbackground1);
                    tvStartToCharge.setTextColor(ContextCompat.getColor(this, R.color.white_text_color));
                    break;
                case 0:
                case 4:
                case 255:
                    tvStatus.setText("暂不可用，维护中。");
                    tvStartToCharge.setOnClickListener(null);
                    tvStartToCharge.setTextColor(ContextCompat.getColor(this, R.color.white_text_color));
                    tvStartToCharge.setBackgroundResource(R.drawable.myborder4);
                    break;
                case 3:
                    tvStatus.setText("已被占用了，请选择其它桩。");
                    tvStartToCharge.setOnClickListener(null);
                    tvStartToCharge.setTextColor(ContextCompat.getColor(this, R.color.white_text_color));
                    tvStartToCharge.setBackgroundResource(R.drawable.myborder4);
                    break;
            }
            // The detail request is sent for every status, so prices show even when charging is
            // disabled.
            getData();
        }else {
            Tools.showMessage("程序异常！");
        }
    }

    private void getData() {
        RequestChargingPileDetail requestBean = new RequestChargingPileDetail();
        requestBean.charging_pile_number = bean.charging_pile_number;
        // The progress dialog is shown before each request and dismissed in both the success and
        // the error callback.
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(PileDetailsActivity.this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                // Each response replaces the stored detail, so a later tap on the price row sees
                // the newest data.
                beanResponse = JSON.parseObject(response, ResponsePileDetail.class);
                tvParkingFee.setText("停车费："+beanResponse.parking_fee);
                // first_price is preferred, then the first entry of the price list; when neither
                // is present the price rows keep whatever text they had before.
                if (beanResponse.first_price != null){
                    clTimePrice.setText1("时    段   "+beanResponse.first_price.duration_start+" ~ "+beanResponse.first_price.duration_end);
                    tvChargeElectric.setText("电    费   "+beanResponse.first_price.charge_electric+"元/度");
                    tvChargeService.setText("服务费   "+beanResponse.first_price.charge_service+"元/度");
                }else if (beanResponse.price != null && beanResponse.price.size() > 0){
                    clTimePrice.setText1("时    段   "+beanResponse.price.get(0).duration_start+" ~ "+beanResponse.price.get(0).duration_end);
                    tvChargeElectric.setText("电    费   "+beanResponse.price.get(0).charge_electric+"元/度");
                    tvChargeService.setText("服务费   "+beanResponse.price.get(0).charge_service+"元/度");
                }
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    @Override
    public void initEvent() {
        // Only the price row is registered here; the charge button's listener is set or cleared in
        // initData by status.
        clTimePrice.setOnClickListener(this);
    }

    /**
     * Looks up the connectors under a pile number: exactly one result goes straight to
     * authentication, otherwise the user picks one from a dialog and that connector is used.
     */
    private void getConnectorId(final String connectorId){
        RequestQetChargingPileNumDetail mRequestQetChargingPileNumDetail = new RequestQetChargingPileNumDetail();
        mRequestQetChargingPileNumDetail.charging_pile_number = connectorId;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(PileDetailsActivity.this, mRequestQetChargingPileNumDetail, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                List<ReqponsePileNumDetail> list = JSON.parseArray(response,ReqponsePileNumDetail.class);
                if (list.size() == 1){
                    startGetPileInfoFromScan(list.get(0).getConnectorId());
                }else {
                    mSelectPileNumDialog = new SelectPileNumDialog(PileDetailsActivity.this, list, new SelectPileNumAdapter.OnClickItem() {
                        @Override
                        public void putData(ReqponsePileNumDetail reqponsePileNumDetail) {
                            mSelectPileNumDialog.dismiss();
                            startGetPileInfoFromScan(reqponsePileNumDetail.getConnectorId());
                        }
                    });
                    mSelectPileNumDialog.show();
                }
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    /**
     * Set only by a fingerprint success and read then reset by startCharge, so a finger code goes
     * with that single request.
     */
    boolean isFingerSuccess = false;

    private void startGetPileInfoFromScan(final String connectorId){
        String Authorization = MyAppcation.getMyAppcation().getUid();
        // The stored fingerprint value is keyed by "finger_" plus the current uid; a non-empty
        // value turns on the biometric path.
        String fingerStr = Helper_SharedPreferences.getStrSp("finger_"+Authorization);
        boolean isShowFinger = !TextUtils.isEmpty(fingerStr);//是否显示指纹录入
        if (isShowFinger){
            BiometricPromptManager mManager = BiometricPromptManager.from(this);
            // When the device cannot show the biometric prompt, the same password dialog as the
            // non-fingerprint path is used.
            if (mManager.isBiometricPromptEnable()){
                mManager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                    @Override
                    public void onUsePassword() {
                        // The user chose a password instead of the fingerprint, so the PIN from
                        // the dialog is sent without a finger code.
                        PilePasswordDialog.DissMissable mDissMissable = new PilePasswordDialog.DissMissable() {
                            @Override
                            public void getPsw(String pwd) {
                                startCharge(pwd,connectorId);
                            }
                        };
                        PilePasswordDialog passwordDialog = new PilePasswordDialog(PileDetailsActivity.this);
                        passwordDialog.setmDissMissable(mDissMissable);
                        passwordDialog.show();
                    }

                    @Override
                    public void onSucceeded() {
                        // The flag must be set before startCharge runs, since that method reads it
                        // to attach the stored finger code.
                        isFingerSuccess = true;
                        // After a fingerprint match the PIN is sent empty and the finger code
                        // takes its place.
                        startCharge("",connectorId);
                    }

                    @Override
                    public void onFailed() {

                    }

                    @Override
                    public void onError(int code, String reason) {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }else {
                PilePasswordDialog.DissMissable mDissMissable = new PilePasswordDialog.DissMissable() {
                    @Override
                    public void getPsw(String pwd) {
                        startCharge(pwd,connectorId);
                    }
                };
                PilePasswordDialog passwordDialog = new PilePasswordDialog(PileDetailsActivity.this);
                passwordDialog.setmDissMissable(mDissMissable);
                passwordDialog.show();
            }
        }else {
            PilePasswordDialog.DissMissable mDissMissable = new PilePasswordDialog.DissMissable() {
                @Override
                public void getPsw(String pwd) {
                    startCharge(pwd,connectorId);
                }
            };
            PilePasswordDialog passwordDialog = new PilePasswordDialog(PileDetailsActivity.this);
            passwordDialog.setmDissMissable(mDissMissable);
            passwordDialog.show();
        }
    }

    private void startCharge(String pwd,String connectorId) {
        RequestStartCharge requestBean = new RequestStartCharge();
        requestBean.chargeType = 2;
        requestBean.connectorId = connectorId;
        requestBean.userPin = pwd;
        // The finger code is read again with the same key used in startGetPileInfoFromScan;
        // resetting the flag keeps later password starts from carrying it.
        if (isFingerSuccess){
            String Authorization = MyAppcation.getMyAppcation().getUid();
            String fingerStr = Helper_SharedPreferences.getStrSp("finger_"+Authorization);
            requestBean.finger_code = fingerStr;
            isFingerSuccess = false;
        }
        promptDialog.show();
        // The response body is not parsed; only the progress dialog is closed.
        MyAppcation.getMyAppcation().getPostData(PileDetailsActivity.this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cl_time_price:
                // The price screen opens only when the price list is non-empty. A response with
                // only first_price, or no response yet, triggers another detail request when a pile is set.
                if (beanResponse != null && beanResponse.price != null && beanResponse.price.size() > 0){
                    intent = new Intent(getApplicationContext(), TimePriceActivity.class);
                    intent.putExtra("bean",beanResponse);
                    startActivity(intent);
                }else if (bean != null){
                    getData();
                }
                break;
            case R.id.tv_start_to_charge:
                // The pile's interface id is passed as the connector id, skipping the connector
                // lookup.
                startGetPileInfoFromScan(bean.charging_equipment_interface_id);
                break;
        }
    }
}
