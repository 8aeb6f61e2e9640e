/*
 * Moves the content of this layout vertically between three resting positions by scrolling it to
 * negative y: minimum (-minOffset), maximum (-maxOffset) and, when exit is enabled, exit
 * (-exitOffset, the screen height by default). onInterceptTouchEvent decides per gesture whether a
 * vertical drag is taken from the children. onTouchEvent then feeds the gesture detector and drags
 * the content by clamped steps. On release, completeMove or a fling picks a target, and
 * scrollToMax, scrollToMin or scrollToExit start a Scroller that computeScroll plays back. Every
 * position change passes through the scrollTo override, which reports progress and state changes
 * to the listener and keeps currentInnerStatus in step.
 */
package com.xm.sunxingzheapp.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.tools.Log;
import com.xm.sunxingzheapp.tools.ScreenUtils;

/**
 * <b>名称：手势控制滚动布局</b><br>
 * <b>描述：用于手势控制两个View的滚动</b><br>
 */
public class ScrollDownLayout extends FrameLayout {
    private static final String TAG = ScrollDownLayout.class.getSimpleName();

    // 触发fling时最小速度
    private static final int FLING_VELOCITY_SLOP = 80;
    // 拖动时最小触发位移
    private static final int MOTION_DISTANCE_SLOP = 10;
    // 拖动速度限制
    private static final int DRAG_SPEED_SLOP = 30;
    // 拖动速度加速度
    private static final float DRAG_SPEED_MULTIPLIER = 1.0f;

    // 不滚至ExitOffset模式下，滚动位移的比例
    private static final float SCROLL_TO_CLOSE_OFFSET_FACTOR = 0.2f;
    // 滚动至ExitOffset模式下，退出按钮区控制比例
    private static final float SCROLL_TO_EXIT_OFFSET_FACTOR = 0.1f;

    // 滚动动画时长限制
    private static final int MIN_SCROLL_DURATION = 100;
    private static final int MAX_SCROLL_DURATION = 400;

    /**
     * Public resting positions reported to the listener; getCurrentStatus maps the transient inner
     * states onto these.
     */
    public enum Status {
        EXIT, MAX, MIN
    }

    /**
     * MOVING marks a finger drag and SCROLLING a running Scroller animation; neither is a resting
     * position.
     */
    public enum InnerStatus {
        EXIT, MAX, MIN, MOVING, SCROLLING
    }

    /**
     * Fling y velocity is positive for a downward swipe. A downward fling goes to exit if the last
     * fling target was MAX, and to MAX otherwise. An upward fling always goes to MIN. The detector
     * only receives events while this layout holds the gesture.
     */
    private final GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean returnValue = false;
            if (velocityY > FLING_VELOCITY_SLOP) {
                //往下滑动
                if (lastFlingStatus.equals(Status.MAX)) {
                    lastFlingStatus = Status.EXIT;
                    scrollToExit();
                } else {
                    scrollToMax();
                    lastFlingStatus = Status.MAX;
                }
                returnValue = true;
            } else if (velocityY < -FLING_VELOCITY_SLOP) {
                //往上(缩到底部，显示封面)
                scrollToMin();
                lastFlingStatus = Status.MIN;
                returnValue = true;
            }

