package com.xm.sunxingzheapp.customview.wheelview;

/**
 * Item source for a wheel that supplies plain strings. getItem may return null.
 */
public interface WheelAdapter {
    /**
     * Gets items count
     * @return the count of wheel items
     */
    public int getItemsCount();
    
    /**
     * 获取指示字符串项
     * @param index the item index
     * @return the item or null
     */
    public String getItem(int index);

    /**
     * 获取条目的最大长度
     * @return the maximum length of wheel items
     */
    public int getMaximumLength();
}
