/*
 * Shows a dialog in which the rider rates a finished order as liked or disliked, with optional
 * comment tags and text, and then rates the car's cleanliness with stars plus optional cleanliness
 * tags and text. init, run from onCreate, inflates the layout and wires every listener; liking
 * sends the comment request at once, while disliking opens the comment-tag area whose content goes
 * out when the complete button is pressed. The star bar only works once like or dislike is chosen;
 * fewer than five stars open cleanliness tags fetched lazily into markList, and five stars send
 * the cleanliness report straight away. The flags isLike, isSelected and isClean, and the
 * comma-joined id strings markString and markStringClean, carry state between the listeners and
 * the network callbacks. Success callbacks post an OrderCommentRefreshBean on EventBus and notify
 * the owner through Onclick.completeOnclick.
 */
package com.xm.sunxingzheapp.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.customview.XLHRatingBar;
import com.xm.sunxingzheapp.eventBus.OrderCommentRefreshBean;
import com.xm.sunxingzheapp.myinterface.DialogInterFace;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestCarReport;
import com.xm.sunxingzheapp.request.bean.RequestShortTimeReportType;
import com.xm.sunxingzheapp.request.bean.RequestSubmitComment;
import com.xm.sunxingzheapp.response.bean.OrderCommentCateBean;
import com.xm.sunxingzheapp.response.bean.OrderReportCateBean;
import com.xm.sunxingzheapp.response.bean.ResponseOrderBean;
import com.xm.sunxingzheapp.tools.Log;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.Tools;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单评价 
 */

public class PingJiaDialog2 extends Dialog {
    /**
     * Comment tag categories supplied by the caller; selected positions in idFlowlayout index into
     * this list.
     */
    private List<OrderCommentCateBean> list;
    private Context context;
    private TagFlowLayout idFlowlayout;
    private EditText editContent;
    private ImageView ivClose;
    private TextView tvComplete;
    private LoadingDialog promptDialog;
    /**
     * Ids of the selected comment tags, each followed by a comma, e.g. ids "3" and "7" give
     * "3,7,"; sent as cate_ids on a disliked comment.
     */
    private String markString;
    private TextView tvLike;
    private TextView tvNotLike;
    /**
     * isSelected becomes true once dislike is tapped or a like request succeeds, and gates the
     * star bar; isLike is true only after the like request succeeds and is reset by tapping
     * dislike.
     */
    private boolean isLike,isSelected;
    private NestedScrollView nestedScrollView;
    private NestedScrollView nestedScrollViewClean;
    private TagFlowLayout idFlowlayoutClean;
    private EditText editContentClean;
    private ResponseOrderBean orderBean;
    private XLHRatingBar orderStar;
    private TextView orderStarText;
    /**
     * Same comma-joined format as markString, built from markList ids; cleared when five stars are
     * chosen.
     */
    private String markStringClean;
    /**
     * Cleanliness categories, null until getCateList succeeds, then reused so later sub-five
     * ratings skip the request.
     */
    private List<OrderReportCateBean> markList;
    /**
     * True when the order already had a cleanliness rating or a report request succeeded; it stops
     * the "cleanliness not rated" prompt and further report submissions from the complete button.
     */
    private boolean isClean;
    /**
     * Called after a like succeeds, after a disliked comment succeeds, after a cleanliness report
     * succeeds on a liked order, and when the user continues past the prompt on a liked order.
     */
    private Onclick clickListener;


    /**
     * Callback through which the dialog tells its owner that a review step has finished.
     */
    public interface Onclick{
        void completeOnclick();
    }
    /**
     * Replaces the listener given to the constructor.
     */
    public void setL( Onclick clickListener){
        this.clickListener = clickListener;
    }
    /**
     * Only stores its arguments and creates the loading dialog; views are built later by init when
     * the dialog is first created.
     */
    public PingJiaDialog2(Context mContext, ResponseOrderBean orderBean, List<OrderCommentCateBean> list, Onclick clickListener) {
        super(mContext, R.style.Dialog);
        promptDialog = new LoadingDialog(mContext);
        this.context = mContext;
        this.clickListener = clickListener;
        this.orderBean = orderBean;
        this.list = list;
    }

