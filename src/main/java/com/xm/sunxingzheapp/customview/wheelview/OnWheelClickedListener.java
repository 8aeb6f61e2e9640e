package com.xm.sunxingzheapp.customview.wheelview;

/**
 * Callback for taps on an item of a wheel.
 */
public interface OnWheelClickedListener {
    /**
     * 回调点击时
     * @param wheel the滚动视图
     * @param itemIndex 显示的项目索引
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
