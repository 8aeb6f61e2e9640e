package com.xm.sunxingzheapp.customview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves space only below every item, so items are separated without side margins.
 */
public class SpacesItemDecorationOnlyBottom extends RecyclerView.ItemDecoration {
    private int space;

    public SpacesItemDecorationOnlyBottom(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, space);
    }
}
