/*
 * For a row of items, puts space after every item and also before the first, so both ends and
 * every gap between items are the same size.
 */
package com.p535311918.buy.ItemDecoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 品牌商品横向列表间距
 */
public class HotSpaceItemBigNameDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public HotSpaceItemBigNameDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only position 0 needs a left inset; every other gap comes from the right inset of the
        // item before it.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = space;
        }
        outRect.right = space;
    }
}
