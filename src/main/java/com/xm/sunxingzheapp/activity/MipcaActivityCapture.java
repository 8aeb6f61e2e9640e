/*
 * Runs a scan screen that either reads a code through the camera or takes a typed value, and hands
 * the result back to the launching activity. The intent extra "flag" picks the mode. With 0, a
 * typed value that passes the plate check is returned directly. With any other value, a typed
 * number is looked up on the server, the user picks a connector if more than one comes back, and
 * the user then passes a fingerprint or PIN step before a start request is posted. A scanned code
 * is returned as raw text in either mode. The tabs share chargeType, isOpen and isFingerSuccess,
 * and the camera runs only between onStart and onStop.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.nestia.biometriclib.BiometricPromptManager;
import com.umeng.analytics.MobclickAgent;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.adapter.SelectPileNumAdapter;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.dialog.PilePasswordDialog;
import com.xm.sunxingzheapp.dialog.SelectPileNumDialog;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestChargeReturnCourse;
import com.xm.sunxingzheapp.request.bean.RequestQetChargingPileNumDetail;
import com.xm.sunxingzheapp.request.bean.RequestStartCharge;
import com.xm.sunxingzheapp.response.bean.ReqponsePileNumDetail;
import com.xm.sunxingzheapp.response.bean.ResponseStartCharge;
import com.xm.sunxingzheapp.tools.BeanTools;
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;
import com.xm.sunxingzheapp.tools.ScreenUtils;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.Tools;

import java.util.List;

/**
 * zbar扫描
 */
