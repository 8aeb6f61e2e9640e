package com.xm.sunxingzheapp.customview.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Item source for a wheel that supplies views. getItem and getEmptyItem receive a cached view to
 * reuse, and may return null. Registered observers are told when the data changes.
 */
public interface WheelViewAdapter {
    /**
     * 获取项目数
     * @return the count of wheel items
     */
    public int getItemsCount();
    
    /**
     * 获取显示相对数据的视图
     * @param index 项目在理论数据集中的索引
     * @param cachedView 缓存的视图，可能是空的
     * @param parent 应该是项目附加到的父视图
     * @return 项目视图或空的
     */
    public View getItem(int index, View cachedView, ViewGroup parent);

    /**
     * 获取空视图
     * @param cachedView the previous cached view
     * @param parent the parent View
     * @return the empty view or null
     */
    public View getEmptyItem(View cachedView, ViewGroup parent);

    /**
     * 注册观察者
     * @param observer the observer to register
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * 取消注册观察者
     * @param observer the observer to unregister
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
    
}
