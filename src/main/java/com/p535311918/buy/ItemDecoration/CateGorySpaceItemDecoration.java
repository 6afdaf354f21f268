/*
 * Gives every item a top gap of space and adds a bottom gap to items in the last row, counting
 * rows by the grid's span count, or 1 for other layout managers.
 */
package com.p535311918.buy.ItemDecoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 分类列表间距
 */
public class CateGorySpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public CateGorySpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views with no adapter position, such as ones being removed, get no offsets.
        if (position < 0) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int spanCount = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        outRect.top = space;
        // Compares row indexes. With 3 spans and 7 items, the last row is (7-1)/3 = 2, so only
        // position 6 gets the bottom gap.
        if (position / spanCount == (state.getItemCount() - 1) / spanCount) {
            outRect.bottom = space;
        }
    }
}
