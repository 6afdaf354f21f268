/*
 * Looks up the tab layout and the ViewPager in the inflated layout and assigns them to the
 * fragment's fields. unbind clears both fields, and it may run only once for each binding.
 */
package com.p535311918.buy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.p535311918.buy.R;

public class JHSParentFragment_ViewBinding implements Unbinder {
  private JHSParentFragment target;

  @UiThread
  public JHSParentFragment_ViewBinding(JHSParentFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if its id is missing or has the wrong view
    // type.
    target.mXTabLayout = Utils.findRequiredViewAsType(source, R.id.xTablayout, "field 'mXTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JHSParentFragment target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXTabLayout = null;
    target.mViewPager = null;
  }
}
