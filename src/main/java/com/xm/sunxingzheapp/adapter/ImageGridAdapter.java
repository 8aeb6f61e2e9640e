/*
 * Fills a grid with one cell per CustomImageItem, loading the item's local file through Glide and
 * drawing a checkbox icon from its isSelected flag. getView inflates a cell only when no recycled
 * view is offered, and keeps a ViewHolder in the view's tag so later calls skip the findViewById
 * lookups.
 */
package com.xm.sunxingzheapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.response.bean.CustomImageItem;

import java.util.List;

/**
 * 相册图片选择: one cell per image of the bucket, with a check mark that follows the item's
 * isSelected flag. Selection itself is changed by the screen.
 */
public class ImageGridAdapter extends BaseAdapter {
    private Context mContext;
    private List<CustomImageItem> mDataList;

    public ImageGridAdapter(Context context, List<CustomImageItem> dataList) {
        mContext = context;
        // The caller's list is kept, so its items' isSelected flags show after a refresh.
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid rather than failing.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_image_grid, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.selected = (ImageView) convertView.findViewById(R.id.iv_selected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CustomImageItem item = mDataList.get(position);
        Glide.with(mContext)
                .load("file://" + item.sourcePath)
                .placeholder(R.mipmap.msg_img_default)
                .error(R.mipmap.msg_img_default)
                .centerCrop()
                .into(holder.image);
        // Set on every bind, because a recycled cell still shows the mark of the item it held
        // before.
        holder.selected.setImageResource(item.isSelected ? R.mipmap.com_icon_checkbox_selected : R.mipmap.com_icon_checkbox_default);
        return convertView;
    }

    /**
     * Holds the two lookups of a cell so a recycled view can be rebound without searching its
     * layout again.
     */
    private static class ViewHolder {
        ImageView image;
        ImageView selected;
    }
}
