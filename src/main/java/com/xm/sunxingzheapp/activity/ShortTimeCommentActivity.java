/*
 * Lets a user rate a finished short-time rental order with a like or dislike verdict and, unless
 * the order already carries a cleanliness star, a cleanliness rating with tags, text and photos.
 * Both tag lists are fetched from the server the first time they are needed, either by the dislike
 * button or by a star count below 4, and are then kept in list and markList. The flow-layout
 * listeners turn the selected tags into comma-terminated id strings that the submit step reads. On
 * submit, the cleanliness report is posted first, and only its success posts the order comment,
 * whose success refreshes other screens and finishes. Photos come from the camera (via path and
 * onActivityResult) or from an album screen that hands items back through dataChang flag 0.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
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
import com.xm.sunxingzheapp.eventBus.OrderCommentRefreshBean;
import com.xm.sunxingzheapp.fragment.ShortTimeOrderFragment;
import com.xm.sunxingzheapp.http.ThreadPoolFactory;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestCarReport;
import com.xm.sunxingzheapp.request.bean.RequestGetMarkList;
import com.xm.sunxingzheapp.request.bean.RequestShortTimeReportType;
import com.xm.sunxingzheapp.request.bean.RequestSubmitComment;
import com.xm.sunxingzheapp.response.bean.CustomImageItem;
import com.xm.sunxingzheapp.response.bean.OrderCommentCateBean;
import com.xm.sunxingzheapp.response.bean.OrderReportCateBean;
import com.xm.sunxingzheapp.response.bean.ResponseOrderBean;
import com.xm.sunxingzheapp.tools.ImageTool;
import com.xm.sunxingzheapp.tools.Log;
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

import org.greenrobot.eventbus.EventBus;

public class ShortTimeCommentActivity extends BaseActivity {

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
    @BindView(R.id.tv_return_time)
    TextView tvReturnTime;
    @BindView(R.id.car_number)
    TextView carNumber;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_not_like)
    TextView tvNotLike;
    @BindView(R.id.nes_flow)
    NestedScrollView nesFlow;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.ll_mark)
    LinearLayout llMark;
    @BindView(R.id.edit_content_clean)
    EditText editContentClean;
    @BindView(R.id.ll_mark_clean)
    LinearLayout llMarkClean;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;
    @BindView(R.id.id_flowlayout_clean)
    TagFlowLayout idFlowlayoutClean;
    @BindView(R.id.nes_flow_clean)
    NestedScrollView nesFlowClean;
    @BindView(R.id.ll_clean)
    LinearLayout llClean;
    @BindView(R.id.order_star)
    XLHRatingBar orderStar;
    @BindView(R.id.order_star_text)
    TextView orderStarText;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.mGridView)
    MyGridView mGridView;
    /**
     * isLike is true once the like button was chosen. isSelected is true once either verdict was
     * chosen; submit refuses to proceed while it is false.
     */
    private boolean isLike;
    private boolean isSelected;
    /**
     * The order passed in under the "bean" extra. It is set in initView and later read by
     * initData, the submit path and the report request.
     */
    private ResponseOrderBean t;
    /**
     * Dislike tags, cached after the first fetch so later dislike taps skip the request.
     */
    private List<OrderCommentCateBean> list;
    /**
     * Cleanliness tags, cached after the first fetch triggered by a star count below 4.
     */
    private List<OrderReportCateBean> markList;

    //存储添加的图片数据
    private ArrayList<CustomImageItem> mDataList = new ArrayList<CustomImageItem>();
    private ImagePublishAdapter mAdapter;
    private ImagePublishAdapter.RemoveDataListener mRemoveDataListener;//定义回调函数
    /**
     * True when the order arrived with clean_star above 0 or after a report succeeded. Submit then
     * skips the report and sends only the order comment.
     */
    private boolean isClean;
    /**
     * Ids of the selected dislike tags, each followed by a comma; tags with ids 3 and 7 give
     * "3,7,". markStringClean holds the same form for cleanliness tags.
     */
    private String markString;
    private String markStringClean;
    /**
     * Set by the star listener when 4 or more stars are chosen. Cleanliness tags or text are then
     * not required on submit.
     */
    private boolean isFourStar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_time_comment);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setMyTitle("评价");
        ButterKnife.bind(this);
        t = getIntent().getParcelableExtra("bean");
        // return_time is multiplied by 1000 as a long so the formatter gets milliseconds; a value
        // of 1500000000 becomes 1500000000000.
        tvReturnTime.setText(StringTools.getTime(t.return_time * 1000l, "yyyy-MM-dd HH:mm:ss"));
        tvMoney.setText(t.order_total_money+"元");
        carNumber.setText(t.car_number);
    }

    @Override
    public void initData() {
        // A positive clean_star means cleanliness was already rated, so the whole cleanliness
        // section is hidden. isClean makes submit go straight to the order comment.
        if (t.clean_star>0){
            llClean.setVisibility(View.GONE);
            llMarkClean.setVisibility(View.GONE);
            isClean=true;
        }
        mRemoveDataListener = new ImagePublishAdapter.RemoveDataListener() {
            @Override
            public void dataChange() {
                // Called back by the adapter when an image is removed. With two images left, the
                // label reads 上传照片（2/6）.
                tvTip.setText("上传照片（" + mDataList.size() + "/6）");
            }
        };
        mAdapter = new ImagePublishAdapter(this, mDataList, mRemoveDataListener);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell whose index equals the image count acts as the add action. With 3
                // images, positions 0 to 2 are thumbnails and position 3 opens the photo source
                // dialog.
                if (position == getDataSize()) {
                    final SelectPhotoDialog selectPhotoDialog = new SelectPhotoDialog(ShortTimeCommentActivity.this);
                    selectPhotoDialog.show();
                    selectPhotoDialog.setL(new SelectPhotoDialog.OnClickPhoto() {
                        @Override
                        public void takePhotoFramCamera() {
                            RxPermissions rxPermission = new RxPermissions(ShortTimeCommentActivity.this);
                            rxPermission.requestEach("android.permission.CAMERA").subscribe(new Consumer<Permission>() {
                                @Override
                                public void accept(Permission permission) throws Exception {
                                    // A grant opens the camera. A denial with no rationale to show
                                    // means the user blocked the request permanently, so only a
                                    // settings hint can help. Any other denial does nothing.
                                    if (permission.granted) {
                                        takePhoto();
                                    } else if (!permission.shouldShowRequestPermissionRationale) {
                                        //禁止过一次，还要弹窗提示去设置中打开权限，可以添加字段避免反复弹窗
                                        AppSettingTipDialog mAppSettingTipDialog = new AppSettingTipDialog(ShortTimeCommentActivity.this,
                                                "温馨提示", "请打开相机权限", null, 999);
                                        mAppSettingTipDialog.show();
                                    }
                                }
                            });
                        }

                        @Override
                        public void takePhotoFromSrc() {
                            Intent intent = new Intent(MyAppcation.getMyAppcation(), ImageBucketChooseActivity.class);
                            // Tells the album screen how many more images fit under the cap of 6;
                            // with 2 already picked it may return 4.
                            intent.putExtra("can_add_image_size", 6 - (mDataList == null ? 0 : mDataList.size()));
                            intent.putExtra("flag", 5);
                            startActivity(intent);
                        }
                    });
                } else {
                    // Tapping an existing thumbnail opens the full list in the viewer, starting at
                    // the tapped image.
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
        // A count below 4 shows the cleanliness tags, fetching them first if none are cached. A
        // count of 4 or more hides the tags and clears their id string and text.
        orderStar.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int countSelected, View v) {
                //星星被点击时监听触发
                orderStarText.setText(StringTools.getCommentTextShorTime(countSelected));
                if (countSelected < 4 ){
                    isFourStar = false;
                    if (markList!=null && markList.size()>0){
                        showCleanMark();
                    }else{
                        getCateList();
                    }
                }else{
                    isFourStar = true;
                    llMarkClean.setVisibility(View.GONE);
                    markStringClean = "";
                    editContentClean.setText("");
                }
            }
        });

        idFlowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // The set holds positions in the adapter's list, so each position indexes list
                // directly. The ids are appended in the set's iteration order, each followed by a
                // comma.
                markString = "";

                Iterator<Integer> it = selectPosSet.iterator();//返回此集合中的元素的迭代器。
                StringBuilder stringBuilder = new StringBuilder();
                while (it.hasNext()) {
                    int index = it.next();
                    String str = list.get(index).getUser_order_comment_cate_id();
                    stringBuilder.append(str);
                    stringBuilder.append(",");

                }
                markString = stringBuilder.toString();
                Log.d("markString", markString);
            }
        });

        idFlowlayoutClean.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Same build as for the dislike tags, but positions index markList, the list the
                // cleanliness adapter was built from.
                markStringClean = "";
                Iterator<Integer> it = selectPosSet.iterator();//返回此集合中的元素的迭代器。
                StringBuilder stringBuilder = new StringBuilder();
                while (it.hasNext()) {
                    int index = it.next();
                    String str = markList.get(index).getUser_order_report_cate_id();
                    stringBuilder.append(str);
                    stringBuilder.append(",");
                }
                markStringClean = stringBuilder.toString();
            }
        });
    }

    /**
     * Handles the back, like, dislike and submit views; any other bound id reaches the default
     * branch and does nothing.
     */
    @OnClick({R.id.back, R.id.tv_complete, R.id.close, R.id.tv_like,
            R.id.tv_not_like, 2131755765, 2131755769, 2131755759, 2131755760})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Marks the verdict as liked and swaps both icons to their like state. Dislike tags
            // are hidden but markString is kept; a like submit sends no tags anyway.
            case R.id.tv_like:
                isLike = true;
                isSelected = true;
                tvLike.setTextColor(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.orange_text_color));
                Drawable nav_up = context.getResources().getDrawable(R.mipmap.order_icon_like_selected);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                tvLike.setCompoundDrawables(nav_up, null, null, null);
                Drawable nav_up1 = context.getResources().getDrawable(R.mipmap.order_icon_unlike_default);
                nav_up1.setBounds(0, 0, nav_up1.getMinimumWidth(), nav_up1.getMinimumHeight());
                tvNotLike.setCompoundDrawables(nav_up1, null, null, null);
                llMark.setVisibility(View.GONE);
                break;
            // showMark sets the verdict only after the tags exist, so if the first fetch fails the
            // verdict stays unselected.
            case R.id.tv_not_like:
                if (list != null && list.size() > 0) {
                    showMark();
                } else {
                    getMarkList();
                }
                break;
            // Trace for a like with cleanliness still open: 0 stars asks for a rating; 3 stars
            // with no tag and no text asks for one; 3 stars with a tag, or any 4 or more, calls
            // submitReport("", 1). The last argument becomes satisfy: 1 for like, 2 for dislike.
            case R.id.tv_complete:
                String content = editContent.getText().toString().trim();
                int starCount = orderStar.getCountSelected();
                if (!isSelected) {
                    Tools.showMessage("请对订单进行评价");
                } else if (isLike) {

                    if (!isClean) {
                        if (starCount == 0) {
                            Tools.showMessage("请对清洁度进行评价");
                        } else if ((TextUtils.isEmpty(editContentClean.getText().toString().trim()) && TextUtils.isEmpty(markStringClean)) && !isFourStar) {
                            Tools.showMessage("请选择清洁评价标签或者填写清洁评价内容");
                        } else {
                            submitReport("", 1);
                        }
                    } else {
                        // Cleanliness is already done, so only the like comment is posted, with no
                        // content or tags.
                        submitOrderCommentRequest("", t.order_id, "", 1);
                    }
                } else {
                    // A dislike needs at least a tag or text before cleanliness is checked at all.
                    if (TextUtils.isEmpty(editContent.getText().toString().trim()) && TextUtils.isEmpty(markString)) {
                        Tools.showMessage("请选择订单评价标签或者填写订单评价内容");
                    } else {
                        if (!isClean) {
                            if (starCount == 0) {
                                Tools.showMessage("请对清洁度进行评价");
                            } else if ((TextUtils.isEmpty(editContentClean.getText().toString().trim()) && TextUtils.isEmpty(markStringClean) && !isFourStar)) {
                                Tools.showMessage("请选择清洁评价标签或者填写清洁评价内容");
                            } else {
                                submitReport(content,2);
                            }
                        } else {
                            submitOrderCommentRequest(content, t.order_id, markString,2);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the cleanliness tags behind the loading dialog. On error only the dialog closes and
     * markList stays as it was, so the next low star count fetches again.
     */
    private void getCateList() {
        RequestShortTimeReportType requestShortTimeReportType = new RequestShortTimeReportType();
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(context, requestShortTimeReportType, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                markList = JSON.parseArray(response, OrderReportCateBean.class);
                showCleanMark();
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    /**
     * Builds a new adapter from markList each time the section is shown, then makes it visible.
     */
    private void showCleanMark() {
        initFlowLayoutClean();
        llMarkClean.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the dislike flow layout from list, with one inflated text view per tag showing its
     * category name.
     */
    private void initFlowLayout() {
        idFlowlayout.setAdapter(new TagAdapter<OrderCommentCateBean>(list) {
            @Override
            public View getView(FlowLayout parent, int position, OrderCommentCateBean bean) {
                LayoutInflater mInflater = LayoutInflater.from(context);
                TextView tv = (TextView) mInflater.inflate(R.layout.item_flow_pingjia, idFlowlayout, false);
                tv.setText(bean.getCate_name());
                return tv;
            }
        });
    }

    /**
     * Fetches the dislike tags and shows them on success. On error only the dialog closes, so the
     * next dislike tap retries.
     */
    private void getMarkList() {
        RequestGetMarkList requestBean = new RequestGetMarkList();
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                list = JSON.parseArray(response, OrderCommentCateBean.class);
                showMark();
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    private void initFlowLayoutClean() {
        idFlowlayoutClean.setAdapter(new TagAdapter<OrderReportCateBean>(markList) {
            @Override
            public View getView(FlowLayout parent, int position, OrderReportCateBean bean) {
                LayoutInflater mInflater = LayoutInflater.from(context);
                TextView tv = (TextView) mInflater.inflate(R.layout.item_flow_pingjia, idFlowlayout, false);
                tv.setText(bean.getCate_name());
                return tv;
            }
        });
    }

    /**
     * Besides showing the tags, this is where the dislike verdict is recorded: isLike false,
     * isSelected true, and both icons swapped to the dislike state.
     */
    private void showMark() {
        initFlowLayout();
        llMark.setVisibility(View.VISIBLE);
        isLike = false;
        isSelected = true;
        tvLike.setTextColor(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.gray_text_color));
        Drawable nav_up1 = context.getResources().getDrawable(R.mipmap.order_icon_like_default);
        nav_up1.setBounds(0, 0, nav_up1.getMinimumWidth(), nav_up1.getMinimumHeight());
        tvLike.setCompoundDrawables(nav_up1, null, null, null);
        Drawable nav_up = context.getResources().getDrawable(R.mipmap.order_icon_unlike_selected);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        tvNotLike.setCompoundDrawables(nav_up, null, null, null);
    }

    /**
     * Only order_id and satisfy are set for a like (type 1). Content and tag ids are sent only
     * with a dislike.
     */
    private void submitOrderCommentRequest(String content, String orderId, String markId,int type) {
        RequestSubmitComment requestBean = new RequestSubmitComment();
        requestBean.order_id = orderId;
        requestBean.satisfy = type;
        if (type != 1){
            requestBean.content = content;
            requestBean.cate_ids = markId;
        }

        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                // Success shows a message, posts a refresh event, notifies the order list and
                // detail screens, and closes this screen. A failure only hides the dialog, so the
                // user can press submit again.
                promptDialog.dismiss();
                Tools.showMessage("提交成功");
                EventBus.getDefault().post(new OrderCommentRefreshBean());
                MyAppcation.getMyAppcation().notifyDataSetChanged(ShortTimeOrderFragment.class, 0);
                MyAppcation.getMyAppcation().notifyDataSetChanged(ShortTimeOrderDetailsActivity.class, 3);
                finish();
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    /**
     * Posts the cleanliness report and, on its success, chains into the order comment with the
     * same content and type. Below 4 stars, tags, text, the star count and at least one photo are
     * sent. At 4 or more, only the star count and order id are sent.
     */
    private void submitReport(final String content,final int type) {
        final int starCount = orderStar.getCountSelected();
        final RequestCarReport requestCarReport = new RequestCarReport();
        if (starCount < 4) {//未评价四星以上好评
            //1.get imageBase64
            requestCarReport.cate = markStringClean;
            requestCarReport.mark = editContentClean.getText().toString().trim();
            requestCarReport.star = starCount;
            requestCarReport.orderId = t.order_id;
            // Photos are required for a low rating. Without any, the user gets a message and
            // nothing is sent.
            if (mDataList != null && mDataList.size() > 0) {
                // Decoding and Base64-encoding the images runs on a pool thread, away from the
                // main thread.
                ThreadPoolFactory.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // One slot per image. A bitmap that fails to load leaves its slot null.
                        String[] attachmentsImg = new String[mDataList.size()];
                        for (int i = 0, size = mDataList.size(); i < size; i++) {
                            String src = mDataList.get(i).sourcePath;
                            Bitmap bitmap;
                            // Screens wider than 720 pixels decode to at most 720 by 1280.
                            // Narrower screens use their own width and height as the bound.
                            if (ScreenUtils.getScreenWidth(ShortTimeCommentActivity.this) > 720) {//分辨率为720*1280
                                bitmap = ImageTool.getSmallBitmap(src, 720, 1280);
                            } else {
                                bitmap = ImageTool.getSmallBitmap(src, ScreenUtils.getScreenWidth(ShortTimeCommentActivity.this),
                                        ScreenUtils.getScreenHeight(ShortTimeCommentActivity.this));
                            }

                            if (bitmap != null) {
                                // Each image is sent as this prefix followed by its Base64 JPEG
                                // data.
                                String bitmapStr = "suffix:jpg;base64;" + ImageTool.bitmap2StrByBase64(bitmap);
                                attachmentsImg[i] = bitmapStr;
                            }
                        }
                        RequestCarReport.Imgs imgs = new RequestCarReport.Imgs();
                        imgs.value = attachmentsImg;
                        // The string array is wrapped in an Imgs object and serialized to JSON for
                        // the img field.
                        requestCarReport.img = JSON.toJSONString(imgs);
                        MyAppcation.getMyAppcation().getPostData(ShortTimeCommentActivity.this, requestCarReport, new GetDataInterFace<String>() {
                            @Override
                            public void onResponse(String response) {
                                // Set before chaining, so if the comment request then fails, a
                                // second submit skips the report already accepted.
                                isClean = true;
                                MyAppcation.getMyAppcation().notifyDataSetChanged(ShortTimeOrderFragment.class, 0);
                                MyAppcation.getMyAppcation().notifyDataSetChanged(ShortTimeOrderDetailsActivity.class, 3);
                                submitOrderCommentRequest(content, t.order_id, markString,type);
                            }
                        }, new DisssmissInterFace() {
                            @Override
                            public void putError(VolleyError error) {
                                promptDialog.dismiss();
                            }
                        });
                    }
                });
                // Shown on the main thread right after the encoding task is queued; the comment's
                // callbacks or the error callback dismiss it.
                promptDialog.show();
            } else {
                Tools.showMessage("请至少上传一张照片");
            }
        }else{//评价四星以上好评
            // A rating of 4 or more sends neither tags, text nor photos.
            requestCarReport.star = starCount;
            requestCarReport.orderId = t.order_id;
            promptDialog.show();
            // Same chaining as the low-star path: mark cleanliness done, refresh the other
            // screens, then post the comment.
            MyAppcation.getMyAppcation().getPostData(this, requestCarReport, new GetDataInterFace<String>() {
                @Override
                public void onResponse(String response) {
                    MyAppcation.getMyAppcation().notifyDataSetChanged(ShortTimeOrderFragment.class, 0);
                    MyAppcation.getMyAppcation().notifyDataSetChanged(ShortTimeOrderDetailsActivity.class, 3);
                    isClean = true;
                    submitOrderCommentRequest(content, t.order_id, markString,type);
                }
            }, new DisssmissInterFace() {
                @Override
                public void putError(VolleyError error) {
                    promptDialog.dismiss();
                }
            });
        }
    }

    /**
     * Flag 0 carries images picked in the album screen. They are appended to mDataList, the
     * adapter is created if missing, and the counter is refreshed. Every flag is also passed on to
     * the base class.
     */
    @Override
    public Object dataChang(int flag, Object data) {
        switch (flag) {
            //来自相册的图片
            case 0:
                ArrayList<CustomImageItem> incomingDataList = (ArrayList<CustomImageItem>) data;
                mDataList.addAll(incomingDataList);
                if (mAdapter == null) {
                    mAdapter = new ImagePublishAdapter(this, mDataList, mRemoveDataListener);
                    mGridView.setAdapter(mAdapter);
                }
                mAdapter.notifyDataSetChanged();
                tvTip.setText("上传照片（" + mDataList.size() + "/6）");
                break;
            default:
                break;
        }
        return super.dataChang(flag, data);
    }

    /**
     * Image count treated as 0 when mDataList is null. The grid click handler compares it to the
     * tapped position.
     */
    private int getDataSize() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Request code that onActivityResult matches to add the captured photo.
     */
    public static final int CAR_TAKE_PHOTO = 4;

    /**
     * Path of the file most recently handed to the camera. addImage reads it once the camera
     * returns.
     */
    private String path = "";

    public String getPath() {
        return path;
    }

    /**
     * Builds a file named by the current milliseconds under Photo_Path. It creates the parent
     * folders if the file is absent, or deletes an existing file of that name. The file's Uri is
     * passed as EXTRA_OUTPUT, so the camera writes the full image there.
     */
    public void takePhoto() {
        //设置好路径后，使用intent去打开相机获取图片
        Intent openCameraIntent = new Intent(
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
        path = vFile.getPath();
        Uri cameraUri = ImageTool.getUriForFile(this, vFile);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(openCameraIntent, CAR_TAKE_PHOTO);
    }

    /**
     * Adds the captured file to the grid and updates the counter. It then broadcasts a media scan
     * so the gallery lists the new photo.
     */
    private void addImage() {
        CustomImageItem item = new CustomImageItem();
        item.sourcePath = path;
        mDataList.add(item);
        if (mAdapter == null) {
            mAdapter = new ImagePublishAdapter(this, mDataList, mRemoveDataListener);
            mGridView.setAdapter(mAdapter);
        }
        mAdapter.notifyDataSetChanged();
        tvTip.setText("上传照片（" + mDataList.size() + "/6）");
        //在调用此方法之后，系统相册当中可以看到修改的图片，而不需要重启
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(path));
        intent.setData(uri);
        sendBroadcast(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled capture adds nothing, although the empty file
        // path was already stored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAR_TAKE_PHOTO:
                    addImage();
                    break;
            }
        }
    }
}
