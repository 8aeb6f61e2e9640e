/*
 * Runs the car-use report screen for a short-time order: the user gives a star rating, and the
 * rating decides what gets posted as a RequestCarReport. Below 4 stars the user must pick category
 * tags or type feedback and attach at least one of up to 6 photos; the photos are scaled and
 * base64-encoded on a pool thread before the post. At 4 stars or more, only the star count and
 * order id are sent. Category beans fetched at start fill both the tag layout and the id lookup
 * behind markString. Photos arrive from ImageBucketChooseActivity through dataChang flag 0, or
 * from the camera via takePhoto, onActivityResult and addImage, which share the path field.
 */
package com.xm.sunxingzheapp.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.adapter.ImagePublishAdapter;
import com.xm.sunxingzheapp.app.CodeConstant;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.customview.MyGridView;
import com.xm.sunxingzheapp.customview.XLHRatingBar;
import com.xm.sunxingzheapp.dialog.AppSettingTipDialog;
import com.xm.sunxingzheapp.dialog.SelectPhotoDialog;
import com.xm.sunxingzheapp.http.ThreadPoolFactory;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestCarReport;
import com.xm.sunxingzheapp.request.bean.RequestGetUserOrderInfo;
import com.xm.sunxingzheapp.request.bean.RequestShortTimeReportType;
import com.xm.sunxingzheapp.response.bean.CustomImageItem;
import com.xm.sunxingzheapp.response.bean.OrderReportCateBean;
import com.xm.sunxingzheapp.response.bean.ResponseStartApp;
import com.xm.sunxingzheapp.response.bean.UserOrderInfo;
import com.xm.sunxingzheapp.tools.ImageTool;
import com.xm.sunxingzheapp.tools.ScreenUtils;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.Tools;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ShortTimeUseCarReportActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.order_star)
    XLHRatingBar orderStar;
    @BindView(R.id.order_star_text)
    TextView orderStarText;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.tv_over)
    TextView tvOver;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.mGridView)
    MyGridView mGridView;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.ll_mark)
    LinearLayout llMark;
    @BindView(R.id.right_title)
    TextView rightTitle;
    /**
     * Category beans from the server, null until getCateList succeeds; tag positions in the flow
     * layout index straight into this list.
     */
    private List<OrderReportCateBean> list;
    private String orderId;
    /**
     * Comma-joined category ids with a trailing comma, for example ids 3 and 7 give "3,7,"; it is
     * reset to empty when the rating reaches 4 or more.
     */
    private String markString;//当前选择的分值标签
    /**
     * Photos chosen so far, shared with the adapter and the image viewer; 6 is the limit used in
     * the tip text and in the picker's remaining-slot count.
     */
    private ArrayList<CustomImageItem> mDataList = new ArrayList<>();
    private ImagePublishAdapter adapter;
    private ImagePublishAdapter.RemoveDataListener mRemoveDataListener;
    /**
     * Serves both as the camera request code and as the "flag" extra sent to the bucket chooser.
     */
    public static final int CAR_TAKE_PHOTO = 4;
    /**
     * File path of the pending camera capture, written by takePhoto before launch and read by
     * addImage once the result comes back.
     */
    private String path = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_time_order_success);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        setMyTitle("用车报备");
        ResponseStartApp responseStartApp = MyAppcation.getMyAppcation().getmResponseStartApp();
        // The fault-report entry is shown only when the start-app switch equals 1; any other value
        // hides it.
        if (responseStartApp.user_order_report_switch == 1) {
            rightTitle.setVisibility(View.VISIBLE);
        }else{
            rightTitle.setVisibility(View.GONE);
        }
        rightTitle.setTextColor(ContextCompat.getColor(this,R.color.black_text_color));
        rightTitle.setText("故障报备");
        // Reads the bar's current count so the label text matches the stars before any change
        // event fires.
        int initStar = orderStar.getCountSelected();
        // The order id from the launching intent is reused by both the report request and the
        // order-info request.
        orderId = getIntent().getStringExtra("orderId");
        orderStarText.setText(StringTools.getCommentTextShorTime(initStar));
    }

    @Override
    public void initData() {
        // The category request starts before the grid adapter is set; the tags are built only when
        // its response arrives.
        getCateList();
        // Called by the adapter after it removes an image, so the "n/6" tip stays in step with
        // mDataList.
        mRemoveDataListener = new ImagePublishAdapter.RemoveDataListener() {
            @Override
            public void dataChange() {
                tvTip.setText("上传照片（" + mDataList.size() + "/6）");
            }
        };
        adapter = new ImagePublishAdapter(this, mDataList,mRemoveDataListener);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the photo count is treated as the add cell; with 2 photos,
                // positions 0 and 1 open the viewer and position 2 opens the picker.
                if (position == getDataSize()) {
                    final SelectPhotoDialog selectPhotoDialog = new SelectPhotoDialog(ShortTimeUseCarReportActivity.this);
                    selectPhotoDialog.show();
                    selectPhotoDialog.setL(new SelectPhotoDialog.OnClickPhoto() {

                        @Override
                        public void takePhotoFromSrc() {
                            Intent intent = new Intent(MyAppcation.getMyAppcation(), ImageBucketChooseActivity.class);
                            // Remaining slots are 6 minus the current count, so 4 photos let the
                            // chooser add 2 more.
                            intent.putExtra("can_add_image_size", 6 - (mDataList == null ? 0 : mDataList.size()));
                            intent.putExtra("flag", CAR_TAKE_PHOTO);
                            startActivity(intent);
                        }

                        @Override
                        public void takePhotoFramCamera() {
                            RxPermissions rxPermission = new RxPermissions(ShortTimeUseCarReportActivity.this);
                            rxPermission.requestEach(Manifest.permission.CAMERA).subscribe(new Consumer<Permission>() {
                                @Override
                                public void accept(Permission permission) throws Exception {
                                    // Granted opens the camera; denied with "don't ask again"
                                    // shows the settings tip dialog; denied with a rationale still
                                    // possible does nothing.
                                    if (permission.granted == true) {
                                        takePhoto();
                                    } else if (!permission.shouldShowRequestPermissionRationale) {
                                        AppSettingTipDialog mAppSettingTipDialog = new AppSettingTipDialog(ShortTimeUseCarReportActivity.this, "温馨提示", "请打开相机权限", null, 999);
                                        mAppSettingTipDialog.show();
                                    }
                                }
                            });
                        }
                    });
                } else {
                    // Any other cell opens the viewer with the whole list and the tapped index.
                    Intent intent = new Intent(MyAppcation.getMyAppcation(), ShowImageActivity.class);
                    intent.putParcelableArrayListExtra("list", mDataList);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }

        });
    }

    @Override
    public void initEvent() {
        orderStar.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int countSelected, View v) {
                orderStarText.setText(StringTools.getCommentTextShorTime(countSelected));
                // Below 4 stars shows the tag and feedback area. At 4 or more it hides the area,
                // rebuilds the tags to drop selections if categories are loaded, and clears
                // markString and the text so nothing stale is submitted.
                if (countSelected < 4) {
                    llMark.setVisibility(View.VISIBLE);
                } else {
                    llMark.setVisibility(View.GONE);
                    if (list != null) {
                        initFlowLayout();
                    }
                    markString = "";
                    editContent.setText("");
                }
                // Submitting is enabled only when at least one star is selected.
                if (countSelected > 0) {
                    tvComplete.setEnabled(true);
                    tvComplete.setBackgroundResource(R.drawable.onclickbackground1);
                } else {
                    tvComplete.setEnabled(false);
                }

            }
        });

        idFlowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // The id string is rebuilt from the full selection on every change, in the set's
                // iteration order.
                markString = "";
                Iterator<Integer> it = selectPosSet.iterator();
                StringBuilder stringBuilder = new StringBuilder();
                while (it.hasNext()) {
                    int index = it.next();
                    // Works only while list is loaded, which holds because tags exist only after
                    // initFlowLayout has run on it.
                    String str = list.get(index).getUser_order_report_cate_id();
                    stringBuilder.append(str).append(",");
                }
                markString = stringBuilder.toString();
            }
        });

    }

    @OnClick({R.id.tv_over, R.id.back, R.id.close, R.id.tv_complete, R.id.right_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back, close and the finish text all just close the screen without submitting.
            case R.id.back:
            case R.id.close:
            case R.id.tv_over:
                finish();
                break;
            case R.id.tv_complete:
                submitReport();
                break;
            case R.id.right_title:
                getUserOrderInfo();
                break;
        }
    }

    private void initFlowLayout() {
        // A new adapter is set on each call, which clears any tags selected before.
        idFlowlayout.setAdapter(new TagAdapter<OrderReportCateBean>(list) {
            @Override
            public View getView(FlowLayout parent, int position, OrderReportCateBean bean) {
                LayoutInflater mInflater = LayoutInflater.from(context);
                TextView tv = (TextView) mInflater.inflate(R.layout.item_flow_pingjia,
                        idFlowlayout, false);
                tv.setText(bean.getCate_name());
                return tv;
            }
        });
    }

    private void getCateList() {
        RequestShortTimeReportType requestShortTimeReportType = new RequestShortTimeReportType();
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestShortTimeReportType, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                // The parsed list replaces the field and then drives the tags; on error the dialog
                // is dismissed and no tags appear.
                list = (List<OrderReportCateBean>) JSON.parseArray(response, OrderReportCateBean.class);
                initFlowLayout();
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });

    }

    private void submitReport() {
        int starCount = orderStar.getCountSelected();
        final RequestCarReport requestCarReport = new RequestCarReport();
        // A rating under 4 counts as dissatisfied; it needs a tag or non-blank feedback, then at
        // least one photo, before anything is sent.
        if (starCount < 4) {//不满意
            if (TextUtils.isEmpty(editContent.getText().toString().trim()) && TextUtils.isEmpty(markString)) {
                Tools.showMessage("请选择一个标签或者填写反馈意见");
            } else {
                requestCarReport.cate = markString;
                requestCarReport.mark = editContent.getText().toString().trim();
                requestCarReport.star = starCount;
                requestCarReport.orderId = orderId;
                if (mDataList!=null&&mDataList.size()>0){
                    // Decoding and encoding run on the pool thread; the progress dialog is shown
                    // right after the task is queued, not inside it.
                    ThreadPoolFactory.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap;
                            // One slot per photo; a slot stays null when its bitmap cannot be
                            // decoded, so the array can hold gaps.
                            String[] attachmentsImg = new String[mDataList.size()];
                            int size = mDataList.size();
                            for (int i = 0; i < size; i++) {
                                String src = mDataList.get(i).sourcePath;
                                int screenWidth = ScreenUtils.getScreenWidth(ShortTimeUseCarReportActivity.this);
                                // Screens wider than 720 px cap the decode target at 720x1280; for
                                // example, a 1080-wide screen uses 720x1280, while a 720-wide one
                                // uses the screen's own width and height.
                                if (screenWidth > 720) {
                                    bitmap = ImageTool.getSmallBitmap(src, 720, 1280);
                                } else {
                                    bitmap = ImageTool.getSmallBitmap(src, ScreenUtils.getScreenWidth(ShortTimeUseCarReportActivity.this), ScreenUtils.getScreenHeight(ShortTimeUseCarReportActivity.this));
                                }
                                if (bitmap != null) {
                                    // Each entry is the fixed prefix followed by the base64 of the
                                    // scaled bitmap.
                                    String bitmapStr = "suffix:jpg;base64;" + ImageTool.bitmap2StrByBase64(bitmap);
                                    attachmentsImg[i] = bitmapStr;
                                }
                            }
                            RequestCarReport.Imgs imgs = new RequestCarReport.Imgs();
                            imgs.value = attachmentsImg;
                            // The img field carries the Imgs wrapper serialized to JSON, not the
                            // raw array.
                            requestCarReport.img = JSON.toJSONString(imgs);
                            // The post is issued from the pool thread; on success it dismisses the
                            // dialog, closes the screen and shows a message.
                            MyAppcation.getMyAppcation().getPostData(ShortTimeUseCarReportActivity.this, requestCarReport, new GetDataInterFace<String>() {
                                @Override
                                public void onResponse(String response) {
                                    promptDialog.dismiss();
                                    finish();
                                    Tools.showMessage("评价成功");
                                }
                            }, new DisssmissInterFace() {
                                @Override
                                public void putError(VolleyError error) {
                                    promptDialog.dismiss();
                                }
                            });
                        }
                    });
                    promptDialog.show();
                }else{
                    Tools.showMessage("请至少上传一张照片");
                }
            }
        } else {
            // A satisfied rating sends only star and order id; cate, mark and img are left unset.
            requestCarReport.star = starCount;
            requestCarReport.orderId = orderId;
            promptDialog.show();
            MyAppcation.getMyAppcation().getPostData(this, requestCarReport, new GetDataInterFace<String>() {
                @Override
                public void onResponse(String response) {
                    promptDialog.dismiss();
                    finish();
                    Tools.showMessage("清洁度评价成功");
                }
            }, new DisssmissInterFace() {
                @Override
                public void putError(VolleyError error) {
                    promptDialog.dismiss();
                }
            });
        }

    }

    private void getUserOrderInfo() {
        RequestGetUserOrderInfo requestGetUserOrderInfo = new RequestGetUserOrderInfo();
        requestGetUserOrderInfo.order_id = orderId;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestGetUserOrderInfo, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                // Parses the order details, blanks the break-down tips, then hands the bean to
                // FeedbackActivity with whereFrom set to 2.
                UserOrderInfo userOrderInfo = JSONObject.parseObject(response, UserOrderInfo.class);
                promptDialog.dismiss();
                userOrderInfo.setBreak_down_tips("");
                intent = new Intent(ShortTimeUseCarReportActivity.this, FeedbackActivity.class);
                intent.putExtra("bean", userOrderInfo);
                intent.putExtra("whereFrom", 2);
                startActivity(intent);

            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    @Override
    public Object dataChang(int flag, Object data) {
        switch (flag) {
            // Flag 0 carries the ArrayList of picked images; they are appended and the adapter is
            // created lazily if the grid has none yet.
            case 0://添加图片
                ArrayList<CustomImageItem> incomingDataList = (ArrayList<CustomImageItem>) data;
                mDataList.addAll(incomingDataList);
                if (adapter == null) {
                    adapter = new ImagePublishAdapter(this, mDataList,mRemoveDataListener);
                    mGridView.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
                tvTip.setText("上传照片（" + mDataList.size() + "/6）");
                break;
        }
        // The base handling still runs for every flag, including 0.
        return super.dataChang(flag, data);
    }

    private int getDataSize() {
        // Returns 0 when mDataList is null, so the add-cell check in the item-click listener still
        // works.
        return mDataList == null ? 0 : mDataList.size();
    }

    public String getPath() {
        // Exposes the last camera target path, which is empty until takePhoto runs.
        return path;
    }


    public void takePhoto() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file name is the current time in milliseconds plus ".jpg", placed under
        // CodeConstant.Photo_Path.
        File vFile = new File(CodeConstant.Photo_Path, String.valueOf(System.currentTimeMillis()) + ".jpg");
        // A new name gets its parent folders created; an existing file of the same name is deleted
        // so the camera writes a fresh one.
        if (!vFile.exists()) {
            File vDirPath = vFile.getParentFile();
            vDirPath.mkdirs();
        } else {
            if (vFile.exists()) {
                vFile.delete();
            }
        }
        // Stored before launching the camera because the result intent is not read for the path;
        // addImage relies on this field.
        path = vFile.getPath();
        // The Uri comes from ImageTool and is passed as EXTRA_OUTPUT, so the camera writes the
        // full image to vFile.
        Uri cameraUri = ImageTool.getUriForFile(ShortTimeUseCarReportActivity.this, vFile);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(openCameraIntent, CAR_TAKE_PHOTO);
    }

    /**
     * 拍照返回后调用,执行添加图片
     */
    private void addImage() {
        // Wraps the captured path as a new list item and refreshes the grid and the "n/6" tip the
        // same way dataChang does.
        CustomImageItem item = new CustomImageItem();
        item.sourcePath = path;
        mDataList.add(item);
        if (adapter == null) {
            adapter = new ImagePublishAdapter(this, mDataList,mRemoveDataListener);
            mGridView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
        tvTip.setText("上传照片（" + mDataList.size() + "/6）");
        //通知相册更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(path));
        intent.setData(uri);
        sendBroadcast(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK adds the image; a cancelled capture leaves path set but adds nothing to
        // the list.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAR_TAKE_PHOTO:
                    addImage();
                    break;
            }
        }
    }

}
