/*
 * Shows a list of coupons passed in through the launching Intent and lets the user share an invite
 * link for the accompanying redeem code through the Umeng share SDK. initData fills the
 * RecyclerView from the Intent and calls getData(false), which requests the share configuration
 * and builds the shared url, title, content and thumbnail into fields. Tapping the right icon runs
 * share() at once if url is already set. Otherwise getData(true) fetches the configuration first
 * and then opens the share dialog. onActivityResult and onDestroy pass lifecycle events on to
 * UMShareAPI.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.adapter.DHQAdapter;
import com.xm.sunxingzheapp.app.Constants;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.customview.SpacesItemDecoration;
import com.xm.sunxingzheapp.dialog.ShareDialog;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.MyDialogButton;
import com.xm.sunxingzheapp.request.bean.RequestCouponsShareConfig;
import com.xm.sunxingzheapp.response.bean.ResponseInviteRegisterConfig;
import com.xm.sunxingzheapp.response.bean.ResponseUserBean;
import com.xm.sunxingzheapp.response.bean.ResponseUserCouponsList;
import com.xm.sunxingzheapp.tools.BeanTools;
import com.xm.sunxingzheapp.tools.Tools;

import java.util.ArrayList;

public class ShowDHQActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    DHQAdapter mDHQAdapter;
    /**
     * Coupons come only from the Intent extra "list"; nothing in this class reloads them.
     */
    ArrayList<ResponseUserCouponsList> list;
    /**********分享*********/
    private String url;//分享路径
    private String str_title;//标题
    private String str_content;//内容
    UMImage thumb;
    /******
     * 请求数据
     *******/
    private String redeem_code;//活动码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_dhq);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setMyTitle("兑换券");
        right.setImageResource(R.mipmap.wallet_img_share);
        right.setVisibility(View.VISIBLE);
        list = getIntent().getParcelableArrayListExtra("list");
        redeem_code = getIntent().getStringExtra("redeem_code");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        mDHQAdapter = new DHQAdapter(list, R.layout.item_fragment_yhq_available);
        mDHQAdapter.setNoDataText("暂无优惠券").setNoDataImg(R.mipmap.wallet_img_coupon_default);
        recyclerView.setAdapter(mDHQAdapter);
        recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp5)));
        recyclerView.setLoadingMoreEnabled(false);
        // Pull-to-refresh only stops the spinner, because the list is never refetched; load-more
        // is turned off just above.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                recyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                recyclerView.refreshComplete();
            }
        });
        getData(false);//默认为false,非分享；true是分享
    }


    /**
     * isFenxiang only decides whether share() runs after the response; both calls rebuild every
     * share field. The thumbnail is reset to the app icon before each request, so it stays valid
     * when the response has no share_image.
     */
    private void getData(final boolean isFenxiang) {
        thumb = new UMImage(this, R.mipmap.new_app_icon);
        RequestCouponsShareConfig requestBean = new RequestCouponsShareConfig();
        MyAppcation.getMyAppcation().getPostData(ShowDHQActivity.this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                ResponseInviteRegisterConfig base = JSON.parseObject(response, ResponseInviteRegisterConfig.class);
                if (base.share_image != null && !"".equals(base.share_image)) {
                    thumb = new UMImage(ShowDHQActivity.this, base.share_image);
                }
                ResponseUserBean bean = MyAppcation.getMyAppcation().getUserBean();
                // The sign is an MD5 over the same uid, redeem_code, phone and version values that
                // go into the URL, plus a fixed trailing part. For example, uid 7, code A1 and
                // version 30 hash "uid=7&redeem_code=A1&phone=<phone>&version=30&..." and the
                // digest is appended as sign=.
                String sign = "uid=" + bean.user_id + "&redeem_code=" + redeem_code + "&phone=" + bean.user_phone + "&version=" + Tools.getVersionCode() + "&YOUR_SIGN_SALT";
                sign = BeanTools.md5(sign);
                // With a server share_url a "?" is inserted before the query. With the fallback
                // Constants.ACTIVE_COUPONS the query text is appended directly, with no separator
                // added here.
                if (base.share_url != null && !"".equals(base.share_url)) {
                    url = base.share_url + "?uid=" + bean.user_id + "&redeem_code=" + redeem_code + "&phone=" + bean.user_phone + "&version=" + Tools.getVersionCode() + "&sign=" + sign;
                } else {
                    url = Constants.ACTIVE_COUPONS + "uid=" + bean.user_id + "&redeem_code=" + redeem_code + "&phone=" + bean.user_phone + "&version=" + Tools.getVersionCode() + "&sign=" + sign;
                }
                // An empty title keeps the previous str_title, and any other value, null included,
                // replaces it. The content check below works the same way.
                if (!"".equals(base.share_title)) {
                    str_title = base.share_title;
                }
                if (!"".equals(base.share_content)) {
                    str_content = base.share_content;
                }
                if (isFenxiang) {
                    share();
                }

            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                // On a request error no share field is set, so url stays null and the next tap on
                // the share icon starts a new fetch.
                promptDialog.dismiss();
            }
        });
    }

    @Override
    public void initEvent() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the Umeng SDK finish platform logins and deliver callbacks to
        // the UMShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the web share from the current url, title, content and thumb fields when the user
     * picks a platform in ShareDialog, so getData must have filled those fields first.
     */
    private void share() {
        ShareDialog shareDialog = new ShareDialog(this, new MyDialogButton() {
            @Override
            public void setTitle(int flag, String text) {
                final UMWeb web = new UMWeb(url);
                web.setTitle(str_title);

                web.setThumb(thumb);
                web.setDescription(str_content);
                // Only success and cancel show a message; start and error are ignored.
                final UMShareListener mUMShareListener = new UMShareListener() {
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
                // flag is the platform picked in ShareDialog: 0 QQ, 1 Qzone, 2 Weibo, 3 WeChat, 4
                // WeChat Moments. Any other value shares nothing.
                switch (flag) {
                    case 0:
                        new ShareAction(ShowDHQActivity.this).setPlatform(SHARE_MEDIA.QQ).withMedia(web)
                                .setCallback(mUMShareListener).share();
                        break;
                    case 1:
                        new ShareAction(ShowDHQActivity.this).setPlatform(SHARE_MEDIA.QZONE).withMedia(web)
                                .setCallback(mUMShareListener).share();
                        break;
                    case 2:
                        //判断是否安装微博
                        if (Tools.isWBClientAvailable(ShowDHQActivity.this)) {
                            new ShareAction(ShowDHQActivity.this).setPlatform(SHARE_MEDIA.SINA).withMedia(web)
                                    .setCallback(mUMShareListener).share();
                        } else {
                            Tools.showMessage("未安装微博");
                        }
                        break;
                    case 3:
                        new ShareAction(ShowDHQActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
                                .setCallback(mUMShareListener).share();
                        break;
                    case 4:
                        new ShareAction(ShowDHQActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web)
                                .setCallback(mUMShareListener).share();
                        break;
                }

            }
        });
        shareDialog.show();

    }

    @OnClick(R.id.right)
    public void onViewClicked() {
        // Example: a tap that comes before the first getData response finds url null, so it starts
        // a second request with isFenxiang true, and that request shares when it returns.
        if (url != null && !"".equals(url)) {
            share();
        } else {
            getData(true);//默认为false,非分享；true是分享
        }
    }
}
