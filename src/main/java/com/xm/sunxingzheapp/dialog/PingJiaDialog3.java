/*
 * Shows an order's completed rating in a dialog 90% of the screen wide. The constructor only
 * stores the comment bean. onCreate then calls init, which inflates the layout, fills a tag flow
 * from the bean's category list, and sets the car number, administrator reply, free-text content
 * and the satisfied or unsatisfied state. With a null bean, the dialog shows the bare layout with
 * the tag strip hidden and a working close button. list is filled in init and read by the
 * TagAdapter that initFlowLayout installs.
 */
package com.xm.sunxingzheapp.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.response.bean.ResponseOrderBean;
import com.xm.sunxingzheapp.response.bean.ResponseOrderCommentInfo;
import com.xm.sunxingzheapp.tools.Tools;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * //评价已完成
 */
public class PingJiaDialog3 extends Dialog {
    private Context context;
    private ImageView ivClose;
    private TextView tvState;
    private ImageView ivState;
    private boolean isLike;
    private LoadingDialog promptDialog;
    private String markString;
    private String carNumber;
    private TextView tvCarNumber;
    private TextView tvReply;
    private Onclick listener;
    private ResponseOrderBean responseOrderBean;
    private List<ResponseOrderCommentInfo.ListBean> list;
    private NestedScrollView nestedScrollView;
    private TagFlowLayout idFlowlayout;
    private TextView tvContent;
    private ResponseOrderCommentInfo bean;

    public void setL(Onclick l) {
        this.listener = l;
    }

    /**
     * Only stores the context and bean and creates an empty list; no view exists until onCreate
     * runs init.
     */
    public PingJiaDialog3(Context context, ResponseOrderCommentInfo bean) {
        super(context, R.style.Dialog);
        promptDialog = new LoadingDialog(context);
        this.context = context;
        this.bean = bean;
        list = new ArrayList<>();
    }

    /**
     * Builds every view from bean and is run by onCreate. Each call appends the bean's categories
     * to list without clearing it first.
     */
    @SuppressLint("InflateParams")
    public void init() {
        View view = LayoutInflater
                .from(context)
                .inflate(R.layout.dialog_pingjia3, null);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        tvState = (TextView) view.findViewById(R.id.tv_state);
        ivState = (ImageView) view.findViewById(R.id.iv_state);
        tvCarNumber = (TextView) view.findViewById(R.id.tv_car_number);
        tvReply = (TextView) view.findViewById(R.id.tv_reply);
        nestedScrollView = (NestedScrollView) view.findViewById(R.id.nes_flow);
        idFlowlayout = (TagFlowLayout) view.findViewById(R.id.id_flowlayout);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // Only the width is changed; height and gravity keep the values from the Dialog style.
        // Example: a 1080 px wide screen gives (int) (1080 * 0.9) = 972 px.
        lp.width = (int) (d.widthPixels * 0.9); // 宽度为屏幕尺寸的90%
        dialogWindow.setAttributes(lp);
        // The tag strip is visible only for a non-null bean with at least one category; a null
        // bean, a null list or an empty list sets it to GONE.
        if(bean!=null){
            if(bean.cate_name_array !=null && bean.cate_name_array.size()>0){
                nestedScrollView.setVisibility(View.VISIBLE);
                // The categories are copied into list before initFlowLayout, because the adapter
                // is built over this list.
                list.addAll(bean.cate_name_array);
                initFlowLayout();
            }else{
                nestedScrollView.setVisibility(View.GONE);
            }
        }else{
            nestedScrollView.setVisibility(View.GONE);
        }

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PingJiaDialog3.this.dismiss();
            }
        });
        // The close listener is attached above this return, so a dialog without a bean can still
        // be closed; every line below reads bean fields.
        if(bean==null){
            return;
        }
        tvCarNumber.setText(bean.car_number);

        // A null or empty reply shows a fixed placeholder; any other reply goes through
        // Tools.ascii2native before display.
        if(TextUtils.isEmpty(bean.administrator_reply_content)){
            tvReply.setText("暂无回复");
        }else{
            tvReply.setText(Tools.ascii2native(bean.administrator_reply_content));
        }
        // Content that is null or empty is set to GONE, so it takes no space in the layout.
        if(!TextUtils.isEmpty(bean.content)){
            tvContent.setText(Tools.ascii2native(bean.content));
            tvContent.setVisibility(View.VISIBLE);
        }else{
            tvContent.setVisibility(View.GONE);
        }
        // Only satisfy == 1 gets the completed text, orange color and like icon; 0 and any other
        // value get the unsatisfied text, black color and unlike icon. Colors are resolved through
        // the application context.
        if(bean.satisfy == 1){
            tvState.setText("评价完成");
            tvState.setTextColor(ContextCompat.getColor(MyAppcation.getMyAppcation(),R.color.orange_text_color));
            ivState.setImageResource(R.mipmap.order_icon_like_selected);
        }else{
            tvState.setText("不满意");
            tvState.setTextColor(ContextCompat.getColor(MyAppcation.getMyAppcation(),R.color.black_text_color));
            ivState.setImageResource(R.mipmap.order_icon_unlike_selected);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Each tag is inflated with idFlowlayout as parent and attachToRoot false, so the item
     * layout's params apply while the view is returned unattached for the flow layout to add.
     */
    private void initFlowLayout(){
        idFlowlayout.setAdapter(new TagAdapter<ResponseOrderCommentInfo.ListBean>(list){

            @Override
            public View getView(FlowLayout parent, int position, ResponseOrderCommentInfo.ListBean listBean) {
                LayoutInflater mInflater = LayoutInflater.from(context);
                TextView tv = (TextView) mInflater.inflate(R.layout.item_flow_pingjia1, idFlowlayout, false);
                tv.setText(listBean.cate_name);
                return tv;
            }
        });
    }

    public interface Onclick {
        void completeOnclick();
    }
}
