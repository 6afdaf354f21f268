/*
 * Lays out RecyclerView items as a horizontal row of pages, each a grid of rows by columns filled
 * left to right and then top to bottom, and scrolls across them by a pixel offset. offsetX is the
 * only scroll state. onLayoutChildren clamps it, scrollHorizontallyBy moves it between 0 and the
 * last page's start, and fill places every visible child from it. isPageLast, isLastColumn and
 * isLastRow tell a decoration which items sit on page, column and row edges.
 */
package com.p535311918.buy.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 横向分页布局
 */
public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager implements PageDecorationLastJudge {

    private final int rows;
    private final int columns;
    /**
     * rows and columns must be positive; a zero here makes every page calculation divide by zero.
     */
    private final int onePageSize;
    /**
     * Pixels scrolled from the left edge of the first page.
     */
    private int offsetX = 0;

    public HorizontalPageLayoutManager(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
        this.onePageSize = rows * columns;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    private int getUsableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int getUsableHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int getPageCount() {
        // Ceiling division: 10 items at 8 per page gives (10 + 7) / 8 = 2 pages.
        return (getItemCount() + onePageSize - 1) / onePageSize;
    }

    private int getMaxOffset() {
        // The left edge of the last page: 2 pages at 1000 px usable width gives 1000, and a single
        // page gives 0.
        return Math.max(0, (getPageCount() - 1) * getUsableWidth());
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            // An empty adapter resets the scroll and recycles every child.
            offsetX = 0;
            removeAndRecycleAllViews(recycler);
            return;
        }
        // The pre-layout pass for predictive animations is skipped, and the real pass places the
        // children.
        if (state.isPreLayout()) {
            return;
        }
        // Removed items or a narrower view can leave the offset past the last page, so it is
        // clamped down.
        offsetX = Math.min(offsetX, getMaxOffset());
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With offset 900, maximum 1000 and dx 300, the new offset is 1000 and 100 is consumed.
        // Returning less than dx tells RecyclerView that the edge was reached.
        int newOffset = Math.max(0, Math.min(getMaxOffset(), offsetX + dx));
        int consumed = newOffset - offsetX;
        offsetX = newOffset;
        fill(recycler);
        return consumed;
    }

    private void fill(RecyclerView.Recycler recycler) {
        // Every attached child is scrapped first; views re-fetched for the same positions come
        // back cheaply from the scrap.
        detachAndScrapAttachedViews(recycler);
        int itemWidth = getUsableWidth() / columns;
        int itemHeight = getUsableHeight() / rows;
        // Every item is visited on each fill, so the cost grows with the item count even when few
        // are visible.
        for (int i = 0; i < getItemCount(); i++) {
            int page = i / onePageSize;
            int index = i % onePageSize;
            // At 1000 px usable width and 4 columns, itemWidth is 250. Item 10 at 8 per page is on
            // page 1 at index 2, column 2, so left = paddingLeft + 1000 + 500 - offsetX.
            int left = getPaddingLeft() + page * getUsableWidth() + (index % columns) * itemWidth - offsetX;
            // Items lying entirely outside the view horizontally are not fetched or added.
            if (left >= getWidth() || left + itemWidth <= 0) {
                continue;
            }
            int top = getPaddingTop() + (index / columns) * itemHeight;
            View view = recycler.getViewForPosition(i);
            addView(view);
            // The widthUsed and heightUsed values leave exactly one cell, itemWidth by itemHeight,
            // minus margins and decoration insets, for the child.
            measureChildWithMargins(view, getUsableWidth() - itemWidth, getUsableHeight() - itemHeight);
            // The child keeps its measured size, so a wrap_content child smaller than its cell
            // sits at the cell's top-left.
            layoutDecoratedWithMargins(view, left, top, left + getDecoratedMeasuredWidth(view), top + getDecoratedMeasuredHeight(view));
        }
        // Scrapped views not re-added in this pass are no longer visible. The list is copied
        // because recycling removes entries from the scrap list during the loop.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            removeAndRecycleView(holder.itemView, recycler);
        }
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        // Range, offset and extent use the same pixel units, so a scrollbar shows the current page
        // position.
        return getPageCount() * getUsableWidth();
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return getUsableWidth();
    }

    @Override
    public boolean isPageLast(int pos) {
        // True when the 1-based position is a multiple of the page size, or for the final item: at
        // 8 per page, positions 7 and 15 qualify.
        return (pos + 1) % onePageSize == 0 || pos == getItemCount() - 1;
    }

    @Override
    public boolean isLastColumn(int pos) {
        // The column within the page: with 4 columns, position 11 is index 3, column 3, so it is
        // true.
        return (pos % onePageSize) % columns == columns - 1;
    }

    @Override
    public boolean isLastRow(int pos) {
        // The row comes from the index within the page. With 2 rows of 4, position 13 is index 5,
        // row 1, so it is true. A first-row item on a short last page returns false even with
        // nothing below it.
        return (pos % onePageSize) / columns == rows - 1;
    }
}
