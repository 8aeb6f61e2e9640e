/*
 * A ViewPager for banner images taken either from drawable resource ids or from URIs loaded with
 * Glide, with dot indicators, an optional title view and a tap callback. The caller sets the image
 * source and then calls startRoll, which attaches the inner adapter once. The page count comes
 * from whichever source the last setter chose. Page changes update currentItem, the dots and the
 * title, while MyOnTouchListener on each page reports short taps with currentItem.
 * dispatchTouchEvent keeps the parent from taking horizontal drags, and noScroll turns off the
 * pager's own swipe handling.
 */
package com.xm.sunxingzheapp.adapter;

import android.content.Context;
import android.graphics.PointF;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.xm.sunxingzheapp.R;

import java.util.ArrayList;

public class RollViewPager extends ViewPager
{
    private OnPagerClickCallback onPagerClickCallback;// 被点击时要做的事情的回调函数
    private ArrayList<View> dots;// 放置轮播广告点点的容器
    private int dotFocusResId;// 代表获得焦点的点点的资源id
    private int dotNormalResId;// 代表普通的点点的资源id
    private int currentItem;// 记录当前页
    MyOnTouchListener myOnTouchListener;
    /**
     * Drawable used as both the placeholder and the error image when a URI is loaded.
     */
    private int drawble;
    private boolean isShowResImage = false;// 是否使用本地资源中的图片
    private int[] resImageIds;// 本地资源的图片
    private ArrayList<String> uriList;// 放置要在轮播广告的图片的uri
    private Context context;
    PointF downP = new PointF();
    PointF curP = new PointF();
    /**
     * 1 while the current gesture's direction is undecided, 0 once the gesture has been handed to
     * the parent as vertical.
     */
    private int interceptState=1;  //viewpager的拦截状态
    private float mLastMotionX;  //viewpager按下时的X轴坐标
    private float mLastMotionY;  //viewpager按下时的Y轴坐标
    private TextView title;  //显示页面标题的控件
    private ArrayList<String> titles;  //页面对应的titles

    public void setDrawble(int drawble)
    {
        this.drawble = drawble;
    }

    /**
     * Time of the last ACTION_DOWN on a page, used to decide whether the release counts as a tap.
     */
    private long start = 0;

    public boolean isNoScroll()
    {
        return noScroll;
    }

    public void setNoScroll(boolean noScroll)
    {
        this.noScroll = noScroll;
    }

    /**
     * When true, the pager neither intercepts nor handles touches, so swiping is off while
     * dispatchTouchEvent still runs.
     */
    private boolean noScroll = false;

    public RollViewPager(Context context, ArrayList<View> dots,
                         int dotFocusResId, int dotNormalResId,
                         OnPagerClickCallback onPagerClickCallback)
    {
        super(context);
        this.context = context;
        this.dots = dots;
        this.dotFocusResId = dotFocusResId;
        this.dotNormalResId = dotNormalResId;
        this.onPagerClickCallback = onPagerClickCallback;

        myOnTouchListener = new MyOnTouchListener();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0)
    {
        if(this.noScroll)
        {
            return false;
        }
        else
        {
            return super.onInterceptTouchEvent(arg0);
        }
    }

    /**
     * @param uriList viewpager图片对应的地址
     */
    public void setUriList(ArrayList<String> uriList)
    {
        // Choosing URIs turns off resource mode. Whichever of setUriList or setResImageIds runs
        // last decides what getCount and instantiateItem use.
        isShowResImage = false;
        this.uriList = uriList;
    }

    /**
     * 当viewpager数据改变后需要重新调用
     */
    public void notifyDataChange()
    {
        // adapter is created only by startRoll, so startRoll must have run first.
        adapter.notifyDataSetChanged();
    }

    public ArrayList<View> getDots()
    {
        return dots;
    }

    /**
     * 重新设置 viewpager 小点
     *
     * @param dots
     */
    public void setDots(ArrayList<View> dots)
    {
        this.dots = dots;
    }


    public void setResImageIds(int[] resImageIds)
    {
        isShowResImage = true;
        this.resImageIds = resImageIds;
    }

    public void setTitle(TextView title, ArrayList<String> titles)
    {
        this.title = title;
        this.titles = titles;
        // The first title is shown right away; later titles come from onPageSelected as pages
        // change.
        if(title!=null&&titles!=null&&titles.size()>0)
            title.setText(titles.get(0));
    }

    public void startRoll()
    {
        // hasSetAdapter makes repeat calls do nothing after the first, including the calls from
        // the page touch listener on every release.
        if (!hasSetAdapter)
        {
            hasSetAdapter = true;
            addOnPageChangeListener(new MyOnPageChangeListener());
            adapter = new ViewPagerAdapter();
            this.setAdapter(adapter);
        }
    }

