/*
 * Runs the vehicle feedback screen: the user enters or scans a plate number, picks a problem
 * category from a server-loaded grid, optionally describes the problem and attaches photos from
 * the gallery or camera. The shared userFeedback request is filled in stages: initData seeds
 * defaults and order fields, a category tap overwrites the category, and the submit click adds
 * plate, text and Base64 images before posting. Photos reach mDataList either through dataChang
 * with flag 0 or through onActivityResult, where a camera result uses the path takePhoto stored
 * just before launching the camera. setProblemType and setUserOrderInfo must be called before
 * initData runs, because initData reads their values only once.
 */
package com.xm.sunxingzheapp.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.activity.ImageBucketChooseActivity;
import com.xm.sunxingzheapp.activity.ScanCarActivity;
import com.xm.sunxingzheapp.activity.ShowImageActivity;
import com.xm.sunxingzheapp.adapter.FeedbackProblemAdapter;
import com.xm.sunxingzheapp.adapter.ImagePublishAdapter;
import com.xm.sunxingzheapp.app.CodeConstant;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseFragment;
import com.xm.sunxingzheapp.customview.MyGridView;
import com.xm.sunxingzheapp.dialog.AppSettingTipDialog;
import com.xm.sunxingzheapp.dialog.SelectPhotoDialog;
import com.xm.sunxingzheapp.exception.MyException;
import com.xm.sunxingzheapp.http.ThreadPoolFactory;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.ListViewOnclickInterFace;
import com.xm.sunxingzheapp.order.MyReplacementTransformationMethod;
import com.xm.sunxingzheapp.request.bean.RequestFeedbackProblemCategory;
import com.xm.sunxingzheapp.request.bean.RequestGetInfoByCarid;
import com.xm.sunxingzheapp.request.bean.RequestUserFeedback;
import com.xm.sunxingzheapp.response.bean.CarInfoBean;
import com.xm.sunxingzheapp.response.bean.CustomImageItem;
import com.xm.sunxingzheapp.response.bean.ResponseFeedbackProblem;
import com.xm.sunxingzheapp.response.bean.UserOrderInfo;
import com.xm.sunxingzheapp.tools.ImageTool;
import com.xm.sunxingzheapp.tools.Log;
import com.xm.sunxingzheapp.tools.ScreenUtils;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.Tools;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 车辆反馈
 */

