/*
 * A single-line text view whose text scrolls as a marquee without end, even when it lacks focus.
 * TextView runs a marquee only for selected or focused views, so this view is selected, always
 * reports focus, and drops focus-loss events.
 */
package com.p535311918.buy.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * 跑马灯文字
 */
public class MarqueeMustView extends AppCompatTextView {

    public MarqueeMustView(Context context) {
        this(context, null);
    }

    public MarqueeMustView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 means the marquee repeats forever.
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
        // The selected state lets the marquee start without real focus.
        setSelected(true);
    }

    @Override
    public boolean isFocused() {
        // Reporting focus at all times keeps the marquee running after another view takes focus.
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Focus loss is not passed to super, so TextView does not stop the marquee.
        if (focused) {
            super.onFocusChanged(true, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Likewise, losing window focus, such as when a dialog opens on top, does not stop it.
        if (hasWindowFocus) {
            super.onWindowFocusChanged(true);
        }
    }
}
