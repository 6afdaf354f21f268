/*
 * Keeps the refreshable list and reload view of ReUseListView, but lays items out in a two-column
 * grid by overriding the layout manager factory.
 */
package com.p535311918.buy.Module.common.View;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 两列的商品网格
 */
public class ReUseGridView extends ReUseListView {

    public ReUseGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new GridLayoutManager(context, 2);
    }
}
