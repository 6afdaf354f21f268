/*
 * Adds space on both sides of every item. Neighbouring items end up 2×space apart, while each end
 * of the list gets a single space.
 */
package com.p535311918.buy.ItemDecoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 热销横向列表间距
 */
public class HotSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public HotSpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
    }
}
