/*
 * Makes a RecyclerView snap one screen-sized page at a time, scrolling vertically or horizontally
 * depending on its layout manager. setUpRecycleView must be called first. It stores the view and
 * takes over fling handling, so a fling moves at most one page from the page where the drag began.
 * When scrolling goes idle, it either snaps a between-pages offset to the nearest page or reports
 * the settled page index to the listener. Page size is the visible extent and positions come from
 * the scroll offset, so all paging works in pixels, not adapter items.
 */
package com.p535311918.buy.view;

import android.support.v7.widget.RecyclerView;

/**
 * 分页滑动
 */
public class PagingScrollHelper {

    public interface onPageChangeListener {
        void onPageChange(int index);
    }

    private RecyclerView mRecyclerView;
    private onPageChangeListener mOnPageChangeListener;
    private boolean vertical = false;
    /**
     * Page the current drag started on; a fling moves relative to this page, not to whatever page
     * shows mid-drag.
     */
    private int startPage = 0;

    public void setUpRecycleView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                int velocity = vertical ? velocityY : velocityX;
                // A drag started on page 2 with negative velocity targets page 1; the next line
                // clamps the target into 0..pageCount-1.
                int target = startPage + (velocity > 0 ? 1 : velocity < 0 ? -1 : 0);
                scrollToPage(Math.max(0, Math.min(target, getPageCount() - 1)));
                // Returning true consumes the fling, so RecyclerView runs no momentum scroll of
                // its own.
                return true;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    startPage = getCurrentPage();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE && getPageSize() > 0) {
                    // A leftover offset means the view stopped between pages, so it snaps to the
                    // nearest one. The idle that follows that snap lands on an exact page and
                    // reports it.
                    if (getOffset() % getPageSize() != 0) {
                        scrollToPage(getCurrentPage());
                    } else {
                        notifyPage(getOffset() / getPageSize());
                    }
                }
            }
        });
        updateLayoutManger();
    }

    public void updateLayoutManger() {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        // A missing layout manager counts as horizontal.
        vertical = layoutManager != null && layoutManager.canScrollVertically();
        startPage = getCurrentPage();
    }

    public void setOnPageChangeListener(onPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    /**
     * The argument is used as a page index, not an adapter position.
     */
    public void scrollToPosition(int position) {
        if (getPageSize() > 0) {
            scrollToPage(position);
        }
    }

    private void scrollToPage(int page) {
        int distance = page * getPageSize() - getOffset();
        if (vertical) {
            mRecyclerView.smoothScrollBy(0, distance);
        } else {
            mRecyclerView.smoothScrollBy(distance, 0);
        }
    }

    private void notifyPage(int page) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageChange(page);
        }
    }

    private int getOffset() {
        return vertical ? mRecyclerView.computeVerticalScrollOffset() : mRecyclerView.computeHorizontalScrollOffset();
    }

    private int getPageSize() {
        return vertical ? mRecyclerView.computeVerticalScrollExtent() : mRecyclerView.computeHorizontalScrollExtent();
    }

    private int getPageCount() {
        int range = vertical ? mRecyclerView.computeVerticalScrollRange() : mRecyclerView.computeHorizontalScrollRange();
        // Ceiling division: a 2500 px range with 1000 px pages gives 3 pages. A zero page size
        // still counts as one page.
        return getPageSize() == 0 ? 1 : Math.max(1, (range + getPageSize() - 1) / getPageSize());
    }

    private int getCurrentPage() {
        // Rounds to the nearest page: offset 1600 with page size 1000 gives page 2.
        return getPageSize() == 0 ? 0 : Math.round((float) getOffset() / getPageSize());
    }
}
