/*
 * Wraps a TabLayout that fills this FrameLayout, and adds tabs whose custom view stacks a member's
 * name over its description. Tabs are fixed and share the width equally, with a red indicator. Tab
 * text switches between dark and light grey through a selected-state color list. A ViewPager can
 * be linked so that selecting a tab moves the pager.
 */
package com.p535311918.buy.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.p535311918.buy.pojo.MemberBean;

/**
 * 会员等级标签栏
 */
public class EnhanceTabLayout extends FrameLayout {

    private final TabLayout mTabLayout;
    /**
     * A ColorStateList uses the first matching state set. Selected text gets 0xFF333333, and the
     * empty set, which matches every state, gives all others 0xFF999999. Putting the empty set
     * first would make every tab match it.
     */
    private final ColorStateList mTextColors = new ColorStateList(
            new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
            new int[]{0xFF333333, 0xFF999999});

    public EnhanceTabLayout(Context context) {
        this(context, null);
    }

    public EnhanceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTabLayout = new TabLayout(context);
        // MODE_FIXED with GRAVITY_FILL splits the width equally among the tabs, without scrolling.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mTabLayout.setSelectedTabIndicatorColor(0xFFFF0018);
        addView(mTabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TabLayout getTabLayout() {
        return mTabLayout;
    }

    public void addTab(MemberBean bean) {
        LinearLayout tabView = new LinearLayout(getContext());
        tabView.setOrientation(LinearLayout.VERTICAL);
        tabView.setGravity(Gravity.CENTER);
        // The name is 15sp and the description 11sp, both using the shared color list.
        tabView.addView(newText(bean.getName(), 15));
        tabView.addView(newText(bean.getDesc(), 11));
        // The tab's own view receives the selected state and passes it down to the custom view's
        // TextViews, which is what switches their color.
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(tabView));
    }

    private TextView newText(String text, int sp) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(mTextColors);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    public void addOnTabSelectedListener(TabLayout.OnTabSelectedListener listener) {
        mTabLayout.addOnTabSelectedListener(listener);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        // This links only from tab to pager: selecting a tab sets the pager's current item. No
        // page-change listener is added, so swiping does not move the tab selection, and no tabs
        // are created from the pager's adapter.
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }
}
