/*
 * Collects the photos needed for identity and driving-licence verification: an identity-card
 * front, a face or hand-held-card image, a licence front, a licence counterpart page, and up to
 * four optional attachment images. A tap on an image slot goes through onClick and
 * requestCallPhonePermission to doTakePhoto or a gallery picker. The result comes back in
 * onActivityResult, which scales the image and routes it by request code either to remote OCR
 * (identification, identificationLicence) or straight into the bitmaps SparseArray, which is keyed
 * by that code. The face slot instead runs getFaceLimt and startAliveDetect, then reacts to a
 * CPDRefreshBean event with imageCompare and postFaceResult. The shared state is path (the capture
 * file between launching a camera and reading its result), requestBean (fields and base64 images
 * gathered across callbacks) and statusBean (prior review results); validateData reads these
 * before submitData runs.
 */
package com.xm.sunxingzheapp.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.activity.CameraActivity;
import com.xm.sunxingzheapp.activity.ImageBucketChooseActivity;
import com.xm.sunxingzheapp.adapter.AuthorizeAdapter;
import com.xm.sunxingzheapp.app.CodeConstant;
import com.xm.sunxingzheapp.app.Config;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseFragment;
import com.xm.sunxingzheapp.dialog.SelectPhotoDialog;
import com.xm.sunxingzheapp.dialog.TipDialog;
import com.xm.sunxingzheapp.eventBus.CPDRefreshBean;
import com.xm.sunxingzheapp.exception.MyException;
import com.xm.sunxingzheapp.http.HttpUpLoad;
import com.xm.sunxingzheapp.http.ThreadPoolFactory;
import com.xm.sunxingzheapp.model.ImageCompareModel;
import com.xm.sunxingzheapp.myinterface.AuthorizeInterFaceAble;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFaceCopy;
import com.xm.sunxingzheapp.myinterface.MyDialogButton;
import com.xm.sunxingzheapp.request.bean.RequestAttachmentsUpload;
import com.xm.sunxingzheapp.request.bean.RequestCanFace;
import com.xm.sunxingzheapp.request.bean.RequestUploadUserAuditImg;
import com.xm.sunxingzheapp.request.bean.RequestUploadUserFace;
import com.xm.sunxingzheapp.response.bean.CustomImageItem;
import com.xm.sunxingzheapp.response.bean.ResponseDriverBean;
import com.xm.sunxingzheapp.response.bean.ResponseIdCardBean;
import com.xm.sunxingzheapp.response.bean.ResponseOcrdriverlicense;
import com.xm.sunxingzheapp.response.bean.ResponseStartApp;
import com.xm.sunxingzheapp.response.bean.UserInformationStatusBean;
import com.xm.sunxingzheapp.tools.AndroidTool;
import com.xm.sunxingzheapp.tools.ImageTool;
import com.xm.sunxingzheapp.tools.RSAHelper;
import com.xm.sunxingzheapp.tools.ScreenUtils;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.Tools;

import hf.liveness.detect.DataFormatHelper;
import hf.liveness.detect.HFLivenessSDK;
import hf.liveness.detect.LivenessAuthListener;
import hf.liveness.detect.LivenessResultListener;
import hf.liveness.detect.view.CustomToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import library.cdpdata.com.cdplibrary.CDPDataApi;
import library.cdpdata.com.cdplibrary.bean.BaseModel;
import library.cdpdata.com.cdplibrary.call.CallBackListener;
import library.cdpdata.com.cdplibrary.util.GsonUtils;
import library.cdpdata.com.cdplibrary.util.IntentUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Abstract base for the authorization screens: subclasses supply slot images, texts and flags such
 * as getIMG1, isShowCheckedImgInfo, isAuthorizeByLocat and completeInit, and instanceof
 * AuthorizeFastFragment checks switch those screens to the custom camera and to decoding without
 * rotation.
 */