            return returnValue;
        }
    };

    private final AbsListView.OnScrollListener associatedListViewListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            updateListViewScrollState(view);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            updateListViewScrollState(view);
        }
    };

    /**
     * 初始状态
     */
    private Status lastFlingStatus = Status.MIN;
    /**
     * 是否支持退出模式。默认不支持退出
     */
    private boolean isSupportExit = false;
    /**
     * 是否拦截当前手势
     */
    public boolean isCurrentPointerIntercepted = false;

    /**
     * Starts as MAX and is updated by scrollTo when the content lands exactly on a resting offset,
     * or set directly by the drag, animation and setTo methods.
     */
    private InnerStatus currentInnerStatus = InnerStatus.MAX;
    private int maxOffset = 0;
    private int minOffset = 0;
    public int exitOffset = 0;

    private float lastX;
    private float lastY;
    private float lastDownX;
    private float lastDownY;
    private boolean isDraggable;

    private Scroller scroller;
    private GestureDetector gestureDetector;

    private OnScrollChangedListener onScrollChangedListener;

    public ScrollDownLayout(Context context) {
        super(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // On platforms that support it the third argument enables flywheel, so a new fling can
            // build on a running one.
            scroller = new Scroller(getContext(), null, true);
        } else {
            scroller = new Scroller(getContext());
        }
        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    /**
     * Unlike the single-argument constructor, this one reads maxOffset from XML. Without that or
     * setMaxOffset, maxOffset equals minOffset and every snap animation does nothing.
     */
    public ScrollDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            scroller = new Scroller(getContext(), null, true);
        } else {
            scroller = new Scroller(getContext());
        }
        gestureDetector = new GestureDetector(getContext(), gestureListener);
        initFromAttributes(context, attrs);
    }

    public ScrollDownLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            scroller = new Scroller(getContext(), null, true);
        } else {
            scroller = new Scroller(getContext());
        }
        gestureDetector = new GestureDetector(getContext(), gestureListener);
        initFromAttributes(context, attrs);
    }

    public boolean isSupportExit() {
        return isSupportExit;
    }

    public void setSupportExit(boolean supportExit) {
        isSupportExit = supportExit;
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        // Reads the first attribute of the ScrollDownLayout styleable as a pixel dimension. If it
        // is absent, maxOffset keeps its current value.
        TypedArray a = context
                .obtainStyledAttributes(attrs, R.styleable.ScrollDownLayout, 0, 0);
        // 从布局文件中获取滚动位移
        maxOffset = a.getDimensionPixelOffset(0, maxOffset);
        // 获取手机竖向分辨率
        exitOffset = ScreenUtils.getScreenHeight(context);
        a.recycle();
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        // With equal min and max offsets there is no range, so progress would divide by zero;
        // nothing is reported in that case.
        if (maxOffset != minOffset) {

            // Progress is only reported up to the max position. For example, with min 0 and max
            // 600, y = -300 gives 0.5. Offsets between max and exit produce no progress callback.
            // The second call passes an int, so it reaches the overload that takes the raw offset.
            if (-y <= maxOffset) {
                float percent = (float) (-y - minOffset) / (maxOffset - minOffset);
                onScrollProgressChanged(percent);
                if (onScrollChangedListener != null)
                    onScrollChangedListener.onScrollProgressChanged(-y);
            }

            // Each status change fires onScrollFinished only once, because the callback runs only
            // when currentInnerStatus differs. The check is an exact pixel match, so an offset
            // that never lands exactly on a boundary fires nothing.
            if (y == -minOffset) {
                if (currentInnerStatus != InnerStatus.MIN) {
                    currentInnerStatus = InnerStatus.MIN;
                    onScrollFinished(Status.MIN);
                }
            } else if (y == -maxOffset) {
                if (currentInnerStatus != InnerStatus.MAX) {
                    currentInnerStatus = InnerStatus.MAX;
                    onScrollFinished(Status.MAX);
                }
            } else if (isSupportExit && (y == -exitOffset)) {
                if (currentInnerStatus != InnerStatus.EXIT) {
                    currentInnerStatus = InnerStatus.EXIT;
                    onScrollFinished(Status.EXIT);
                }
            }

            if (y == -exitOffset) {
                if (currentInnerStatus != InnerStatus.EXIT) {
                    currentInnerStatus = InnerStatus.EXIT;
                    onScrollFinished(Status.EXIT);
                }
            }

        }
    }

    private void onScrollFinished(Status currentSatus) {
        if (onScrollChangedListener != null)
            onScrollChangedListener.onScrollFinished(currentSatus);
    }

    private void onScrollProgressChanged(float percent) {
        if (onScrollChangedListener != null)
            onScrollChangedListener.onScrollProgressChanged(percent);
    }

    @Override
    public void computeScroll() {
        // Runs on each redraw after invalidate. It applies the Scroller's current y through
        // scrollTo and keeps redrawing until the content lands exactly on min, max or, with exit
        // enabled, the exit offset.
        if (!this.scroller.isFinished()) {
            if (this.scroller.computeScrollOffset()) {
                int y = this.scroller.getCurrY();
                scrollTo(0, y);
                if (y != -minOffset && y != -maxOffset) {// 未到达最小或最大位置时继续滑动，到达退出位置则停止
                    if (isSupportExit && (y == -exitOffset))
                        this.scroller.abortAnimation();
                    else
                        invalidate(); // 继续绘制直到动画结束
                } else {
                    this.scroller.abortAnimation();
                }
            }
        }
    }

    public void setDraggable(boolean draggable) {
        isDraggable = draggable;
    }

    //<editor-fold desc="对View事件的拦截">
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //如果正在滑动，则拦截事件
        boolean isIntercept = true;
        // ACTION_DOWN resets the gesture. If an animation is still running, it is stopped where it
        // is and the gesture is taken at once, so the finger catches the moving content.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDraggable = false;
                lastX = ev.getX();
                lastY = ev.getY();
                lastDownX = lastX;
                lastDownY = lastY;

                isCurrentPointerIntercepted = false;
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                    currentInnerStatus = InnerStatus.MOVING;
                    isCurrentPointerIntercepted = true;
                    Log.d(TAG, "onInterceptTouchEvent == > ACTION_DOWN==>true");
                    return isIntercept;
                }

                break;
            case MotionEvent.ACTION_MOVE: {
                //如果已经拦截，则继续拦截
                if (isCurrentPointerIntercepted) {
                    Log.d(TAG, "onInterceptTouchEvent == > ACTION_MOVE == >true1");
                    return isIntercept;
                }

                // Offsets are measured from the down point, not from the previous event, so slow
                // drags still reach the 10-pixel threshold.
                int offsetY = (int) (ev.getY() - lastDownY);
                int offsetX = (int) (ev.getX() - lastDownX);
                //如果偏移小于最低偏移，则不拦截
                if (Math.abs(offsetY) < MOTION_DISTANCE_SLOP) {
                    Log.d(TAG, "onInterceptTouchEvent == > ACTION_MOVE == >false 1");
                    return false;
                }
                //如果横向滑动幅度大于纵向，则可能是ViewPager，则不处理
                if (Math.abs(offsetY) < Math.abs(offsetX)) {
                    isCurrentPointerIntercepted = false;
                    Log.d(TAG, "onInterceptTouchEvent == > ACTION_MOVE == >false 2");
                    return false;
                }
                //如果允许滑动，并且允许子View滚动，则不拦截
                if (isDraggable) {
                    return false;
                }
                //处理边界值，如果不是向下拉缩回去的方向
                if (currentInnerStatus == InnerStatus.MIN) {
                    if (offsetY < 0) {
                        Log.d(TAG, "onInterceptTouchEvent == > ACTION_MOVE == >false 3");
                        return false;
                    }
                } else if (currentInnerStatus == InnerStatus.MAX) {
                    //如果最大滑动只能到maxOffset，并且当前向下滑
                    if (!isSupportExit && offsetY > 0) {
                        Log.d(TAG, "onInterceptTouchEvent == > ACTION_MOVE == >false 4");
                        return false;
                    }
                }
                Log.d(TAG, "onInterceptTouchEvent == > ACTION_MOVE == >true2");
                isCurrentPointerIntercepted = true;
                return isIntercept;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isCurrentPointerIntercepted = false;
                isDraggable = false;
                // A gesture taken on ACTION_DOWN to stop an animation is still intercepted on
                // release, so completeMove can snap the content.
                if (currentInnerStatus == InnerStatus.MOVING) {
                    Log.d(TAG, "onInterceptTouchEvent == > ACTION_UP==>true");
                    return isIntercept;
                }
                break;
            default:
                Log.d(TAG, "onInterceptTouchEvent == > default == >false");
                return false;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only gestures this layout intercepted are handled; once the content is at exit, touches
        // fall through.
        if (isCurrentPointerIntercepted && (currentInnerStatus != InnerStatus.EXIT)) {
            gestureDetector.onTouchEvent(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = event.getY();
                    Log.d(TAG, "MotionEvent == > ACTION_DOWN");
                    break;
                case MotionEvent.ACTION_MOVE: {
                    int offsetY = (int) ((event.getY() - lastY) * DRAG_SPEED_MULTIPLIER);
                    // Caps the step at 30 pixels but keeps its sign. For example, a 45 px move
                    // down since the last event becomes 30, and -45 becomes -30.
                    offsetY = (int) Math.signum(offsetY) * Math.min(Math.abs(offsetY), DRAG_SPEED_SLOP);

                    // When the step would push past an end, the event is consumed without moving
                    // the content. lastY is not updated, so the next step is still measured from
                    // the last point that moved it.
                    if (disposeEdgeValue(offsetY)) {
                        Log.d(TAG, "MotionEvent == > ACTION_MOVE1");
                        break;
                    } else
                        currentInnerStatus = InnerStatus.MOVING;

                    // A downward finger step makes scrollY more negative, which moves the content
                    // toward max and exit.
                    int scrollTo = getScrollY() - offsetY;
                    //如果滑到最小值
                    if (scrollTo >= -minOffset) {
                        scrollTo(0, -minOffset);
                    } else if (scrollTo <= -maxOffset) {
                        //如果不支持滑到Exit
                        if (!isSupportExit)
                            scrollTo(0, -maxOffset);
                        else
                            scrollTo(0, scrollTo);
                    } else
                        scrollTo(0, scrollTo);
                    lastY = event.getY();
                    Log.d(TAG, "MotionEvent == > ACTION_MOVE2");
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (currentInnerStatus == InnerStatus.MOVING) {
                        completeMove();
                        Log.d(TAG, "MotionEvent == > ACTION_UP");
                    } else {
                        Log.d(TAG, "MotionEvent == > return false;");
                        return false;
                    }

                    break;
                default:
                    Log.d(TAG, "MotionEvent == > default return false;");
                    return false;
            }

            return true;
        } else {
            Log.d(TAG, "isCurrentPointerIntercepted == >" + isCurrentPointerIntercepted);
            Log.d(TAG, "MotionEvent == > return false;");
            return false;
        }

    }

    /**
     * 处理边界值
     */
    private boolean disposeEdgeValue(int offsetY) {
        // Returns true for an upward or zero step at or beyond the min position, and for a
        // downward or zero step at or beyond the far limit. The far limit is the exit offset when
        // exit is enabled and the max offset otherwise.
        if (isSupportExit) {
            return (offsetY <= 0 && getScrollY() >= -minOffset) || (offsetY >= 0 && getScrollY() <= -exitOffset);
        } else {
            return (offsetY <= 0 && getScrollY() >= -minOffset) || (offsetY >= 0 && getScrollY() <= -maxOffset);
        }
    }

    private void completeMove() {
        // The content returns to MIN unless it was dragged more than 20 percent of the min-to-max
        // range. With min 0 and max 600 the threshold is y = -120. With exit 1920, exit needs 10
        // percent of the max-to-exit range past max: -(600 + 132) = -732. Anything between those
        // snaps to MAX.
        float scrollToMinOffset = -(minOffset + (maxOffset - minOffset) * SCROLL_TO_CLOSE_OFFSET_FACTOR);
        if (getScrollY() > scrollToMinOffset) {
            scrollToMin();
        } else {
            if (isSupportExit) {
                float scrollToExitOffset = -(maxOffset + (exitOffset - maxOffset) * SCROLL_TO_EXIT_OFFSET_FACTOR);
                if (getScrollY() <= scrollToMinOffset && getScrollY() > scrollToExitOffset) {
                    scrollToMax();
                } else
                    scrollToExit();
            } else {
                scrollToMax();
            }
        }
    }
    //</editor-fold>

    public InnerStatus getCurrentInnerStatus() {
        return currentInnerStatus;
    }

    public void scrollToMax() {
        // The duration scales linearly from 100 to 400 ms over the full range, using integer math.
        // For example, from y = -120 with min 0 and max 600, dy is -480, giving 100 + 480*300/600
        // = 340 ms. The offset check also prevents division by zero.
        if (currentInnerStatus != InnerStatus.MAX && maxOffset != minOffset) {
            int dy = -getScrollY() - maxOffset;
            if (dy != 0) {
                currentInnerStatus = InnerStatus.SCROLLING;
                int duration = MIN_SCROLL_DURATION
                        + Math.abs(dy * (MAX_SCROLL_DURATION - MIN_SCROLL_DURATION) / (maxOffset - minOffset));
                scroller.startScroll(0, getScrollY(), 0, dy, duration);
                invalidate();
            }

        }
    }

    public void scrollToMin() {
        if (currentInnerStatus != InnerStatus.MIN && maxOffset != minOffset) {
            int dy = -getScrollY() - minOffset;
            if (dy != 0) {
                currentInnerStatus = InnerStatus.SCROLLING;
                int duration = MIN_SCROLL_DURATION
                        + Math.abs(dy * (MAX_SCROLL_DURATION - MIN_SCROLL_DURATION) / (maxOffset - minOffset));
                scroller.startScroll(0, getScrollY(), 0, dy, duration);
                invalidate();
            }
        }
    }

    public void scrollToExit() {
        // The duration is scaled against the max-to-exit distance, which the exitOffset !=
        // maxOffset check keeps from being zero.
        if (isSupportExit && currentInnerStatus != InnerStatus.EXIT && exitOffset != maxOffset) {
            int dy = -getScrollY() - exitOffset;
            if (dy != 0) {
                currentInnerStatus = InnerStatus.SCROLLING;
                int duration = MIN_SCROLL_DURATION
                        + Math.abs(dy * (MAX_SCROLL_DURATION - MIN_SCROLL_DURATION) / (exitOffset - maxOffset));
                scroller.startScroll(0, getScrollY(), 0, dy, duration);
                invalidate();
            }
        }
    }

    public void setToMaxOffset() {
        // Lands exactly on -maxOffset, so scrollTo itself fires onScrollFinished(MAX) if the
        // status was not already MAX.
        scrollTo(0, -maxOffset);
        currentInnerStatus = InnerStatus.MAX;
        lastFlingStatus = Status.MAX;
    }

    public void setToExitOffset() {
        // Lands one pixel past exit, so scrollTo's exact match does not fire. The status and the
        // listener callback are set here directly instead.
        scrollTo(0, -(exitOffset + 1));
        currentInnerStatus = InnerStatus.EXIT;
        lastFlingStatus = Status.EXIT;
        if (onScrollChangedListener != null)
            onScrollChangedListener.onScrollFinished(lastFlingStatus);
    }

    public void setToMinOffset() {
        // Lands one pixel off the min position, toward max, so scrollTo reports no MIN change. The
        // status is set here without a listener callback.
        scrollTo(0, -(minOffset + 1));
        currentInnerStatus = InnerStatus.MIN;
        lastFlingStatus = Status.MIN;
    }

    public void setMinOffset(int minOffset) {
        this.minOffset = minOffset;
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
    }

    public void setExitOffset(int exitOffset) {
        this.exitOffset = exitOffset;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        onScrollChangedListener = listener;
    }

    public Status getCurrentStatus() {
        Status status;
        switch (currentInnerStatus) {
            case MIN:
                status = Status.MIN;
                break;
            case MAX:
                status = Status.MAX;
                break;
            case EXIT:
                status = Status.EXIT;
                break;
            default:
                // MOVING and SCROLLING are reported as MAX.
                status = Status.MAX;
                break;
        }
        return status;
    }

    public void setAssociatedListView(AbsListView listView) {
        // Replaces any scroll listener the list already had.
        listView.setOnScrollListener(associatedListViewListener);
        updateListViewScrollState(listView);
    }

    private void updateListViewScrollState(AbsListView listView) {
        if (listView.getChildCount() != 0) {
            if (listView.getFirstVisiblePosition() == 0) {
                View v = listView.getChildAt(0);
                if (v.getTop() == listView.getPaddingTop()) {
                }
            }
        }
    }

    public void setAssociatedScrollView(ContentScrollView scrollView) {
    }

    public interface OnScrollChangedListener {
        void onScrollProgressChanged(float currentProgress);

        /**
         * 滚动动画结束后回调,在这个回调中做一些事情
         *
         * @param currentStatus 当前状态
         */
        void onScrollFinished(Status currentStatus);

        void onScrollProgressChanged(int scrollY);
    }
}
