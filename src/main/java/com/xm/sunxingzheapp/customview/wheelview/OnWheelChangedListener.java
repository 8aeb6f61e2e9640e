package com.xm.sunxingzheapp.customview.wheelview;

/**
 * 滚动视图更改时通知的监听器.
 */
public interface OnWheelChangedListener {
    /**
     * 视图的改变时回调
     * @param wheel the滚动视图
     * @param oldValue 上一个值
     * @param newValue 当前值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
