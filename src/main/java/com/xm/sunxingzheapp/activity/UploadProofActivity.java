/*
 * Collects up to three proof photos for the record whose id arrives in the "record_id" extra, then
 * submits them in one POST. Photos reach mDataList in two ways: from the camera, through
 * takePhoto, then onActivityResult, then addImage; or as a list handed in through dataChang with
 * flag 0. Tapping the grid slot after the last photo opens the source chooser, and tapping a photo
 * opens a viewer. On submit each photo is scaled down, Base64-encoded and placed in the img1 to
 * img3 slots of the shared request object. A successful upload posts a refresh event, notifies
 * CarViolationFragment and closes the screen.
 */
package com.xm.sunxingzheapp.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.adapter.ImagePublishAdapter;
import com.xm.sunxingzheapp.app.CodeConstant;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.customview.MyGridView;
import com.xm.sunxingzheapp.dialog.AppSettingTipDialog;
import com.xm.sunxingzheapp.dialog.SelectPhotoDialog;
import com.xm.sunxingzheapp.eventBus.ViolationListRefreshBean;
import com.xm.sunxingzheapp.fragment.CarViolationFragment;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestUploadProof;
import com.xm.sunxingzheapp.response.bean.CustomImageItem;
import com.xm.sunxingzheapp.tools.ImageTool;
import com.xm.sunxingzheapp.tools.Log;
import com.xm.sunxingzheapp.tools.ScreenUtils;
import com.xm.sunxingzheapp.tools.Tools;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class UploadProofActivity extends BaseActivity {

    /**
     * Backs the grid adapter and is passed to it by reference, so appending here and then calling
     * notifyDataSetChanged updates the grid. Its size also drives the (n/3) tip text.
     */
    private ArrayList<CustomImageItem> mDataList = new ArrayList<>();
    /**
     * 拍照返回码
     */
    public static final int PILE_TAKE_PHOTO = 0x03;
    private ImagePublishAdapter adapter = null;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.mGridView)
    MyGridView mGridView;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    private ImagePublishAdapter.RemoveDataListener mRemoveDataListener;
    /**
     * Path of the file most recently handed to the camera. addImage reads it after the camera
     * returns, so it must be set before startActivityForResult.
     */
    private String path = "";

    public String getPath() {
        return path;
    }

    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    private RequestUploadProof mRequestUploadProof;
    private String record_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_proof);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setMyTitle("上传凭证");
        mRequestUploadProof = new RequestUploadProof();
        record_id = getIntent().getStringExtra("record_id");
        mRequestUploadProof.record_id = record_id;

        // Refreshes the count in the tip text from mDataList whenever the adapter calls
        // dataChange.
        mRemoveDataListener = new ImagePublishAdapter.RemoveDataListener() {
            @Override
            public void dataChange() {
                tvTip.setText("上传照片（" + mDataList.size() + "/3）");
            }
        };

        adapter = new ImagePublishAdapter(this, mDataList, mRemoveDataListener);
        // Caps the adapter at three items, matching the three request slots img1 to img3 filled on
        // submit.
        adapter.setMaxSize(3);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // A position equal to the photo count is the slot after the last photo; with two
                // photos that is position 2. That slot opens the photo source dialog, and any
                // smaller position opens the viewer at that photo.
                if (position == getDataSize()) {
                    SelectPhotoDialog selectPhotoDialog = new SelectPhotoDialog(UploadProofActivity.this);
                    selectPhotoDialog.show();
                    selectPhotoDialog.setL(new SelectPhotoDialog.OnClickPhoto() {
                        @Override
                        public void takePhotoFromSrc() {
                            Intent intent = new Intent(MyAppcation.getMyAppcation(), ImageBucketChooseActivity.class);
                            // Tells the chooser how many more images fit: 3 minus the current
                            // count, so 3 - 1 = 2 when one photo is already added.
                            intent.putExtra("can_add_image_size", 3 - (mDataList == null ? 0 : mDataList.size()));
                            intent.putExtra("flag", 2);
                            startActivity(intent);
                        }

                        @Override
                        public void takePhotoFramCamera() {
                            RxPermissions rxPermission = new RxPermissions(UploadProofActivity.this);
                            rxPermission.requestEach(Manifest.permission.CAMERA)
                                    .subscribe(new Consumer<Permission>() {
                                        @Override
                                        public void accept(Permission permission) throws Exception {
                                            // The camera opens only once permission is granted. If
                                            // permission is denied and the system no longer offers
                                            // a rationale, a dialog asks the user to enable it. A
                                            // denial that can still be asked again shows nothing.
                                            if (permission.granted) {
                                                takePhoto();
                                            } else if (!permission.shouldShowRequestPermissionRationale) {
                                                Log.d("RxPermissions", permission.name + " is denied.");
                                                AppSettingTipDialog mAppSettingTipDialog = new AppSettingTipDialog(UploadProofActivity.this, "温馨提示", "请打开相机权限", null, 999);
                                                mAppSettingTipDialog.show();
                                            }

                                        }
                                    });
                        }
                    });
                } else {
                    Intent intent = new Intent(MyAppcation.getMyAppcation(), ShowImageActivity.class);
                    intent.putParcelableArrayListExtra("list", mDataList);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 调用系统相机
     */
    public void takePhoto() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 在指定路径下创建文件
        File vFile = new File(CodeConstant.Photo_Path, String.valueOf(System.currentTimeMillis()) + ".jpg");
        // 创建目录
        if (!vFile.exists()) {
            File vDirPath = vFile.getParentFile();
            vDirPath.mkdirs();
        } else {// 文件存在时
            if (vFile.exists()) {
                // 删除已存在的文件
                vFile.delete();
            }
        }

        path = vFile.getPath();
        // With EXTRA_OUTPUT the camera app writes the image to this Uri rather than returning it
        // in the result Intent, which is why addImage works from path.
        Uri cameraUri = ImageTool.getUriForFile(this, vFile);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(openCameraIntent, PILE_TAKE_PHOTO);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK appends the image at path; cancelled or failed results add nothing.
        if (resultCode == RESULT_OK) {
            addImage();
        }
    }

    private int getDataSize() {
        return mDataList == null ? 0 : mDataList.size();
    }

    private void addImage() {
        CustomImageItem item = new CustomImageItem();
        item.sourcePath = path;
        mDataList.add(item);
        if (adapter == null) {
            adapter = new ImagePublishAdapter(this, mDataList, mRemoveDataListener);
            mGridView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
        tvTip.setText("上传照片（" + mDataList.size() + "/3）");
        
        // Asks the system media scanner to index the new photo file.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(path));
        intent.setData(uri);
        sendBroadcast(intent);

    }

    @Override
    public void initEvent() {

    }

    @Override
    public Object dataChang(int flag, Object data) {
        switch (flag) {
            case 0:
                // Flag 0 carries an ArrayList of CustomImageItem, which is appended to the current
                // photos. The base class dataChang is still called afterwards, for flag 0 as for
                // every other flag.
                ArrayList<CustomImageItem> incomingDataList = (ArrayList<CustomImageItem>) data;
                mDataList.addAll(incomingDataList);
                if (adapter == null) {
                    adapter = new ImagePublishAdapter(this, mDataList, mRemoveDataListener);
                    mGridView.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
                tvTip.setText("上传照片（" + mDataList.size() + "/3）");

                break;
        }

        return super.dataChang(flag, data);
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        if (mDataList != null && mDataList.size() > 0) {
            promptDialog.show();
            // The slots are cleared first because the request object is reused. Otherwise values
            // from an earlier submit would be sent again.
            mRequestUploadProof.img1 = null;
            mRequestUploadProof.img2 = null;
            mRequestUploadProof.img3 = null;
            int size = mDataList.size();
            for (int i = 0; i < size; i++) {
                String src = mDataList.get(i).sourcePath;
                Bitmap bitmap;
                // Screens wider than 720 pixels scale photos to at most 720 by 1280, so a
                // 1080-wide screen still uploads at 720 by 1280. Narrower screens use their own
                // width and height as the limit.
                if (ScreenUtils.getScreenWidth(this) > 720) {
                    bitmap = ImageTool.getSmallBitmap(src, 720, 1280);
                } else {
                    bitmap = ImageTool.getSmallBitmap(src, ScreenUtils.getScreenWidth(this),
                            ScreenUtils.getScreenHeight(this));
                }

                // A photo whose bitmap fails to load leaves its slot null, but the index still
                // advances. For example, if the first photo fails, img1 stays empty and the second
                // still goes to img2. Indexes above 2 have no slot.
                if (bitmap != null) {
                    // The value is a fixed prefix followed by the Base64 text ImageTool produces
                    // from the bitmap.
                    String bitmapStr = "suffix:jpg;base64;" + ImageTool.bitmap2StrByBase64(bitmap);
                    switch (i) {
                        case 0:
                            mRequestUploadProof.img1 = bitmapStr;
                            break;
                        case 1:
                            mRequestUploadProof.img2 = bitmapStr;
                            break;
                        case 2:
                            mRequestUploadProof.img3 = bitmapStr;
                            break;
                    }
                }
            }

            MyAppcation.getMyAppcation().getPostData(this,
                    mRequestUploadProof,
                    new GetDataInterFace<String>() {
                        @Override
                        public void onResponse(String response) {
                            promptDialog.dismiss();
                            Tools.showMessage("提交成功");
                            // The EventBus event and the CarViolationFragment notification with
                            // flag 0 let other screens refresh their lists before this one closes.
                            EventBus.getDefault().post(new ViolationListRefreshBean());
                            MyAppcation.getMyAppcation().notifyDataSetChanged(CarViolationFragment.class, 0);
                            finish();
                        }
                    },
                    new DisssmissInterFace() {
                        @Override
                        public void putError(VolleyError error) {
                            // On error only the dialog is dismissed, so the chosen photos remain
                            // for another attempt.
                            promptDialog.dismiss();
                        }
                    });

        } else {
            Tools.showMessage("请至少上传一张照片");
        }
    }
}
