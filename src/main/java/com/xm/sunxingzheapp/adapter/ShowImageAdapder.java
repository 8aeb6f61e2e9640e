/*
 * Builds each pager page as a new full-screen, fit-centred ImageView into which Glide loads the
 * item at that position. instantiateItem adds the view to the container and returns the view
 * itself as the page key, so isViewFromObject compares by identity and destroyItem removes that
 * same view.
 */
package com.xm.sunxingzheapp.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.response.bean.CustomImageItem;

import java.util.List;

/**
 * 图片预览: one full-size page per image. An item is either a picked photo (CustomImageItem,
 * loaded from its file) or an image address (String).
 */
public class ShowImageAdapder extends PagerAdapter {
    /**
     * Items may be of mixed types; each one is checked when its page is built.
     */
    private List<?> mDataList;
    private Activity activity;

    public ShowImageAdapder(List<?> dataList, Activity activity) {
        this.mDataList = dataList;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Object item = mDataList.get(position);
        String path;
        if (item instanceof CustomImageItem) {
            path = "file://" + ((CustomImageItem) item).sourcePath;
        } else {
            // Any other item is turned into its string form and loaded as written, so an image
            // address loads directly; a null item becomes the text null.
            path = String.valueOf(item);
        }
        Glide.with(activity)
                .load(path)
                .placeholder(R.mipmap.msg_img_default)
                .error(R.mipmap.msg_img_default)
                .into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
