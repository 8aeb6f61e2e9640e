/*
 * Collects a charging-pile fault report and posts it. initData loads the problem categories for
 * problem_type into a grid and makes the first one the default, or a local 其它 with id 0. It also
 * sets up the photo grid, whose last cell opens the album or the camera. The pile comes from
 * typing, or from a scan that parseCode resolves on the server and setPile applies, which also
 * records the connector id. Photos arrive through dataChang flag 0 from the album, or from the
 * camera through onActivityResult and addImage. submit checks the fields, then on a pool thread
 * scales and Base64-encodes up to six photos into img1 to img6 before posting. Success closes the
 * activity.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.activity.ImageBucketChooseActivity;
import com.xm.sunxingzheapp.activity.ScanCarActivity;
import com.xm.sunxingzheapp.activity.ShowImageActivity;
import com.xm.sunxingzheapp.adapter.FeedbackProblemAdapter;
import com.xm.sunxingzheapp.adapter.ImagePublishAdapter;
import com.xm.sunxingzheapp.adapter.SelectPileNumAdapter;
import com.xm.sunxingzheapp.app.CodeConstant;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseFragment;
import com.xm.sunxingzheapp.customview.MyGridView;
import com.xm.sunxingzheapp.dialog.SelectPhotoDialog;
import com.xm.sunxingzheapp.dialog.SelectPileNumDialog;
import com.xm.sunxingzheapp.http.ThreadPoolFactory;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.ListViewOnclickInterFace;
import com.xm.sunxingzheapp.request.bean.RequestFeedbackProblemCategory;
import com.xm.sunxingzheapp.request.bean.RequestParseCode;
import com.xm.sunxingzheapp.request.bean.RequestUserFeedback;
import com.xm.sunxingzheapp.response.bean.CustomImageItem;
import com.xm.sunxingzheapp.response.bean.ReqponsePileNumDetail;
import com.xm.sunxingzheapp.response.bean.ResponseFeedbackProblem;
import com.xm.sunxingzheapp.tools.AndroidTool;
import com.xm.sunxingzheapp.tools.ImageTool;
import com.xm.sunxingzheapp.tools.ScreenUtils;
import com.xm.sunxingzheapp.tools.Tools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 电桩反馈
 * The charging-pile page of the fault report: the pile (typed or scanned), a problem category,
 * a description and one to six photos. Album picks arrive through dataChang 0.
 */
