/*
 * Shows the identity-verification completion screen. Each time the screen resumes for a logged-in
 * user, it sends a start-up request to check driving-licence expiry and fetches the user's
 * information status to decide which follow-up actions to offer. If the licence expires within 30
 * days, a review-info request follows, and its result sets a warning banner and a link to the
 * licence screen. The status response controls the face-upload row and the credit-authorization
 * (zhima) row. Face verification runs as startAliveDetect, then onActivityResult handing an image
 * to compareImage, then postFaceResult uploading the outcome, with the SDK at each step chosen by
 * user_face_way in startApp.
 */
package com.xm.sunxingzheapp.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.Config;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.exception.MyException;
import com.xm.sunxingzheapp.http.ThreadPoolFactory;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestGetDriverLicenseReviewInfo;
import com.xm.sunxingzheapp.request.bean.RequestGetUserInformationStatus;
import com.xm.sunxingzheapp.request.bean.RequestStart;
import com.xm.sunxingzheapp.request.bean.RequestUploadUserFace;
import com.xm.sunxingzheapp.request.bean.RequestZhimaAuthorize;
import com.xm.sunxingzheapp.response.bean.CdpBean;
import com.xm.sunxingzheapp.response.bean.ResponseGetDriverLicenseReviewInfo;
import com.xm.sunxingzheapp.response.bean.ResponseStartApp;
import com.xm.sunxingzheapp.response.bean.ResponseZhimaAuthorize;
import com.xm.sunxingzheapp.response.bean.UserInformationStatusBean;
import com.xm.sunxingzheapp.tools.AndroidTool;
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;
import com.xm.sunxingzheapp.tools.ImageTool;
import com.xm.sunxingzheapp.tools.RSAHelper;
import com.xm.sunxingzheapp.tools.Tools;

import hf.liveness.detect.DataFormatHelper;
import hf.liveness.detect.HFLivenessSDK;
import hf.liveness.detect.LivenessAuthListener;
import hf.liveness.detect.LivenessResultListener;
import hf.liveness.detect.view.CustomToast;

import library.cdpdata.com.cdplibrary.CDPDataApi;
import library.cdpdata.com.cdplibrary.call.CallBackListener;
import library.cdpdata.com.cdplibrary.util.IntentUtils;

