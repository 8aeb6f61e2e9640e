/*
 * Shows a paged image guide made of four local drawables, with a close button that moves on to
 * StartActivity. The image ids are copied into a list by initData, and initBanner hands that list
 * to a ConvenientBanner, which pages through the images with a centred dot indicator. Setting up
 * the events also records is_new_user as true in shared preferences. The back arrow is hidden, so
 * the close icon in the top bar is the only exit this class provides.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;

import java.util.ArrayList;

public class NewUserGuideActivity extends BaseActivity {
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    private boolean isLastPage;
    /**
     * Guide pages in display order; adding or removing an entry here changes the page count and
     * the number of indicator dots.
     */
    private Integer[] imgs = {
            R.mipmap.sgin_img_page2,
            R.mipmap.sgin_img_page3,
            R.mipmap.sgin_img_page4,
            R.mipmap.sgin_img_page5
    };
    private ArrayList<Integer> localImages;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.right_title)
    TextView rightTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_gulide);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        back.setVisibility(View.GONE);
        right.setImageResource(R.mipmap.bar_icon_close_20);
        right.setVisibility(View.VISIBLE);
        setMyTitle("用车流程");
    }

    @Override
    public void initData() {
        localImages = new ArrayList<>();
        // ConvenientBanner.setPages takes a list, so the array is copied into localImages;
        // initBanner depends on this having run first, or setPages receives null.
        for (int i = 0; i < imgs.length; i++) {
            localImages.add(imgs[i]);
        }
    }

    @Override
    public void initEvent() {
        // Written when events are set up rather than when the guide is closed, so the flag is
        // already true even if the user leaves without pressing close.
        Helper_SharedPreferences.setBoolSp("is_new_user", true);
        initBanner();
    }

    private void initBanner() {
        // The creator returns a fresh holder per request, so each holder owns exactly one
        // ImageView.
        convenientBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {

            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, localImages);
        // First drawable marks the current page and second the others.
        convenientBanner.setPageIndicator(new int[]{R.mipmap.com_icon_rotate_selected, R.mipmap
                .com_icon_rotate_normal});
        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }


    /**
     * Holder shown for one page: createView builds the ImageView lazily and UpdateUI loads the
     * drawable id for that position into it.
     */
    public class LocalImageHolderView implements Holder<Integer> {
        ImageView view;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            if (view == null) {
                view = new ImageView(context);
            }
            return view;
        }

        @Override
        public void UpdateUI(Context context, final int position, Integer data) {
            // data is a drawable resource id from localImages, which Glide loads like any other
            // source and caches on disk.
            Glide.with(context).load(data).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);

        }

    }

    @OnClick(R.id.right)
    public void onViewClicked() {
        // Finishing after starting StartActivity removes the guide from the back stack, so
        // pressing back later does not return here.
        Intent intent = new Intent(this, StartActivity.class);
        startActivity(intent);
        finish();
    }
}
