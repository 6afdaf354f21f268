/*
 * Subclass of the support library's SwipeRefreshLayout that only forwards two constructors and
 * adds no behaviour of its own.
 */
package com.p535311918.buy.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
