/*
 * Lets the user replace the driving-licence photos and expiry date, and shows the status of the
 * last review until new ones are picked. initData fills the screen from the optional review record
 * "bean". The photo dialog and the date picker write into requestBean: each photo comes back in
 * onActivityResult, where it is scaled down and Base64-encoded. submit only posts once both photos
 * and the date are set, and closes the screen on success. The two photo views are told apart only
 * by request code, so each request code has to stay in the right group in onActivityResult.
 */
package com.xm.sunxingzheapp.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.CodeConstant;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.dialog.SelectPhotoDialog;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestUploadDriverLicense;
import com.xm.sunxingzheapp.response.bean.CustomImageItem;
import com.xm.sunxingzheapp.response.bean.ResponseGetDriverLicenseReviewInfo;
import com.xm.sunxingzheapp.tools.ImageTool;
import com.xm.sunxingzheapp.tools.ScreenUtils;
import com.xm.sunxingzheapp.tools.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 更新驾驶证
 * Uploads new photos of the driving licence (front page and copy page) with its expiry date. It is
 * opened with the last review record under "bean", or with none.
 */
public class AuthorizeDriverActivity extends BaseActivity {

    /**
     * Request codes: photos from the in-app camera, and from the album.
     */
    private static final int FRONT_FROM_CAM_CODE = 1;
    private static final int COPY_FROM_CAM_CODE = 2;
    /**
     * onActivityResult treats codes 1 and 3 as the front page and every other accepted code as the
     * copy page, so a new code must be placed in that test as well as in the switch.
     */
    private static final int FRONT_FROM_SRC_CODE = 3;
    private static final int COPY_FROM_SRC_CODE = 4;

    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.iv_driving_licence_front_img)
    ImageView ivFront;
    @BindView(R.id.iv_driving_licence_counterpart_img)
    ImageView ivCopy;
    @BindView(R.id.tv_expire_date)
    TextView tvExpireDate;

    /**
     * The review record from the caller; it may be null. It is only read to fill the screen and to
     * seed the date picker.
     */
    private ResponseGetDriverLicenseReviewInfo bean;
    /**
     * Built fresh in initData with its photos and expiry unset; onActivityResult and the date
     * picker fill it, and submit refuses to send while any of the three is still null.
     */
    private RequestUploadDriverLicense requestBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorize_driver);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setMyTitle("驾驶证更新");
        requestBean = new RequestUploadDriverLicense();
        bean = getIntent().getParcelableExtra("bean");
        // The placeholders are set first so that they stay when there is no record or a record has
        // no image URL.
        ivFront.setImageResource(R.mipmap.realname_img_driver_pass);
        ivCopy.setImageResource(R.mipmap.realname_img_driver_turn_pass);
        // Hidden by default; it is shown again only for a refusal that carries a reason.
        tvRemark.setVisibility(View.GONE);
        if (bean == null) {
            tvStatus.setText("请上传有效的驾驶证照片");
            return;
        }
        switch (bean.status) {
            case ResponseGetDriverLicenseReviewInfo.STAY:
                tvStatus.setText("待审核");
                break;
            case ResponseGetDriverLicenseReviewInfo.ALLOW:
                tvStatus.setText("审核通过");
                break;
            case ResponseGetDriverLicenseReviewInfo.REFUSE:
                tvStatus.setText("审核未通过");
                if (!TextUtils.isEmpty(bean.remark)) {
                    tvRemark.setVisibility(View.VISIBLE);
                    tvRemark.setText(bean.remark);
                }
                break;
            default:
                tvStatus.setText("请上传有效的驾驶证照片");
                break;
        }
        // The photos on record are shown until new ones are taken; they are not sent again.
        if (!TextUtils.isEmpty(bean.driver_license_front_img)) {
            Glide.with(this).load(bean.driver_license_front_img)
                    .placeholder(R.mipmap.realname_img_driver_pass)
                    .error(R.mipmap.realname_img_driver_pass)
                    .into(ivFront);
        }
        if (!TextUtils.isEmpty(bean.driver_license_copy_img)) {
            Glide.with(this).load(bean.driver_license_copy_img)
                    .placeholder(R.mipmap.realname_img_driver_turn_pass)
                    .error(R.mipmap.realname_img_driver_turn_pass)
                    .into(ivCopy);
        }
        // The record keeps seconds. Multiplying by 1000L turns them into the milliseconds Date
        // expects, and keeps the product in long arithmetic.
        if (bean.expire_date > 0) {
            tvExpireDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(bean.expire_date * 1000L)));
        }
    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.iv_driving_licence_front_img, R.id.iv_driving_licence_counterpart_img, R.id.tv_expire_date, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_driving_licence_front_img:
                showPhotoDialog(FRONT_FROM_CAM_CODE, FRONT_FROM_SRC_CODE);
                break;
            case R.id.iv_driving_licence_counterpart_img:
                showPhotoDialog(COPY_FROM_CAM_CODE, COPY_FROM_SRC_CODE);
                break;
            case R.id.tv_expire_date:
                showDatePicker();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    /**
     * The two codes come back as requestCode in onActivityResult. That is the only way the result
     * knows which image view and request field to fill.
     */
    private void showPhotoDialog(final int camCode, final int srcCode) {
        SelectPhotoDialog selectPhotoDialog = new SelectPhotoDialog(this);
        selectPhotoDialog.show();
        selectPhotoDialog.setL(new SelectPhotoDialog.OnClickPhoto() {
            @Override
            public void takePhotoFromSrc() {
                // One picture; any flag above 5 makes the album hand its choice back as a result.
                Intent intent = new Intent(MyAppcation.getMyAppcation(), ImageBucketChooseActivity.class);
                // Only the first selected item is read in onActivityResult.
                intent.putExtra("can_add_image_size", 1);
                intent.putExtra("flag", 6);
                startActivityForResult(intent, srcCode);
            }

            @Override
            public void takePhotoFramCamera() {
                Intent intent = new Intent(MyAppcation.getMyAppcation(), CameraActivity.class);
                startActivityForResult(intent, camCode);
            }
        });
    }

    /**
     * The picker opens on the date chosen earlier on this screen, otherwise on the recorded
     * expiry, otherwise on today.
     */
    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        if (requestBean.expire_date != null) {
            // requestBean keeps seconds, so its text is parsed back to a long and scaled to
            // milliseconds.
            calendar.setTimeInMillis(Long.parseLong(requestBean.expire_date.toString()) * 1000L);
        } else if (bean != null && bean.expire_date > 0) {
            calendar.setTimeInMillis(bean.expire_date * 1000L);
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar date = Calendar.getInstance();
                // clear() removes the current time of day, so the stored value is local midnight
                // of the chosen day. Without it the seconds would carry the hour at which the user
                // picked the date.
                date.clear();
                date.set(year, month, dayOfMonth);
                // The server keeps the expiry as a timestamp in seconds.
                requestBean.expire_date = date.getTimeInMillis() / 1000;
                tvExpireDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(date.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no data, leaves the current image and request field as
        // they were.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        int width = ScreenUtils.getScreenWidth(this);
        int height = ScreenUtils.getScreenHeight(this);
        // The decode size is capped: a 1080-pixel-wide screen decodes at 720x1280, and a 480x800
        // screen keeps its own size. The aspect ratio of the screen is not kept once the cap
        // applies.
        if (width > 720) {
            width = 720;
            height = 1280;
        }
        Bitmap bitmap = null;
        switch (requestCode) {
            case FRONT_FROM_CAM_CODE:
            case COPY_FROM_CAM_CODE:
                String path = data.getStringExtra("path");
                // CameraActivity may return no "path"; the shared photo path is used in its place.
                if (TextUtils.isEmpty(path)) {
                    path = CodeConstant.PhotoPath;
                }
                bitmap = ImageTool.getSmallBitmapNorotate(path, width, height);
                break;
            case FRONT_FROM_SRC_CODE:
            case COPY_FROM_SRC_CODE:
                ArrayList<CustomImageItem> selectedImgs = data.getParcelableArrayListExtra("selectedImgs");
                // An empty album choice returns quietly, without the failure message.
                if (selectedImgs == null || selectedImgs.size() == 0) {
                    return;
                }
                bitmap = ImageTool.getSmallBitmap(selectedImgs.get(0).sourcePath, width, height);
                break;
            default:
                return;
        }
        // A photo that fails to decode changes nothing, so an earlier good photo stays in place.
        if (bitmap == null) {
            Tools.showMessage("获取照片失败");
            return;
        }
        // The uploaded value is the Base64 JPEG text behind a fixed prefix naming its type and
        // encoding.
        String bitmapStr = "suffix:jpg;base64;" + ImageTool.bitmap2StrByBase64(bitmap);
        if (requestCode == FRONT_FROM_CAM_CODE || requestCode == FRONT_FROM_SRC_CODE) {
            ivFront.setImageBitmap(bitmap);
            requestBean.driving_license_front_img = bitmapStr;
        } else {
            ivCopy.setImageBitmap(bitmap);
            requestBean.driving_license_copy_img = bitmapStr;
        }
    }

    /**
     * The checks run front, copy, then expiry, and the first missing item stops the submit. The
     * photos already on record don't count, so both photos must be taken again.
     */
    private void submit() {
        if (requestBean.driving_license_front_img == null) {
            Tools.showMessage("请上传驾驶证正本照片");
            return;
        }
        if (requestBean.driving_license_copy_img == null) {
            Tools.showMessage("请上传驾驶证副本照片");
            return;
        }
        if (requestBean.expire_date == null) {
            Tools.showMessage("请选择驾驶证有效期");
            return;
        }
        // The progress dialog is dismissed in both callbacks, so neither result leaves it showing.
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                Tools.showMessage("提交成功，请等待审核");
                // The screen closes only on success. On an error it stays open with the chosen
                // photos, so the user can submit again.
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
