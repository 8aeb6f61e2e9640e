/*
 * RecyclerView adapter for a grid of up to MAX_SIZE picked photos plus a trailing add tile. The
 * tile sits at the index equal to the list size and is dropped once the list is full. Tapping
 * either a photo or the tile calls takePhoto with its position, while a photo's delete icon
 * removes it from the shared list and redraws. The constructor keeps the caller's list reference,
 * so removals are visible to the caller.
 */
package com.xm.sunxingzheapp.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

public class AuthorizeAdapter extends RecyclerView.Adapter<AuthorizeAdapter.ViewHolder> {

    private ArrayList<CustomImageItem> mDataList = new ArrayList<>();
    private OnClick mOnClick;
    /**
     * Cap on the number of photos; once it is reached, getItemCount omits the add tile.
     */
    public static int MAX_SIZE = 4;

    public void setmOnClick(OnClick mOnClick) {
        this.mOnClick = mOnClick;
    }

    public AuthorizeAdapter(ArrayList<CustomImageItem> list) {
        if (list!=null)
            mDataList=list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_authorize, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ImageView ivSupportOne = (ImageView) holder.getView(R.id.iv_support_one);
        ImageView ivDelete = (ImageView) holder.getView(R.id.iv_delete);
        ivSupportOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClick!=null){
                    // Sent for both photos and the add tile; the notifyDataSetChanged after a
                    // delete rebinds every item, so these positions stay current.
                    mOnClick.takePhoto(position);
                }
            }
        });
        if (isShowAddItem(position)) {
            ivSupportOne.setImageResource(R.mipmap.realname_img_assistant_more);
            ivDelete.setVisibility(View.GONE);
        } else {
            final CustomImageItem item = mDataList.get(position);
            ivDelete.setVisibility(View.VISIBLE);
            Log.i("AuthorizeAdapter", "onBindViewHolder: file://" +item.sourcePath);
            // Photos are local files, so the source path is prefixed with the file scheme for
            // Glide.
            Glide.with(MyAppcation.getMyAppcation()).load("file://"+item.sourcePath)
                    .placeholder(R.mipmap.realname_img_assistant_more)
                    .error(R.mipmap.realname_img_assistant_more)
                    .into(ivSupportOne);
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by object rather than by index, then redraws all items so the add
                    // tile and the positions captured in listeners are refreshed.
                    mDataList.remove(item);
                    notifyDataSetChanged();
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // one extra "add" item until MAX_SIZE images are present
        return mDataList == null&&mDataList.size()==0 ? 1 : mDataList.size()==MAX_SIZE?MAX_SIZE:mDataList.size() + 1;
    }

    private boolean isShowAddItem(int position) {
        int size = mDataList == null ? 0 : mDataList.size();
        return position == size;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void setText(int res, CharSequence str) {
            TextView tt = (TextView) itemView.findViewById(res);
            tt.setText(str);
        }

        public View getView(int res) {
            return itemView.findViewById(res);
        }
    }

    public interface OnClick {
        void takePhoto(int position);
    }
}
