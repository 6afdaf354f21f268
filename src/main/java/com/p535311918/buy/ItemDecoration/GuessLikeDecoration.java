/*
 * Puts edge at the outer sides and space between the columns of a grid. Each item gets the same
 * total horizontal inset, perItem, so all columns keep equal width.
 */
package com.p535311918.buy.ItemDecoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 猜你喜欢间距
 */
public class GuessLikeDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int edge;
    private final int spanCount;

    public GuessLikeDecoration(int space, int edge, int spanCount) {
        this.space = space;
        this.edge = edge;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        // Example with edge 20, space 10 and 2 spans: perItem = (40+10)/2 = 25. Column 0 gets left
        // 20 and right 5, and column 1 gets left 5 and right 20, so the middle gap is 10.
        int perItem = (2 * edge + (spanCount - 1) * space) / spanCount;
        outRect.left = edge + column * (space - perItem);
        outRect.right = perItem - outRect.left;
        outRect.bottom = space;
    }
}
