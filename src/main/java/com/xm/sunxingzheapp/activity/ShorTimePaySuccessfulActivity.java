/*
 * Shows the result screen after a short-term rental order is paid and links it to follow-up
 * actions. The order id and an order object come from the launching intent, and on start the
 * server is asked whether to show the bargain banner and which image it uses. Each click target
 * except order details first posts a request keyed by the order id and, on response, opens the
 * next screen with the parsed result: comment, bargain share page or fault report. The screen
 * registers with EventBus in initView and unregisters in onDestroy, and a comment-refresh event
 * hides the comment entry.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMImage;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.bean.CateInfo;
import com.xm.sunxingzheapp.eventBus.OrderCommentRefreshBean;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestGetCutPriceInfo;
import com.xm.sunxingzheapp.request.bean.RequestGetOrderInfoById;
import com.xm.sunxingzheapp.request.bean.RequestGetOrderShareInfo;
import com.xm.sunxingzheapp.request.bean.RequestGetUserOrderInfo;
import com.xm.sunxingzheapp.request.bean.RequestIshowCutPrice;
import com.xm.sunxingzheapp.request.bean.RequestURLCutPrice;
import com.xm.sunxingzheapp.response.bean.CutPriceShareInfoBean;
import com.xm.sunxingzheapp.response.bean.OrderShareInfoBean;
import com.xm.sunxingzheapp.response.bean.ResponseOrderBean;
import com.xm.sunxingzheapp.response.bean.ResponseOrderInfoById;
import com.xm.sunxingzheapp.response.bean.UserOrderInfo;
import com.xm.sunxingzheapp.tools.BeanTools;
import com.xm.sunxingzheapp.tools.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 短租支付成功页面
 */
public class ShorTimePaySuccessfulActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back; //返回上一级页面
    @BindView(R.id.title)
    TextView title; //页面标题
    @BindView(R.id.right_title)
    TextView rightTitle; //故障报备
    @BindView(R.id.tv_comment)
    TextView tvComment;//去评价
    private List<CateInfo> dataList;
    private List<CateInfo> cateList;

    private int index;

    /**
     * Starts as the "bean" extra and is replaced by the server's copy when a fault report is
     * requested.
     */
    private UserOrderInfo userOrderInfo;       //订单信息
    @BindView(R.id.right)
    ImageView right;
    /**
     * Order id from the "orderId" extra; it is sent with every request here and passed on to order
     * details.
     */
    private String orderId;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.iv_cut_price)
    ImageView ivCutPrice;  //砍价助力
    @BindView(R.id.tv_order_detail)
    TextView tvOrderDetail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shor_time_pay_successful);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);

        rightTitle.setText("故障报备");
        // Paired with the unregister in onDestroy; without this registration onRefresheEvent would
        // never be called.
        EventBus.getDefault().register(this);
        rightTitle.setTextColor(ContextCompat.getColor(this, R.color.black_text_color));
        rightTitle.setVisibility(View.VISIBLE);
        userOrderInfo = getIntent().getParcelableExtra("bean");

        setMyTitle("支付完成");

        orderId = getIntent().getStringExtra("orderId");
        // Runs after orderId is read from the intent, since the request carries it.
        getIshowCutPrice();
    }

    @Override
    public void initData() {
        dataList = new ArrayList<>();
        cateList = new ArrayList<>();
    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.right_title, R.id.tv_order_detail, R.id.tv_comment, R.id.iv_cut_price})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_order_detail:  //查看订单
                // Opens the details screen right away with only the id; no request is made.
                Intent intent = new Intent(MyAppcation.getMyAppcation(), ShortTimeOrderDetailsActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                break;
            case R.id.tv_comment:
                getOrderDetail();
                break;
            case R.id.iv_cut_price:
                getCutPriceInfo(); //砍价助力
                break;
            case R.id.right_title:  //故障报备
                getUserOrderInfo();
                break;
            default:
                break;
        }
    }


    /**
     * 获取订单分享信息
     */
    private void getOrderShareInfo() {
        RequestGetOrderShareInfo orderShareInfo = new RequestGetOrderShareInfo();
        orderShareInfo.order_id = orderId;
        MyAppcation.getMyAppcation().getPostData(ShorTimePaySuccessfulActivity.this, orderShareInfo,
                new GetDataInterFace<String>() {
                    @Override
                    public void onResponse(String response) {
                        promptDialog.dismiss();
                        // Parses the reply into share url, title, content and image, logs the
                        // order_share analytics event, then hands the values to Tools.share.
                        OrderShareInfoBean orderShareInfoBean = JSONObject.parseObject(response, OrderShareInfoBean.class);
                        MobclickAgent.onEvent(ShorTimePaySuccessfulActivity.this, "order_share");
                        UMImage thumb;
                        // Uses the server's share image when its URL is non-empty and otherwise
                        // the app icon, so the share always has a thumbnail.
                        if (!TextUtils.isEmpty(orderShareInfoBean.getShare_image())) {
                            thumb = new UMImage(ShorTimePaySuccessfulActivity.this, orderShareInfoBean.getShare_image());
                        } else {
                            thumb = new UMImage(ShorTimePaySuccessfulActivity.this, R.mipmap.new_app_icon);
                        }
                        Tools.share(orderShareInfoBean.getShare_url(), orderShareInfoBean.getShare_title(),
                                thumb, orderShareInfoBean.getShare_content(), ShorTimePaySuccessfulActivity.this);

                    }
                },
                new DisssmissInterFace() {
                    @Override
                    public void putError(VolleyError error) {
                        promptDialog.dismiss();
                        // Unlike the other requests on this screen, a failure here also closes the
                        // activity.
                        finish();
                    }
                });
    }

    /**
     * 判断是否显示砍价
     */
    private void getIshowCutPrice() {
        // No request dialog is shown for this startup check.
        RequestIshowCutPrice requestIshowCutPrice = new RequestIshowCutPrice();
        requestIshowCutPrice.order_id = orderId;
        MyAppcation.getMyAppcation().getPostData(this, requestIshowCutPrice,
                new GetDataInterFace<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject object = JSON.parseObject(response);
                        boolean ishow = object.getBoolean("is_on");
                        String app_bargain_img = object.getString("app_bargain_img");
                        object.getString("order_share_img");
                        // The banner image is loaded whatever is_on says; the same bundled picture
                        // serves as placeholder while loading and as fallback when the URL fails.
                        Glide.with(ShorTimePaySuccessfulActivity.this)
                                .load(app_bargain_img)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.mipmap.img_banner_bargain)
                                .error(R.mipmap.img_banner_bargain)
                                .into(ivCutPrice);
                        // is_on alone decides whether the banner is shown.
                        if (ishow) {
                            ivCutPrice.setVisibility(View.VISIBLE);
                        } else {
                            ivCutPrice.setVisibility(View.GONE);
                        }

                    }
                }, new DisssmissInterFace() {
                    // On failure nothing changes, so the banner keeps its current visibility.
                    @Override
                    public void putError(VolleyError error) {

                    }
                });
    }

    /**
     * 获取砍价信息
     */
    private void getCutPriceInfo() {
        RequestGetCutPriceInfo requestGetCutPriceInfo = new RequestGetCutPriceInfo();
        requestGetCutPriceInfo.order_id = orderId;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestGetCutPriceInfo,
                new GetDataInterFace<String>() {
                    @Override
                    public void onResponse(String response) {
                        promptDialog.dismiss();
                        CutPriceShareInfoBean cutPriceShareInfoBean = JSONObject.parseObject(response, CutPriceShareInfoBean.class);
                        // Uses the intent field inherited from the base class, which
                        // getUserOrderInfo and getOrderDetail also overwrite.
                        ShorTimePaySuccessfulActivity.this.intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                        RequestURLCutPrice bean = new RequestURLCutPrice();
                        bean.bargain_id = cutPriceShareInfoBean.getBargain_id();
                        // The page address is the request bean's URL, then "?", then the string
                        // BeanTools.getStr1 builds from the bean, which holds the bargain id from
                        // the reply.
                        ShorTimePaySuccessfulActivity.this.intent.putExtra("url", bean.getUrl() + "?" + BeanTools.getStr1(bean));
                        // Also passes go_back_wab as true and the parsed share info as "bean" for
                        // ShowURLGetActivity.
                        ShorTimePaySuccessfulActivity.this.intent.putExtra("go_back_wab", true);
                        ShorTimePaySuccessfulActivity.this.intent.putExtra("bean", cutPriceShareInfoBean);
                        ShorTimePaySuccessfulActivity.this.intent.putExtra("title", "砍价助力");
                        startActivity(ShorTimePaySuccessfulActivity.this.intent);


                    }
                }, new DisssmissInterFace() {
                    @Override
                    public void putError(VolleyError error) {
                        promptDialog.dismiss();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initView so the bus no longer holds this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 故障报备
     */
    private void getUserOrderInfo() {
        RequestGetUserOrderInfo requestGetUserOrderInfo = new RequestGetUserOrderInfo();
        requestGetUserOrderInfo.order_id = orderId;
        promptDialog.show();

        MyAppcation.getMyAppcation().getPostData(this, requestGetUserOrderInfo, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                // Replaces the intent-supplied order with the server's version before it is passed
                // on.
                userOrderInfo = JSONObject.parseObject(response, UserOrderInfo.class);
                promptDialog.dismiss();
                // The break-down tips are set to an empty string before the order goes to
                // FeedbackActivity.
                userOrderInfo.setBreak_down_tips("");
                intent = new Intent(ShorTimePaySuccessfulActivity.this, FeedbackActivity.class);
                intent.putExtra("bean", userOrderInfo);
                intent.putExtra("whereFrom", 1);
                startActivity(intent);

            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });


    }

    /**
     * 获取订单信息
     */
    private void getOrderDetail() {
        RequestGetOrderInfoById requestBean = new RequestGetOrderInfoById();
        // Reads the id again from the intent; it equals the orderId field, which was set from the
        // same extra.
        String orderId = getIntent().getStringExtra("orderId");
        requestBean.order_id = orderId;
        promptDialog.show();

        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                ResponseOrderInfoById bean = JSON.parseObject(response, ResponseOrderInfoById.class);
                intent = new Intent(ShorTimePaySuccessfulActivity.this, ShortTimeCommentActivity.class);
                // Only the info part of the reply is handed to the comment screen.
                ResponseOrderBean orderBean = bean.info;
                intent.putExtra("bean", orderBean);
                startActivity(intent);

            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    /**
     * 评价成功后隐藏评价入口
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresheEvent(OrderCommentRefreshBean bean) {
        // Any OrderCommentRefreshBean hides the comment entry; ThreadMode.MAIN makes the change
        // run on the UI thread even when the event is posted from another thread.
        llComment.setVisibility(View.GONE);
    }
}
