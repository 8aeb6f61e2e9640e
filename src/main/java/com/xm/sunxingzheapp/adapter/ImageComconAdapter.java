/*
 * Shows a display-only grid with one cell per string in mDataList, each loaded by Glide with a
 * default image while loading or on failure, and with the delete icon always hidden. The list is
 * held by reference, so changes the caller makes appear after notifyDataSetChanged.
 */
package com.xm.sunxingzheapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.customview.CustomRoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageComconAdapter extends BaseAdapter {
    private RemoveDataListener mRemoveDataListener;
    private Context mContext;
    private List<String> mDataList = new ArrayList<>();
    private int maxSize;

    /**
     * Keeps the caller's list itself rather than a copy, and maxSize starts at 6.
     */
    public ImageComconAdapter(Context context, List<String> dataList) {
        mContext = context;
        mDataList = dataList;

        maxSize = 6;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public int getCount() {
        // One cell per entry, with no extra add cell, unlike ImagePublishAdapter.
        return mDataList.size();
    }

    public Object getItem(int position) {
        return mDataList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates a new view on every call instead of reusing convertView, so nothing from an
        // earlier row carries over.
        final View view = View.inflate(mContext, R.layout.item_publish, null);
        CustomRoundAngleImageView imageIv = (CustomRoundAngleImageView) view.findViewById(R.id.item_grid_image);
        ImageView imageCha = (ImageView) view.findViewById(R.id.item_onclik);
        imageCha.setVisibility(View.GONE);
        // Guards the Glide load; with an empty list there are no positions to draw anyway.
        if (mDataList != null && mDataList.size() > 0) {

            Glide.with(mContext)
                    .load(mDataList.get(position))//URL 或者 String
                    .placeholder(R.mipmap.msg_img_default)//加载时显示
                    .error(R.mipmap.msg_img_default)//加载失败显示
                    .centerCrop()//居中裁剪
                    .into(imageIv);
        }
        return view;
    }

    /**
     * 根据position, 判断是否为添加项
     */
    private boolean isShowAddItem(int position) {
        int size = mDataList == null ? 0 : mDataList.size();
        return position == size;
    }

    public interface RemoveDataListener {
        void dataChange();
    }

}
