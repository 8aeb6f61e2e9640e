/*
 * Lets the user photograph a returned car, add a remark, and upload both against the current
 * order. In initData the order is read from the launching Intent and the adapter's callbacks are
 * wired. Tapping the slot after the last photo requests three permissions, and then
 * takePhotoFromCamera opens the camera, telling it to write to a timestamped file whose path is
 * kept in path. onActivityResult appends that path to list, which the adapter shares. The submit
 * click shrinks and base64-encodes each photo, posts the request, and on success opens the payment
 * screen and finishes.
 */
package com.xm.sunxingzheapp.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.adapter.ShortTimeStopCarUpImgAdapter;
import com.xm.sunxingzheapp.app.CodeConstant;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.dialog.AppSettingTipDialog;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestUploadOrderCarImg;
import com.xm.sunxingzheapp.response.bean.CustomImageItem;
import com.xm.sunxingzheapp.response.bean.ResponseAppUserOrder;
import com.xm.sunxingzheapp.response.bean.ResponseGetUserTimeShareOrderMoney;
import com.xm.sunxingzheapp.tools.ImageTool;
import com.xm.sunxingzheapp.tools.ScreenUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;

/**
 * 还车拍照
 * */
public class ShortTimeStopCarUpImgActivity extends BaseActivity {
    /**
     * Request code passed to startActivityForResult when launching the camera.
     */
    protected static final int SUPPORT_FROM_CAMERA_CODE = 10;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ShortTimeStopCarUpImgAdapter adapter;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.chongzhi)
    TextView chongzhi;
    private ResponseAppUserOrder bean;
    private ResponseGetUserTimeShareOrderMoney orderBeanMoney;
    /**
     * Photos in capture order; the adapter is built on this same list, so entries added here
     * appear after notifyDataSetChanged.
     */
    ArrayList<CustomImageItem> list = new ArrayList<>();
    /**
     * File path last handed to the camera; onActivityResult reads it, so it must be set before the
     * camera starts.
     */
    private String path = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_time_stop_car_up_img);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs on every touch before normal dispatch, so the keyboard closes whenever the screen
        // is touched.
        ScreenUtils.hideSoftKeyboard(this);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setMyTitle("拍照上传");
        // Supplies order_id for the upload and is forwarded to the payment screen.
        bean = getIntent().getParcelableExtra("bean");
        orderBeanMoney = getIntent().getParcelableExtra("orderBeanMoney");
        adapter = new ShortTimeStopCarUpImgAdapter(list);
        adapter.setmOnClick(new ShortTimeStopCarUpImgAdapter.OnClick() {
            @Override
            public void takePhoto(int position) {
                // Only position list.size(), one past the last photo, starts the camera; with two
                // photos, positions 0 and 1 are photos and 2 triggers it.
                if (position == list.size()) {
                    // requestEach emits one Permission per entry in perms, so the counter is reset
                    // here and the camera opens only once all three are granted.
                    havePermsNum = 0;
                    RxPermissions rxPermission = new RxPermissions(ShortTimeStopCarUpImgActivity.this);
                    rxPermission.requestEach(perms).subscribe(
                            new Consumer<Permission>() {
                                @Override
                                public void accept(Permission permission) throws Exception {
                                    if (permission.granted) {
                                        havePermsNum++;
                                        if (havePermsNum == 3) {
                                            takePhotoFromCamera();
                                        }
                                    } else if (permission.shouldShowRequestPermissionRationale){
                                    }else {
                                        AppSettingTipDialog mAppSettingTipDialog = new AppSettingTipDialog(ShortTimeStopCarUpImgActivity.this,
                                                "温馨提示","请打开相机权限",null,999);
                                        mAppSettingTipDialog.show();
                                    }
                                }
                            });

                }
            }

            @Override
            public void delete() {
                setBg();
                chongzhi.setBackgroundResource(R.drawable.myborder);
            }
        });
        // A span count of 1 lays the photos out in a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setAdapter(adapter);
        setBg();
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setBg();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Uses the same test as onViewClicked: with no photos and a remark that is blank after
     * trimming, the button gets the myborder look; otherwise it gets the active look.
     */
    private void setBg() {
        if (list.size() == 0 && TextUtils.isEmpty(etRemark.getText().toString().trim())) {
            chongzhi.setBackgroundResource(R.drawable.myborder);
        } else {
            chongzhi.setBackgroundResource(R.drawable.onclickbackground1);
        }
    }
    /**
     * The check havePermsNum == 3 relies on this array holding exactly three permissions.
     */
    String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    int havePermsNum;

    public void takePhotoFromCamera() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The current time in milliseconds names the file, so each capture gets a new name.
        File vFile = new File(CodeConstant.Photo_Path, String.valueOf(System.currentTimeMillis())
                + ".jpg");
        // A new file only needs its parent directory created; an existing file with that name is
        // deleted so the camera writes fresh.
        if (!vFile.exists()) {
            File vDirPath = vFile.getParentFile();
            vDirPath.mkdirs();
        } else {
            if (vFile.exists()) {
                vFile.delete();
            }
        }
        path = vFile.getPath();
        Uri cameraUri = ImageTool.getUriForFile(this, vFile);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(openCameraIntent, SUPPORT_FROM_CAMERA_CODE);
    }

    @Override
    public void initEvent() {

    }

    @OnClick(R.id.chongzhi)
    public void onViewClicked() {
        // Does nothing when there is neither a photo nor a non-blank remark.
        if (list.size() == 0 && TextUtils.isEmpty(etRemark.getText().toString().trim())) {

        } else {
            RequestUploadOrderCarImg mRequestUploadOrderCarImg = new RequestUploadOrderCarImg();
            mRequestUploadOrderCarImg.order_id = bean.order_id;
            int size = list.size();
            for (int i = 0; i < size; i++) {
                String src = list.get(i).sourcePath;
                Bitmap bitmap = null;
                // On screens wider than 720 pixels, 720×1280 is passed as the target size;
                // otherwise the screen's own width and height are passed.
                if (ScreenUtils.getScreenWidth(this) > 720) {
                    bitmap = ImageTool.getSmallBitmap(src, 720, 1280);
                } else {
                    bitmap = ImageTool.getSmallBitmap(src, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));
                }
                // If decoding fails, the bitmap is null, and that photo's field is left unset.
                if (null != bitmap) {
                    // The first photo fills img1, and each later photo overwrites img2, so with
                    // three photos the first and the third are sent.
                    if (i == 0) {
                        mRequestUploadOrderCarImg.img1 = "suffix:jpg;base64;" + ImageTool.bitmap2StrByBase64
                                (bitmap);
                    } else {
                        mRequestUploadOrderCarImg.img2 = "suffix:jpg;base64;" + ImageTool.bitmap2StrByBase64
                                (bitmap);
                    }
                }
            }
            // The remark is sent untrimmed, even though the empty check above trims it.
            mRequestUploadOrderCarImg.remark = etRemark.getText().toString();
            promptDialog.show();
            MyAppcation.getMyAppcation().getPostData(this,mRequestUploadOrderCarImg, new GetDataInterFace<String>() {
                @Override
                public void onResponse(String response) {
                    promptDialog.dismiss();
                    // On success this screen is replaced by the payment screen, which receives the
                    // same order bean.
                    intent = new Intent(ShortTimeStopCarUpImgActivity.this, ShortTimeOrderPayActivity.class);
                    intent.putExtra("bean", bean);
                    startActivityForResult(intent, 1);
                    finish();
                }
            }, new DisssmissInterFace() {
                @Override
                public void putError(VolleyError error) {
                    // On error only the progress dialog closes; list and remark are kept, so the
                    // user can submit again.
                    promptDialog.dismiss();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera wrote to the file given as EXTRA_OUTPUT, so the photo is read from the
        // remembered path rather than from the returned data.
        if (resultCode == RESULT_OK) {
            CustomImageItem item = new CustomImageItem();
            item.sourcePath = path;
            list.add(item);
            adapter.notifyDataSetChanged();
            setBg();
            // Asks the media scanner to index the new photo so it shows up in the gallery.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(path));
            intent.setData(uri);
            sendBroadcast(intent);
        }
    }
}
