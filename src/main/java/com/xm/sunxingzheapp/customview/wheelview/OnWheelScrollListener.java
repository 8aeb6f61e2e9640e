package com.xm.sunxingzheapp.customview.wheelview;

/**
 * Callbacks at the start and end of one wheel scroll.
 */
public interface OnWheelScrollListener {
    /**
     * 启动滚动时回调
     * @param wheel 滚动视图
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * 取消滚动时回调
     * @param wheel the滚动视图
     */
    void onScrollingFinished(WheelView wheel);
}
