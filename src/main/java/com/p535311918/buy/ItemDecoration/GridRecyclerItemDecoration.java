/*
 * Splits the gap between columns of a fixed-span grid so every item gives up the same width, with
 * no gap at the outer edges, and puts space under every item.
 */
package com.p535311918.buy.ItemDecoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格间距
 */
public class GridRecyclerItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    /**
     * Must match the layout's span count for the columns to line up.
     */
    private final int spanCount;

    public GridRecyclerItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        // Example with space 30 and 3 spans: column 0 gets left 0 and right 20, column 1 gets 10
        // and 10, and column 2 gets 20 and 0. Each item gives up 20 in total.
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        outRect.bottom = space;
    }
}
