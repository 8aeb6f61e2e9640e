/*
 * Drives a grid of picked local images followed by an add cell, capped at maxSize (6 by default).
 * getCount and isShowAddItem agree that the add cell sits at position size while the list is below
 * maxSize; when the list is full there is no add cell. Tapping an image's delete icon removes that
 * item from the shared list, redraws, and then tells RemoveDataListener.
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
import com.xm.sunxingzheapp.response.bean.CustomImageItem;

import java.util.ArrayList;
import java.util.List;

public class ImagePublishAdapter extends BaseAdapter {
    private Context mContext;
    private List<CustomImageItem> mDataList = new ArrayList<>();
    private int maxSize;
    private RemoveDataListener mRemoveDataListener;

    public ImagePublishAdapter(Context context, List<CustomImageItem> dataList,
                               RemoveDataListener removeDataListener) {
        mContext = context;
        mDataList = dataList;
        mRemoveDataListener = removeDataListener;
        maxSize = 6;
    }

    /**
     * Does not refresh the grid; call notifyDataSetChanged afterwards for the change to show.
     */
    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public int getCount() {
        // Examples with maxSize 6: a null or empty list gives 1 (only the add cell), 3 images give
        // 4, and 6 images give 6 with no add cell.
        return mDataList == null || mDataList.size() == 0 ? 1 : mDataList.size() == maxSize ? maxSize : mDataList.size() + 1;
    }

    public Object getItem(int position) {
        // When the list is full this uses position directly. Otherwise it returns the item at
        // position, and null for the add cell or past the list.
        return mDataList != null && mDataList.size() == maxSize ?
                mDataList.get(position) :
                mDataList != null && position >= 0 && position < mDataList.size() ?
                        mDataList.get(position) :
                        null;
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated for each position, so the add cell and image cells never share
        // stale state.
        final View view = View.inflate(mContext, R.layout.item_publish, null);
        ImageView imageIv = (ImageView) view.findViewById(R.id.item_grid_image);
        ImageView imageCha = (ImageView) view.findViewById(R.id.item_onclik);
        // When the list is full, count equals size, so no position reaches size and every cell
        // shows an image.
        if (isShowAddItem(position)) {
            //如果是添加项
            imageIv.setImageResource(R.mipmap.com_icon_picadd_105);
            imageIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageCha.setVisibility(View.GONE);
        } else {
            imageIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageCha.setVisibility(View.VISIBLE);
            final CustomImageItem item = mDataList.get(position);

            Glide.with(mContext)
                    .load("file://" + item.sourcePath)//URL 或者 String
                    .placeholder(R.mipmap.msg_img_default)//加载时显示
                    .error(R.mipmap.msg_img_default)//加载失败显示
                    .centerCrop()//居中裁剪
                    .into(imageIv);
            imageCha.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by object rather than by position, and List.remove(Object) drops the
                    // first element equal to item; the redraw then shrinks the count and brings
                    // back the add cell if the list was full.
                    mDataList.remove(item);
                    notifyDataSetChanged();
                    if (mRemoveDataListener != null) {
                        mRemoveDataListener.dataChange();
                    }
                }
            });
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
