/*
 * Connects HealthCaseParentFragment's fields and click handler to its views. The constructor looks
 * up each required view by id, assigns the pager, tab layout and toolbar fields, and routes clicks
 * on home_category_list_show through a debouncing listener to target.Onclick. unbind() reverses
 * all of this.
 */
package com.p535311918.buy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.p535311918.buy.R;

public class HealthCaseParentFragment_ViewBinding implements Unbinder {
  private HealthCaseParentFragment target;

  private View viewHomeCategoryListShow;

  @UiThread
  public HealthCaseParentFragment_ViewBinding(final HealthCaseParentFragment target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_pager, "field 'mViewPager'", ViewPager.class);
    target.mXTabLayout = Utils.findRequiredViewAsType(source, R.id.xTablayout, "field 'mXTabLayout'", SlidingTabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.home_category_list_show, "method 'Onclick'");
    viewHomeCategoryListShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthCaseParentFragment target = this.target;
    // A second unbind() throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mXTabLayout = null;
    target.toolbar = null;

    // The listener is removed as well, so the view no longer references the fragment.
    viewHomeCategoryListShow.setOnClickListener(null);
    viewHomeCategoryListShow = null;
  }
}