public class PileFeedBackFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.iv_saomiao)
    TextView ivSaomiao;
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
    Unbinder unbinder;

    /**
     * Request code for the camera. onActivityResult then adds the photo that was written to path.
     */
    public static final int PILE_TAKE_PHOTO = 4;
    /**
     * Request code for the scanner. The scanner's result string goes to parseCode.
     */
    private static final int PILE_SCAN = 2;

    /**
     * Copied into the category request and into the report when initData runs, so it must be set
     * before that. Later changes do not reach either request.
     */
    private int problem_type;
    private RequestFeedbackProblemCategory requestBean;
    /**
     * The categories shown in the problem grid. The adapter holds this same list, so it is cleared
     * and refilled in place and never replaced.
     */
    private ArrayList<ResponseFeedbackProblem> list = new ArrayList<>();
    private FeedbackProblemAdapter problemAdapter;
    /**
     * The report being built. The category fields change with each pick, setPile sets the
     * connector, and the text fields and images are filled at submit.
     */
    private RequestUserFeedback userFeedback;
    private ImagePublishAdapter adapter;
    /**
     * The chosen photos in order; the first six become img1 to img6. The image adapter holds this
     * same list.
     */
    private ArrayList<CustomImageItem> mDataList = new ArrayList<>();
    /**
     * Null until initData runs, so an adapter that dataChang builds before then gets no remove
     * listener.
     */
    private ImagePublishAdapter.RemoveDataListener mRemoveDataListener;
    private SelectPileNumDialog mSelectPileNumDialog;
    /**
     * The file path of the latest camera request. addImage reads it when the camera returns OK.
     */
    private String path = "";

    /**
     * The problem type asked for the category list and sent with the report.
     */
    public void setProblem_type(int problem_type) {
        this.problem_type = problem_type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_pilefeedback, null);
        unbinder = ButterKnife.bind(this, root);
        // With lazy loading on, initData runs here only when the page is already visible.
        // Otherwise it does not run from this method.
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
        switch (flag) {
            case 0:
                // Pictures picked in the album are added to the ones already chosen.
                ArrayList<CustomImageItem> incomingDataList = (ArrayList<CustomImageItem>) data;
                mDataList.addAll(incomingDataList);
                // The adapter exists only once initData has run. Otherwise one is built here over
                // the same list.
                if (adapter == null) {
                    adapter = new ImagePublishAdapter(getActivity(), mDataList, mRemoveDataListener);
                    mGridView.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
                // The counter shows the list size over six: two photos already picked plus three
                // new ones shows 5/6.
                tvTip.setText("上传照片（" + mDataList.size() + "/6）");
                break;
        }
        return super.dataChang(flag, data);
    }

    @Override
    public void initData() {
        // Both requests are created anew, so running initData again resets the chosen category and
        // the pile's connector id.
        requestBean = new RequestFeedbackProblemCategory();
        requestBean.problem_type = problem_type;
        userFeedback = new RequestUserFeedback();
        // Until the categories load, the report counts as "其它", which needs a description.
        userFeedback.user_feedback_problem_category_id = 0;
        userFeedback.problem_descript = "其它";
        userFeedback.problem_type = problem_type;
        GetDataInterFace<String> listener = new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                List<ResponseFeedbackProblem> listBean = JSON.parseArray(response, ResponseFeedbackProblem.class);
                list.clear();
                // Same rule as the car page: more than five categories keep the first five and
                // end with a local "其它" (id 0).
                if (listBean.size() > 5) {
                    // Eight server categories give six cells: the first five, then 其它. The
                    // remaining three are dropped.
                    for (int i = 0; i < 5; i++) {
                        list.add(listBean.get(i));
                    }
                    ResponseFeedbackProblem bean = new ResponseFeedbackProblem();
                    bean.problem_descript = "其它";
                    bean.user_feedback_problem_category_id = 0;
                    list.add(bean);
                } else {
                    list.addAll(listBean);
                }
                // The first cell becomes the default pick. With an empty list, the 其它 default set
                // above stays.
                if (list.size() > 0) {
                    userFeedback.user_feedback_problem_category_id = list.get(0).user_feedback_problem_category_id;
                    userFeedback.problem_descript = list.get(0).problem_descript;
                }
                problemAdapter.notifyDataSetChanged();
            }
        };
        problemAdapter = new FeedbackProblemAdapter(list, getActivity(), R.layout.item_feedbackproblem);
        // A tap on a category makes it the report's category and closes the soft keyboard.
        problemAdapter.setIn(new ListViewOnclickInterFace() {
            @Override
            public Object doSomeThing(Object data) {
                ResponseFeedbackProblem item = (ResponseFeedbackProblem) data;
                userFeedback.user_feedback_problem_category_id = item.user_feedback_problem_category_id;
                userFeedback.problem_descript = item.problem_descript;
                ScreenUtils.hideSoftKeyboard(getActivity());
                return null;
            }
        });
        gridView.setAdapter(problemAdapter);
        // The loading dialog closes on either a response or an error.
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(getActivity(), requestBean, listener, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
        // Built before the adapter below because that adapter takes the listener when it is
        // constructed.
        mRemoveDataListener = new ImagePublishAdapter.RemoveDataListener() {
            @Override
            public void dataChange() {
                tvTip.setText("上传照片（" + mDataList.size() + "/6）");
            }
        };
        // Replaces any adapter that dataChang built earlier. The list is the same, so photos
        // already picked stay.
        adapter = new ImagePublishAdapter(getActivity(), mDataList, mRemoveDataListener);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell after the last picture is the add cell.
                if (position == getDataSize()) {
                    SelectPhotoDialog selectPhotoDialog = new SelectPhotoDialog(getActivity());
                    selectPhotoDialog.show();
                    selectPhotoDialog.setL(new SelectPhotoDialog.OnClickPhoto() {
                        @Override
                        public void takePhotoFromSrc() {
                            Intent intent = new Intent(MyAppcation.getMyAppcation(), ImageBucketChooseActivity.class);
                            // The album may add only the free slots: with four photos chosen it
                            // may add two.
                            intent.putExtra("can_add_image_size", 6 - getDataSize());
                            // Flag 1 sends the album's choice to this page.
                            intent.putExtra("flag", 1);
                            startActivity(intent);
                        }

                        @Override
                        public void takePhotoFramCamera() {
                            takePhoto();
                        }
                    });
                } else {
                    // Any other cell opens the viewer at that photo, with the whole list.
                    Intent intent = new Intent(MyAppcation.getMyAppcation(), ShowImageActivity.class);
                    intent.putParcelableArrayListExtra("list", mDataList);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }
        });
    }

    private int getDataSize() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * The camera writes into a new file under Photo_Path, named by the current time in
     * milliseconds. The path is kept so that addImage can add the file when the result comes back.
     */
    public void takePhoto() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File vFile = new File(CodeConstant.Photo_Path, String.valueOf(System.currentTimeMillis()) + ".jpg");
        // If the file does not exist, its folders are created. A file with the same name is
        // deleted first.
        if (!vFile.exists()) {
            File vDirPath = vFile.getParentFile();
            vDirPath.mkdirs();
        } else {
            vFile.delete();
        }
        path = vFile.getPath();
        Uri cameraUri = ImageTool.getUriForFile(getActivity(), vFile);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(openCameraIntent, PILE_TAKE_PHOTO);
    }

    /**
     * Adds the photo just taken to the list, refreshes the grid and counter, and broadcasts a
     * media-scan request for the file.
     */
    private void addImage() {
        CustomImageItem item = new CustomImageItem();
        item.sourcePath = path;
        mDataList.add(item);
        adapter.notifyDataSetChanged();
        tvTip.setText("上传照片（" + mDataList.size() + "/6）");
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        getActivity().sendBroadcast(intent);
    }

    @OnClick({R.id.iv_saomiao, R.id.tv_submit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_saomiao:
                // The scanner starts only after camera permission is granted.
                AndroidTool.callPermissions(getActivity(), new AndroidTool.PermissionsCallBack() {
                    @Override
                    public void agree() {
                        // Flag 1 asks the scanner for a pile code.
                        Intent intent = new Intent(MyAppcation.getMyAppcation(), ScanCarActivity.class);
                        intent.putExtra("flag", 1);
                        startActivityForResult(intent, PILE_SCAN);
                    }
                }, Manifest.permission.CAMERA);
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    /**
     * The checks run in order and stop at the first failure: the pile number, then a description
     * when the category is 其它 (id 0), then at least one photo.
     */
    private void submit() {
        if (TextUtils.isEmpty(etNumber.getText().toString())) {
            Tools.showMessage("请输入电桩编号");
        } else if (userFeedback.user_feedback_problem_category_id == 0 && TextUtils.isEmpty(etProblemDes.getText().toString())) {
            Tools.showMessage("请输入您的问题描述或建议");
        } else if (mDataList == null || mDataList.size() == 0) {
            Tools.showMessage("请至少上传一张照片");
        } else {
            // The pile number is sent in car_number.
            userFeedback.car_number = etNumber.getText().toString();
            userFeedback.user_feedback_problem = etProblemDes.getText().toString();
            promptDialog.show();
            // Pictures are scaled and encoded off the main thread; the request starts from there.
            ThreadPoolFactory.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // Photos are scaled to the screen size, which is capped at 720 by 1280 on
                    // screens wider than 720 px. For example, 1080x2340 becomes 720x1280, while
                    // 720x1280 stays as it is.
                    int width = ScreenUtils.getScreenWidth(getActivity());
                    int height = ScreenUtils.getScreenHeight(getActivity());
                    if (width > 720) {
                        width = 720;
                        height = 1280;
                    }
                    int size = mDataList.size();
                    // All six slots are cleared first, so a second submit after removing photos
                    // sends no images from the first attempt.
                    userFeedback.img1 = userFeedback.img2 = userFeedback.img3 = null;
                    userFeedback.img4 = userFeedback.img5 = userFeedback.img6 = null;
                    for (int i = 0; i < size && i < 6; i++) {
                        Bitmap bitmap = ImageTool.getSmallBitmap(mDataList.get(i).sourcePath, width, height);
                        // A photo that cannot be decoded leaves its slot null, and later photos
                        // keep their own index. Slot 3 may therefore be empty while slot 4 is
                        // filled.
                        if (bitmap == null) {
                            continue;
                        }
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
                    MyAppcation.getMyAppcation().getPostData(getActivity(), userFeedback, new GetDataInterFace<String>() {
                        @Override
                        public void onResponse(String response) {
                            promptDialog.dismiss();
                            Tools.showMessage("提交成功，感谢您的反馈");
                            // Success closes the hosting activity, which ends the report.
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
        }
    }

    /**
     * A scanned pile code is resolved by the server into the pile's connectors; one is taken
     * as it is, several are offered to choose from.
     */
    private void parseCode(String result) {
        RequestParseCode requestParseCode = new RequestParseCode();
        requestParseCode.code = result;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestParseCode, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                List<ReqponsePileNumDetail> list = JSON.parseArray(response, ReqponsePileNumDetail.class);
                // A null or empty answer means the code matched no pile.
                if (list == null || list.size() == 0) {
                    Tools.showMessage("未识别的电桩二维码");
                } else if (list.size() == 1) {
                    setPile(list.get(0));
                } else {
                    // The choice dialog is kept in a field so that its item callback can dismiss
                    // it.
                    mSelectPileNumDialog = new SelectPileNumDialog(getActivity(), list, new SelectPileNumAdapter.OnClickItem() {
                        @Override
                        public void putData(ReqponsePileNumDetail reqponsePileNumDetail) {
                            mSelectPileNumDialog.dismiss();
                            setPile(reqponsePileNumDetail);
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
     * Shows the pile name in the number field and records the connector id that goes with the
     * report. Editing the number by hand later does not change that id.
     */
    private void setPile(ReqponsePileNumDetail detail) {
        etNumber.setText(detail.getName());
        userFeedback.charging_equipment_interface_id = detail.getConnectorId();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled camera or scan results are ignored, so a cancelled photo adds nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PILE_SCAN:
                // Only a scan result that carries a non-null result string is resolved.
                if (data != null && data.getExtras() != null && data.getExtras().getString("result") != null) {
                    parseCode(data.getExtras().getString("result"));
                }
                break;
            case PILE_TAKE_PHOTO:
                // takePhoto stored the photo's path before it started the camera.
                addImage();
                break;
        }
    }
}
