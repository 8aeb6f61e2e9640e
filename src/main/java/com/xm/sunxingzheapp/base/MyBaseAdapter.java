/*
 * Backs a ListView or GridView with a list of items. getCount reads the list size, or 0 when the
 * list is null. getView gets a row from ViewHolder.get, which reuses the recycled row's holder or
 * inflates layoutId, then passes the holder, the item and the position to the subclass's setValues
 * and returns the row view. Each call reads the list field afresh.
 */
package com.xm.sunxingzheapp.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.xm.sunxingzheapp.myinterface.ListViewOnclickInterFace;

import java.util.ArrayList;

/**
 * 万能适配器（ListView / GridView）：每行用 layoutId 布局，由子类在 setValues 中填值。
 */
public abstract class MyBaseAdapter<T> extends android.widget.BaseAdapter {

    /**
     * getItem does no bounds check, so positions must lie inside this list.
     */
    public ArrayList<T> list;
    public Activity activity;
    public int layoutId;
    public ListViewOnclickInterFace in;

    public MyBaseAdapter(ArrayList<T> list, Activity activity, int layoutId) {
        this.list = list;
        this.activity = activity;
        this.layoutId = layoutId;
    }

    public ListViewOnclickInterFace getIn() {
        return in;
    }

    public void setIn(ListViewOnclickInterFace in) {
        this.in = in;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it moves with the item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(activity, convertView, parent, layoutId);
        setValues(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void setValues(ViewHolder holder, T t, int position);
}
