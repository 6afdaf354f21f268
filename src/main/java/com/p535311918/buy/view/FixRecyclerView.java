/*
 * A RecyclerView that measures its height to fit its content, so it can sit inside a scrolling
 * parent.
 */
package com.p535311918.buy.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 嵌套用RecyclerView
 */
public class FixRecyclerView extends RecyclerView {

    public FixRecyclerView(Context context) {
        super(context);
    }

    public FixRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The parent's height spec is replaced with AT_MOST and a huge size, so the height wraps
        // the items instead of being limited; the width spec passes through. MeasureSpec keeps the
        // mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest size that fits.
        super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