    private boolean hasSetAdapter = false;
    private PagerAdapter adapter;




    // 指示器定义成内部类
    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Index of the dot that was last focused; it starts at 0 to match the first page.
         */
        public int oldPosition = 0;

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        // 被选中
        @Override
        public void onPageSelected(int position) {
            currentItem = position;
            if(title!=null)
                title.setText(titles.get(position));
            // Moving from page 0 to page 2 sets dot 2 to the focus drawable, sets dot 0 back to
            // normal and stores 2 in oldPosition. The dots list needs an entry for every page
            // index.
            if (dots != null && dots.size() > 0) {
                dots.get(position).setBackgroundResource(dotFocusResId);
                dots.get(oldPosition).setBackgroundResource(dotNormalResId);
            }
            oldPosition = position;
        }

    }



    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
    }

    /**
     * 这里是默认的实现
     */
    class ViewPagerAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return arg0 == arg1;
        }

        @Override
        public void startUpdate(View arg0) {
        }

        @Override
        public int getCount() {
            // Resource mode counts resImageIds; otherwise the count comes from uriList, which must
            // be set before the adapter asks.
            return isShowResImage ? resImageIds.length : uriList.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {

            // Each page is inflated fresh and added to the container, and destroyItem removes it
            // again, so no page views are recycled.
            View view = View.inflate(context, R.layout.item_rollviewpager,
                    null);
            ((ViewPager) container).addView(view);
            view.setOnTouchListener(myOnTouchListener);
            ImageView imageView = (ImageView) view.findViewById(R.id.image);
            if (isShowResImage) { // 如果要显示的资源id
                imageView.setImageResource(resImageIds[position]);
            } else { // 如果资源是图片的uri

                Glide.with(context).load(uriList.get(position)).placeholder(drawble).error(drawble).into(imageView);
            }
            return view;
        }

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView((View) arg2);
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }
    }

    /**
     * 切换到下一页序号的任务
     *
     */
    public class ViewPagerTask implements Runnable {

        @Override
        public void run() {
            // Wraps to the first page after the last: with three images, 2 becomes 0. Only the
            // field changes; the page on screen is not moved here.
            currentItem = (currentItem + 1)
                    % (isShowResImage ? resImageIds.length : uriList.size());
        }
    }

    /**
     * 回调接口—被点击的时候
     *
     */
    public interface OnPagerClickCallback {
        public void onPagerClick(int position);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev){
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()){
            // Each gesture starts with the parent barred from intercepting and the direction
            // undecided.
            case MotionEvent.ACTION_DOWN:
                //父控件不要拦截
                getParent().requestDisallowInterceptTouchEvent(true);
                interceptState=1;
                mLastMotionX=x;  //记录按下的位置
                mLastMotionY=y;  //记录按下的位置
                break;
            case MotionEvent.ACTION_MOVE:
                if(interceptState==1){ //进行判断，分清viewpager是左右滑动还是竖向滑动
                    float dx = Math.abs(x - mLastMotionX);   //看下水平方向滑动了多少,
                    float dy = Math.abs(y - mLastMotionY);  //看下竖向滑动了多少
                    // Checked on each move until vertical wins. A move with dx 5 and dy 12 hands
                    // the rest of the gesture to the parent. A mostly horizontal move keeps the
                    // gesture in the pager and leaves it undecided.
                    if(dx < dy) { //如果竖向滑动的多就让父控件拦截事件
                        interceptState=0;
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Releasing the hold at the end of a gesture lets the parent intercept normally
                // next time.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }





    /**
     * 给触摸事件添加监听
     *
     */
    public class MyOnTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            curP.x = event.getX();
            curP.y = event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    start = System.currentTimeMillis();
                    downP.x = event.getX();
                    downP.y = event.getY();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    startRoll();
                    break;
                case MotionEvent.ACTION_UP:
                    curP.x = event.getX();
                    curP.y = event.getY();
                    // A tap is a release within 500 ms of the press at exactly the same x. Any
                    // horizontal drift, however small, is not reported as a tap.
                    if((System.currentTimeMillis() - start) <= 500
                            && downP.x == curP.x)
                    {
                        onPagerClickCallback.onPagerClick(currentItem);
                    }
                    startRoll();
                    break;
            }
            // Returning true keeps the page view receiving the move and up events of the same
            // gesture.
            return true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent arg0)
    {
        // With noScroll set, false is returned so the pager does not act on touches.
        if(this.noScroll)
        {
            return false;
        }
        else
        {
            return super.onTouchEvent(arg0);
        }
    }

}
