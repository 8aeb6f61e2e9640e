/*
 * Generic RecyclerView adapter that binds each element of list into an inflated layoutId row
 * through the abstract setValues. When the list is null or empty, it shows a single placeholder
 * row instead. getItemCount, getItemViewType, onCreateViewHolder and onBindViewHolder must agree
 * on this. With an empty list and isSuppertNodata set, the adapter reports one item of VIEW_TYPE,
 * which becomes a MyEmptyHolder filled from imgId and text. ViewHolder caches child-view lookups
 * by id.
 */
package com.xm.sunxingzheapp.base;

import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.myinterface.ListViewOnclickInterFace;

import java.util.ArrayList;

/**
 * 万能适配器
 */

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseAdapter.ViewHolder> {
    /**
     * -1 keeps the placeholder apart from 0, the type super.getItemViewType returns for every real
     * row.
     */
    private final static int VIEW_TYPE = -1;


    public void setIn(ListViewOnclickInterFace in) {
        this.in = in;
    }

    public ListViewOnclickInterFace getIn() {
        return in;
    }
    /**
     * Stored for subclasses; the adapter itself never calls it.
     */
    public ListViewOnclickInterFace in;

    /**
     * Kept by reference, so changes to the caller's list show up after the adapter is notified.
     */
    public ArrayList<T> list;
    public int layoutId;
    boolean isSuppertNodata = true;

    public BaseAdapter(ArrayList<T> list, int layoutId) {
        this.list = list;
        this.layoutId = layoutId;
    }

    public void setSuppertNodata(boolean suppertNodata) {
        isSuppertNodata = suppertNodata;
    }

    /**
     * Stays 0 unless setNoDataImg is called.
     */
    @DrawableRes
    int imgId;
    /**
     * Both no-data setters switch the placeholder back on and return this for chaining.
     */
    public BaseAdapter setNoDataText(CharSequence text) {
        this.text = text;
        isSuppertNodata=true;
        return this;
    }

    public BaseAdapter setNoDataImg(@DrawableRes int resid) {
        this.imgId = resid;
        isSuppertNodata=true;
        return this;
    }
    CharSequence text;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewHolder holder;

        if (VIEW_TYPE == viewType && isSuppertNodata) {
            View v = inflater.inflate(R.layout.view_recyclerview_no_data, parent, false);
            holder = new MyEmptyHolder(v);
        } else {
            View v = inflater.inflate(layoutId, parent, false);
            holder = new ViewHolder(v);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder instanceof MyEmptyHolder) {
            ImageView noDataImg = (ImageView) holder.getView(R.id.iv_img);
            noDataImg.setImageResource(imgId);
            TextView noDataText = (TextView) holder.getView(R.id.tv_text);
            noDataText.setText(text);
        } else {
            // Only reached for real rows, where position is below list.size().
            setValues(holder, list.get(position), position);
        }
    }

    public abstract void setValues(ViewHolder holder, T t, int position);

    @Override
    public int getItemViewType(int position) {
        // Example: an empty list with isSuppertNodata true gives getItemCount 1 and type -1, so a
        // placeholder is shown. With the flag false, the count is 0 and this check is never
        // reached.
        if (isSuppertNodata && (list == null || list.size() <= 0)) {
            return VIEW_TYPE;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        if (list == null || list.size() == 0) {
            if (isSuppertNodata) {
                return 1;
            }
            return 0;
        }
        return list.size();
    }

    public static class MyEmptyHolder extends ViewHolder {

        public MyEmptyHolder(View itemView) {
            super(itemView);
        }
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The first call for an id runs findViewById and stores the result; later calls are served
         * from the SparseArray.
         */
        public View getView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            return view;
        }


        /**
         * Casts the found view, so viewId must name a TextView. Returns the holder for chaining.
         */
        public ViewHolder setText(int viewId, CharSequence s) {
            TextView view = (TextView) getView(viewId);
            view.setText(s);
            return this;
        }
    }
}
