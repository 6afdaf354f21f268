// Stand-in for FlycoTabLayout (not served by any registry): scrolling tabs for a ViewPager, handed on to the design library's TabLayout.
package com.flyco.tablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class SlidingTabLayout extends TabLayout {

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTabMode(MODE_SCROLLABLE);
    }

    public void setViewPager(ViewPager vp) {
        setupWithViewPager(vp);
    }

    public int getCurrentTab() {
        return getSelectedTabPosition();
    }

    public void setCurrentTab(int currentTab) {
        Tab tab = getTabAt(currentTab);
        if (tab != null) {
            tab.select();
        }
    }
}
