/*
 * Adds space below every item, including the last, and leaves the other sides at zero.
 */
package com.p535311918.buy.ItemDecoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表间距
 */
public class RecyclerItemJYDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public RecyclerItemJYDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