public class CarFeedBackFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.iv_saomiao)
    ImageView ivSaomiao;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.gridView)
    MyGridView gridView;
    @BindView(R.id.et_problem_des)
    EditText etProblemDes;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.mGridView)
    MyGridView mGridView;
    @BindView(R.id.tv_tip_system)
    TextView tvTipSystem;
    /**
     * Request for the category list; built in initData with problem_type copied from problemType
     * at that moment.
     */
    private RequestFeedbackProblemCategory requestBean;
    /**
     * Backing list of problemAdapter; cleared and refilled on each category response and never
     * holds more than six entries.
     */
    private ArrayList<ResponseFeedbackProblem> list = new ArrayList<>();
    private FeedbackProblemAdapter problemAdapter;
    /**
     * The feedback request that is finally posted; initData, category clicks and the submit
     * handler each write parts of it.
     */
    private RequestUserFeedback userFeedback;
    Unbinder unbinder;
    private int problemType;
    private ImagePublishAdapter adapter;
    /**
     * Selected photos, shared by reference with the image adapter, the ShowImageActivity intent
     * and the upload thread; a grid position equal to its size is treated as the add cell.
     */
    private ArrayList<CustomImageItem> mDataList = new ArrayList<>();
    /**
     * Request code for camera captures, kept distinct from request code 2, which onActivityResult
     * uses for QR scans.
     */
    public static final int CAR_TAKE_PHOTO = 4;
    /**
     * File path of the most recent camera capture; takePhoto sets it before starting the camera
     * and addImage reads it when the result returns.
     */
    private String path = "";
    private UserOrderInfo userOrderInfo;
    /**
     * Mode chosen by setUserOrderInfo (1, 2 or anything else, as described above it); initData
     * branches on it.
     */
    private int type;
    /**
     * Updates the photo counter text after the image adapter removes an item; it is assigned in
     * initData, so only adapters built after that receive it.
     */
    private ImagePublishAdapter.RemoveDataListener mRemoveDataListener;
    @BindView(R.id.root)
    LinearLayout root;

    public void setProblemType(int problemType) {
        // Only read by initData, so a value set after initData has run does not reach the category
        // request.
        this.problemType = problemType;
    }

    /*
     type
     1。系统检测为有车辆故障的订单反馈
     2。前端异常申请归还车辆
     3。普通反馈

  */
    public void setUserOrderInfo(int type,UserOrderInfo userOrderInfo) {
        // Both values are read only in initData; for type 1 or 2 userOrderInfo must be non-null
        // there, since its getters are called without a check.
        this.userOrderInfo = userOrderInfo;
        this.type=type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_carfeedback, null);
        unbinder = ButterKnife.bind(this, root);
        // With lazy loading enabled in the base class, data loads here only if the fragment is
        // already visible; otherwise initData is not called from this method.
        if (isSuppertLazyLoad) {
            if (isVisible) {
                initData();
            }
        } else {
            initData();
        }
        return root;
    }

    @Override
    public Object dataChang(int flag, Object data) {
        // Flag 0 carries a list of chosen images that is appended, not substituted: with 2 photos
        // already present and 3 incoming, the tip reads 5/6. The adapter is created here if
        // initData has not built one yet.
        switch (flag) {
            case 0:
                ArrayList<CustomImageItem> incomingDataList = (ArrayList<CustomImageItem>) data;
                mDataList.addAll(incomingDataList);
                if (adapter == null) {
                    adapter = new ImagePublishAdapter(getActivity(), mDataList, mRemoveDataListener);
                    mGridView.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
                tvTip.setText("上传照片（" + mDataList.size() + "/6）");
                break;
        }
        return super.dataChang(flag, data);
    }

    private void addImage() {
        // Wraps the captured file as an image item, refreshes the grid and counter, then
        // broadcasts a media scanner request so the new JPEG is indexed by the system media store.
        CustomImageItem item = new CustomImageItem();
        item.sourcePath = path;
        mDataList.add(item);
        if (adapter == null) {
            adapter = new ImagePublishAdapter(getActivity(), mDataList, mRemoveDataListener);
            mGridView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
        tvTip.setText("上传照片（" + mDataList.size() + "/6）");
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(path));//文件路径的uri
        intent.setData(uri);
        getActivity().sendBroadcast(intent);
    }

    /**
     * 先通过id获取car bean然后设置车牌号
     *
     * @param htmlResponse
     */
    private void setResult(JSONObject htmlResponse) throws Exception {
        // A "t" value of 1 marks a vehicle code, and "y" is sent as the car id; JSONObject.getInt
        // throws if either key is missing, and onActivityResult catches that.
        if (htmlResponse.getInt("t") == 1) {//车辆
            RequestGetInfoByCarid requestBean = new RequestGetInfoByCarid();
            requestBean.car_id = htmlResponse.getInt("y");
            promptDialog.show();
            MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
                @Override
                public void onResponse(String response) {
                    promptDialog.dismiss();
                    CarInfoBean carInfoBean = JSON.parseObject(response, CarInfoBean.class);
                    etNumber.setText(carInfoBean.car_number);
                    // The plate is locked after a successful lookup so the scanned value cannot be
                    // edited before submitting.
                    etNumber.setEnabled(false);

                }
            }, new DisssmissInterFace() {
                @Override
                public void putError(VolleyError error) {
                    promptDialog.dismiss();
                }
            });
        } else {
            Tools.showMessage("请切换至电桩扫码");
        }
    }

    @Override
    public void initData() {
        // Builds both request beans, starts the category request, then wires the category grid,
        // the photo grid and the plate field.
        requestBean = new RequestFeedbackProblemCategory();
        requestBean.problem_type = problemType;
        userFeedback = new RequestUserFeedback();
        // Type 1 shows the system breakdown tip when one exists and sets return flag 1; type 2
        // hides the tip and sets flag 2; both prefill plate and order id, while any other type
        // leaves the order fields unset.
        if (type == 1) {
            if (TextUtils.isEmpty(userOrderInfo.getBreak_down_tips())){
                tvTipSystem.setVisibility(View.GONE);
            }else{
                tvTipSystem.setVisibility(View.VISIBLE);
                tvTipSystem.setText(userOrderInfo.getBreak_down_tips());
            }
            etNumber.setText(userOrderInfo.getCar_number());
            userFeedback.order_id = userOrderInfo.getOrder_id();
            userFeedback.is_break_down_return_car = 1;
        } else if (type == 2) {
            tvTipSystem.setVisibility(View.GONE);
            etNumber.setText(userOrderInfo.getCar_number());
            userFeedback.order_id = userOrderInfo.getOrder_id();
            userFeedback.is_break_down_return_car = 2;
        }else{
            tvTipSystem.setVisibility(View.GONE);
        }
        // Defaults to category 0 with the description "其它", which the submit check treats as the
        // free-text choice; these stay in place if the category response is empty.
        userFeedback.user_feedback_problem_category_id = 0;
        userFeedback.problem_descript = "其它";
        // problem_type on the feedback is always 1 here, independent of the problemType used for
        // the category request.
        userFeedback.problem_type = 1;
        GetDataInterFace<String> listener = new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                List<ResponseFeedbackProblem> listBean = JSON.parseArray(response, ResponseFeedbackProblem.class);
                list.clear();
                // With more than five categories, only the first five are kept and a synthetic
                // "其它" entry with id 0 becomes the sixth: 8 categories give 5 + 其它. With five or
                // fewer, all are kept and no extra entry is added.
                if (listBean.size() > 5) {
                    for (int i = 0; i < 6; i++) {
                        if (i == 5) {
                            ResponseFeedbackProblem bean = new ResponseFeedbackProblem();
                            bean.problem_descript = "其它";
                            bean.user_feedback_problem_category_id = 0;
                            list.add(bean);
                        } else {
                            list.add(listBean.get(i));
                        }
                    }
                } else {
                    list.addAll(listBean);
                }
                // The first entry is preselected so a submit without tapping a category still
                // sends a valid category and description.
                if (list != null && list.size() > 0) {
                    userFeedback.user_feedback_problem_category_id = list.get(0).user_feedback_problem_category_id;
                    userFeedback.problem_descript = list.get(0).problem_descript;
                }

                problemAdapter.notifyDataSetChanged();
            }
        };
        DisssmissInterFace disssmissListener = new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        };
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(getActivity(), requestBean, listener, disssmissListener);
        // Built over the same list the response callback refills, so a notify after refilling is
        // enough to update the grid.
        problemAdapter = new FeedbackProblemAdapter(list, getActivity(), R.layout.item_feedbackproblem);
        ListViewOnclickInterFace listViewOnclickInterFace = new ListViewOnclickInterFace() {
            @Override
            public Object doSomeThing(Object data) {
                // A category tap replaces the preselected category and description, and hides the
                // soft keyboard left open by the text fields.
                ResponseFeedbackProblem item = (ResponseFeedbackProblem) data;
                userFeedback.user_feedback_problem_category_id = item.user_feedback_problem_category_id;
                userFeedback.problem_descript = item.problem_descript;
                ScreenUtils.hideSoftKeyboard(getActivity());
                return null;
            }
        };
        problemAdapter.setIn(listViewOnclickInterFace);
        gridView.setAdapter(problemAdapter);
        mRemoveDataListener = new ImagePublishAdapter.RemoveDataListener() {
            @Override
            public void dataChange() {
                tvTip.setText("上传照片（" + mDataList.size() + "/6）");
            }
        };
        // Replaces any adapter created earlier by dataChang; both use the same mDataList, so no
        // images are lost.
        adapter = new ImagePublishAdapter(getActivity(), mDataList, mRemoveDataListener);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell after the last image opens the photo source dialog; for example, with 2
                // images, position 2 is the add cell and positions 0 and 1 open the viewer.
                if (position == getDataSize()) {
                    SelectPhotoDialog selectPhotoDialog = new SelectPhotoDialog(getActivity());
                    selectPhotoDialog.show();
                    selectPhotoDialog.setL(new SelectPhotoDialog.OnClickPhoto() {
                        @Override
                        public void takePhotoFromSrc() {
                            Intent intent = new Intent(MyAppcation.getMyAppcation(), ImageBucketChooseActivity.class);
                            // Passes the remaining slots out of six, for example 4 photos leave 2.
                            intent.putExtra("can_add_image_size", 6 - (mDataList == null ? 0 : mDataList.size()));
                            // Flag 0 is the same value dataChang handles for incoming image lists.
                            intent.putExtra("flag", 0);
                            startActivity(intent);
                        }

                        @Override
                        public void takePhotoFramCamera() {
                            RxPermissions rxPermission = new RxPermissions(getActivity());
                            rxPermission.requestEach(Manifest.permission.CAMERA)
                                    .subscribe(new Consumer<Permission>() {
                                        @Override
                                        public void accept(Permission permission) throws Exception {
                                            // Granted starts the camera; a denial with no
                                            // rationale left shows the settings tip dialog; an
                                            // ordinary denial does nothing.
                                            if (permission.granted) {
                                                takePhoto();
                                            } else if (!permission.shouldShowRequestPermissionRationale) {
                                                AppSettingTipDialog mAppSettingTipDialog = new AppSettingTipDialog(getActivity(),"温馨提示","请打开相机权限"
                                                        ,null,999);
                                                mAppSettingTipDialog.show();
                                            }
                                        }
                                    });
                        }
                    });
                } else {
                    // Any other position opens the viewer with the whole list and the tapped
                    // index.
                    Intent intent = new Intent(MyAppcation.getMyAppcation(), ShowImageActivity.class);
                    intent.putParcelableArrayListExtra("list", mDataList);
                    intent.putExtra("position", position);
                    startActivity(intent);

                }
            }
        });
        // The plate field shows its text through a custom transformation method; getText still
        // returns the raw input that is submitted.
        etNumber.setTransformationMethod(new MyReplacementTransformationMethod());

    }

    public String getPath() {
        return path;
    }

    public void takePhoto() {
        // Names the file after the current time in milliseconds, deletes a file already at that
        // name, or otherwise creates the parent directories, so the camera writes into a fresh
        // file.
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File vFile = new File(CodeConstant.Photo_Path,
                String.valueOf(System.currentTimeMillis()) + ".jpg");
        if (!vFile.exists()) {
            File vDirPath = vFile.getParentFile();
            vDirPath.mkdirs();
        } else {            //文件存在则删除
            if (vFile.exists()) {
                vFile.delete();
            }
        }
        // Stored before the camera starts, because onActivityResult has no other way to learn
        // where the picture was written.
        path = vFile.getPath();
        Uri cameraUri = ImageTool.getUriForFile(getActivity(), vFile);//通过FileProvider创建一个content类型的Uri
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri); // 确认启动相机，该段缺失会没有照片输出
        startActivityForResult(openCameraIntent, CAR_TAKE_PHOTO);
    }

    /**
     * Treats a null list as empty so the add-cell test never dereferences null.
     */
    private int getDataSize() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @OnClick({R.id.iv_saomiao, R.id.tv_submit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // Checks run in order: plate present, then a description when category 0 ("其它") is
                // selected, then at least one photo.
                if (TextUtils.isEmpty(etNumber.getText().toString())) {
                    Tools.showMessage("请输入车牌号");
                } else if (userFeedback.user_feedback_problem_category_id == 0 && TextUtils.isEmpty(etProblemDes.getText().toString())) {
                    Tools.showMessage("请输入您的问题描述或建议");
                } else {
                    userFeedback.car_number = etNumber.getText().toString();
                    userFeedback.user_feedback_problem = etProblemDes.getText().toString();
                    if (mDataList != null && mDataList.size() > 0) {
                        // Decoding and Base64 encoding run on a pool thread; the progress dialog
                        // is shown right after scheduling and is dismissed by either request
                        // callback.
                        ThreadPoolFactory.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap bitmap;
                                // All six slots are cleared first, so a resubmission with fewer
                                // photos does not send images left over from an earlier attempt.
                                userFeedback.img1 = null;
                                userFeedback.img2 = null;
                                userFeedback.img3 = null;
                                userFeedback.img4 = null;
                                userFeedback.img5 = null;
                                userFeedback.img6 = null;
                                int size = mDataList.size();
                                for (int i = 0; i < size; i++) {
                                    String src = mDataList.get(i).sourcePath;
                                    // Screens wider than 720 pixels decode within 720x1280;
                                    // narrower screens decode within their own width and height.
                                    if (ScreenUtils.getScreenWidth(getActivity()) > 720) {
                                        bitmap = ImageTool.getSmallBitmap(src, 720, 1280);

                                    } else {
                                        bitmap = ImageTool.getSmallBitmap(src, ScreenUtils.getScreenWidth(getActivity()), ScreenUtils.getScreenHeight(getActivity()));
                                    }
                                    // A photo that fails to decode is skipped and leaves its slot
                                    // null; index i fills slot i+1, and indices past 5 are not
                                    // stored.
                                    if (bitmap != null) {
                                        // Each image is sent as this fixed prefix followed by the
                                        // Base64 text of the bitmap.
                                        String bitmapStr = "suffix:jpg;base64;" + ImageTool.bitmap2StrByBase64(bitmap);
                                        switch (i) {
                                            case 0:
                                                userFeedback.img1 = bitmapStr;
                                                break;
                                            case 1:
                                                userFeedback.img2 = bitmapStr;

                                                break;
                                            case 2:
                                                userFeedback.img3 = bitmapStr;

                                                break;
                                            case 3:
                                                userFeedback.img4 = bitmapStr;

                                                break;
                                            case 4:
                                                userFeedback.img5 = bitmapStr;

                                                break;
                                            case 5:
                                                userFeedback.img6 = bitmapStr;

                                                break;
                                        }
                                    }

                                }
                                // Posted from the worker thread once all images are encoded; on
                                // success the hosting activity is finished.
                                MyAppcation.getMyAppcation().getPostData(getActivity(), userFeedback, new GetDataInterFace<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        promptDialog.dismiss();
                                        Tools.showMessage("提交成功，感谢您的反馈");
                                        getActivity().finish();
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

                    } else {
                        Tools.showMessage("请至少上传一张照片");
                    }
                }
                break;
            case R.id.iv_saomiao:
                // Scanning needs the camera: when granted, the scanner opens with flag 2 and
                // request code 2, which onActivityResult routes to setResult.
                RxPermissions rxPermission = new RxPermissions(getActivity());
                rxPermission.requestEach(Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    Intent intent = new Intent(MyAppcation.getMyAppcation(), ScanCarActivity.class);
                                    intent.putExtra("flag", 2);
                                    startActivityForResult(intent, 2);
                                } else if (!permission.shouldShowRequestPermissionRationale) {
                                    // Reached only when the denial leaves no rationale to show, so
                                    // the user is pointed to the settings dialog instead.
                                    Log.d("RxPermissions", permission.name + " is denied.");
                                    AppSettingTipDialog mAppSettingTipDialog = new AppSettingTipDialog(getActivity(),"温馨提示","请打开相机权限"
                                            ,null,999);
                                    mAppSettingTipDialog.show();
                                }
                            }
                        });
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife view bindings created in onCreateView.
        unbinder.unbind();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, so a cancelled camera capture never adds an empty
        // path to the list.
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = null;
            if (data != null) {
                bundle = data.getExtras();
            }
            switch (requestCode) {
                case 2:
                    if (bundle != null && bundle.getString("result") != null) {
                        String result = bundle.getString("result");
                        if (!result.startsWith(MyAppcation.getMyAppcation().getQrDomain())
                                && !result.startsWith("hlht://"))
                            Tools.showMessage("非车辆二维码");
                        else {
                            // Exceptions from parsing the code or reading its keys are logged and
                            // leave the plate field unchanged.
                            JSONObject htmlResponse = StringTools.getObject(result);
                            try {
                                setResult(htmlResponse);
                            } catch (Exception e) {
                                MyException.printStackTrace(e);

                            }
                        }
                    }
                    break;
                case CAR_TAKE_PHOTO:
                    // The camera result carries no path of its own; addImage uses the one
                    // takePhoto stored before launching the camera.
                    addImage();

                    break;
            }
        }
    }
}
