/*
 * Shows notices as swipeable image pages with a row of dots marking the current page. `onCreate`
 * calls `init`, which turns each notice into a page, skipping daily-push notices already recorded
 * in shared preferences under the current key. It adds one dot per kept page and keeps the dots in
 * step with the pager. A page click routes to a web page or a detail screen based on the notice's
 * fields. After `show`, the dialog cannot be cancelled, so the close image is the only way out.
 */
package com.xm.sunxingzheapp.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.activity.ActivityListDetailsActivity;
import com.xm.sunxingzheapp.activity.MessageDetailsActivity;
import com.xm.sunxingzheapp.activity.MyAssetDetailsActivity;
import com.xm.sunxingzheapp.activity.ShowURLGetActivity;
import com.xm.sunxingzheapp.adapter.ViewPagerAdapter;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.customview.RoundImageView;
import com.xm.sunxingzheapp.response.bean.ResponseNotice;
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;
import com.xm.sunxingzheapp.tools.TimeTool;
import com.xm.sunxingzheapp.tools.Tools;

import java.util.ArrayList;

public class NoticeTipDialog extends Dialog {

    private ViewPager mViewPage;
    private LinearLayout llBottom;
    private Activity context;
    private ResponseNotice bean;
    private ArrayList<View> dotList;

    public NoticeTipDialog(Activity context, ResponseNotice bean) {
        super(context, R.style.Dialog);
        this.context = context;
        this.bean = bean;
    }

    /**
     * Runs from `onCreate`, so the pages are built once per dialog instance. `bean.list` must be
     * non-null.
     */
    @SuppressLint("InflateParams")
    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_notice_tip, null);
        mViewPage = (ViewPager) view.findViewById(R.id.guide_dialog_viewpager);
        ImageView x = (ImageView) view.findViewById(R.id.x);
        llBottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
        x.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                context = null;
                dismiss();
            }
        });
        ArrayList<View> views = new ArrayList<View>();
        dotList = new ArrayList<View>();
        for (int i = 0; i < bean.list.size(); i++) {
            final ResponseNotice.ResponseNoticeBean item = bean.list.get(i);
            // An image view and its Glide load are created for every notice, even a daily one that
            // ends up not being added.
            RoundImageView ivImg = new RoundImageView(context);
            ivImg.setBackgroundResource(R.drawable.dialog_notice_bg);
            Glide.with(context).load(item.image).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.pop_img_loading)
                    .into(ivImg);
            ivImg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    afterNoticeTipDialogOnclick(item);
                }
            });

            // 判断公告的种类
            if (bean.list.get(i).push_sort == 3) {
                // 如果是每日推送类型的广告的话就去拿这个ID去SP里比对,一样就不展示，不一样就展示并存这个ID
                String time = TimeTool.stampToDate(System.currentTimeMillis());
                // The key joins the `stampToDate` text for now with `system_notice_id`. Each id is
                // therefore recorded once per distinct stamp text. It is marked when the page is
                // built, not when the user actually views it.
                boolean isShow = Helper_SharedPreferences.getBoolSp(time + bean.list.get(i).system_notice_id);
                if (!isShow) {
                    Helper_SharedPreferences.setBoolSp(time + bean.list.get(i).system_notice_id, true);
                    views.add(ivImg);
                }
            } else {
                views.add(ivImg);
            }

        }

        // 添加小圆点
        for (int k = 0; k < views.size(); k++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Tools.dp2px(25), Tools.dp2px(10));
            params.setMargins(Tools.dp2px(1), 0, Tools.dp2px(1), 0);
            View m = new View(context);
            if (k == 0) {
                m.setBackgroundResource(R.mipmap.com_icon_rotate_selected);
            } else {
                m.setBackgroundResource(R.mipmap.com_icon_rotate_normal);
            }
            m.setLayoutParams(params);
            llBottom.addView(m);
            dotList.add(m);
        }
        mViewPage.setAdapter(new ViewPagerAdapter(views));
        mViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // Only the dot at the selected index is highlighted. Indexes line up because dots
                // and pages were both built from `views`.
                for (int i = 0; i < dotList.size(); i++) {
                    if (i == arg0) {
                        dotList.get(i).setBackgroundResource(R.mipmap.com_icon_rotate_selected);
                    } else {
                        dotList.get(i).setBackgroundResource(R.mipmap.com_icon_rotate_normal);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // The content view is set only after pages, dots and listeners are ready.
        setContentView(view);
    }

    /**
     * 公告弹窗点击后跳转
     *
     * @param item
     */
    private void afterNoticeTipDialogOnclick(ResponseNotice.ResponseNoticeBean item) {
        // A non-empty `details_url` takes priority over `messageType` and opens the web page
        // activity. Otherwise types 1, 2 and 3 open their detail activities, and any other type
        // does nothing.
        if ((item.details_url != null && !"".equals(item.details_url))) {
            Intent intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
            intent.putExtra("url", item.details_url);
            intent.putExtra("title", item.title);
            intent.putExtra("isShowBrowser",
                    true);
            context.startActivity(intent);
        } else {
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
        // The first `show` triggers `onCreate` and thus `init`. Turning off cancelling afterwards
        // means neither back nor an outside touch closes the dialog.
        super.show();
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

}
