/*
 * Picks one of three states in initData. A comment passed in is shown read-only at once. An order
 * with is_comment 1 shows the read-only frame and fills it from a server request. Any other order
 * gets the editable form with stars, a text box and a submit button. showComment is the one place
 * that switches the views to read-only, and the rating listener keeps the star text in step with
 * the stars. A successful submit notifies the order details screen and the order list, then
 * closes.
 */
package com.xm.sunxingzheapp.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.customview.XLHRatingBar;
import com.xm.sunxingzheapp.fragment.LongRentOrderFragment;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestGetOrderCommentInfo;
import com.xm.sunxingzheapp.request.bean.RequestSubmitOrderComment;
import com.xm.sunxingzheapp.response.bean.ResponseOrderBean;
import com.xm.sunxingzheapp.response.bean.ResponseOrderCommentInfo;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.Tools;

/**
 * 长租订单评价
 * Opened with the order under "bean". An order not yet commented gets the form (stars and text);
 * a commented one shows its comment, taken from "commentBean" or asked from the server.
 */
public class LongRentOrderCommentActivity extends BaseActivity {

    @BindView(R.id.tv_car_number)
    TextView tvCarNumber;
    @BindView(R.id.order_star)
    XLHRatingBar orderStar;
    @BindView(R.id.tv_star_text)
    TextView tvStarText;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_reply)
    LinearLayout llReply;
    @BindView(R.id.tv_reply)
    TextView tvReply;
    @BindView(R.id.tv_add_time)
    TextView tvAddTime;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private ResponseOrderBean orderbean;
    private ResponseOrderCommentInfo commentBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_rent_order_comment);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // The order extra is read without a null check, so callers must always pass it.
        orderbean = getIntent().getParcelableExtra("bean");
        commentBean = getIntent().getParcelableExtra("commentBean");
        // Without a model name only the plate number shows. Otherwise the plate number and the
        // model name are joined by two spaces.
        tvCarNumber.setText(TextUtils.isEmpty(orderbean.car_genre_name) ? orderbean.car_number
                : orderbean.car_number + "  " + orderbean.car_genre_name);
        if (commentBean != null) {
            setMyTitle("评价详情");
            showComment(commentBean);
        } else if (orderbean.is_comment == 1) {
            setMyTitle("评价详情");
            showComment(null);
            getOrderCommentInfoRequest();
        } else {
            setMyTitle("订单评价");
            // The star text starts from whatever count the rating bar holds before any tap.
            tvStarText.setText(StringTools.getCommentText(orderStar.getCountSelected()));
            etContent.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.GONE);
            llReply.setVisibility(View.GONE);
            tvAddTime.setVisibility(View.GONE);
            tvSubmit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initEvent() {
        orderStar.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int countSelected, View v) {
                // The label follows every change of the selected star count.
                tvStarText.setText(StringTools.getCommentText(countSelected));
            }
        });
    }

    /**
     * Read-only view of a comment; a null comment shows the empty frame until the answer comes.
     */
    private void showComment(ResponseOrderCommentInfo bean) {
        // Disabling the bar keeps a comment that is being shown from being re-rated.
        orderStar.setEnabled(false);
        etContent.setVisibility(View.GONE);
        tvContent.setVisibility(View.VISIBLE);
        tvSubmit.setVisibility(View.GONE);
        // This branch runs before the answer arrives. The reply block and the time stay hidden
        // until a real comment is shown.
        if (bean == null) {
            llReply.setVisibility(View.GONE);
            tvAddTime.setVisibility(View.GONE);
            return;
        }
        orderStar.setCountSelected(bean.order_star);
        tvStarText.setText(StringTools.getCommentText(bean.order_star));
        // A blank comment and a blank reply each show a fixed placeholder text instead of an empty
        // line.
        tvContent.setText(TextUtils.isEmpty(bean.content) ? "暂无评价内容" : bean.content);
        llReply.setVisibility(View.VISIBLE);
        tvReply.setText(TextUtils.isEmpty(bean.administrator_reply_content) ? "暂无回复" : bean.administrator_reply_content);
        if (TextUtils.isEmpty(bean.add_time)) {
            tvAddTime.setVisibility(View.GONE);
        } else {
            tvAddTime.setVisibility(View.VISIBLE);
            tvAddTime.setText(bean.add_time);
        }
    }

    private void getOrderCommentInfoRequest() {
        RequestGetOrderCommentInfo requestBean = new RequestGetOrderCommentInfo();
        // The comment is looked up by the order's id alone.
        requestBean.order_id = orderbean.order_id;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                commentBean = JSON.parseObject(response, ResponseOrderCommentInfo.class);
                showComment(commentBean);
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        int starCount = orderStar.getCountSelected();
        // Only the rating is required. The text may be empty, and it is sent without trimming.
        if (starCount <= 0) {
            Tools.showMessage("请为本次用车评分");
            return;
        }
        RequestSubmitOrderComment requestBean = new RequestSubmitOrderComment();
        requestBean.order_id = orderbean.order_id;
        requestBean.order_star = starCount;
        requestBean.content = etContent.getText().toString();
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                Tools.showMessage("评价成功");
                // Flag 1 marks the order as commented in the details screen and in the list.
                MyAppcation.getMyAppcation().notifyDataSetChanged(LongRentOrderDetailsActivity.class, 1);
                MyAppcation.getMyAppcation().notifyDataSetChanged(LongRentOrderFragment.class, 1);
                // The screen closes only after the comment is accepted and both listeners have
                // been told.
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
