/*
 * Runs the screen where a user applies for enterprise vehicle use by entering a company name, a
 * contact name, a phone number and an address, and attaching two photos: an ID card front and a
 * business license. On start it reads a ResponseBigCustomerInviteInfo from the "bean" extra. That
 * data can open an invitation dialog whose choice is posted through confirmJoinRequest, or it can
 * lock the form as under review or show a rejection reason. Photos come either from a gallery
 * picker, delivered as a list to dataChang with flag 0, or from the camera, whose file path is
 * handled in onActivityResult. The field selectIndex, set by the image click listeners, decides
 * which of the two slots receives a picked photo. Submitting validates the form, shrinks and
 * Base64-encodes both images on a pool thread, posts the request, and then broadcasts an EventBus
 * refresh event.
 */
package com.xm.sunxingzheapp.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.CodeConstant;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.dialog.AppSettingTipDialog;
import com.xm.sunxingzheapp.dialog.BigcustomerTipDialog;
import com.xm.sunxingzheapp.dialog.SelectPhotoDialog;
import com.xm.sunxingzheapp.eventBus.CompanySumbitRefreshBean;
import com.xm.sunxingzheapp.fragment.MainLeftFragment;
import com.xm.sunxingzheapp.http.ThreadPoolFactory;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestApplyBigCustomer;
import com.xm.sunxingzheapp.request.bean.RequestConfirmJoin;
import com.xm.sunxingzheapp.response.bean.CustomImageItem;
import com.xm.sunxingzheapp.response.bean.ResponseBigCustomerInviteInfo;
import com.xm.sunxingzheapp.response.bean.ResponseUserBean;
import com.xm.sunxingzheapp.tools.ImageTool;
import com.xm.sunxingzheapp.tools.Log;
import com.xm.sunxingzheapp.tools.ScreenUtils;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.Tools;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function4;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Extends BaseActivity, which supplies promptDialog, intent, setMyTitle and the
 * initView/initData/initEvent/dataChang hooks used here.
 */