public abstract class BaseAuthorizeFragment extends BaseFragment
        implements View.OnClickListener, AuthorizeInterFaceAble {

    /**
     * Granted as a group before any document-slot capture, because photos are written to and read
     * back from external storage as well as taken with the camera.
     */
    String[] perms = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE
            , Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Request codes double as keys into bitmaps: 1 and 2 are the identity slots, 3 and 4 the
     * licence slots from the camera, 7 and 8 the licence slots from the gallery, 9 and 10
     * attachments, and 0 the face image.
     */
    protected static final int IDENTITY_FRONT_IMG_FROM_CAM_CODE = 1;
    protected static final int PEOPLE_AND_IDENTITY_IMG_FROM_CAM_CODE = 2;
    @BindView(R.id.sumbit)
    TextView sumbit;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_identity_front_img)
    ImageView ivIdentityFrontImg;
    @BindView(R.id.iv_people_and_identity_img)
    ImageView ivPeopleAndIdentityImg;
    @BindView(R.id.iv_driving_licence_front_img)
    ImageView ivDrivingLicenceFrontImg;
    @BindView(R.id.iv_driving_licence_counterpart_img)
    ImageView ivDrivingLicenceCounterpartImg;
    @BindView(R.id.tv_identity_front_img)
    TextView tvIdentityFrontImg;
    @BindView(R.id.tv_people_and_identity_img)
    TextView tvPeopleAndIdentityImg;
    @BindView(R.id.tv_driving_licence_front_img)
    TextView tvDrivingLicenceFrontImg;
    @BindView(R.id.tv_driving_licence_counterpart_img)
    TextView tvDrivingLicenceCounterpartImg;
    @BindView(R.id.iv_show_hide)
    ImageView ivShowHide;
    @BindView(R.id.ll_show_hide)
    LinearLayout llShowHide;
    @BindView(R.id.ll_bottom_layout)
    LinearLayout llBottomLayout;
    @BindView(R.id.tv_identity_front_img_tip)
    TextView tvIdentityFrontImgTip;
    @BindView(R.id.tv_people_and_identity_img_tip)
    TextView tvPeopleAndIdentityImgTip;
    Unbinder unbinder;
    /**
     * Grid adapter over list; it reports the trailing cell (position equal to list.size()) as the
     * add-attachment button.
     */
    AuthorizeAdapter mAuthorizeAdapter;
    // 使用集合实现数据集合
    ArrayList<CustomImageItem> list = new ArrayList<>();
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.LL_no_pass_message)
    LinearLayout LLNoPassMessage;
    @BindView(R.id.tv_no_pass_message)
    TextView tvNoPassMessage;
    @BindView(R.id.tv_tip_bottom)
    TextView tvTipBottom;
    @BindView(R.id.tv_tip_error)
    TextView tvTipError;
    private static final String TAG = BaseAuthorizeFragment.class.getSimpleName();
    /**
     * Base64 of the last face image that passed comparison; postFaceResult attaches it whenever it
     * is non-empty, so it stays set for later attempts too.
     */
    String imageStr;
    /**
     * Set once identity-card OCR succeeds in this session; requestCallPhonePermission uses it to
     * allow face detection without an approved card on file.
     */
    private boolean isLoadIdCard;

    /**
     * path是指图片拍照后保存的路径
     */
    private String path = "";
    /**
     * Not set in this class; when false, the face slot takes a plain photo and CPDRefreshBean
     * events are ignored.
     */
    protected boolean isAuthorize;

    /**
     * 存放图片的SparseArray
     */
    protected SparseArray<Bitmap> bitmaps = new SparseArray<>();
    /**
     * Review status for the user; it may still be null when initData runs, in which case a
     * placeholder with status -1 (nothing submitted yet) is created.
     */
    protected UserInformationStatusBean statusBean;
    protected ResponseDriverBean.Card mDriverBean;
    protected ResponseIdCardBean.Card mIdCardBean;

    private static final int REQUEST_ALIVE_DETECT = 0x001;
    /**
     * Once true, tapping the face slot does nothing while face recognition is on; it is set by a
     * successful comparison or by an approved face image from an earlier review.
     */
    private boolean faceIsSuccefull;
    ResponseStartApp startApp;
    /**
     * Filled by imageCompare and read by postFaceResult, so a face result can only be posted after
     * imageCompare has chosen which name and number to compare against.
     */
    private String idCardName;
    private String idCardNumber;

    /**
     * Must be called before the view is created, because initData and initEvent read statusBean
     * only once when they set up the click handlers.
     */
    public void setStatusBean(UserInformationStatusBean statusBean) {
        this.statusBean = statusBean;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null parent, so the root view gets no layout parameters from the
        // container.
        View view = inflater.inflate(R.layout.fragment_authorize, null);
        unbinder = ButterKnife.bind(this, view);
        // setLastRow toggles, so calling it once here flips ll_bottom_layout away from its
        // inflated visibility and sets the arrow icon to match.
        setLastRow();
        // With lazy loading on and the fragment not yet visible, initData is skipped here, leaving
        // the views unbound to data and listeners.
        if (isSuppertLazyLoad) {
            if (isVisible) {
                initData();
            }
        } else {
            initData();
        }
        return view;
    }

    @Override
    public void initData() {
        // Paired with unregister in onDestroyView; greenrobot EventBus throws if the same
        // subscriber is registered twice, so initData must run only once per view.
        EventBus.getDefault().register(this);
        // A fresh request bean per view; OCR and face callbacks write licence data, base64 images
        // and face_degree into it before submission.
        requestBean = new RequestUploadUserAuditImg();
        // OCR request parameters; identification later adds image_base64 to this same map,
        // replacing the previous image on every call.
        map = new HashMap<>();
        map.put("api_key", "YOUR_API_KEY");
        map.put("api_secret", "YOUR_API_SECRET");

        ivIdentityFrontImg.setImageResource(getIMG1());
        ivPeopleAndIdentityImg.setImageResource(getIMG2());

        // App-wide startup configuration; face_recognition_is_open and user_face_way read from it
        // decide which face flow runs, so it has to be loaded before this fragment starts.
        startApp = MyAppcation.getMyAppcation().getmResponseStartApp();

        mAuthorizeAdapter = new AuthorizeAdapter(list);
        mAuthorizeAdapter.setmOnClick(new AuthorizeAdapter.OnClick() {
            @Override
            public void takePhoto(final int position) {
                // Only the trailing add cell opens the picker; taps on attachments already in the
                // grid are ignored.
                if (position == list.size()) {
                    SelectPhotoDialog.OnClickPhoto mSelectPhotoDialog = new SelectPhotoDialog.OnClickPhoto() {
                        @Override
                        public void takePhotoFromSrc() {
                            Intent intent = new Intent(MyAppcation.getMyAppcation(),
                                    ImageBucketChooseActivity.class);
                            // Caps attachments at four in total: with one already in list, the
                            // chooser may add three more.
                            intent.putExtra("can_add_image_size", 4 - (list == null ? 0 : list.size()));
                            intent.putExtra("flag", 6);
                            startActivityForResult(intent, SUPPORT_FROM_SRC_CODE);
                        }

                        @Override
                        public void takePhotoFramCamera() {
                            // Only the camera permission is requested here, unlike the document
                            // slots, which also request storage through perms.
                            AndroidTool.callPermissions(getActivity(), new AndroidTool.PermissionsCallBack() {
                                @Override
                                public void agree() {
                                    takePhotoFromCamera();
                                }
                            }, Manifest.permission.CAMERA);

                        }
                    };
                    showDialog(mSelectPhotoDialog);
                }
            }
        });
        // Two-column grid with nested scrolling off, so the grid scrolls with the enclosing layout
        // instead of on its own.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(mAuthorizeAdapter);
        recyclerView.setNestedScrollingEnabled(false);

        // A null status is handled like a first-time user so that initEvent and validateData can
        // read it without checks.
        if (statusBean == null) {
            statusBean = new UserInformationStatusBean();
            statusBean.user_information_status = -1;
        }

        // Status 0 with a non-empty message shows the rejection banner; any other combination
        // hides it.
        if (statusBean.user_information_status == 0 && !TextUtils.isEmpty(statusBean.no_pass_message)) {
            LLNoPassMessage.setVisibility(View.VISIBLE);
            tvNoPassMessage.setText(statusBean.no_pass_message);
        } else {
            LLNoPassMessage.setVisibility(View.GONE);
        }
        // initEvent needs startApp and statusBean from above; setViewText runs last so subclasses
        // can adjust texts on views that are already set up.
        initEvent();
        setViewText();
    }

    /**
     * The listener is attached right after show(); the dialog's buttons stay inert until setL has
     * run.
     */
    private void showDialog(SelectPhotoDialog.OnClickPhoto mOnClickPhoto) {
        SelectPhotoDialog selectPhotoDialog = new SelectPhotoDialog(getActivity());
        selectPhotoDialog.show();
        selectPhotoDialog.setL(mOnClickPhoto);
    }

    private void initEvent() {
        // First submission: all four slots accept taps.
        if (statusBean.user_information_status == -1) {
            ivIdentityFrontImg.setOnClickListener(this);
            ivDrivingLicenceCounterpartImg.setOnClickListener(this);
            ivDrivingLicenceFrontImg.setOnClickListener(this);
            ivPeopleAndIdentityImg.setOnClickListener(this);
        } else {
            // Without review details, or when the subclass chooses not to show them, every slot
            // can be re-captured as on a first submission.
            if (statusBean.user_checked_img_info == null || !isShowCheckedImgInfo()) {
                ivIdentityFrontImg.setOnClickListener(this);
                ivDrivingLicenceCounterpartImg.setOnClickListener(this);
                ivDrivingLicenceFrontImg.setOnClickListener(this);
                ivPeopleAndIdentityImg.setOnClickListener(this);
            } else {
                // Resubmission: a slot with an empty approved URL shows its rejection reason and
                // accepts taps; an approved slot shows its stored image and gets no listener, so
                // it cannot be replaced.
                sumbit.setText("重新提交");
                if (TextUtils.isEmpty(getPassIMGUrl1())) {
                    tvIdentityFrontImg.setText(getNoPassIMGReason1());
                    tvIdentityFrontImg.setVisibility(View.VISIBLE);
                    ivIdentityFrontImg.setOnClickListener(this);
                } else {
                    tvIdentityFrontImg.setVisibility(View.INVISIBLE);
                    Glide.with(this).load(getPassIMGUrl1()).
                            placeholder(getPassIMG1()).
                            error(getPassIMG1())
                            .into(ivIdentityFrontImg);
                }
                // getPassIMGUrl2 also relabels the face slot tip to face recognition or hand-held
                // card, depending on startApp.
                if (TextUtils.isEmpty(getPassIMGUrl2())) {
                    tvPeopleAndIdentityImg.setText(getNoPassIMGReason2());
                    tvPeopleAndIdentityImg.setVisibility(View.VISIBLE);
                    ivPeopleAndIdentityImg.setOnClickListener(this);
                } else {

                    // An approved face image with face recognition on counts as already verified,
                    // so requestCallPhonePermission will skip the face flow for this slot.
                    if (startApp.face_recognition_is_open == 1) {
                        faceIsSuccefull = true;
                    }
                    tvPeopleAndIdentityImg.setVisibility(View.INVISIBLE);
                    Glide.with(this).load(getPassIMGUrl2()).
                            placeholder(getPassIMG2()).
                            error(getPassIMG2())
                            .into(ivPeopleAndIdentityImg);
                }
                if (TextUtils.isEmpty(getPassIMGUrl3())) {
                    tvDrivingLicenceFrontImg.setText(getNoPassIMGReason3());
                    tvDrivingLicenceFrontImg.setVisibility(View.VISIBLE);
                    ivDrivingLicenceFrontImg.setOnClickListener(this);
                } else {
                    tvDrivingLicenceFrontImg.setVisibility(View.INVISIBLE);
                    Glide.with(this).load(getPassIMGUrl3()).
                            placeholder(R.mipmap.realname_img_driver_pass).
                            error(R.mipmap.realname_img_driver_pass)
                            .into(ivDrivingLicenceFrontImg);
                }
                if (TextUtils.isEmpty(getPassIMGUrl4())) {
                    tvDrivingLicenceCounterpartImg.setText(getNoPassIMGReason4());
                    tvDrivingLicenceCounterpartImg.setVisibility(View.VISIBLE);
                    ivDrivingLicenceCounterpartImg.setOnClickListener(this);
                } else {
                    tvDrivingLicenceCounterpartImg.setVisibility(View.INVISIBLE);
                    Glide.with(this).load(getPassIMGUrl4()).
                            placeholder(R.mipmap.realname_img_driver_turn_pass).
                            error(R.mipmap.realname_img_driver_turn_pass)
                            .into(ivDrivingLicenceCounterpartImg);
                }
            }
        }
        // Submit and the show/hide toggle listen in every status; completeInit runs after all
        // listeners so subclasses can override them.
        sumbit.setOnClickListener(this);
        llShowHide.setOnClickListener(this);
        completeInit();
    }

    /**
     * 子类初始化方法
     */
    protected void completeInit() {

    }


    /**
     * 使用相机时所要用的code
     */
    protected static final int SUPPORT_FROM_CDP_CODE = 0;
    protected static final int SUPPORT_FROM_SRC_CODE = 9;
    protected static final int SUPPORT_FROM_CAMERA_CODE = 10;

    /**
     * Captures an attachment with the system camera into a file named by the current milliseconds
     * under CodeConstant.Photo_Path, and stores the path for onActivityResult under code 10.
     */
    public void takePhotoFromCamera() {

        // 跳转到系统照相机
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        int currentapiVersion = Build.VERSION.SDK_INT;
        Uri imageUri = null;
        intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File vFile = new File(CodeConstant.Photo_Path, String.valueOf(System.currentTimeMillis()) + ".jpg");

        // Creates the parent directory for a new file, or deletes a leftover file with the same
        // millisecond name so the camera writes a fresh one.
        if (!vFile.exists()) {
            File vDirPath = vFile.getParentFile();
            vDirPath.mkdirs();
        } else {
            if (vFile.exists()) {
                vFile.delete();
            }
        }
        // 保存路径
        path = vFile.getPath();
        if (currentapiVersion < 24) {
            // 从文件中创建uri
            imageUri = Uri.fromFile(vFile);
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intentFromCapture.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        } else {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, vFile.getAbsolutePath());
            Uri uri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }

        startActivityForResult(intentFromCapture, SUPPORT_FROM_CAMERA_CODE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds views before unregistering from EventBus; after this, event handlers must not
        // touch the bound views.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled capture leaves the slot and list
        // unchanged, although path still points at the file prepared for it.
        if (resultCode == Activity.RESULT_OK) {
            // Gallery attachments are appended as a whole; the count cap was already applied by
            // the chooser through can_add_image_size.
            if (requestCode == SUPPORT_FROM_SRC_CODE) {
                //图库
                ArrayList<CustomImageItem> incomingDataList = data.
                        getParcelableArrayListExtra("selectedImgs");
                list.addAll(incomingDataList);

                mAuthorizeAdapter.notifyDataSetChanged();

            } else if (requestCode == SUPPORT_FROM_CAMERA_CODE) {
                //相机
                CustomImageItem item = new CustomImageItem();
                Log.i(TAG, "onActivityResult sourcePath: " + path);
                item.sourcePath = path;
                // 通过path可以读取图片的二进制信息
                list.add(item);
                mAuthorizeAdapter.notifyDataSetChanged();
                // 主动发起图库的更新
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(path));
                mediaScanIntent.setData(uri);
                context.sendBroadcast(mediaScanIntent);

            } else if (requestCode != SUPPORT_FROM_CDP_CODE) {
                // 屏幕的宽度
                int width = ScreenUtils.getScreenWidth(getActivity());
                // 屏幕的高度
                int height = ScreenUtils.getScreenHeight(getActivity());
                // Camera captures are read from path; gallery results for codes 7 and 8 are turned
                // from a content URI into a file path.
                String img_url = path;
                if (requestCode == DRIVING_LICENCE_FRONT_IMG_FROM_SRC_CODE
                        || requestCode == DRIVING_LICENCE_COUNTERPART_IMG_FROM_SRC_CODE) {
                    Uri uri = data.getData();
                    img_url = ImageTool.getRealFilePath(getActivity(), uri);
                }
                Bitmap bitmap;
                // Images from the custom camera on AuthorizeFastFragment are decoded without
                // rotation correction; the face slot and all other screens use getSmallBitmap.
                if (this instanceof AuthorizeFastFragment
                        && requestCode != PEOPLE_AND_IDENTITY_IMG_FROM_CAM_CODE) {
                    if (width > 720) {
                        bitmap = ImageTool.getSmallBitmapNorotate(img_url, 720, 1280);
                    } else {
                        bitmap = ImageTool.getSmallBitmapNorotate(img_url, width, height);
                    }
                } else {
                    if (width > 720) {
                        bitmap = ImageTool.getSmallBitmap(img_url, 720, 1280);
                    } else {
                        bitmap = ImageTool.getSmallBitmap(img_url, width, height);
                    }
                }

                // A failed decode only shows a message, so the slot keeps whatever image it had.
                if (bitmap == null) {
                    Tools.showMessage("获取照片失败");
                } else {
                    switch (requestCode) {
                        // The identity front goes to OCR when the subclass requires it; otherwise
                        // it is accepted as is under key 1.
                        case IDENTITY_FRONT_IMG_FROM_CAM_CODE:
                            if (isAuthorizeByLocat()) {
                                identification(bitmap, IDENTITY_FRONT_IMG_FROM_CAM_CODE, true);
                            } else {
                                this.ivIdentityFrontImg.setImageBitmap(bitmap);
                                this.bitmaps.put(IDENTITY_FRONT_IMG_FROM_CAM_CODE, bitmap);
                            }
                            break;
                        // The hand-held or face photo taken through the camera is never checked by
                        // OCR.
                        case PEOPLE_AND_IDENTITY_IMG_FROM_CAM_CODE:
                            this.ivPeopleAndIdentityImg.setImageBitmap(bitmap);
                            this.bitmaps.put(PEOPLE_AND_IDENTITY_IMG_FROM_CAM_CODE, bitmap);
                            break;
                        case DRIVING_LICENCE_FRONT_IMG_FROM_CAM_CODE:
                            // OCR on the licence front posts the scaled bitmap, while the
                            // counterpart page below uploads the original file at img_url.
                            identification(bitmap, DRIVING_LICENCE_FRONT_IMG_FROM_CAM_CODE, true);
                            break;
                        case DRIVING_LICENCE_COUNTERPART_IMG_FROM_CAM_CODE:
                            identificationLicence(img_url,
                                    DRIVING_LICENCE_COUNTERPART_IMG_FROM_CAM_CODE, bitmap, true);
                            break;
                        case DRIVING_LICENCE_FRONT_IMG_FROM_SRC_CODE:
                            // Passes code 3 so a gallery front is stored under the camera key and
                            // sent to the licence OCR endpoint; isFromCam false makes the retry
                            // reopen the gallery instead of the camera.
                            identification(bitmap, DRIVING_LICENCE_FRONT_IMG_FROM_CAM_CODE, false);
                            break;
                        case DRIVING_LICENCE_COUNTERPART_IMG_FROM_SRC_CODE:
                            // The counterpart keeps code 8 as its slot key when chosen from the
                            // gallery.
                            identificationLicence(img_url,
                                    DRIVING_LICENCE_COUNTERPART_IMG_FROM_SRC_CODE, bitmap,
                                    false);
                            break;
                        default:
                            break;
                    }
                }

            }
        }
    }


    protected static final int DRIVING_LICENCE_FRONT_IMG_FROM_CAM_CODE = 3;
    protected static final int DRIVING_LICENCE_COUNTERPART_IMG_FROM_CAM_CODE = 4;
    protected static final int DRIVING_LICENCE_FRONT_IMG_FROM_SRC_CODE = 7;
    protected static final int DRIVING_LICENCE_COUNTERPART_IMG_FROM_SRC_CODE = 8;

    private HashMap<String, String> map;
    /**
     * Gathers submission fields across asynchronous callbacks: archiveNo and
     * driving_licence_counterpart_img from identificationLicence, driving_licence_front_img and
     * driving_identity from identification, and face_degree from imageCompare.
     */
    RequestUploadUserAuditImg requestBean;

    /**
     * 驾驶证副页识别
     *
     * @param img_url                     图片路径
     * @param drivingLicenceFrontImgCode  图片code
     * @param bitmap                      识别的图片
     * @param isFromCam                   是否是相机拍照
     */
    private void identificationLicence(final String img_url, final
    int drivingLicenceFrontImgCode, final Bitmap bitmap, final boolean isFromCam) {
        // Shows the progress dialog on the calling thread, then runs HttpUpLoad.startUpLoad on a
        // ThreadPoolFactory thread with the image file; the response is parsed as
        // ResponseOcrdriverlicense.
        promptDialog.show();
        // 使用Ocrdriverlicense接口获取驾驶证副页档案号码
        ThreadPoolFactory.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                HttpUpLoad.startUpLoad(getActivity(),
                        "https://api-cn.faceplusplus.com/cardpp/v2/ocrdriverlicense", img_url, new GetDataInterFace<String>() {
                            @Override
                            public void onResponse(String response) {
                                com.xm.sunxingzheapp.tools.Log.d("HttpUpLoad", response);
                                // The response is processed only while promptDialog exists;
                                // otherwise it is dropped.
                                if (null != promptDialog) {
                                    promptDialog.dismiss();
                                    ResponseOcrdriverlicense mResponseOcrdriverlicense = JSON.parseObject(response, ResponseOcrdriverlicense.class);
                                    // The retry dialog is built before the result is checked and
                                    // repeats the original route: a camera retry calls doTakePhoto
                                    // with the same code, and a gallery retry starts
                                    // ACTION_GET_CONTENT with the same code, so either result
                                    // re-enters onActivityResult for this slot.
                                    TipDialog tipDialog = null;
                                    if (isFromCam) {
                                        tipDialog = new TipDialog(getActivity(), "温馨提示",
                                                "驾照附页识别失败，去重拍？", new MyDialogButton() {

                                            @Override
                                            public void setTitle(int flag, String str) {
                                                // 相机拍照
                                                doTakePhoto(drivingLicenceFrontImgCode);
                                            }
                                        });
                                    } else {
                                        tipDialog = new TipDialog(getActivity(), "温馨提示",
                                                "驾照附页识别失败，去重选？", new MyDialogButton() {

                                            @Override
                                            public void setTitle(int flag, String str) {
                                                // 图库选图
                                                Intent intent = new Intent();
                                                intent.setType("image/*");
                                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                                startActivityForResult(intent,
                                                        drivingLicenceFrontImgCode);

                                            }
                                        });

                                    }

                                    // Success needs at least one entry in getSecond() whose file
                                    // number content is non-empty; only then are the image,
                                    // archiveNo, bitmaps entry and base64 copy all set together.
                                    if (mResponseOcrdriverlicense != null
                                            && mResponseOcrdriverlicense.getSecond() != null
                                            && mResponseOcrdriverlicense.getSecond().size() != 0) {

                                        if (!(mResponseOcrdriverlicense.getSecond().get(0).getFile_number() == null
                                                || TextUtils.isEmpty(mResponseOcrdriverlicense.getSecond().get(0).getFile_number().getContent()))) {
                                            // 显示图片
                                            ivDrivingLicenceCounterpartImg.setImageBitmap(bitmap);
                                            // 获得档案号码
                                            requestBean.archiveNo = mResponseOcrdriverlicense.getSecond().get(0).getFile_number().getContent();
                                            // 保存图片
                                            bitmaps.put(drivingLicenceFrontImgCode,
                                                    bitmap);
                                            requestBean.driving_licence_counterpart_img = "suffix:jpg;base64;" +
                                                    ImageTool.bitmap2StrByBase64(bitmap);
                                            Tools.showMessage("识别成功");
                                        } else {
                                            // If entries exist but the file number is missing, the
                                            // retry dialog is not shown here; instead a handler is
                                            // attached with setIn. When that handler runs and
                                            // isAuthorizeByrchiveNo() is false, the image is
                                            // accepted without an archive number check; when it is
                                            // true, a new retry dialog of the same route is built.
                                            tipDialog.setIn(new MyDialogButton() {
                                                @Override
                                                public void setTitle(int flag, String str) {
                                                    // 不判断
                                                    if (!isAuthorizeByrchiveNo()) {
                                                        // 显示图片
                                                        ivDrivingLicenceCounterpartImg.setImageBitmap(bitmap);
                                                        // 获得档案号码
                                                        requestBean.archiveNo = mResponseOcrdriverlicense.getSecond().get(0).getFile_number().getContent();

                                                        // 保存图片
                                                        bitmaps.put(drivingLicenceFrontImgCode,
                                                                bitmap);
                                                        requestBean.driving_licence_counterpart_img = "suffix:jpg;base64;" +
                                                                ImageTool.bitmap2StrByBase64(bitmap);
                                                    }else{
                                                        // 判断
                                                        if (isFromCam) {
                                                            new TipDialog(getActivity(), "温馨提示",
                                                                    "驾照附页识别失败，去重拍？", new MyDialogButton() {

                                                                @Override
                                                                public void setTitle(int flag, String str) {
                                                                    // 相机拍照
                                                                    doTakePhoto(drivingLicenceFrontImgCode);
                                                                }
                                                            });

                                                        } else {
                                                            new TipDialog(getActivity(), "温馨提示",
                                                                    "驾照附页识别失败，去重选？", new MyDialogButton() {

                                                                @Override
                                                                public void setTitle(int flag, String str) {
                                                                    // 图库选图
                                                                    Intent intent = new Intent();
                                                                    intent.setType("image/*");
                                                                    intent.setAction(Intent.ACTION_GET_CONTENT);
                                                                    startActivityForResult(intent,
                                                                            drivingLicenceFrontImgCode);

                                                                }
                                                            });
                                                        }
                                                    }
                                                }
                                            });
                                        }


                                    } else {
                                        // 弹框询问是否重拍
                                        tipDialog.show();
                                    }
                                }
                            }
                        }, new DisssmissInterFace() {
                            @Override
                            public void putError(VolleyError error) {
                                // Network failures show a generic message and leave the slot
                                // unchanged.
                                if (null != promptDialog) {
                                    Tools.showMessage("请求失败！");
                                    promptDialog.dismiss();
                                }
                            }
                        });
            }
        });

    }

    /**
     * Toggles ll_bottom_layout between visible and gone and swaps the arrow icon; it runs once at
     * view creation and then on each ll_show_hide tap.
     */
    private void setLastRow() {
        if (llBottomLayout.getVisibility() == View.GONE) {
            llBottomLayout.setVisibility(View.VISIBLE);
            ivShowHide.setImageResource(R.mipmap.com_icon_up_bq_20);
        } else {
            llBottomLayout.setVisibility(View.GONE);
            ivShowHide.setImageResource(R.mipmap.com_icon_down_bq_20);

        }

    }

    /**
     * Requests perms, then chooses a capture path for the slot code. For the face slot, when
     * isAuthorize and face recognition are on, an already verified face does nothing. A card OCR'd
     * in this session leads to getFaceLimt. Without one, getFaceLimt runs only if the status is
     * not -1 and an approved identity front URL exists; otherwise the user is asked to upload the
     * card first. All other cases take a plain photo.
     */
    private void requestCallPhonePermission(final int identityFrontImgCode) {
        AndroidTool.callPermissions(getActivity(), new AndroidTool.PermissionsCallBack() {
            @Override
            public void agree() {
                if (identityFrontImgCode == PEOPLE_AND_IDENTITY_IMG_FROM_CAM_CODE) {
                    if (isAuthorize) {
                        if (startApp.face_recognition_is_open == 1) {
                            if (!faceIsSuccefull) {
                                if (isLoadIdCard) {
                                    getFaceLimt();
                                } else {
                                    // 未加载身份证
                                    if (statusBean.user_information_status == -1) {
                                        Tools.showMessage("请先上传身份证正面照");
                                    } else if (TextUtils.isEmpty(getPassIMGUrl1())) {
                                        Tools.showMessage("请先上传身份证正面照");
                                    } else {
                                        getFaceLimt();
                                    }
                                }
                            }
                        } else {
                            doTakePhoto(identityFrontImgCode);
                        }

                    } else {
                        doTakePhoto(identityFrontImgCode);
                    }
                } else {
                    doTakePhoto(identityFrontImgCode);
                }
            }
        }, perms);


    }

    /**
     * 拍照 ，从相机拍照
     *
     * @param identityFrontImgCode 识别的图片code
     */
    private void doTakePhoto(final int identityFrontImgCode) {
        // Capture needs mounted external storage; without it only a message is shown.
        if (!Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            Tools.showMessage("请插入SD卡");
        } else {
            // On AuthorizeFastFragment, document slots use CameraActivity; path is set to the
            // fixed CodeConstant.PhotoPath, which onActivityResult then decodes.
            if (this instanceof AuthorizeFastFragment
                    && identityFrontImgCode != PEOPLE_AND_IDENTITY_IMG_FROM_CAM_CODE) {
                // 使用自定义相机
                Intent intent = new Intent(getActivity(), CameraActivity.class);
                path = CodeConstant.PhotoPath;
                startActivityForResult(intent, identityFrontImgCode);
            } else {
                // The system-camera branch prepares a millisecond-named file as in
                // takePhotoFromCamera; it also sets the JPEG MIME type and a read grant, and uses
                // the slot code as the request code so the result reaches the right case.
                int currentapiVersion = Build.VERSION.SDK_INT;
                // 激活系统相机
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                File vFile = new File(CodeConstant.Photo_Path, String.valueOf(System.currentTimeMillis()) + ".jpg");
                if (!vFile.exists()) {
                    File vDirPath = vFile.getParentFile();
                    vDirPath.mkdirs();
                } else {
                    if (vFile.exists()) {
                        vFile.delete();
                    }
                }
                // 保存路径
                path = vFile.getPath();
                if (currentapiVersion < 24) {
                    // 从文件中创建uri
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(vFile));
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                } else {
                    ContentValues contentValues = new ContentValues(2);
                    contentValues.put(MediaStore.Images.Media.DATA, vFile.getPath());

                    // 设置文件类型为图片格式
                    contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    Uri uri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);//将拍取的照片保存到指定URI
                }
                /**添加访问Uri的临时权限*/
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                startActivityForResult(intent, identityFrontImgCode);
            }
        }
    }

    /**
     * 身份证或驾驶证正页识别
     *
     * @param identityFrontImg            identityFrontImg
     * @param drivingLicenceFrontImgCode  drivingLicenceFrontImgCode
     * @param isFromCam
     */
    private void identification(final Bitmap identityFrontImg,
                                final int drivingLicenceFrontImgCode, final boolean isFromCam) {
        // Sends the image as base64 in the shared map to the identity-card OCR endpoint when the
        // code is 1, or to the licence OCR endpoint otherwise, and parses the reply with the bean
        // type that matches that endpoint.
        String strImage = ImageTool.bitmap2StrByBase64(identityFrontImg);
        map.put("image_base64", strImage);
        String url;
        if (IDENTITY_FRONT_IMG_FROM_CAM_CODE == drivingLicenceFrontImgCode){
            url = "https://api-cn.faceplusplus.com/cardpp/v1/ocridcard";
        }else{
            url = "https://api-cn.faceplusplus.com/cardpp/v1/ocrdriverlicense";
        }
        promptDialog.show();
        // The loading text is changed for recognition and reset to the default text in both the
        // response and the error callbacks, so other users of promptDialog see the usual text.
        promptDialog.setLoadingText("正在识别...");
        MyAppcation.getMyAppcation().getPostData(getActivity(), url, map,
                new GetDataInterFace<String>() {

                    @Override
                    public void onResponse(String file) {
                        promptDialog.dismiss();
                        promptDialog.setLoadingText("加载...");
                        if (IDENTITY_FRONT_IMG_FROM_CAM_CODE == drivingLicenceFrontImgCode) {
                            // 身份证识别
                            ResponseIdCardBean bean = JSON.parseObject(file, ResponseIdCardBean.class);

                            // 对身份证做一些判断
                            if (bean.cards != null && bean.cards.size() > 0
                                    && StringTools.isIdCard(bean.cards.get(0).id_card_number)) {
                                mIdCardBean = bean.cards.get(0);
                                ivIdentityFrontImg.setImageBitmap(identityFrontImg);
                                bitmaps.put(drivingLicenceFrontImgCode, identityFrontImg);
                                Tools.showMessage("识别成功。");
                                com.xm.sunxingzheapp.tools.Log.d("net_idNumber", statusBean.user_identity_number);
                                com.xm.sunxingzheapp.tools.Log.d("idNumber:", mIdCardBean.id_card_number);
                                com.xm.sunxingzheapp.tools.Log.d("net_name", statusBean.user_name);
                                com.xm.sunxingzheapp.tools.Log.d("name", mIdCardBean.name);
                                // The face result is reset only when face recognition is on and
                                // both the number and the name differ from the profile; a new
                                // number with the same name keeps an earlier face verification.
                                if (startApp.face_recognition_is_open == 1 &&
                                        !mIdCardBean.id_card_number.equals(statusBean.user_identity_number) &&
                                        !mIdCardBean.name.equals(statusBean.user_name)) {
                                    // 身份证信息与已有信息不一致，需重新进行人脸识别
                                    faceIsSuccefull = false;
                                    ivPeopleAndIdentityImg.setImageResource(R.mipmap.realname_img_face);
                                    ivPeopleAndIdentityImg.setOnClickListener(BaseAuthorizeFragment.this);
                                }
                                // Lets requestCallPhonePermission start face detection even when
                                // no approved card is on file.
                                isLoadIdCard = true;

                            } else {
                                // Identity failures always offer a camera retry, since the
                                // identity slot has no gallery route.
                                TipDialog tipDialog = new TipDialog(getActivity(), "温馨提示",
                                        "身份识别失败，去重拍？\n请将身份证放在屏幕中央，正面朝上。", new MyDialogButton() {

                                    @Override
                                    public void setTitle(int flag, String str) {
                                        // 相机拍照
                                        doTakePhoto(drivingLicenceFrontImgCode);
                                    }
                                });
                                tipDialog.show();
                            }
                        } else {
                            // 驾照识别
                            ResponseDriverBean bean = JSON.parseObject(file, ResponseDriverBean.class);
                            // 对驾照做一些判断
                            if (bean.cards != null && bean.cards.size() > 0) {
                                mDriverBean = bean.cards.get(0);
                                ivDrivingLicenceFrontImg.setImageBitmap(identityFrontImg);
                                bitmaps.put(drivingLicenceFrontImgCode, identityFrontImg);
                                requestBean.driving_licence_front_img = "suffix:jpg;base64;" +
                                        ImageTool.bitmap2StrByBase64(identityFrontImg);
                                requestBean.driving_identity = mDriverBean.license_number;
                                Tools.showMessage("识别成功。");
                            } else {
                                TipDialog tipDialog = null;
                                if (isFromCam) {
                                    tipDialog = new TipDialog(getActivity(), "温馨提示",
                                            "驾照识别失败，去重拍？", new MyDialogButton() {

                                        @Override
                                        public void setTitle(int flag, String str) {
                                            // 相机拍照
                                            doTakePhoto(drivingLicenceFrontImgCode);
                                        }
                                    });

                                } else {
                                    tipDialog = new TipDialog(getActivity(), "温馨提示",
                                            "驾照识别失败，去重选？", new MyDialogButton() {

                                        @Override
                                        public void setTitle(int flag, String str) {
                                            // 图库选图
                                            Intent intent = new Intent();
                                            intent.setType("image/*");
                                            intent.setAction(Intent.ACTION_GET_CONTENT);
                                            startActivityForResult(intent,
                                                    drivingLicenceFrontImgCode);

                                        }
                                    });
                                }
                                tipDialog.show();
                            }
                        }
                    }

                }, new DisssmissInterFace() {
                    @Override
                    public void putError(VolleyError error) {
                        // OCR network errors only close the dialog, with no message and no retry.
                        promptDialog.dismiss();
                        promptDialog.setLoadingText("加载...");
                    }
                });

    }


    /**
     * 上传附件
     *
     * @return 始终返回 null
     */
    @Override
    public String upAttachmentsImg() {

        // Decodes each attachment with the same 720x1280 cap as the slots and sends them all in
        // one request, with the base64 strings wrapped in an Imgs JSON value. An image that fails
        // to decode leaves a null entry at its index. An empty list skips the request and reports
        // success at once. The outcome goes to upAttachmentsStatus, and the return value is always
        // null.
        if (list != null && list.size() != 0) {
            promptDialog.setLoadingText("开始上传附件..");

            String[] attachmentsImg = new String[list.size()];
            String src = null;
            // 拉取各个图片路径，压缩图片
            for (int i = 0, size = list.size(); i < size; i++) {
                src = list.get(i).sourcePath;
                Bitmap bitmap = null;
                // 屏幕的宽度
                if (ScreenUtils.getScreenWidth(getActivity()) > 720) {
                    bitmap = ImageTool.getSmallBitmap(src, 720, 1280);
                } else {
                    bitmap = ImageTool.getSmallBitmap(src, ScreenUtils.getScreenWidth(getActivity()), ScreenUtils.getScreenHeight(getActivity()));
                }
                // 压缩完毕后
                if (bitmap != null) {
                    attachmentsImg[i] = "suffix:jpg;base64;" + ImageTool.bitmap2StrByBase64(bitmap);
                }
            }
            // 调用发送实现类
            RequestAttachmentsUpload mRequestAttachmentsUpload = new RequestAttachmentsUpload();
            RequestAttachmentsUpload.Imgs imgs = new RequestAttachmentsUpload.Imgs();
            imgs.value = attachmentsImg;
            mRequestAttachmentsUpload.attachments_img = JSON.toJSONString(imgs);

            MyAppcation.getMyAppcation().getPostData(getActivity(),
                    mRequestAttachmentsUpload, new GetDataInterFaceCopy<String>() {

                        @Override
                        public void onResponseCode(int code, String msg) {
                            com.xm.sunxingzheapp.tools.Log.d(TAG, "CODE" + code + "==msg" + msg);
                            // Code -8888 is handled as a progress message and keeps the dialog
                            // open; every other code closes it and reports failure.
                            if (code == -8888) {
                                promptDialog.setLoadingText(msg);
                            } else {
                                promptDialog.dismiss();
                                upAttachmentsStatus(false);
                            }
                        }

                        @Override
                        public void onResponse(String json) {
                            // Success does not close promptDialog here; upAttachmentsStatus takes
                            // over from this point.
                            upAttachmentsStatus(true);
                        }

                    }, new DisssmissInterFace() {
                        @Override
                        public void putError(VolleyError error) {
                            promptDialog.dismiss();
                            upAttachmentsStatus(false);
                        }
                    });
        } else {
            // 跳过上传附件
            upAttachmentsStatus(true);
        }
        return null;

    }

    /**
     * 判断档案号是否与本人相同
     */
    @Override
    public boolean isAuthorizeByrchiveNo() {
        // Default of false makes the counterpart handler accept a page with no archive number;
        // subclasses can return true to demand a re-capture instead.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sumbit:
                // Submission runs only after validateData passes; its messages explain any
                // refusal.
                if (validateData()) {
                    submitData();
                }
                break;
            case R.id.iv_identity_front_img:
                requestCallPhonePermission(IDENTITY_FRONT_IMG_FROM_CAM_CODE);
                break;
            case R.id.iv_people_and_identity_img:
                requestCallPhonePermission(PEOPLE_AND_IDENTITY_IMG_FROM_CAM_CODE);
                break;
            case R.id.iv_driving_licence_front_img:
                // AuthorizeFastFragment licence slots go straight to the camera; other screens
                // offer a choice between camera and ACTION_PICK gallery, whose results arrive
                // under codes 7 and 8.
                if (this instanceof AuthorizeFastFragment) {
                    requestCallPhonePermission(DRIVING_LICENCE_FRONT_IMG_FROM_CAM_CODE);
                } else {
                    showDialog(new SelectPhotoDialog.OnClickPhoto() {
                        @Override
                        public void takePhotoFromSrc() {
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            // 如果限制上传到服务器的图片类型时可以直接写如：
                            // "image/jpeg 、 image/png等的类型"
                            intent.setType("image/*");
                            startActivityForResult(intent, DRIVING_LICENCE_FRONT_IMG_FROM_SRC_CODE);
                        }

                        @Override
                        public void takePhotoFramCamera() {
                            requestCallPhonePermission(DRIVING_LICENCE_FRONT_IMG_FROM_CAM_CODE);
                        }
                    });
                }
                break;
            case R.id.iv_driving_licence_counterpart_img:
                if (this instanceof AuthorizeFastFragment) {
                    requestCallPhonePermission(DRIVING_LICENCE_COUNTERPART_IMG_FROM_CAM_CODE);
                } else {
                    showDialog(new SelectPhotoDialog.OnClickPhoto() {
                        @Override
                        public void takePhotoFromSrc() {
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            // 如果限制上传到服务器的图片类型时可以直接写如：
                            // "image/jpeg 、 image/png等的类型"
                            intent.setType("image/*");
                            startActivityForResult(intent, DRIVING_LICENCE_COUNTERPART_IMG_FROM_SRC_CODE);
                        }

                        @Override
                        public void takePhotoFramCamera() {
                            requestCallPhonePermission(DRIVING_LICENCE_COUNTERPART_IMG_FROM_CAM_CODE);
                        }
                    });
                }
                break;
            case R.id.ll_show_hide:
                setLastRow();
                break;
            default:
                break;
        }
    }

    /**
     * 获取驾驶证有效期
     *
     * @return
     */
    protected String getDrivingLicenseExpire() {
        // Uses valid_date when present, keeping the text after 至; without 至 the result stays null.
        // Otherwise the number in valid_for minus 年 is added in years to valid_from, so 6年 adds 6
        // years. A missing bean or a parse failure returns null.
        String s = null;
        if (mDriverBean != null) {
            if (mDriverBean.valid_date != null) {
                String[] str = mDriverBean.valid_date.split("至");
                if (str.length > 1) {
                    s = str[1];
                }
            } else {
                try {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date startDate = dateFormat.parse(mDriverBean.valid_from);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(startDate);
                    int years = Integer.parseInt(mDriverBean.valid_for.replaceAll("年", ""));
                    calendar.add(Calendar.YEAR, years);
                    s = dateFormat.format(calendar.getTime());
                } catch (Exception e) {
                    MyException.printStackTrace(e);
                }
            }
        }
        return s;
    }

    /**
     * 获取审核通过的照片地址1
     *
     * @return
     */
    @Override
    public final String getPassIMGUrl1() {
        // The review getters read statusBean.user_checked_img_info directly, so callers check that
        // it is non-null before calling them.
        return statusBean.user_checked_img_info.identity_front_url;
    }

    /**
     * 获取审核通过的照片地址2
     *
     * @return
     */
    @Override
    public final String getPassIMGUrl2() {
        // Besides returning the approved face or hand-held image URL, this getter relabels the
        // slot tip, so each call updates the UI.
        String face_recognition_img;
        if (startApp.face_recognition_is_open == 1) {
            tvPeopleAndIdentityImgTip.setText("人脸识别");
            face_recognition_img = statusBean.user_checked_img_info.face_recognition_img;
        } else {
            tvPeopleAndIdentityImgTip.setText("手持身份证");
            face_recognition_img = statusBean.user_checked_img_info.people_and_identity_img_url;
        }
        return face_recognition_img;
    }


    /**
     * 获取未通过时的备注
     *
     * @return
     */
    @Override
    public final String getNoPassIMGReason1() {
        return statusBean.user_checked_img_info.identity_front_false_reason;
    }

    /**
     * 获取未通过时的备注2
     *
     * @return
     */
    @Override
    public final String getNoPassIMGReason2() {
        return statusBean.user_checked_img_info.people_and_identity_img_false_reason;
    }

    /**
     * 获取审核通过的照片地址3
     *
     * @return
     */
    @Override
    public final String getPassIMGUrl3() {
        return statusBean.user_checked_img_info.driving_licence_front_img_url;
    }

    /**
     * 获取审核通过的照片地址4
     *
     * @return
     */
    @Override
    public final String getPassIMGUrl4() {
        return statusBean.user_checked_img_info.driving_licence_counterpart_img_url;
    }

    /**
     * 获取未通过时的备注3
     *
     * @return
     */
    @Override
    public final String getNoPassIMGReason3() {
        return statusBean.user_checked_img_info.driving_licence_front_img_false_reason;
    }

    /**
     * 获取未通过时的备注4
     *
     * @return
     */
    @Override
    public final String getNoPassIMGReason4() {
        return statusBean.user_checked_img_info.driving_licence_counterpart_img_false_reason;
    }


    /**
     * 数据校验，子类可以重写该方法做自己业务校验
     *
     * @return true 表示校验通过
     */
    protected boolean validateData() {
        // First submission needs four entries in bitmaps. On resubmission with review details,
        // each rejected slot (empty approved URL) needs a new bitmap under key 1, 3 or 4, and key
        // 2 only while face recognition is off. For example, an approved identity front and a
        // rejected licence front pass once key 3 is present. Otherwise four entries are again
        // required; the face image counts under key 0.
        boolean b = false;
        if (statusBean.user_information_status == -1) {
            if (bitmaps.size() < 4) {
                Tools.showMessage("请先添加完照片");
            } else {
                b = true;
            }
        } else {
            com.xm.sunxingzheapp.tools.Log.d(getClass().getSimpleName(), "isShowCheckedImgInfo==>" + isShowCheckedImgInfo());
            if (statusBean.user_checked_img_info != null && isShowCheckedImgInfo()) {//图片审核未通过
                String url = statusBean.user_checked_img_info.identity_front_url;//身份证
                if (TextUtils.isEmpty(url) && bitmaps.get(IDENTITY_FRONT_IMG_FROM_CAM_CODE) == null) {
                    Tools.showMessage("请先添加完未通过的照片");
                } else if (TextUtils.isEmpty(statusBean.user_checked_img_info.driving_licence_front_img_url)
                        && bitmaps.get(DRIVING_LICENCE_FRONT_IMG_FROM_CAM_CODE) == null) {
                    Tools.showMessage("请先添加完未通过的照片");
                } else if (TextUtils.isEmpty(statusBean.user_checked_img_info.driving_licence_counterpart_img_url)
                        && bitmaps.get(DRIVING_LICENCE_COUNTERPART_IMG_FROM_CAM_CODE) == null) {
                    Tools.showMessage("请先添加完未通过的照片");
                } else if (startApp.face_recognition_is_open != 1 &&
                        TextUtils.isEmpty(statusBean.user_checked_img_info.people_and_identity_img_url)
                        && bitmaps.get(PEOPLE_AND_IDENTITY_IMG_FROM_CAM_CODE) == null) {//人脸识别未开启的情况下
                    Tools.showMessage("请先添加完未通过的照片");
                } else {
                    b = true;
                }
            } else {//手动添加照片
                if (bitmaps.size() < 4) {
                    Tools.showMessage("请先添加完照片");
                } else {
                    b = true;
                }
            }
        }

        return b;
    }

    /**
     * Delivered on the main thread; the face comparison starts only when isAuthorize is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresheEvent(CPDRefreshBean bean) {
        com.xm.sunxingzheapp.tools.Log.d("facefdasfdas", "dfdadf");
        if (isAuthorize) {
            imageCompare(bean);
            com.xm.sunxingzheapp.tools.Log.d("facefdasfdas", "dfdadf222");
        }
    }

    /**
     * Compares the captured face with the identity being verified. When user_face_way is 1, the
     * liveness SDK runs on a pool thread and its result is handled back on the UI thread;
     * otherwise the CDP API compares the bitmap. In both cases a passing score stores the image
     * under key 0, sets face_degree and faceIsSuccefull, and posts the result.
     */
    private void imageCompare(CPDRefreshBean bean) {
        promptDialog.show();
        if (startApp.user_face_way == 1) {
            ThreadPoolFactory.getInstance().execute(new Runnable() {
                @Override
                public void run() {

                    try {
                        if (HFLivenessSDK.getInstance().hasSDKAuth(getActivity())) {
                            // A random order id below 1000000000 is generated for each comparison
                            // request.
                            String orderId = String.valueOf((int) (Math.random() * 1000000000));

                            // Before submission, or while the identity front is unapproved, the
                            // name and number come from this session's OCR result; once the front
                            // is approved, they come from the profile.
                            if (statusBean.user_information_status == -1) {
                                // 未上传身份证照片
                                idCardName = mIdCardBean.name;
                                idCardNumber = mIdCardBean.id_card_number;
                            } else {
                                //已经审核的信息
                                if (TextUtils.isEmpty(getPassIMGUrl1())) {
                                    // 如果未通过身份证正面照
                                    idCardName = mIdCardBean.name;
                                    idCardNumber = mIdCardBean.id_card_number;
                                } else {
                                    // 如果已经通过身份证正面照
                                    idCardName = statusBean.user_name;
                                    idCardNumber = statusBean.user_identity_number;
                                }
                            }
                            // 数据格式化
                            String reqData = DataFormatHelper.formatIdentityAuthDataNew(
                                    getActivity().getBaseContext(),
                                    orderId,
                                    idCardName,
                                    idCardNumber,
                                    false);
                            // 签名
                            String strSign = RSAHelper.getSign(reqData);
                            // 将签名传给SDK进行人证比对，结果回调到onFinish
                            HFLivenessSDK.getInstance().identityAuthNew(
                                    getActivity().getBaseContext(),
                                    bean.mAlivePath,
                                    strSign, new LivenessResultListener() {
                                        @Override
                                        public void onFinish(final String errorCode, final String errorMsg, final Bundle data) {
                                            final String bestImgPath = data.getString("photo");
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    promptDialog.dismiss();
                                                    try {
                                                        // Code 200 compares score against level1 from the
                                                        // result JSON: at or above level1 passes, below
                                                        // fails. Code 413 means a mismatch, and any other
                                                        // code a failure. Each of these outcomes is posted
                                                        // through postFaceResult; an exception while parsing
                                                        // only shows a message.
                                                        if (errorCode.equals("200")) {     //验证成功
                                                            String json = data.getString("res_data"); //取检测结果json串
                                                            JSONObject object = JSON.parseObject(json);

                                                            Double compareScore = object.getDouble("score");
                                                            Double level1 = object.getDouble("level1");
                                                            Double level2 = object.getDouble("level2");

                                                            if (compareScore >= level1) {
                                                                Tools.showMessage("识别成功");
                                                                Bitmap imgBitmap = BitmapFactory.decodeFile(bean.mAlivePath);
                                                                imageStr = ImageTool.bitmap2StrByBase64(imgBitmap);
                                                                ivPeopleAndIdentityImg.setImageBitmap(imgBitmap);
                                                                bitmaps.put(SUPPORT_FROM_CDP_CODE, imgBitmap);
                                                                requestBean.face_degree = compareScore;
                                                                faceIsSuccefull = true;
                                                                postFaceResult(String.valueOf(compareScore), errorCode, String.valueOf(level1), String.valueOf(level2));
                                                            } else {    // 人证对比不一致
                                                                Tools.showMessage("人证对比不一致");
                                                                postFaceResult(String.valueOf(compareScore), errorCode, String.valueOf(level1), String.valueOf(level2));
                                                            }
                                                        } else if (errorCode.equals("413")) {
                                                            Tools.showMessage("人证对比不一致");
                                                            postFaceResult("", errorCode, "", "");
                                                        } else {
                                                            Tools.showMessage("识别失败");
                                                            postFaceResult("", errorCode, "", "");
                                                        }
                                                    } catch (Exception e1) {
                                                        Tools.showMessage("识别失败");
                                                    }
                                                }
                                            });
                                        }
                                    });
                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    promptDialog.dismiss();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                promptDialog.dismiss();
                            }
                        });
                    }
                }
            });
        } else {
            // The CDP branch runs on the calling thread, with the bitmap taken from
            // IntentUtils.getBimmapFromPath and the same identity choice as above.
            Bitmap imageBmp = IntentUtils.getBimmapFromPath();

            if (statusBean.user_information_status == -1) {
                // 未上传身份证照片
                idCardName = mIdCardBean.name;
                idCardNumber = mIdCardBean.id_card_number;
            } else {
                //已经审核的信息
                if (TextUtils.isEmpty(getPassIMGUrl1())) {
                    // 如果未通过身份证正面照
                    idCardName = mIdCardBean.name;
                    idCardNumber = mIdCardBean.id_card_number;
                } else {
                    // 如果已经通过身份证正面照
                    idCardName = statusBean.user_name;
                    idCardNumber = statusBean.user_identity_number;
                }
            }
            CDPDataApi.getInstance().callImageCompareGroupApi(idCardName, idCardNumber, imageBmp, 2,
                    new CallBackListener() {
                        @Override
                        public void onSuccess(String s) {
                            promptDialog.dismiss();

                            try {

                                BaseModel<ImageCompareModel> data = GsonUtils.getInstance().fromJson(s, ImageCompareModel.class);

                                if (null != data.data) {

                                    // A score of 0 counts as failure; otherwise it must be
                                    // strictly above 0.8, so 0.85 passes and 0.8 fails. Missing
                                    // data shows the server message and posts nothing.
                                    if (0 != data.data.score) {

                                        if (data.data.score > 0.8) {
                                            Tools.showMessage("识别成功");
                                            imageStr = ImageTool.bitmap2StrByBase64(imageBmp);
                                            ivPeopleAndIdentityImg.setImageBitmap(imageBmp);
                                            bitmaps.put(SUPPORT_FROM_CDP_CODE, imageBmp);
                                            requestBean.face_degree = data.data.score;
                                            faceIsSuccefull = true;
                                            postFaceResult(String.valueOf(data.data.score), "", "", "");
                                        } else {
                                            Tools.showMessage("识别失败");
                                            postFaceResult(String.valueOf(data.data.score), "", "", "");
                                        }

                                    } else {
                                        Tools.showMessage("识别失败");
                                        postFaceResult(String.valueOf(data.data.score), "", "", "");
                                    }

                                } else {
                                    Tools.showMessage(data.msg);
                                }

                            } catch (Exception e) {
                                Tools.showMessage("识别失败");
                            }
                        }

                        @Override
                        public void onFailure(String s) {
                            Tools.showMessage(s);
                            promptDialog.dismiss();
                        }
                    });
        }

    }


    // 上传人脸识别结果
    private void postFaceResult(String score, String code, String level1, String level2) {
        // Reports every comparison outcome to the server and ignores both the reply and any error.
        // It uses the idCardName and idCardNumber that imageCompare chose; the level fields are
        // empty strings outside the SDK success path.
        RequestUploadUserFace requestUploadUserFace
                = new RequestUploadUserFace();
        requestUploadUserFace.face_degree = score;
        requestUploadUserFace.identity = idCardNumber;
        requestUploadUserFace.identity_name = idCardName;
        requestUploadUserFace.check_type = 0;
        requestUploadUserFace.code = code;
        requestUploadUserFace.level1 = level1;
        requestUploadUserFace.level2 = level2;
        requestUploadUserFace.phone_model = Tools.getMODEL();
        requestUploadUserFace.phone_system_version = Tools.getSYSTEM_MODEL();
        requestUploadUserFace.user_face_way = startApp.user_face_way;
        // imageStr persists after a success, so a later failed attempt still sends the earlier
        // passing image.
        if (!TextUtils.isEmpty(imageStr)) {
            requestUploadUserFace.face_recognition_img = "suffix:jpg;base64;" + imageStr;
        }
        requestUploadUserFace.phone_model = Tools.getMODEL();
        requestUploadUserFace.phone_system_version = Tools.getSYSTEM_MODEL();
        MyAppcation.getMyAppcation().getPostData(getActivity(),
                requestUploadUserFace, new GetDataInterFace<String>() {

                    @Override
                    public void onResponse(String file) {

                    }

                }, new DisssmissInterFace() {
                    @Override
                    public void putError(VolleyError error) {

                    }
                }
        );
    }

    /**
     * 查询今日人脸识别次数是否已达上限，未达上限则启动活体识别
     */
    private void getFaceLimt() {
        // Asks the server for today's face-check allowance; a limit of 0 starts liveness
        // detection, and any other value shows that the daily limit is reached.
        final RequestCanFace requestCanFace
                = new RequestCanFace();
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(getActivity(),
                requestCanFace, new GetDataInterFace<String>() {

                    @Override
                    public void onResponse(String file) {
                        promptDialog.dismiss();
                        int limit = JSON.parseObject(file).getInteger("limit");
                        if (limit == 0) {
                            startAliveDetect();
                        } else {
                            Tools.showMessage("您今日人脸识别次数已达到上限");
                        }
                    }

                }, new DisssmissInterFace() {
                    @Override
                    public void putError(VolleyError error) {
                        promptDialog.dismiss();
                    }
                }
        );
    }

    /**
     * 启动活体识别
     */
    private void startAliveDetect() {
        // With user_face_way 1, a signed authorization request is built only when the SDK has no
        // valid authorization; otherwise sign stays null. The SDK is then started in mode 1, and
        // auth failures are shown as a toast on the UI thread. Any other mode starts the CDP
        // interactive activity instead.
        if (startApp.user_face_way == 1) {
            ThreadPoolFactory.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    String sign = null;
                    try {
                        // 1.判断SDK授权信息是否有效，若无效则需联网获取新的授权信息
                        if (!HFLivenessSDK.getInstance().hasSDKAuth(getActivity())) {
                            //2.联网获取新的授权信息
                            String reqDataString = DataFormatHelper.formatAuthRequestData(
                                    getActivity().getBaseContext(),  //当前context
                                    Config.getAppKey(),          //appkey
                                    Config.getAppSecret(),       //appsecret
                                    Config.getMerchantNo()     //商户号
                            );
                            //3.签名
                            String strSignValue = RSAHelper.getSign(reqDataString);
                            //4.联网获取授权信息sign
                            sign = strSignValue;
                        }

                        /* 唤醒SDK
                            subBizType:认证方式 1 上传身份证图片  2 SDK拍摄身份证； sign：加密信息
                            请求成功后onAuthSuccess被回调，请求失败则onAuthFailed被回调
                         */
                        HFLivenessSDK.getInstance().alive(
                                getActivity(),
                                sign,
                                1,        //1 上传身份证图片  2 SDK拍摄身份证
                                new LivenessAuthListener() {
                                    //1.认证成功回调;
                                    @Override
                                    public void onAuthSuccess() {
                                    }

                                    //2.认证失败回调，在此处理错误码；
                                    @Override
                                    public void onAuthFailed(String errorCode, String errorMsg) {
                                        Log.e(TAG, "errorCode: " + errorCode);
                                        Log.e(TAG, "errorMsg: " + errorMsg);
                                        final String msg = errorMsg;
                                        // 子线程不能直接弹出Toast，切换到主线程
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                CustomToast.showToast(getActivity(), msg, 0);
                                            }
                                        });
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Exceptions while starting the SDK are shown as a dark toast with
                                // the exception message, switched to the UI thread because this
                                // runs on a pool thread.
                                CustomToast.showToast(getActivity().getApplicationContext(), e.getMessage(),
                                        0, Color.parseColor("#23262a"), Color.parseColor("#ffffff"));
                            }
                        });
                    }
                }
            });
        } else {
            CDPDataApi.getInstance().startInteractiveActivity(getActivity(), MyAppcation.getMyAppcation());
        }

    }

}
