/*
 * Runs the invite-friends screen: it builds a signed share link, loads the invite configuration,
 * and shares a web card to WEIXIN or WEIXIN_CIRCLE. initData signs the logged-in user's uid and
 * phone, builds a default url from Constants.SHARE_URL, and posts the config request by phone. The
 * response may replace the thumbnail, link, title and description, and it fills the reward amount
 * and a styled count of invited and approved users. share() reads url, str_title, thumb and
 * str_content when a dialog option is chosen, so what is sent depends on whether the response has
 * arrived. UMShareAPI receives activity results and is released in onDestroy.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.Constants;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.dialog.ShareDialog;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.MyDialogButton;
import com.xm.sunxingzheapp.request.bean.RequestInviteRegisterConfig;
import com.xm.sunxingzheapp.response.bean.ResponseInviteRegisterConfig;
import com.xm.sunxingzheapp.response.bean.ResponseUserBean;
import com.xm.sunxingzheapp.tools.BeanTools;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.Tools;

/**
 * @packages com.xm.sunxingzheapp.activity
 * @fileName MyShareActivity
 * @describe 邀请好友
 */
public class MyShareActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_money1)
    TextView tvMoney1;
    @BindView(R.id.tv_invite)
    TextView tvInvite;
    @BindView(R.id.tv_have_invite)
    TextView tvHaveInvite;
    @BindView(R.id.iv_rule)
    ImageView ivRule;
    /**
     * Starts as the app icon in initData and is replaced by share_image when the config response
     * has one.
     */
    UMImage thumb;

    /**
     * Default share title and description, each kept unless the config response has a non-empty
     * share_title or share_content.
     */
    private String str_title = "Hey朋友！塑造文明城市，点亮绿色生活需要你我一起努力";
    private String str_content = "快快点我注册，20元代金券请接住，你我一起共享绿色生活。";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myshare);
    }


    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setMyTitle("邀请好友");
        thumb = new UMImage(this, R.mipmap.new_app_icon);

        RequestInviteRegisterConfig requestBean = new RequestInviteRegisterConfig();
        ResponseUserBean bean = MyAppcation.getMyAppcation().getUserBean();
        if (bean != null) {
            // The sign is BeanTools.md5 over uid, phone and a fixed trailing segment; the response
            // handler uses the same formula, so both links carry matching signatures. With no
            // logged-in user, sign and url stay unset and the request goes out without a phone.
            sign = "uid=" + bean.user_id + "&phone=" + bean.user_phone + "&SIGN_SALT_PLACEHOLDER";
            sign = BeanTools.md5(sign);
            // Parameters are appended to SHARE_URL directly, so the constant has to end with its
            // own query separator; a server share_url instead gets "?" added below.
            url = Constants.SHARE_URL + "uid=" + bean.user_id + "&phone=" + bean.user_phone + "&sign=" + sign;
            requestBean.phone = bean.user_phone;
        }

        getData(requestBean);

        String str_tip = "[孙行者同学送福利] 邀请就能获得";
        tvTip.setText(str_tip);

    }

    /**
     * Invite configuration from the last response, null until it arrives; the rule button uses its
     * rule_url once it is set and a fixed server URL before that.
     */
    ResponseInviteRegisterConfig base;

    //查询邀请注册页面配置
    private void getData(RequestInviteRegisterConfig requestBean) {
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is dismissed before parsing, and the error callback also dismisses
                // it, so it closes on either path.
                promptDialog.dismiss();
                base = JSON.parseObject(response, ResponseInviteRegisterConfig.class);

                //配置分享参数
                if (!TextUtils.isEmpty(base.share_image)) {
                    thumb = new UMImage(MyShareActivity.this, base.share_image);
                }
                if (!TextUtils.isEmpty(base.share_url)) {
                    // The user is read again here, so the server link is signed for whoever is
                    // logged in when the response arrives.
                    ResponseUserBean bean = MyAppcation.getMyAppcation().getUserBean();
                    if (bean != null) {
                        sign = "uid=" + bean.user_id + "&phone=" + bean.user_phone + "&SIGN_SALT_PLACEHOLDER";
                        sign = BeanTools.md5(sign);
                        url = base.share_url + "?uid=" + bean.user_id + "&phone=" + bean.user_phone + "&sign=" + sign;
                    }
                }
                if (!TextUtils.isEmpty(base.share_title)) {
                    str_title = base.share_title;
                }
                if (!TextUtils.isEmpty(base.share_content)) {
                    str_content = base.share_content;
                }
                //优惠券说明
                if (!TextUtils.isEmpty(base.share_money)) {
                    String coupon = "优惠券";
                    String str_text = base.share_money + "元" + coupon;
                    SpannableStringBuilder style = StringTools.getStyle(coupon.length(), coupon, str_text, Tools.dp2px(7), ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.black_text_color));
                    tvMoney1.setText(style);
                    tvMoney1.setText(base.share_money + "元");
                }

                //已邀请                                    pos1                  pos2
                SpannableStringBuilder style = new SpannableStringBuilder("您已邀请" + base.invite_num + "人,通过身份审核" + base.invite_audit_num + "人");

                // The offsets assume the literal prefix here matches the text built above, so
                // editing one wording means editing the other.
                int startLength = "您已邀请".length();
                //设置颜色
                style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.orange_text_color)), startLength, (base.invite_num + "").length() + startLength,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                //设置加粗
                style.setSpan(new StyleSpan(Typeface.BOLD), startLength, (base.invite_num + "").length() + startLength,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //设置字体大小
                style.setSpan(new AbsoluteSizeSpan((int) (tvHaveInvite.getTextSize() + 5)), startLength, (base.invite_num + "").length() + startLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                // This prefix is 4 + 2 + 1 + 1 + 6 = 14 characters in the example, so the second
                // spans cover 14 to 15 ("3").
                startLength = ("您已邀请" + base.invite_num + "人,通过身份审核").length();//部分
                //设置颜色
                style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.orange_text_color)), startLength, (base.invite_audit_num + "").length() + startLength,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                //设置字体大小
                style.setSpan(new AbsoluteSizeSpan((int) (tvHaveInvite.getTextSize() + 5)), startLength, (base.invite_audit_num + "").length() + startLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //设置加粗
                style.setSpan(new StyleSpan(Typeface.BOLD), startLength, (base.invite_audit_num + "").length() + startLength,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                tvHaveInvite.setText(style);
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
        // Releases the UMShareAPI resources held for this activity.
        UMShareAPI.get(this).release();
    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.tv_invite, R.id.iv_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_invite:
                share();
                break;
            case R.id.iv_rule:
                intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                if (base != null) {
                    // base.rule_url is used as given, even when empty.
                    intent.putExtra("url", base.rule_url);
                } else {
                    intent.putExtra("url", MyAppcation.getServerUrl(Constants.SHARE_GUIZE_URL));
                }
                intent.putExtra("title", "活动规则");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so UMShareAPI can finish a share that went through another app and
        // call the listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void share() {
        ShareDialog shareDialog = new ShareDialog(this, new MyDialogButton() {
            @Override
            public void setTitle(int flag, String str) {
                // The card is built when an option is tapped, so it uses the url, title, thumbnail
                // and description current at that moment.
                UMWeb web = new UMWeb(url);
                web.setTitle(str_title);//标题
                web.setThumb(thumb);  //缩略图
                web.setDescription(str_content);//描述

                // Only success and cancel give feedback; onStart and onError do nothing.
                UMShareListener listener = new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Tools.showMessage("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Tools.showMessage("用户取消");
                    }
                };

                // flag 0 shares to WEIXIN and 1 to WEIXIN_CIRCLE; any other value does nothing.
                switch (flag) {
                    case 0:
                        // Both targets are tried only after isWeixinAvilible, and otherwise a
                        // message is shown and nothing is shared.
                        if (Tools.isWeixinAvilible(MyShareActivity.this)) {
                            new ShareAction(MyShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                    .withMedia(web)
                                    .setCallback(listener)
                                    .share();
                        } else {
                            Tools.showMessage("未安装微信");
                        }

                        break;
                    case 1:

                        if (Tools.isWeixinAvilible(MyShareActivity.this)) {
                            new ShareAction(MyShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                    .withMedia(web)
                                    .setCallback(listener)
                                    .share();
                        } else {
                            Tools.showMessage("未安装微信");
                        }
                        break;
                }
            }
        });
        shareDialog.show();
    }


    /**
     * Written by initData and by the config response, and read by share(); each later write
     * replaces the earlier link.
     */
    private String sign;
    private String url;
}