public class CompanyUserActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView  back;
    @BindView(R.id.title)
    TextView   title;
    @BindView(R.id.right)
    ImageView  right;
    @BindView(R.id.right_title)
    TextView   rightTitle;
    @BindView(R.id.info)
    TextView   info;
    @BindView(R.id.tv_title)
    TextView   tvTitle;
    @BindView(R.id.edit_company_name)
    EditText   editCompanyName;
    @BindView(R.id.edit_name)
    EditText   editName;
    @BindView(R.id.edit_phone_number)
    EditText   editPhoneNumber;
    @BindView(R.id.edit_address)
    EditText   editAddress;
    @BindView(R.id.iv_identity_front_img)
    ImageView  ivIdentityFrontImg;
    @BindView(R.id.iv_business_license)
    ImageView  ivBusinessLicense;
    @BindView(R.id.tv_phone_count)
    TextView   tvPhoneCount;
    @BindView(R.id.shenqing)
    TextView   shenqing;
    /**
     * Invitation and application state from the launching intent; may be null, and is passed on to
     * BigCustomerActivity after the user accepts the invitation.
     */
    public ResponseBigCustomerInviteInfo bean;
    /**
     * Application payload; its text fields are filled on the UI thread and its image fields on a
     * pool thread before it is posted.
     */
    private RequestApplyBigCustomer        requestBean;
    /**
     * Local file path of the ID card front photo; an empty value means no photo is chosen yet,
     * which blocks submission and lowers the photo count.
     */
    private String  imgPath1;
    /**
     * Local file path of the business license photo, with the same empty-means-missing rule as
     * imgPath1.
     */
    private String  imgPath2;
    /**
     * Target file of the last camera capture, written in takePhoto and read in addImage once the
     * camera returns.
     */
    private String  path    = "";
    /**
     * Slot for the next picked photo: 1 means ID card front, and any other value, including the
     * initial 0, means business license.
     */
    private int     selectIndex;
    private BigcustomerTipDialog daKeHuDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_companyuser);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }
    /**
     * Flag 0 carries the picker's ArrayList<CustomImageItem>, and only its first item is used, so
     * the list must hold at least one element. Flag 1 closes the screen. Both cases still hand the
     * call on to the base class.
     */
    @Override
    public Object dataChang(int flag, Object data) {
        switch (flag) {
            case 0:
                ArrayList<CustomImageItem> incomingDataList = (ArrayList<CustomImageItem>) data;
                //这里加载本地图片文件
                if (selectIndex == 1) {
                    // The path is stored before the preview loads, so setImageCount and the submit
                    // checks see the new photo at once.
                    imgPath1 = incomingDataList.get(0).sourcePath;
                    Glide.with(this).load("file://" + incomingDataList.get(0).sourcePath).placeholder(R.mipmap.msg_img_default).error(R.mipmap.msg_img_default).centerCrop().into(ivIdentityFrontImg);
                } else {
                    imgPath2 = incomingDataList.get(0).sourcePath;
                    Glide.with(this).load("file://" + incomingDataList.get(0).sourcePath).placeholder(R.mipmap.msg_img_default).error(R.mipmap.msg_img_default).centerCrop().into(ivBusinessLicense);
                }
                setImageCount();
                break;
             case 1:
                 finish();
                 break;
        }
        return super.dataChang(flag, data);
    }
    /**
     * Counts how many of the two slots are filled. For example, imgPath1 set and imgPath2 null
     * gives 1 and shows "（1/2）".
     */
    private void setImageCount() {
        int count;
        if (!TextUtils.isEmpty(imgPath1) && !TextUtils.isEmpty(imgPath2)) {
            count = 2;
        } else if (TextUtils.isEmpty(imgPath1) && TextUtils.isEmpty(imgPath2)) {
            count = 0;
        } else {
            count = 1;
        }
        tvPhoneCount.setText("上传照片（" + count + "/2）");
    }

    @Override
    public void initData() {
        setMyTitle("企业用车");
        // A fresh payload is made here, and onViewClicked creates one again if it is ever null.
        requestBean = new RequestApplyBigCustomer();
        bean = (ResponseBigCustomerInviteInfo) getIntent().getParcelableExtra("bean");
        // With no bean the user only sees a message; the form stays empty and editable, but the
        // invitation dialog cannot open because it needs the bean.
        if (bean == null) {
            Tools.showMessage("未获取到你的信息");
        } else {
            // A join state of -1 opens the invitation dialog; refusing posts type 0 and accepting
            // posts type 1.
            if (bean.getJoin_big_customer() == -1) {
                daKeHuDialog = new BigcustomerTipDialog(this);
                daKeHuDialog.show();
                daKeHuDialog.setOnDaKeHuDialog(new BigcustomerTipDialog.OnDaKeHuDialog() {
                    @Override
                    public void refuse() {
                        confirmJoinRequest(0);
                    }

                    @Override
                    public void accept() {
                        confirmJoinRequest(1);
                    }
                });
                daKeHuDialog.setTextContent(String.valueOf(bean.getBig_customer_name()));
            }
            // Runs whether or not the dialog was shown, so a pending invitation and an existing
            // application can both show at once.
            updateUi(bean);
        }

    }
    /**
     * Handle status 1 fills the form from the stored application, loads the remote photos, and
     * disables every input and the submit button. Status 3 shows the rejection remark and relabels
     * the button to reapply, but leaves the fields empty. Any other status leaves the form
     * unchanged.
     */
    private void updateUi(ResponseBigCustomerInviteInfo bean) {
        if (Integer.valueOf(bean.getHandle_status()) == 1) {
            editCompanyName.setText(bean.getBigCustomerApply().getCompany_name());
            editName.setText(bean.getBigCustomerApply().getBig_customer_head());
            editPhoneNumber.setText(bean.getBigCustomerApply().getBig_customer_phone());
            editAddress.setText(bean.getBigCustomerApply().getBig_customer_address());
            Glide.with(this).load(bean.getBigCustomerApply().getIdentity_front_img()).placeholder(R.mipmap.msg_img_default).error(R.mipmap.msg_img_default).centerCrop().into(ivIdentityFrontImg);
            Glide.with(this).load(bean.getBigCustomerApply().getBusiness_license_img()).placeholder(R.mipmap.msg_img_default).error(R.mipmap.msg_img_default).centerCrop().into(ivBusinessLicense);
            shenqing.setText("正在审核中");
            shenqing.setEnabled(false);
            shenqing.setTextColor(ContextCompat.getColor(this, R.color.gray_more_text_color));
            // The count is forced to 2/2 even though imgPath1 and imgPath2 stay empty; this is
            // harmless here because the submit button is disabled.
            tvPhoneCount.setText("上传照片（2/2）");
            ivBusinessLicense.setEnabled(false);
            ivIdentityFrontImg.setEnabled(false);
            editAddress.setEnabled(false);
            editPhoneNumber.setEnabled(false);
            editName.setEnabled(false);
            editCompanyName.setEnabled(false);

        } else  if (Integer.valueOf(bean.getHandle_status()) == 3){
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText("不通过原因："+bean.getBigCustomerApply().getRemark());
            shenqing.setText("重新申请");
        }
    }
    /**
     * Posts the invitation answer with the bean's big customer id. The progress dialog stays up
     * until either the response or the error callback runs. The local requestBean hides the field
     * of the same name, so the application payload is left untouched.
     */
    public void confirmJoinRequest(final int type) {
        RequestConfirmJoin requestBean = new RequestConfirmJoin();
        requestBean.big_customer_id = bean.getBig_customer_id();
        requestBean.type = type;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this,
                requestBean,
                new GetDataInterFace<String>() {

                    @Override
                    public void onResponse(String response) {
                        promptDialog.dismiss();
                        // Accepting marks the cached user as an enterprise user and saves it,
                        // updates the bean's join state, and refreshes the side menu. It then
                        // opens BigCustomerActivity with the updated bean and closes this screen.
                        if (type == 1) {
                            ResponseUserBean userBean = MyAppcation.getMyAppcation().getUserBean();
                            userBean.is_big_customer_user = 1;
                            MyAppcation.getMyAppcation().saveUserBean(userBean);
                            bean.setJoin_big_customer(type);
                            MyAppcation.getMyAppcation().notifyDataSetChanged(MainLeftFragment.class, 0);
                            intent = new Intent(MyAppcation.getMyAppcation(), BigCustomerActivity.class);
                            intent.putExtra("bean",bean);
                            startActivity(intent);
                            finish();
                        } else {
                            // Refusing only refreshes the side menu and keeps this screen open.
                            MyAppcation.getMyAppcation().notifyDataSetChanged(MainLeftFragment.class, 0);
                        }
                    }
                }, new DisssmissInterFace() {
                    @Override
                    public void putError(VolleyError volleyError) {
                        promptDialog.dismiss();
                    }
                });
    }

    @Override
    public void initEvent() {
        // Each listener sets selectIndex before opening the dialog, so a photo that arrives later
        // lands in the slot that was tapped.
        ivBusinessLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectIndex = 2;
                showPhotoDialog();
            }
        });
        ivIdentityFrontImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectIndex = 1;
                showPhotoDialog();
            }
        });


    }

    /**
     * Enables the submit button and turns it orange only while all four text fields are non-empty;
     * otherwise it greys the button out and disables it.
     */
    @SuppressLint("CheckResult")
    private void initPutListener() {
        // skip(1) drops the current-text event that RxBinding emits on subscribe, so only real
        // edits count.
        Observable<Boolean> first =
                RxTextView.textChangeEvents(editCompanyName)
                        .skip(1)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .map(new Function<TextViewTextChangeEvent, Boolean>() {
                            @Override
                            public Boolean apply(@NonNull TextViewTextChangeEvent textViewTextChangeEvent) throws Exception {
                                return !TextUtils.isEmpty(editCompanyName.getText().toString());
                            }
                        });
        Observable<Boolean> second =
                RxTextView.textChangeEvents(editName)
                        .skip(1)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .map(new Function<TextViewTextChangeEvent, Boolean>() {
                            @Override
                            public Boolean apply(@NonNull TextViewTextChangeEvent textViewTextChangeEvent) throws Exception {
                                return !TextUtils.isEmpty(editName.getText().toString());
                            }
                        });
        Observable<Boolean> third =
                RxTextView.textChangeEvents(editPhoneNumber)
                        .skip(1)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .map(new Function<TextViewTextChangeEvent, Boolean>() {
                            @Override
                            public Boolean apply(@NonNull TextViewTextChangeEvent textViewTextChangeEvent) throws Exception {
                                return !TextUtils.isEmpty(editPhoneNumber.getText().toString());
                            }
                        });
        Observable<Boolean> fourth =
                RxTextView.textChangeEvents(editAddress)
                        .skip(1)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .map(new Function<TextViewTextChangeEvent, Boolean>() {
                            @Override
                            public Boolean apply(@NonNull TextViewTextChangeEvent textViewTextChangeEvent) throws Exception {
                                return !TextUtils.isEmpty(editAddress.getText().toString());
                            }
                        });
        // combineLatest waits until each of the four streams has emitted once. The button
        // therefore stays in its existing state until every field has been edited at least once.
        Observable.combineLatest(first, second, third, fourth, new Function4<Boolean, Boolean, Boolean, Boolean, Object>() {
            @Override
            public Object apply(Boolean aBoolean, Boolean aBoolean2, Boolean aBoolean3, Boolean aBoolean4) throws Exception {
                return aBoolean && aBoolean2 && aBoolean3 && aBoolean4;
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Boolean aBoolean = (Boolean) o;
                if (aBoolean) {
                    shenqing.setTextColor(ContextCompat.getColor(CompanyUserActivity.this, R.color.orange_text_color));
                } else {
                    shenqing.setTextColor(ContextCompat.getColor(CompanyUserActivity.this, R.color.gray_more_text_color));
                }
                RxView.enabled(shenqing).accept(aBoolean);
            }
        });


    }

    /**
     * 显示拍照dialog
     */
    private void showPhotoDialog() {
        // Offers two sources: the gallery picker, or the camera guarded by a runtime permission.
        SelectPhotoDialog selectPhotoDialog = new SelectPhotoDialog(this);
        selectPhotoDialog.show();
        selectPhotoDialog.setL(new SelectPhotoDialog.OnClickPhoto() {
            @Override
            public void takePhotoFromSrc() {
                Intent intent = new Intent(MyAppcation.getMyAppcation(), ImageBucketChooseActivity.class);
                // Asks the picker for a single image, matching dataChang, which reads only the
                // first item.
                intent.putExtra("can_add_image_size", 1);
                intent.putExtra("flag", 3);
                startActivity(intent);

            }

            @Override
            @SuppressLint("CheckResult")
            public void takePhotoFramCamera() {
                RxPermissions rxPermission = new RxPermissions(CompanyUserActivity.this);
                rxPermission
                        .requestEach(Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                // When granted, the camera opens at once. When denied with "don't
                                // ask again", a dialog about the setting is shown. A plain denial
                                // does nothing, so the user can tap again.
                                if (permission.granted) {
                                    takePhoto();
                                } else if (!permission.shouldShowRequestPermissionRationale) {
                                    AppSettingTipDialog mAppSettingTipDialog = new AppSettingTipDialog(CompanyUserActivity.this, "温馨提示", "请打开相机权限", null, 999);
                                    mAppSettingTipDialog.show();
                                }
                            }
                        });

            }
        });


    }
    /**
     * Runs on the pool thread from onViewClicked after both images are encoded. Success posts
     * CompanySumbitRefreshBean so other screens reload enterprise data, then closes this screen.
     * An error only dismisses the progress dialog, leaving the form as it was for a retry.
     */
    private void applyBigCustomer() {
        MyAppcation.getMyAppcation().getPostData(this,
                requestBean,
                new GetDataInterFace<String>() {

                    @Override
                    public void onResponse(String response) {
                        //成功之后 通知刷新企业用户信息
                        EventBus.getDefault().post(new CompanySumbitRefreshBean());
                        promptDialog.dismiss();
                        finish();
                    }
                }, new DisssmissInterFace() {
                    @Override
                    public void putError(VolleyError volleyError) {
                        promptDialog.dismiss();
                    }
                });
    }
    /**
     * Checks run in a fixed order and stop at the first failure: company name, contact, phone,
     * address, ID photo, then license photo. The company name must be non-empty and unchanged by
     * StringTools.stringFilter; an empty name and a filtered name show the same message.
     */
    @OnClick({R.id.shenqing})
    public void onViewClicked() {
        if (requestBean == null) {
            requestBean = new RequestApplyBigCustomer();
        }
        if (!TextUtils.isEmpty(editCompanyName.getText().toString())){
            if (StringTools.stringFilter(editCompanyName.getText().toString()).equals(editCompanyName.getText().toString())){
                if (TextUtils.isEmpty(editName.getText().toString().trim())){
                    Tools.showMessage("请输入负责人姓名");
                }else if (TextUtils.isEmpty(editPhoneNumber.getText().toString().trim())){
                    Tools.showMessage("请输入手机号码");
                }else if (TextUtils.isEmpty(editAddress.getText().toString().trim())){
                    Tools.showMessage("请输入详细地址");
                }else if (TextUtils.isEmpty(imgPath1)){
                    Tools.showMessage("请上传身份证正面");
                }else if (TextUtils.isEmpty(imgPath2)){
                    Tools.showMessage("请上传营业执照");
                }else {
                    // The text values are copied on the UI thread before the worker starts, so the
                    // worker never reads the EditTexts.
                    requestBean.big_customer_name = editCompanyName.getText().toString().trim();
                    requestBean.big_customer_head = editName.getText().toString().trim();
                    requestBean.big_customer_phone = editPhoneNumber.getText().toString().trim();
                    requestBean.big_customer_address = editAddress.getText().toString().trim();
                    // Decoding and encoding two photos is moved off the UI thread.
                    ThreadPoolFactory.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Screens wider than 720 px scale photos toward 720x1280, and narrower
                            // screens use their own size. A 1080 px wide screen therefore targets
                            // 720x1280, while a 480x800 screen targets 480x800.
                            if (ScreenUtils.getScreenWidth(CompanyUserActivity.this) > 720){
                                Bitmap bitmap1 = ImageTool.getSmallBitmap(imgPath1,720,1280);
                                if (bitmap1 != null) {
                                    Log.d("bitmap1", bitmap1.getByteCount());
                                    // The server payload is the prefix "suffix:jpg;base64;"
                                    // followed by the Base64 text. If decoding returns null, the
                                    // field keeps whatever it held before, which may be a value
                                    // from an earlier submission because the payload is reused.
                                    String bitmapStr1 = "suffix:jpg;base64;" + ImageTool.bitmap2StrByBase64(bitmap1);
                                    requestBean.identity_front_img = bitmapStr1;
                                }
                                Bitmap bitmap2 = ImageTool.getSmallBitmap(imgPath2,720,1280);
                                if (bitmap2 != null) {
                                    Log.d("bitmap2", bitmap2.getByteCount());
                                    String bitmapStr2 = "suffix:jpg;base64;" + ImageTool.bitmap2StrByBase64(bitmap2);
                                    requestBean.business_license_img = bitmapStr2;
                                }
                            }else {
                                Bitmap bitmap1 = ImageTool.getSmallBitmap(imgPath1,ScreenUtils.getScreenWidth(CompanyUserActivity.this),ScreenUtils.getScreenHeight(CompanyUserActivity.this));
                                if (bitmap1 != null) {
                                    Log.d("bitmap1", bitmap1.getByteCount());
                                    String bitmapStr1 = "suffix:jpg;base64;" + ImageTool.bitmap2StrByBase64(bitmap1);
                                    requestBean.identity_front_img = bitmapStr1;
                                }
                                Bitmap bitmap2 = ImageTool.getSmallBitmap(imgPath2,ScreenUtils.getScreenWidth(CompanyUserActivity.this),ScreenUtils.getScreenHeight(CompanyUserActivity.this));
                                if (bitmap2 != null) {
                                    Log.d("bitmap2", bitmap2.getByteCount());
                                    String bitmapStr2 = "suffix:jpg;base64;" + ImageTool.bitmap2StrByBase64(bitmap2);
                                    requestBean.business_license_img = bitmapStr2;
                                }
                            }
                            // Posting starts only after both images are processed, so the request
                            // always carries whatever the two image fields hold at that point.
                            applyBigCustomer();
                        }
                    });
                    // The progress dialog is shown right after the task is queued, on the UI
                    // thread, and is dismissed in applyBigCustomer's callbacks.
                    promptDialog.show();

                }
            }else {
                Tools.showMessage("企业名称不能输入非法字符！");
            }
        }else {
            Tools.showMessage("企业名称不能输入非法字符！");
        }

    }
    /**
     * 从摄像头获取图片
     */
    public void takePhoto() {
        // 跳转到系统照相机
        Intent openCameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // A millisecond timestamp gives each capture its own file name under
        // CodeConstant.Photo_Path.
        File vFile = new File(CodeConstant.Photo_Path, String.valueOf(System.currentTimeMillis()) + ".jpg");
        // A new file's parent directories are created so the camera can write into them; a file
        // that already exists is deleted so the camera writes a fresh one.
        if (!vFile.exists()) {
            File vDirPath = vFile.getParentFile();
            vDirPath.mkdirs();
        } else {
            if (vFile.exists()) {
                vFile.delete();
            }
        }
        // The path is kept in a field because the camera result intent is not read for the image;
        // addImage uses this path instead.
        path = vFile.getPath();
        // The camera writes to the URI from ImageTool.getUriForFile rather than to a raw file
        // path.
        Uri cameraUri = ImageTool.getUriForFile(this, vFile);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        // Request code 4 is the only code onActivityResult handles.
        startActivityForResult(openCameraIntent, 4);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful capture with code 4 is acted on; a cancelled camera leaves both slots
        // and the count unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4:
                    addImage();
                    break;

            }
        }
    }
    /**
     * Puts the captured file into the slot chosen by selectIndex, refreshes its preview and the
     * photo count, then asks the media scanner to index the file so it shows up in the gallery.
     */
    private void addImage() {
        // The CustomImageItem only holds the path here and is not kept after this method.
        CustomImageItem item = new CustomImageItem();
        item.sourcePath = path;
        if (selectIndex == 1) {
            imgPath1 = item.sourcePath;
            Glide.with(this).load("file://" +item.sourcePath).placeholder(R.mipmap.msg_img_default).error(R.mipmap.msg_img_default).centerCrop().into(ivIdentityFrontImg);
        } else {
            imgPath2 = item.sourcePath;
            Glide.with(this).load("file://" + item.sourcePath).placeholder(R.mipmap.msg_img_default).error(R.mipmap.msg_img_default).centerCrop().into(ivBusinessLicense);
        }
        setImageCount();
        //             通知系统相册刷新
        Intent intent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(path));
        intent.setData(uri);
        sendBroadcast(intent);
    }


}
