/*
 * Holds a static helper that gives a SwipeRefreshLayout's spinner the app's single color resource.
 */
package com.p535311918.buy.utils;

import android.support.v4.widget.SwipeRefreshLayout;

import com.p535311918.buy.R;

/**
 * des:便捷操作类
 */
public class UIUtils {

    public static void setRefreshColorSchemeResources(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeResources(R.color.color_EC7307);
    }



}
