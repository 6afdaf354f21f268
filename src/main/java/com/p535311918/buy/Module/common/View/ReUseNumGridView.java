/*
 * A variant of ReUseListView that changes only the layout manager, to a five-column grid. The
 * swipe refresh and reload behaviour stay the same.
 */
package com.p535311918.buy.Module.common.View;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 五列的品牌网格
 */
public class ReUseNumGridView extends ReUseListView {

    public ReUseNumGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new GridLayoutManager(context, 5);
    }
}
