// Stand-in for jdsjlzx LRecyclerView (not served by any registry): the load-more callback.
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
