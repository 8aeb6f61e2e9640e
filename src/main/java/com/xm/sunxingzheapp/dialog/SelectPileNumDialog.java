/*
 * Shows a bottom sheet almost the full screen height that lists pile-number details in an
 * XRecyclerView. The constructor copies the given items into the dialog's own list and keeps the
 * OnClickItem callback. onCreate hands both to a SelectPileNumAdapter, so item taps reach the
 * caller through the adapter. The sheet closes from the cancel text, the back key or an outside
 * touch.
 */
package com.xm.sunxingzheapp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.adapter.SelectPileNumAdapter;
import com.xm.sunxingzheapp.customview.SpacesItemDecorationOnlyBottom;
import com.xm.sunxingzheapp.response.bean.ReqponsePileNumDetail;
import com.xm.sunxingzheapp.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectPileNumDialog extends Dialog {

    SelectPileNumAdapter.OnClickItem mOnClickItem;

    private ArrayList<ReqponsePileNumDetail> list = new ArrayList<>();

    public SelectPileNumDialog(Context context, int theme) {
        super(context, theme);
    }

    android.app.Activity activity;

    public SelectPileNumDialog(Activity activity, List<ReqponsePileNumDetail> list,SelectPileNumAdapter.OnClickItem mOnClickItem) {
        this(activity, R.style.share_Dialog);
        this.activity = activity;
        // The items are copied into a separate ArrayList, so adding to or removing from the
        // caller's list afterwards doesn't change what the adapter shows.
        this.list.addAll(list);
        this.mOnClickItem = mOnClickItem;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_pile_num);
        TextView quxiao = (TextView) findViewById(R.id.quxiao);

        XRecyclerView xRecyclerView = (XRecyclerView) findViewById(R.id.recycler_view);
        SelectPileNumAdapter mSelectPileNumAdapter = new SelectPileNumAdapter(list, R.layout.item_select_pile_num);
        mSelectPileNumAdapter.setmOnClickItem(mOnClickItem);
        xRecyclerView.setAdapter(mSelectPileNumAdapter);

        // Pull-to-refresh and load-more are both off because the whole list arrives through the
        // constructor.
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setPullRefreshEnabled(false);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        xRecyclerView.setLayoutManager(mLayoutManager);
        // An empty list shows the adapter's no-data text and image instead of rows.
        mSelectPileNumAdapter.setNoDataText("暂无消息").setNoDataImg(R.mipmap.msg_img_nonews_default);
        // Each row gets a bottom gap of the dp1 dimension, converted to pixels.
        xRecyclerView.addItemDecoration(new SpacesItemDecorationOnlyBottom(activity.getResources().getDimensionPixelSize(R.dimen.dp1)));
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 1.0f;
        wl.gravity = Gravity.BOTTOM;

        wl.width = ScreenUtils.getScreenWidth(activity);
        // The status bar height is taken off so the sheet fills the space below it. Example: 1920
        // - 72 = 1848 px.
        wl.height = ScreenUtils.getScreenHeight(activity) - ScreenUtils.getStatusHeight(activity);
        window.setAttributes(wl);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }
}
