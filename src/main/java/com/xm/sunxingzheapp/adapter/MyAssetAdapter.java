/*
 * Shows user messages as swipeable rows whose content fills the screen width, with a delete button
 * just past its right edge inside a HorizontalScrollView. A message counts as read once a key
 * built from its id and the user id is stored through MyAppcation. The title's inner marker is
 * hidden for read messages and shown for unread ones. Tapping the content stores that key, hides
 * the marker and reports onClickItem. The delete button reports delete, and releasing a swipe
 * snaps the row fully open or closed.
 */
package com.xm.sunxingzheapp.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseAdapter;
import com.xm.sunxingzheapp.customview.CustomTextView;
import com.xm.sunxingzheapp.response.bean.ResponseUserMessageListBean;
import com.xm.sunxingzheapp.tools.ScreenUtils;
import com.xm.sunxingzheapp.tools.StringTools;

import java.util.ArrayList;

/**
 * 消息
 */

public class MyAssetAdapter extends BaseAdapter<ResponseUserMessageListBean> {

    public void setmMyMessageEvent(MyMessageEvent mMyMessageEvent) {
        this.mMyMessageEvent = mMyMessageEvent;
    }

    /**
     * Receiver for open and delete taps; both are skipped while it is null.
     */
    MyMessageEvent mMyMessageEvent;
    public MyAssetAdapter(ArrayList<ResponseUserMessageListBean> data, int layoutId) {
        super(data, layoutId);
    }

    @Override
    public void setValues(ViewHolder holder, final ResponseUserMessageListBean t, int position) {
        holder.setText(R.id.title, t.user_message_title )
                .setText(R.id.content,  StringTools.HtmlText(t.user_message_content ))
                .setText(R.id.time, t.modified_on)
        ;

        final CustomTextView text = (CustomTextView) holder.getView(R.id.title);
        // The query and the insert below must build the identical key from user_message_id and
        // getUid(), or a read message would show as unread again.
        if (MyAppcation.getMyAppcation().queryData("user_message", "user_message_id",t.user_message_id+MyAppcation.getMyAppcation().getUid())){
            text.setVisibility(CustomTextView.InnerStatus.GONE);
        } else{
            text.setVisibility(CustomTextView.InnerStatus.VISIBLE);
        }

        final HorizontalScrollView horizontalScrollView =(HorizontalScrollView) holder.getView(R.id.hc_scroll_view);
        final LinearLayout contentLayout=(LinearLayout) holder.getView(R.id.ll_layout_left);
        contentLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // The key is stored before the listener runs, so the message stays marked read
                // even if the callback leaves the screen.
                MyAppcation.getMyAppcation().insertData("user_message", "user_message_id",t.user_message_id+MyAppcation.getMyAppcation().getUid());
                text.setVisibility(CustomTextView.InnerStatus.GONE);
                if (mMyMessageEvent!=null){
                    mMyMessageEvent.onClickItem(t);
                }
            }
        });

        holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mMyMessageEvent!=null){
                    mMyMessageEvent.delete(t);
                }
            }
        });

        ViewGroup.LayoutParams lp = contentLayout.getLayoutParams();
        // Making the content exactly one screen wide pushes the delete button off screen until the
        // row is scrolled.
        lp.width = ScreenUtils.getScreenWidth(MyAppcation.getMyAppcation()); //屏幕宽
        contentLayout.setLayoutParams(lp);

        // A row bound earlier may still be swiped open; scrolling back to 0 hides its delete
        // button for the new message.
        if (horizontalScrollView.getScrollX() != 0) {
            horizontalScrollView.smoothScrollTo(0, 0);
        }
        final TextView tvDelete=(TextView) holder.getView(R.id.tv_delete);
        holder.itemView.setOnTouchListener(new  View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                boolean consumed = false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        int srollX = horizontalScrollView.getScrollX();

                        int actionWidth = tvDelete.getWidth();
                        // Snaps open only past a third of the delete button's width, using integer
                        // division: with a 180 px button the threshold is 60, so a 50 px swipe
                        // closes and 70 px opens.
                        if (srollX < (actionWidth / 3)) {
                            horizontalScrollView.smoothScrollTo(0, 0);
                        } else {
                            // Scrolling by the full content width asks for more than the scroll
                            // range; the scroll view stops at its end, showing the whole delete
                            // button.
                            horizontalScrollView.smoothScrollTo(contentLayout.getWidth(), 0);
                        }
                        // Only the finger-up event is consumed; all other events return false and
                        // pass on.
                        consumed = true;
                        break;
                    default:
                        break;
                }
                return consumed;
            }
        });


    }

    /**
     * Callbacks for deleting a message and for opening it.
     */
    public interface MyMessageEvent {
        void delete(ResponseUserMessageListBean responseUserMessageListBean);
        void onClickItem(ResponseUserMessageListBean responseUserMessageListBean);
    }

}