public class AuthorizeCompleteActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.tv_upload_suppert)
    TextView tvUploadSuppert;
    /**
     * Set by getUserInformationStatusRequest. compareImage and postFaceResult read user_name and
     * user_identity_number from it, so a face check depends on that request having completed.
     */
    UserInformationStatusBean statusBean;
    /**
     * Request code that onActivityResult matches to read the captured liveness image path from the
     * result data.
     */
    private static final int REQUEST_ALIVE_DETECT = 1;

    @BindView(R.id.tv_upload_face)
    TextView tvUploadFace;
    /**
     * Licence review info from the latest expiry check, sent as the "bean" extra when the licence
     * link is tapped. It stays null if no check ran or if the response was a JSON array.
     */
    ResponseGetDriverLicenseReviewInfo bean;
    /**
     * Start-up response read from the application in initData and consulted for user_face_way.
     * getDrivingLicenseExpire stores a fresh response on the application but does not reassign
     * this field.
     */
    ResponseStartApp startApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife binds, because binding looks up
        // tvUploadSuppert and tvUploadFace in this view tree.
        setContentView(R.layout.activity_rzcomplete);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setMyTitle("实名认证");
        // The status passed by the caller is optional and only decides whether the
        // supporting-document link is shown. If it is absent, or attachments_upload is not 1, the
        // link stays hidden.
        UserInformationStatusBean statusBean = getIntent().getParcelableExtra("statusBean");
        startApp = MyAppcation.getMyAppcation().getmResponseStartApp();
        tvUploadSuppert.setVisibility(View.GONE);
        if (statusBean != null && statusBean.attachments_upload == 1) {
            tvUploadSuppert.setVisibility(View.VISIBLE);
            tvUploadSuppert.setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both requests need a logged-in user, and they run again on every resume, including after
        // returning from the licence or credit pages opened from here.
        if (MyAppcation.getMyAppcation().getUserBean() != null) {
            getDrivingLicenseExpire ();
            getUserInformationStatusRequest();
        }
    }


    private void getDrivingLicenseExpire() {
        // Builds a RequestStart with the device model and OS version. The stored latitude and
        // longitude are each added only when non-empty in shared preferences.
        RequestStart requestBean = new RequestStart();
        requestBean.phone_model = Tools.getMODEL();
        requestBean.phone_system_version = Tools.getSYSTEM_MODEL();
        String latitude = Helper_SharedPreferences.getStrSp("latitude");
        String longitude = Helper_SharedPreferences.getStrSp("longitude");
        if (!TextUtils.isEmpty(latitude)) {
            requestBean.latitude = latitude;
        }
        if (!TextUtils.isEmpty(longitude)) {
            requestBean.longitude = longitude;
        }
        // The device ID is added only when READ_PHONE_STATE is granted. Any exception here is
        // logged and the request is still sent without the ID.
        try {
            TelephonyManager TelephonyMgr = (TelephonyManager) MyAppcation.getMyAppcation().getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                String szImei = TelephonyMgr.getDeviceId();
                requestBean.device_str = szImei;
            }
        } catch (Exception e) {
            MyException.printStackTrace(e);

        }

        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                // Caches the fresh start-up response on the application, then checks its
                // expire_date against the current time in seconds.
                ResponseStartApp mResponseStartApp = JSON.parseObject(response, ResponseStartApp.class);
                MyAppcation.getMyAppcation().setmResponseStartApp(mResponseStartApp);
                getDrivingLicenseExpireStatus (mResponseStartApp.expire_date);



            }
        }, null);
    }

    @Override
    public void initEvent() {
        tvUploadFace.setOnClickListener(this);
    }

    /**
     * time is the number of seconds left until expireDate, read as Unix seconds, and minTime is 30
     * days, or 2,592,000 s. When 30 or more days remain nothing happens, so the ll_driver banner
     * keeps its current visibility. Example: expiry 5 days away gives time = 432,000, which is
     * under minTime and under the 7-day mark of 604,800.
     */
    private void getDrivingLicenseExpireStatus(long expireDate) {
        long time = expireDate - (System.currentTimeMillis() / 1000);
        long minTime = 60 * 60 * 24 * 30;
        if(time < minTime) {
            RequestGetDriverLicenseReviewInfo requestBean = new RequestGetDriverLicenseReviewInfo();
            MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
                @Override
                public void onResponse(String response) {
                    String content = "";
                    // An object response is parsed into bean, and its status picks the message.
                    // Statuses 0 and 2 get the expiry message graded by time, 3 gets the
                    // review-rejected message, and any other status leaves content empty. A
                    // response starting with "[" skips parsing and always gets a graded expiry
                    // message.
                    if(!response.startsWith("[")) {
                        bean = JSON.parseObject(response, ResponseGetDriverLicenseReviewInfo.class);
                        switch (bean.status){
                            case 0:

                                // Grading rule: a negative time means already expired, under
                                // 604,800 s gives the 7-day message, and anything else gives the
                                // 30-day message.
                                if (time < 0) {
                                    content = "您的驾驶证已过期，";
                                }
                                else if (time < 60 * 60 * 24 * 7) {
                                    content = "您的驾驶证有效期不足7天，";
                                }
                                else {
                                    content = "您的驾驶证有效期不足30天，";
                                }
                                break;
                            case 2:

                                if (time < 0) {
                                    content = "您的驾驶证已过期，";
                                }
                                else if (time < 60 * 60 * 24 * 7) {
                                    content = "您的驾驶证有效期不足7天，";
                                }
                                else {
                                    content = "您的驾驶证有效期不足30天，";
                                }
                                break;
                            case 3:
                                content = "您提交的驾驶证未通过审核，";

                                break;
                        }

                    }
                    else
                        if (time < 0) {
                            content = "您的驾驶证已过期，";
                        }

                    else if(time < 60 * 60 * 24 * 7){
                                content = "您的驾驶证有效期不足7天，";
                            }
                            else
                                content = "您的驾驶证有效期不足30天，";

                    // Empty content hides the banner. Otherwise the tip text is set and
                    // tv_go_driver is routed to onClick, which opens the licence screen with bean.
                    if("".equals(content)){
                        findViewById(R.id.ll_driver).setVisibility(View.GONE);
                    }else {
                        findViewById(R.id.ll_driver).setVisibility(View.VISIBLE);
                        TextView tvTip = ((TextView) findViewById(R.id.tv_tip));
                        TextView tvGoDriver = ((TextView) findViewById(R.id.tv_go_driver));
                        tvTip.setText(content);
                        tvGoDriver.setOnClickListener(AuthorizeCompleteActivity.this);
                    }


                }
            }, new DisssmissInterFace() {
                @Override
                public void putError(VolleyError error) {
                    // On failure only the shared progress dialog is dismissed, and the banner is
                    // left as it was.
                    promptDialog.dismiss();
                }
            });
        }
    }


    /**
     * Shows the progress dialog and loads the status into the statusBean field. The face-upload
     * link is shown only when upload_face_recognition_img is 1. The zhima row is shown only when
     * the application allows it and zhima_is_authorize is not 1.
     */
    private void getUserInformationStatusRequest() {
        RequestGetUserInformationStatus requestBean = new RequestGetUserInformationStatus();
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is dismissed before parsing, so it closes even when the views are
                // updated afterwards.
                promptDialog.dismiss();
                statusBean = JSON.parseObject(response, UserInformationStatusBean.class);
                if (statusBean.upload_face_recognition_img == 1) {
                    tvUploadFace.setVisibility(View.VISIBLE);
                } else {
                    tvUploadFace.setVisibility(View.GONE);
                }
                if (!MyAppcation.getMyAppcation().getIsShowZhima()) {
                    findViewById(R.id.zhima).setVisibility(View.GONE);
                } else {
                    if (statusBean.zhima_is_authorize == 1) {
                        findViewById(R.id.zhima).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.zhima).setVisibility(View.VISIBLE);
                        findViewById(R.id.go).setOnClickListener(AuthorizeCompleteActivity.this);
                    }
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
    public void onClick(View view) {
        // Listeners for these ids are set in four places: go by the status request,
        // tv_upload_suppert in initData, tv_upload_face in initEvent, and tv_go_driver by the
        // expiry check.
        switch (view.getId()) {
            case R.id.go:
                promptDialog.show();
                // Fetches an authorization URL and opens it in ShowURLGetActivity with a fixed
                // title. On return, onResume fetches the status again, so the row hides once
                // zhima_is_authorize becomes 1.
                RequestZhimaAuthorize requestBean = new RequestZhimaAuthorize();
                MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
                    @Override
                    public void onResponse(String response) {
                        promptDialog.dismiss();
                        ResponseZhimaAuthorize bean = JSON.parseObject(response, ResponseZhimaAuthorize.class);
                        intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                        intent.putExtra("url", bean.authorize_url);
                        intent.putExtra("title", "芝麻信用");
                        startActivity(intent);
                    }
                }, new DisssmissInterFace() {
                    @Override
                    public void putError(VolleyError error) {
                        promptDialog.dismiss();
                    }
                });


                break;
            case R.id.tv_upload_suppert:
                intent = new Intent(this, AuthorizeUpSupportImgActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_upload_face:
                // startAliveDetect runs from the agree callback, so capture begins only after
                // camera and storage permissions are granted.
                requestCallPhonePermission();
                break;
            case R.id.tv_go_driver:

                intent = new Intent(getApplicationContext(), AuthorizeDriverActivity.class);

                intent.putExtra("bean", bean);
                startActivity(intent);
                break;
        }
    }

    /**
     * 请求人脸识别所需的相机和存储权限
     */
    private void requestCallPhonePermission() {
        AndroidTool.callPermissions(this,
                new AndroidTool.PermissionsCallBack() {
                    @Override
                    public void agree() {
                        startAliveDetect();
                    }
                },
                Manifest.permission.CAMERA
                , Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE);


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 0 passes an empty path. Of compareImage's two branches, only the else branch
        // ignores the argument and reads its image from IntentUtils. REQUEST_ALIVE_DETECT results
        // carry the path in result_alive_img_path.
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    compareImage("");
                }
                break;
            case REQUEST_ALIVE_DETECT: // handle activity result for alive detect
                if (resultCode == RESULT_OK) {
                    final String mAlivePath = data.getStringExtra("result_alive_img_path");
                    compareImage(mAlivePath);
                }
                break;
        }

    }

    /**
     * With user_face_way 1, this works on a pool thread. If the liveness SDK reports a valid auth,
     * it builds identity data from a random order id and the user's name and ID number, signs it,
     * and compares it with the image at mAlivePath. With any other value, it compares the bitmap
     * from IntentUtils through CDPDataApi. Match results and error codes are reported through
     * postFaceResult.
     */
    public void compareImage(final String mAlivePath) {
        if (startApp.user_face_way == 1) {
            ThreadPoolFactory.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (HFLivenessSDK.getInstance().hasSDKAuth(AuthorizeCompleteActivity.this)) {
                            // The order id is a random integer from 0 to 999,999,999, because
                            // Math.random() is always below 1.
                            String orderId = String.valueOf((int) (Math.random() * 1000000000));
                            String reqData = DataFormatHelper.formatIdentityAuthDataNew(getBaseContext(),
                                    orderId, statusBean.user_name, statusBean.user_identity_number, false);

                            // The identity data is signed with RSAHelper, and the signature is
                            // what identityAuthNew receives along with the image path.
                            String sign = RSAHelper.getSign(reqData);
                            HFLivenessSDK.getInstance().identityAuthNew(getBaseContext(), mAlivePath, sign, new LivenessResultListener() {
                                @Override
                                public void onFinish(final String errorCode, final String errorMsg, final Bundle data) {
                                    // The result is handled through runOnUiThread because it
                                    // updates tvUploadFace and shows messages.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // With code 200, the check passes when score >=
                                            // level1, and both thresholds, the score and the
                                            // base64 image are posted. Example: score 0.85 with
                                            // level1 0.7 passes. A lower score posts a failure
                                            // with the score. Code 413 and any other code post a
                                            // failure carrying only the code.
                                            if (errorCode.equals("200")) { // identity comparison returned a result
                                                Bitmap imgBitmap = BitmapFactory.decodeFile(mAlivePath);
                                                String imageStr = ImageTool.bitmap2StrByBase64(imgBitmap);
                                                String json = data.getString("res_data");
                                                JSONObject object = JSON.parseObject(json);
                                                Double compareScore = object.getDouble("score");
                                                Double level1 = object.getDouble("level1");
                                                Double level2 = object.getDouble("level2");
                                                if (compareScore >= level1) {
                                                    Tools.showMessage("识别成功");
                                                    postFaceResult(String.valueOf(compareScore), 1, imageStr, errorCode, String.valueOf(level1), String.valueOf(level2));
                                                    // The link is hidden on success, and postFaceResult
                                                    // makes it visible again if the upload fails.
                                                    tvUploadFace.setVisibility(View.GONE);
                                                } else {
                                                    Tools.showMessage("人证对比不一致");
                                                    postFaceResult(String.valueOf(compareScore), 0, "", errorCode, String.valueOf(level1), String.valueOf(level2));
                                                }

                                            } else if (errorCode.equals("413")) {
                                                Tools.showMessage("人证对比不一致");
                                                postFaceResult("", 0, "", errorCode, "", "");
                                            } else {
                                                Tools.showMessage("识别失败");
                                                postFaceResult("", 0, "", errorCode, "", "");
                                            }
                                        }
                                    });

                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An exception only shows the failure message on the UI thread and posts
                        // no result.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Tools.showMessage("识别失败");
                            }
                        });
                    }


                }
            });
        } else {

            // This path compares the bitmap from IntentUtils, not mAlivePath. Code 1000 with a
            // score strictly above 0.8 counts as a match: 0.81 passes and exactly 0.8 fails.
            Bitmap imageBmp = IntentUtils.getBimmapFromPath();
            CDPDataApi.getInstance().callImageCompareGroupApi(statusBean.user_name, statusBean.user_identity_number, imageBmp, 2, new CallBackListener() {
                @Override
                public void onSuccess(String result) {
                    CdpBean cdpBean = JSON.parseObject(result, CdpBean.class);
                    if (cdpBean.getCode() == 1000) {
                        if (cdpBean.getData().getScore() > 0.8) {
                            Tools.showMessage("识别成功");
                            String imageStr = ImageTool.bitmap2StrByBase64(imageBmp);
                            postFaceResult(String.valueOf(cdpBean.getData().getScore()), 1, imageStr, String.valueOf(cdpBean.getCode()), "", "");
                            tvUploadFace.setVisibility(View.GONE);
                        } else {
                            Tools.showMessage("识别失败");
                            postFaceResult(String.valueOf(cdpBean.getData().getScore()), 0, "", String.valueOf(cdpBean.getCode()), "", "");
                        }

                    } else {
                        // Any code other than 1000 is recorded as a failure, and the message from
                        // the response is shown.
                        postFaceResult("", 0, "", String.valueOf(cdpBean.getCode()), "", "");
                        Tools.showMessage(cdpBean.getMessage());
                    }
                }

                @Override
                public void onFailure(String message) {
                    // A call failure only shows the message and posts no result.
                    Tools.showMessage(message);
                }
            });

        }
    }


    /**
     * With user_face_way 1, this works on a pool thread. It signs an auth request built from the
     * app key, secret and merchant number only when the SDK lacks a valid auth, and otherwise sign
     * stays null. It then starts the liveness capture, showing auth failures and exceptions as
     * toasts on the UI thread. With any other value, the CDP interactive activity is started
     * instead.
     */
    private void startAliveDetect() {
        if (startApp.user_face_way == 1) {
            ThreadPoolFactory.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    String sign = null;
                    try {
                        if (!HFLivenessSDK.getInstance().hasSDKAuth(AuthorizeCompleteActivity.this)) { //check sdk auth valid before alive detect
                            String reqData = DataFormatHelper.formatAuthRequestData(getBaseContext(),
                                    Config.getAppKey(), Config.getAppSecret(), Config.getMerchantNo());
                            sign = RSAHelper.getSign(reqData);
                        }
                        HFLivenessSDK.getInstance().alive(AuthorizeCompleteActivity.this, sign, 1, new LivenessAuthListener() {
                            @Override
                            public void onAuthSuccess() {

                            }

                            @Override
                            public void onAuthFailed(final String errorCode, final String errorMsg) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CustomToast.showToast(AuthorizeCompleteActivity.this, errorMsg, 0);
                                    }
                                });
                            }
                        });
                    } catch (final Exception e) {
                        e.printStackTrace();
                        AuthorizeCompleteActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CustomToast.showToast(AuthorizeCompleteActivity.this.getApplicationContext(), e.getMessage(), 0,
                                        Color.parseColor("#23262a"), Color.parseColor("#ffffff"));
                            }
                        });
                    }

                }
            });


        } else {
            CDPDataApi.getInstance().startInteractiveActivity(AuthorizeCompleteActivity.this, MyAppcation.getMyAppcation());
        }
    }


    /**
     * Uploads one face-check outcome, with the identity taken from statusBean and the face method
     * from startApp. The prefixed base64 image is attached only when check_type is 1. Score, code
     * and thresholds are sent as given and may be empty strings.
     */
    private void postFaceResult(final String score, final int check_type, String imgStr, String code, String level1, String level2) {
        RequestUploadUserFace requestUploadUserFace = new RequestUploadUserFace();
        requestUploadUserFace.face_degree = score;
        requestUploadUserFace.identity = statusBean.user_identity_number;
        requestUploadUserFace.identity_name = statusBean.user_name;
        requestUploadUserFace.check_type = check_type;
        requestUploadUserFace.code = code;
        requestUploadUserFace.level2 = level2;
        requestUploadUserFace.level1 = level1;
        requestUploadUserFace.phone_model = Tools.getMODEL();
        requestUploadUserFace.phone_system_version = Tools.getSYSTEM_MODEL();
        requestUploadUserFace.user_face_way = startApp.user_face_way;
        if (check_type == 1) {
            requestUploadUserFace.face_recognition_img = "suffix:jpg;base64;" + imgStr;
        }
        // Success needs no action. On an upload error the face link is shown again so the check
        // can be repeated.
        MyAppcation.getMyAppcation().getPostData(this, requestUploadUserFace, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                if (check_type == 1) {
                }
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                Tools.showMessage("识别结果上传失败，请重试");
                tvUploadFace.setVisibility(View.VISIBLE);
            }
        });
    }



}
