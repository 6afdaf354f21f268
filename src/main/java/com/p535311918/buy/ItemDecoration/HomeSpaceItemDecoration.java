/*
 * Gives grid and staggered lists the same edge/space column split, using each item's real span
 * index from its layout params. The header at position 0 and full-width items get no offsets.
 * Items in the first row get a top gap only when there is no header. Other layout managers count
 * as one column, so each item gets edge on both sides.
 */
package com.p535311918.buy.ItemDecoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 首页商品列表间距
 */
public class HomeSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final boolean hasHead;
    private final int edge;

    public HomeSpaceItemDecoration(int space, boolean hasHead, int edge) {
        this.space = space;
        this.hasHead = hasHead;
        this.edge = edge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With a header, position 0 is left without any offsets.
        if (position < 0 || (hasHead && position == 0)) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int spanCount = 1;
        int column = 0;
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            spanCount = ((GridLayoutManager) manager).getSpanCount();
            // An item that spans every column, such as a banner, gets no offsets.
            if (lp.getSpanSize() >= spanCount) {
                return;
            }
            // The span index is used rather than position % spanCount because mixed span sizes
            // break any direct link between position and column.
            column = lp.getSpanIndex();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            spanCount = ((StaggeredGridLayoutManager) manager).getSpanCount();
            if (lp.isFullSpan()) {
                return;
            }
            column = lp.getSpanIndex();
        }
        // Example with edge 20, space 10 and 2 spans: perItem is 25, so column 0 gets left 20 and
        // right 5, and column 1 gets left 5 and right 20.
        int perItem = (2 * edge + (spanCount - 1) * space) / spanCount;
        outRect.left = edge + column * (space - perItem);
        outRect.right = perItem - outRect.left;
        outRect.bottom = space;
        // Without a header, the first spanCount positions form the top row and get a top gap. With
        // a header, the header sits above them and no top gap is added.
        if (!hasHead && position < spanCount) {
            outRect.top = space;
        }
    }
}
