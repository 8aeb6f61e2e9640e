/*
 * Shows picked parking photos in a RecyclerView, with a trailing add slot while fewer than
 * MAX_SIZE photos are held. Tapping any slot's image asks the OnClick receiver to take a photo for
 * that position. Tapping a photo's delete icon removes it from the list, redraws, then calls
 * delete. The list passed in is kept by reference, so the caller and the adapter see the same
 * removals.
 */
package com.xm.sunxingzheapp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.response.bean.CustomImageItem;

import java.util.ArrayList;

public class ShortTimeStopCarUpImgAdapter extends RecyclerView.Adapter<ShortTimeStopCarUpImgAdapter.ViewHolder> {
    /**
     * Photo limit: once the list holds this many items, no add slot is shown. It is static and
     * public, so changing it affects every instance.
     */
    public static int MAX_SIZE = 1;
    private OnClick mOnClick;
    /**
     * Starts empty, so a null constructor argument still leaves a usable list.
     */
    private ArrayList<CustomImageItem> mDataList = new ArrayList<>();

    public ShortTimeStopCarUpImgAdapter(ArrayList<CustomImageItem> mDataList) {
        if (mDataList != null) {
            this.mDataList = mDataList;
        }
    }

    public void setmOnClick(OnClick mOnClick) {
        this.mOnClick = mOnClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_short_time_stop_car_up_img, parent, false);
        ShortTimeStopCarUpImgAdapter.ViewHolder viewHolder = new ShortTimeStopCarUpImgAdapter.ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ImageView ivSupportOne = (ImageView) holder.getView(R.id.iv_support_one);
        final ImageView ivDelete = (ImageView) holder.getView(R.id.iv_delete);
        final TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        // Set on every slot, filled or not, so tapping a photo also reports its position to
        // takePhoto.
        ivSupportOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClick != null) {
                    mOnClick.takePhoto(position);
                }
            }
        });
        // The add slot shows the placeholder image, hides delete and shows the title text.
        if (isShowAddItem(position)) {
            ivSupportOne.setImageResource(R.mipmap.com_img_park);
            ivDelete.setVisibility(View.GONE);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            // In a photo slot the title is INVISIBLE, keeping its space in the layout. The image
            // loads from the local path with the file scheme prefixed.
            final CustomImageItem item = mDataList.get(position);
            ivDelete.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.INVISIBLE);
            Glide.with(MyAppcation.getMyAppcation()).load("file://" + item.sourcePath).placeholder(R.mipmap.com_img_park).error(R.mipmap.com_img_park).into(ivSupportOne);
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the captured item rather than a position, so the photo bound here is
                    // the one deleted. The full refresh then rebuilds the add slot.
                    mDataList.remove(item);
                    notifyDataSetChanged();
                    if (mOnClick != null) {
                        mOnClick.delete();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Below the limit, one extra row holds the add slot; at the limit there are exactly
        // MAX_SIZE rows. With MAX_SIZE 1, an empty list gives 1 row (the add slot) and one photo
        // gives 1 row (the photo).
        return mDataList == null && mDataList.size() == 0 ? 1 : mDataList.size() == MAX_SIZE ? MAX_SIZE : mDataList.size() + 1;
    }

    /**
     * The add slot is the row just past the last photo, so a position equal to the list size marks
     * it; with size 0 that is position 0.
     */
    private boolean isShowAddItem(int position) {
        int size = mDataList == null ? 0 : mDataList.size();
        return position == size;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Looks the view up on each call; the id must name a TextView in the row.
         */
        public void setText(int res, CharSequence text) {
            TextView tt = (TextView) itemView.findViewById(res);
            tt.setText(text);
        }

        public View getView(int res) {
            return itemView.findViewById(res);
        }
    }

    /**
     * Receiver for photo-slot taps and completed deletions.
     */
    public interface OnClick {
        void delete();

        void takePhoto(int position);
    }
}