    /**
     * Builds the content view, fills the comment tags, sizes the window and installs all
     * listeners; each handler reads and updates the shared flags, so they must stay consistent
     * with submitOrderCommentRequest and submitReport.
     */
    @SuppressLint("InflateParams")
    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pingjia2, null);
        tvComplete = (TextView) view.findViewById(R.id.tv_complete);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        tvLike = (TextView) view.findViewById(R.id.tv_like);
        tvNotLike = (TextView) view.findViewById(R.id.tv_not_like);
        nestedScrollView = (NestedScrollView) view.findViewById(R.id.nes_flow);
        idFlowlayout = (TagFlowLayout) view.findViewById(R.id.id_flowlayout);
        editContent = (EditText) view.findViewById(R.id.edit_content);

        nestedScrollViewClean = (NestedScrollView) view.findViewById(R.id.nes_flow_clean);
        idFlowlayoutClean = (TagFlowLayout) view.findViewById(R.id.id_flowlayout_clean);
        editContentClean = (EditText) view.findViewById(R.id.edit_content_clean);


        orderStar = (XLHRatingBar) view.findViewById(R.id.order_star);
        orderStarText = (TextView) view.findViewById(R.id.order_star_text);
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Read once at click time; the prompt's continue callback submits this captured
                // value.
                final String content = editContent.getText().toString().trim();
                // Disliked path: the comment has not been sent yet, so it is submitted here with
                // satisfy 2 in both branches.
                if(!isLike){
                    // The prompt appears only when no cleanliness tag is selected, the cleanliness
                    // text is blank and the order has no cleanliness rating; e.g. a user who never
                    // touched the stars sees it.
                    if(TextUtils.isEmpty(markStringClean)&&TextUtils.isEmpty(editContentClean.getText().toString().trim())&&!isClean){
                        final TipLeftRightDialog tipLeftRightDialog = new TipLeftRightDialog(context,"提示","清洁度尚未评价是否继续",3);
                        tipLeftRightDialog.show();
                        tipLeftRightDialog.setRight_str("关闭");
                        tipLeftRightDialog.setLeft_str("继续");
                        tipLeftRightDialog.setRightTextColor(R.color.orange_text_color);
                        tipLeftRightDialog.setDialogInterFace(new DialogInterFace() {
                            @Override
                            public void left(int flag,Object object) {
                                // Continuing skips the cleanliness report, closes both dialogs and
                                // sends only the comment.
                                context = null;
                                dismiss();
                                tipLeftRightDialog.dismiss();
                                submitOrderCommentRequest(content,orderBean.order_id,markString,2);
                            }

                            @Override
                            public void right(int flag,Object object) {
                                tipLeftRightDialog.dismiss();
                            }
                        });
                    }else{
                        // Reaching here with isClean false means a cleanliness tag or text is
                        // present, so submitReport's own non-empty check passes for a sub-five
                        // rating; the comment is sent regardless of the report's outcome.
                        if(!isClean){
                            submitReport();
                        }
                        submitOrderCommentRequest(content,orderBean.order_id,markString,2);
                        context = null;
                        dismiss();
                    }
                }else{
                    // Liked path: the comment was already sent when like was tapped, so only the
                    // cleanliness report may remain.
                    if(TextUtils.isEmpty(markStringClean)&&TextUtils.isEmpty(editContentClean.getText().toString().trim())&&!isClean){
                        final TipLeftRightDialog tipLeftRightDialog = new TipLeftRightDialog(context,"提示","清洁度尚未评价是否继续",3);
                        tipLeftRightDialog.show();
                        tipLeftRightDialog.setRight_str("关闭");
                        tipLeftRightDialog.setLeft_str("继续");
                        tipLeftRightDialog.setRightTextColor(R.color.orange_text_color);
                        tipLeftRightDialog.setDialogInterFace(new DialogInterFace() {
                            @Override
                            public void left(int flag,Object object) {
                             // The owner is notified here because no further request will call
                             // completeOnclick on this path.
                             clickListener.completeOnclick();
                                context = null;
                                tipLeftRightDialog.dismiss();
                                dismiss();
                            }

                            @Override
                            public void right(int flag,Object object) {
                                tipLeftRightDialog.dismiss();
                            }
                        });
                    }else{
                        // When the report is sent, its success callback calls completeOnclick
                        // because isLike is true.
                        if(!isClean){
                            submitReport();
                        }
                        context = null;
                        dismiss();
                    }
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only a liked order with unrated cleanliness gets the prompt; a disliked or
                // undecided review closes at once, discarding unsent input.
                if(isLike){
                    if(TextUtils.isEmpty(markStringClean)&&TextUtils.isEmpty(editContentClean.getText().toString().trim())&&!isClean){
                        final TipLeftRightDialog tipLeftRightDialog = new TipLeftRightDialog(context,"提示","清洁度尚未评价是否继续",3);
                        tipLeftRightDialog.show();
                        tipLeftRightDialog.setRight_str("关闭");
                        tipLeftRightDialog.setLeft_str("继续");
                        tipLeftRightDialog.setRightTextColor(R.color.orange_text_color);
                        tipLeftRightDialog.setDialogInterFace(new DialogInterFace() {
                            @Override
                            public void left(int flag,Object object) {
                                tipLeftRightDialog.dismiss();
                                dismiss();
                            }

                            @Override
                            public void right(int flag,Object object) {
                                tipLeftRightDialog.dismiss();
                            }
                        });
                    }else{
                        dismiss();
                    }
                }else{
                    dismiss();
                }
            }
        });
        // A positive clean_star means cleanliness was rated before, so the bar shows it read-only
        // and the cleanliness checks are skipped.
        if(orderBean.clean_star>0){
            orderStar.setCountSelected(orderBean.clean_star);
            orderStar.setEnabled(false);
            isClean = true;
        }
        //不喜欢
        tvNotLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the dislike form: the like button and the cleanliness area hide, the
                // comment tags and text appear.
                isLike = false;
                isSelected = true;
                tvLike.setVisibility(View.GONE);
                nestedScrollViewClean.setVisibility(View.GONE);
                editContentClean.setVisibility(View.GONE);
                editContent.setVisibility(View.VISIBLE);
                nestedScrollView.setVisibility(View.VISIBLE);
                // setCompoundDrawables needs explicit bounds, so they are set to the drawable's
                // minimum size before it is placed left of the text.
                Drawable nav_up =  context.getResources().getDrawable(R.mipmap.order_icon_unlike_selected);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                tvNotLike.setCompoundDrawables(nav_up,null,null,null);
        }});
        //喜欢
        tvLike.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Hides the comment inputs and sends a like with no content or tags; the UI
                // switches to the liked state only in the success callback.
                editContent.setVisibility(View.GONE);
                nestedScrollView.setVisibility(View.GONE);
                submitOrderCommentRequest("",orderBean.order_id,"",1);

        }});

        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        // Window width is 90% of the screen, e.g. 1080 px wide gives 972 px.
        lp.width = (int) (d.widthPixels * 0.9);
        dialogWindow.setAttributes(lp);
        // Must come after the views are found, since the adapter inflates tag views into
        // idFlowlayout.
        initFlowLayout();
        orderStar.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int countSelected,View v) {
                // Stars are rejected until like or dislike is chosen; the selection is reset by
                // setCountSelectedEnable(0, true).
                if(isSelected){
                    // A disliked review needs a comment tag or text before cleanliness can be
                    // rated.
                    if(!isLike&&TextUtils.isEmpty(editContent.getText().toString().trim())&&TextUtils.isEmpty(markString)){
                        Tools.showMessage("请选择一个标签或者填写反馈意见");
                        orderStar.setCountSelectedEnable(0,true);
                        return;
                    }else{
                        orderStarText.setText(StringTools.getCommentTextShorTime(countSelected));
                        // Below five stars the user must explain, so cleanliness tags are shown,
                        // loading them first if markList is empty.
                        if(countSelected<5){
                            if(markList!=null&&markList.size()>0){
                                showCleanMark();
                            }else{
                                getCateList();
                            }
                        }else{
                            // Five stars need no explanation: all input areas hide, any chosen
                            // cleanliness tags and text are dropped, and the report is sent with
                            // just the star count.
                            nestedScrollViewClean.setVisibility(View.GONE);
                            editContentClean.setVisibility(View.GONE);
                            nestedScrollView.setVisibility(View.GONE);
                            editContent.setVisibility(View.GONE);
                            markStringClean = "";
                            editContentClean.setText("");
                            submitReport();
                        }
                    }
                }else{
                    Tools.showMessage("请先对订单进行评价");
                    orderStar.setCountSelectedEnable(0,true);
                }
            }
        });
        idFlowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Rebuilds the id string from scratch on each selection change, in the set's
                // iteration order.
                markString = "";
                Iterator<Integer> it = selectPosSet.iterator();
                StringBuilder stringBuilder = new StringBuilder();
                while (it.hasNext()) {
                    int index = it.next();
                    String str = list.get(index).getUser_order_comment_cate_id();
                    stringBuilder.append(str).append(",");
                }
                markString = stringBuilder.toString();
                // Complete is enabled when at least one tag is selected or the comment text is
                // non-blank; the text watcher applies the same rule.
                if(TextUtils.isEmpty(markString)&&TextUtils.isEmpty(editContent.getText().toString().trim())){
                    tvComplete.setBackgroundResource(R.drawable.getphonecode);
                    tvComplete.setEnabled(false);
                }else{
                    tvComplete.setBackgroundResource(R.drawable.onclickbackground1);
                    tvComplete.setEnabled(true);
                }
                Log.d("markString",markString);
            }
        });
        idFlowlayoutClean.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Same rebuild as markString but over markList; it does not touch the complete
                // button.
                markStringClean = "";
                Iterator<Integer> it = selectPosSet.iterator();
                StringBuilder stringBuilder = new StringBuilder();
                while (it.hasNext()) {
                    int index = it.next();
                    String str = markList.get(index).getUser_order_report_cate_id();
                    stringBuilder.append(str).append(",");
                }
                markStringClean = stringBuilder.toString();
            }
        });
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the tag listener so typing or clearing text updates the complete button.
                if(TextUtils.isEmpty(markString)&&TextUtils.isEmpty(editContent.getText().toString().trim())){
                    tvComplete.setBackgroundResource(R.drawable.getphonecode);
                    tvComplete.setEnabled(false);
                }else{
                    tvComplete.setBackgroundResource(R.drawable.onclickbackground1);
                    tvComplete.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views exist only after this point, so init runs before the dialog is shown.
        init();
    }



    /**
     * Builds one TextView per comment category from item_flow_pingjia showing its name.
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
     * Called on every showCleanMark, so the cleanliness tags are rebuilt from markList each time
     * the area opens.
     */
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
     * 订单评价提交
     * @param content
     * @param orderId
     */
    private void submitOrderCommentRequest(String content,String orderId,String markId,final int type) {
        // type 1 sends a like with only order id and satisfy; any other type also sends content
        // and cate_ids.
        RequestSubmitComment requestBean = new RequestSubmitComment();
        requestBean.order_id = orderId;
        requestBean.satisfy = type;
        if(type != 1){
            requestBean.content = content;
            requestBean.cate_ids = markId;
        }
        promptDialog.show();
        // The loading dialog shown above is dismissed in both the success and error callbacks.
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                Tools.showMessage("评价成功");
               // A like turns the like button into a finished label, hides dislike, enables
               // complete and sets isLike and isSelected so the star bar becomes usable.
               if(type == 1){
                   tvComplete.setEnabled(true);
                   isLike = true;
                   isSelected = true;
                   tvNotLike.setVisibility(View.GONE);
                   tvLike.setText("评价完成");
                   tvLike.setTextColor(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.orange_text_color));
                   Drawable nav_up =  context.getResources().getDrawable(R.mipmap.order_icon_like_selected);
                   nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                   tvLike.setCompoundDrawables(nav_up,null,null,null);
                   tvComplete.setBackgroundResource(R.drawable.onclickbackground1);
                    OrderCommentRefreshBean bean = new OrderCommentRefreshBean();
                    bean.setLike(true);
                    EventBus.getDefault().post(bean);
                   clickListener.completeOnclick();
               }else{
                   OrderCommentRefreshBean bean = new OrderCommentRefreshBean();
                   bean.setLike(false);
                   EventBus.getDefault().post(bean);
                    dismiss();
                    clickListener.completeOnclick();
               }
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                // On failure only the loading dialog closes; flags stay unchanged so the user can
                // retry.
                promptDialog.dismiss();
            }
        });
    }

    /**
     * Sends the cleanliness report for the current star count; below five stars it needs a
     * cleanliness tag or text and otherwise shows a message and returns without a request.
     */
    private void submitReport() {
        int starCount = orderStar.getCountSelected();
        RequestCarReport requestCarReport = new RequestCarReport();
        if(starCount<5){
            if(TextUtils.isEmpty(editContentClean.getText().toString().trim())&&TextUtils.isEmpty(markStringClean)){
                Tools.showMessage("请选择一个标签或者填写反馈意见");
                return;
            }
            requestCarReport.cate = markStringClean;
            requestCarReport.mark = editContentClean.getText().toString().trim();
        }
        // At five stars cate and mark are left unset and only star and order id are sent.
        requestCarReport.star = starCount;
        requestCarReport.orderId = orderBean.order_id;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(context, requestCarReport, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                Tools.showMessage("清洁度评价成功");
                // Marking cleanliness as rated stops the prompt on the complete and close buttons.
                isClean = true;
                // On a liked order the comment is already sent, so this report completes the
                // review; on a disliked order completion comes from the comment request.
                if(isLike){
                    clickListener.completeOnclick();
                }
                promptDialog.dismiss();
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }


    /**
     * 获取评价类型列表
     */
    private void getCateList() {
        // Fetches the cleanliness categories; showCleanMark runs only on success, so after a
        // failed load markList stays null and the next sub-five rating requests it again.
        RequestShortTimeReportType requestShortTimeReportType = new RequestShortTimeReportType();
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(context, requestShortTimeReportType, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                // The response is parsed as a JSON array of categories, replacing any earlier
                // list.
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
     * Swaps the comment inputs for the cleanliness inputs.
     */
    private void showCleanMark(){
        initFlowLayoutClean();
        nestedScrollView.setVisibility(View.GONE);
        editContent.setVisibility(View.GONE);
        nestedScrollViewClean.setVisibility(View.VISIBLE);
        editContentClean.setVisibility(View.VISIBLE);
    }
}