public class MipcaActivityCapture extends BaseActivity implements QRCodeView.Delegate {
    public static final String TAG_NAME = "MipcaActivity";
    private static final String TAG = MipcaActivityCapture.class.getSimpleName();
    private QRCodeView mQRCodeView;
    private LinearLayout root;
    private TextView text, startCharge;
    private LinearLayout open;
    /**
     * Tracks whether the flashlight is on. The open button toggles it, and switching to the typing
     * tab or reaching onStop resets it to false along with the button label and icon.
     */
    private boolean isOpen;
    /**
     * Read once from the intent. 0 selects the plate-number texts and the plate check, and any
     * other value selects the charging-number texts, the server lookup and analytics.
     */
    private int flag;
    private TextView saoma, bianhao, openText;
    private EditText number;
    /**
     * Becomes 1 after the scan tab is tapped and 2 after the typing tab is tapped. It stays 0 if
     * neither tab was tapped, and it is sent unchanged as chargeType in the start request.
     */
    private int chargeType;
    private LinearLayout bottom;
    private TextView tvTip1;
    /**
     * whereFrom controls whether the start request carries the return-car fields and whether the
     * tutorial link is shown. carId and networkMustCharging are copied into that request without
     * change.
     */
    private String whereFrom, carId, networkMustCharging;
    /**
     * Filled in by MipcaActivityCapture_ViewBinding when ButterKnife binds this activity.
     */
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.iv_light)
    ImageView ivLight;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before normal dispatch, so any touch on the screen hides the soft keyboard opened
        // by the number field.
        ScreenUtils.hideSoftKeyboard(MipcaActivityCapture.this);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        flag = getIntent().getIntExtra("flag", 0);
        whereFrom = getIntent().getStringExtra("whereFrom");
        networkMustCharging = getIntent().getStringExtra("networkMustCharging");
        setContentView(R.layout.activity_capture_order);
        // Must come after setContentView because the binding looks its views up in the window's
        // decor view. The flashlight toggle uses ivLight, so that toggle depends on this call.
        ButterKnife.bind(this);
        mQRCodeView = (ZBarView) findViewById(R.id.zbarview);
        // Decoded codes arrive in onScanQRCodeSuccess, and camera failures arrive in
        // onScanQRCodeOpenCameraError.
        mQRCodeView.setDelegate(this);
        isOpen = false;

        bottom = (LinearLayout) findViewById(R.id.bottom);
        tvTip1 = (TextView) findViewById(R.id.tv_tip1);
        carId = getIntent().getStringExtra("carId");

        root = (LinearLayout) findViewById(R.id.root);
        saoma = (TextView) findViewById(R.id.saoma);
        bianhao = (TextView) findViewById(R.id.bianhao);
        openText = (TextView) findViewById(R.id.openText);
        open = (LinearLayout) findViewById(R.id.open);
        text = (TextView) findViewById(R.id.text);
        startCharge = (TextView) findViewById(R.id.startCharge);
        number = (EditText) findViewById(R.id.number);

        setMyTitle("扫码");
        // Only the visible texts differ between modes here. What the typed value does is decided
        // later, in the startCharge click branch.
        if (flag == 0) {
            text.setText("车辆正驾驶的挡风板上印有二维码，\n 手机扫码即可用车");
            tvTip1.setText("输入车牌号即可用车");
            number.setHint("请输入车牌号码");
            startCharge.setText("开始用车");
            bianhao.setText("车牌号码");
        } else {
            text.setText("请扫桩或屏上的二维码，即可充电");
            tvTip1.setText("输入充电编号即可充电");
            number.setHint("请输入充电编号");
            startCharge.setText("开始充电");
            bianhao.setText("充电编号");
        }

        bottom.setVisibility(View.VISIBLE);

        View.OnClickListener listen = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.startCharge:
                        if (flag == 0) {
                            // An input that fails the plate check leaves the screen open with a
                            // message and returns nothing to the caller.
                            if (!StringTools.isCarNumber(number.getText().toString())) {
                                Tools.showMessage("请输入正确车牌号码");
                                return;
                            }
                            // The result reuses the launching intent. A typed value comes back
                            // with isedit=true, while a scanned value comes back with flag
                            // instead.
                            Intent resultIntent = getIntent();
                            Bundle bundle = new Bundle();
                            bundle.putString("result", number.getText().toString());
                            bundle.putBoolean("isedit", true);
                            resultIntent.putExtras(bundle);
                            MipcaActivityCapture.this.setResult(RESULT_OK, resultIntent);
                            MipcaActivityCapture.this.finish();

                        } else {

                            // Only emptiness is checked in charging mode. Any non-empty text, even
                            // one with spaces, goes to the server lookup.
                            if (TextUtils.isEmpty(number.getText().toString())) {
                                Tools.showMessage("请输入编号");
                                return;
                            }
                            getConnectorId(number.getText().toString());


                        }
                        break;
                    case R.id.open:
                        // Flips the flag first, so the branch below applies the new state. For
                        // example, false becomes true, then the light opens and the label switches
                        // to the close text.
                        isOpen = isOpen ? false : true;
                        if (isOpen) {
                            mQRCodeView.openFlashlight();
                            openText.setText("关闭手电筒");
                            ivLight.setImageResource(R.mipmap.scan_icon_light_open);
                        } else {
                            mQRCodeView.closeFlashlight();
                            openText.setText("打开手电筒");
                            ivLight.setImageResource(R.mipmap.scan_icon_light_close);
                        }
                        break;
                    case R.id.saoma: {
                        chargeType = 1;
                        // Acts only when the scan panel is hidden, so tapping the scan tab while
                        // already scanning does not restart recognition.
                        if (root.getVisibility() != View.VISIBLE) {
                            Drawable top = ContextCompat.getDrawable(MipcaActivityCapture.this, R.mipmap.scan_icon_import_normal);
                            top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                            bianhao.setCompoundDrawables(null, top, null, null);
                            bianhao.setTextColor(ContextCompat.getColor(MipcaActivityCapture.this, R.color.white_text_color));

                            Drawable top1 = ContextCompat.getDrawable(MipcaActivityCapture.this, R.mipmap.scan_icon_scan_selected);
                            top1.setBounds(0, 0, top1.getMinimumWidth(), top1.getMinimumHeight());
                            saoma.setCompoundDrawables(null, top1, null, null);
                            saoma.setTextColor(ContextCompat.getColor(MipcaActivityCapture.this, R.color.orange_text_color));

                            // The typing panel (top) and the scan panel (root) are swapped by
                            // visibility, and spotting restarts on the live camera.
                            findViewById(R.id.top).setVisibility(View.INVISIBLE);
                            root.setVisibility(View.VISIBLE);
                            setMyTitle("扫码");
                            mQRCodeView.setVisibility(View.VISIBLE);
                            tvTip1.setTextColor(ContextCompat.getColor(MipcaActivityCapture.this, R.color.white_text_color));
                            mQRCodeView.startSpotAndShowRect();
                        }
                        break;
                    }
                    case R.id.bianhao: {
                        chargeType = 2;
                        // Acts only when the scan panel is not already hidden. Repeated taps on
                        // the typing tab therefore change nothing.
                        if (root.getVisibility() != View.INVISIBLE) {
                            Drawable top = ContextCompat.getDrawable(MipcaActivityCapture.this, R.mipmap.scan_icon_import_selected);
                            top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                            bianhao.setCompoundDrawables(null, top, null, null);
                            bianhao.setTextColor(ContextCompat.getColor(MipcaActivityCapture.this, R.color.orange_text_color));

                            Drawable top1 = ContextCompat.getDrawable(MipcaActivityCapture.this, R.mipmap.scan_icon_scan_normal);
                            top1.setBounds(0, 0, top1.getMinimumWidth(), top1.getMinimumHeight());
                            saoma.setCompoundDrawables(null, top1, null, null);
                            saoma.setTextColor(ContextCompat.getColor(MipcaActivityCapture.this, R.color.gray_text_color));

                            findViewById(R.id.top).setVisibility(View.VISIBLE);
                            root.setVisibility(View.INVISIBLE);
                            if (flag == 0) {
                                setMyTitle("车牌号码");
                            } else {
                                setMyTitle("充电编号");
                            }
                            tvTip1.setTextColor(ContextCompat.getColor(MipcaActivityCapture.this, R.color.gray_text_color));
                            mQRCodeView.setVisibility(View.INVISIBLE);
                            // Recognition stops and the scan frame hides while typing. A lit
                            // flashlight is closed, and isOpen, its label and its icon all return
                            // to off.
                            mQRCodeView.stopSpotAndHiddenRect();
                            if (isOpen) {
                                isOpen = isOpen ? false : true;
                                mQRCodeView.closeFlashlight();
                                openText.setText("打开手电筒");
                                ivLight.setImageResource(R.mipmap.scan_icon_light_close);
                            }
                        }

                        break;
                    }
                    default:
                        break;
                }
            }
        };
        startCharge.setOnClickListener(listen);
        bianhao.setOnClickListener(listen);
        open.setOnClickListener(listen);
        saoma.setOnClickListener(listen);
    }


    /**
     * Kept in a field so the item callback can dismiss the same dialog it was created with.
     */
    SelectPileNumDialog mSelectPileNumDialog;

    /**
     * Posts the typed number and shows the progress dialog until either callback dismisses it. The
     * response is parsed as a JSON array of connector details. A single entry goes straight to
     * authentication. Otherwise every entry is listed in a selection dialog; for example, with 2
     * entries the user taps one, the dialog closes, and that entry's connector id continues.
     */
    private void getConnectorId(String number) {
        RequestQetChargingPileNumDetail mRequestQetChargingPileNumDetail = new RequestQetChargingPileNumDetail();
        mRequestQetChargingPileNumDetail.charging_pile_number = number;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, mRequestQetChargingPileNumDetail, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();

                final List<ReqponsePileNumDetail> list = JSON.parseArray(response, ReqponsePileNumDetail.class);
                if (list.size() == 1) {
                    startGetPileInfoFromScan(list.get(0).getConnectorId());
                } else {
                    mSelectPileNumDialog = new SelectPileNumDialog(MipcaActivityCapture.this, list, new SelectPileNumAdapter.OnClickItem() {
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
                // On a request error only the progress dialog closes. The screen stays open so the
                // user can retry.
                promptDialog.dismiss();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics run only in charging mode. onPageStart here pairs with onPageEnd in onPause
        // under the same page name.
        if (flag != 0) {
            MobclickAgent.onPageStart("扫码充电");
            MobclickAgent.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (flag != 0) {
            MobclickAgent.onPageEnd("扫码充电");
            MobclickAgent.onPause(this);
        }
    }

    /**
     * Chooses how the user confirms the start. When a non-empty value is stored under "finger_"
     * plus the current uid and the device reports the biometric prompt as usable, the biometric
     * prompt is shown; otherwise the PIN dialog opens directly. Every PIN path dismisses and
     * clears the dialog before passing the entered PIN and the connector id to startCharge.
     */
    private void startGetPileInfoFromScan(String connectorId) {
        boolean isShowFinger = !TextUtils.isEmpty(Helper_SharedPreferences.getStrSp("finger_" + MyAppcation.getMyAppcation().getUid())) ? true : false;
        if (isShowFinger) {
            BiometricPromptManager mManager = BiometricPromptManager.from(this);
            if (mManager.isBiometricPromptEnable()) {
                mManager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                    @Override
                    public void onUsePassword() {
                        // Chosen from the biometric prompt, this falls back to the same PIN dialog
                        // flow as the non-biometric paths.
                        final PilePasswordDialog passwordDialog = new PilePasswordDialog(MipcaActivityCapture.this);
                        PilePasswordDialog.DissMissable mDissMissable = new PilePasswordDialog.DissMissable() {
                            @Override
                            public void getPsw(String pwd) {
                                passwordDialog.dismiss();
                                passwordDialog.clearPassword();
                                startCharge(pwd, connectorId);
                            }
                        };
                        passwordDialog.setmDissMissable(mDissMissable);
                        passwordDialog.show();
                    }

                    @Override
                    public void onSucceeded() {
                        // Must be set before startCharge runs, because startCharge reads it to
                        // attach the stored value. The PIN is then sent as an empty string.
                        isFingerSuccess = true;
                        startCharge("", connectorId);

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
            } else {
                final PilePasswordDialog passwordDialog = new PilePasswordDialog(this);
                PilePasswordDialog.DissMissable mDissMissable = new PilePasswordDialog.DissMissable() {
                    @Override
                    public void getPsw(String pwd) {
                        passwordDialog.dismiss();
                        passwordDialog.clearPassword();
                        startCharge(pwd, connectorId);
                    }
                };
                passwordDialog.setmDissMissable(mDissMissable);
                passwordDialog.show();
            }
        } else {
            final PilePasswordDialog passwordDialog = new PilePasswordDialog(this);
            PilePasswordDialog.DissMissable mDissMissable = new PilePasswordDialog.DissMissable() {
                @Override
                public void getPsw(String pwd) {
                    passwordDialog.dismiss();
                    passwordDialog.clearPassword();
                    startCharge(pwd, connectorId);
                }
            };
            passwordDialog.setmDissMissable(mDissMissable);
            passwordDialog.show();
        }

    }

    /**
     * A one-shot marker passed from the biometric success callback into the next startCharge call.
     * That call resets it.
     */
    boolean isFingerSuccess = false;

    /**
     * Builds and posts the start request from the current chargeType, the connector id and the
     * PIN. It shows the progress dialog while the request is pending.
     */
    private void startCharge(String pwd, String connectorId) {
        RequestStartCharge start_chargeRequest = new RequestStartCharge();
        start_chargeRequest.chargeType = chargeType;
        start_chargeRequest.connectorId = connectorId;
        start_chargeRequest.userPin = pwd;
        // Attaches the stored value only after a biometric success. It then clears the marker, so
        // a later PIN-based request does not carry it.
        if (isFingerSuccess) {
            start_chargeRequest.finger_code = Helper_SharedPreferences.getStrSp("finger_" + MyAppcation.getMyAppcation().getUid());
            isFingerSuccess = false;
        }
        // Both origins mark the request as a return-car charge with carId, but only
        // ShortTimeOrderPayActivity adds networkMustCharging. Any other origin sends none of these
        // fields.
        if ("PileOrderPayActivity".equals(whereFrom)
                ) {
            start_chargeRequest.isChargingReturnCar = "1";
            start_chargeRequest.carId = carId;

        } else if ("ShortTimeOrderPayActivity".equals(whereFrom)
                ) {
            start_chargeRequest.isChargingReturnCar = "1";
            start_chargeRequest.carId = carId;
            start_chargeRequest.networkMustCharging = networkMustCharging;
        }
        promptDialog.show();
        GetDataInterFace<String> listener = new GetDataInterFace<String>() {


            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();

                // The parsed response goes back to the caller as a Parcelable under
                // "startChargeBean", with isedit=true. The screen then finishes with RESULT_OK. On
                // error only the progress dialog closes.
                ResponseStartCharge startChargeBean = JSON.parseObject(response, ResponseStartCharge.class);

                Intent resultIntent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("startChargeBean", startChargeBean);
                bundle.putBoolean("isedit", true);
                resultIntent.putExtras(bundle);
                MipcaActivityCapture.this.setResult(RESULT_OK, resultIntent);
                MipcaActivityCapture.this.finish();

            }

        };
        MyAppcation.getMyAppcation().getPostData(MipcaActivityCapture.this, start_chargeRequest, listener, new DisssmissInterFace() {

            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();

            }
        });

    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // The tutorial title is shown only for the same two origins that send return-car fields.
        // For every other origin it keeps its layout visibility.
        if ("PileOrderPayActivity".equals(whereFrom) ||
                "ShortTimeOrderPayActivity".equals(whereFrom)
                ) {
            rightTitle.setVisibility(View.VISIBLE);
            rightTitle.setText("插枪充电教程");
        }
    }
    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        rightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tutorial URL is the request's base URL, then "?", then the query string that
                // BeanTools.getStr1 builds from the request object. Its title repeats the link
                // text.
                intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                RequestChargeReturnCourse requestChargeReturnCourse = new RequestChargeReturnCourse();
                intent.putExtra("title", "插枪充电教程");
                intent.putExtra("url", requestChargeReturnCourse.getUrl()
                        + "?" + BeanTools.getStr1(requestChargeReturnCourse));
                context.startActivity(intent);

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera runs only between onStart and onStop, so scanning resumes each time the
        // scan tab returns to the foreground.
        mQRCodeView.startCamera();
        // The scan frame and recognition resume only when the scan panel is showing. After a
        // return to the typing tab, the camera runs but nothing is decoded.
        if (root.getVisibility() == View.VISIBLE) {
            mQRCodeView.showScanRect();
            mQRCodeView.startSpot();
        }
    }


    @Override
    protected void onStop() {
        // The flashlight state and its controls are reset to off after the camera stops. This
        // keeps the toggle in step with a fresh camera started again in onStart.
        mQRCodeView.stopCamera();
        if (isOpen) {
            isOpen = false;
            openText.setText("打开手电筒");
            ivLight.setImageResource(R.mipmap.scan_icon_light_close);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the scanner view's resources before the activity itself is torn down.
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    /**
     * A 200 ms vibration is the only feedback that a code was decoded.
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }


    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        Intent resultIntent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        bundle.putInt("flag", flag);
        resultIntent.putExtras(bundle);
        MipcaActivityCapture.this.setResult(RESULT_OK, resultIntent);
        MipcaActivityCapture.this.finish();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // A camera that fails to open is only logged. The screen stays up, and the typing tab
        // still works.
        Log.e(TAG, "打开相机出错");
    }


}
