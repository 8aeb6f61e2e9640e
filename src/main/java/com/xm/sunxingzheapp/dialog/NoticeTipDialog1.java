/*
 * Shows notices in an auto-scrolling banner instead of a hand-built pager. `onCreate` calls
 * `init`, which filters the notices the same way as the pager dialog. Image URLs go into
 * `localImages` and the matching notices into `shownNotices`. `initBanner` then feeds the URLs to
 * the banner and maps a click position back to its notice. Clicks open a web page or a detail
 * screen; the web route also carries request bytes as post data. After `show`, only the close
 * image dismisses it.
 */
package com.xm.sunxingzheapp.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.activity.ActivityListDetailsActivity;
import com.xm.sunxingzheapp.activity.MessageDetailsActivity;
import com.xm.sunxingzheapp.activity.MyAssetDetailsActivity;
import com.xm.sunxingzheapp.activity.ShowURLGetActivity;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.customview.RoundImageView;
import com.xm.sunxingzheapp.request.bean.RequestCommonNoticeUrl;
import com.xm.sunxingzheapp.response.bean.ResponseNotice;
import com.xm.sunxingzheapp.tools.BeanTools;
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;
import com.xm.sunxingzheapp.tools.TimeTool;

import java.util.ArrayList;

/**
 * 新的公告弹窗 该版本使用ConvenientBanner
 */
public class NoticeTipDialog1 extends Dialog {

    private ViewPager mViewPage;
    private LinearLayout llBottom;
    private Activity context;
    private ResponseNotice bean;
    private ArrayList<View> dotList;

    /**
     * Page data for the banner. Index i pairs with index i of `shownNotices`, so both lists must
     * always be appended together.
     */
    private ArrayList<String> localImages;

    // 与 localImages 一一对应的已展示公告
    private ArrayList<ResponseNotice.ResponseNoticeBean> shownNotices;

    private ConvenientBanner convenientBanner;

    public NoticeTipDialog1(Activity context, ResponseNotice bean) {
        super(context, R.style.Dialog);
        this.context = context;
        this.bean = bean;
        localImages = new ArrayList<>();
        shownNotices = new ArrayList<>();
    }

    @SuppressLint("InflateParams")
    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_notice_tip1, null);
        convenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
        ImageView x = (ImageView) view.findViewById(R.id.x);
        x.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                context = null;
                dismiss();
            }
        });
        ArrayList<View> views = new ArrayList<>();
        dotList = new ArrayList<View>();
        for (int i = 0; i < bean.list.size(); i++) {
            final ResponseNotice.ResponseNoticeBean item = bean.list.get(i);
            // 判断公告的种类
            if (bean.list.get(i).push_sort == 3) {
                // 如果是每日推送类型的广告的话就去拿这个ID去SP里比对,一样就不展示，不一样就展示并存这个ID
                String time = TimeTool.stampToDate(System.currentTimeMillis());
                // Same per-key check as for daily pushes: the key is the `stampToDate` text for
                // now plus `system_notice_id`. It is recorded at build time, and the notice is
                // skipped if the key is already set.
                boolean isShow = Helper_SharedPreferences.getBoolSp(time + bean.list.get(i).system_notice_id);
                if (!isShow) {
                    Helper_SharedPreferences.setBoolSp(time + bean.list.get(i).system_notice_id, true);
                    localImages.add(bean.list.get(i).image);
                    shownNotices.add(item);
                }
            } else {
                localImages.add(bean.list.get(i).image);
                shownNotices.add(item);
            }

        }

        // Must come after both lists are filled, because the banner takes `localImages` as its
        // page data.
        initBanner();

        setContentView(view);

    }

    /**
     * 公告弹窗点击后跳转
     *
     * @param item
     */
    private void afterNoticeTipDialogOnclick(ResponseNotice.ResponseNoticeBean item) {
        if ((item.details_url != null && !"".equals(item.details_url))) {
            RequestCommonNoticeUrl noticeUrl = new RequestCommonNoticeUrl();
            Intent intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
            // The web route also sends `postData`: the bytes `BeanTools.getStr` returns for a
            // freshly built `RequestCommonNoticeUrl`. These go alongside the URL, the title and
            // the browser flag.
            byte[] byteStr = BeanTools.getStr(noticeUrl);
            intent.putExtra("postData", byteStr);
            intent.putExtra("url", item.details_url);
            intent.putExtra("title", item.title);
            intent.putExtra("isShowBrowser", true);
            context.startActivity(intent);
        } else {
            // Without a details URL, types 1, 2 and 3 open their detail activities; any other type
            // does nothing.
            switch (item.messageType) {
                case 1:// 站内信
                    Intent intent = new Intent(MyAppcation.getMyAppcation(), MessageDetailsActivity.class);
                    intent.putExtra("id", item.messageId + "");
                    context.startActivity(intent);
                    break;
                case 2:// 活动推广详情
                    Intent intent1 = new Intent(MyAppcation.getMyAppcation(), ActivityListDetailsActivity.class);
                    intent1.putExtra("id", item.messageId + "");
                    context.startActivity(intent1);
                    break;
                case 3:// 资产概览交易记录详情
                    Intent intent2 = new Intent(MyAppcation.getMyAppcation(), MyAssetDetailsActivity.class);
                    intent2.putExtra("bean", item);
                    context.startActivity(intent2);
                    break;
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // Turning off cancelling after the first `show`, which has already run `onCreate`, leaves
        // the close image as the only way to dismiss.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Creates one holder per page from `localImages`. The banner advances on its own every 3000
     * ms. A click position indexes straight into `shownNotices`, which depends on the two lists
     * staying aligned. If every notice was filtered out, the banner receives an empty list.
     */
    private void initBanner() {
        convenientBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, localImages).setPageIndicator(new int[]{R.mipmap.com_icon_rotate_selected, R.mipmap.com_icon_rotate_normal})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // 自动翻页
        convenientBanner.startTurning(3000);
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                afterNoticeTipDialogOnclick(shownNotices.get(position));
            }
        });
    }

    /**
     * Each holder keeps one rounded image view, created on its first `createView` call and reused
     * after that.
     */
    private class LocalImageHolderView implements Holder<String> {
        RoundImageView view;

        @Override
        public View createView(Context context) {
            if (view == null) {
                view = new RoundImageView(context);
            }
            return view;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // Uses the view set in `createView`, so that must already have run for this holder. A
            // failed load shows the loading placeholder image.
            Glide.with(context).load(data).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.pop_img_loading)
                    .into(view);
        }
    }
}
