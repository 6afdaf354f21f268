/*
 * Connects an OwnOrderFragment's tab strip and view pager to views found under a given root view,
 * and later releases them. The constructor looks up both views by id and fails if either is
 * missing or of the wrong type. A single later call to unbind clears the fields.
 */
package com.p535311918.buy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.p535311918.buy.R;
import com.p535311918.buy.view.NoScrollViewPager;

public class OwnOrderFragment_ViewBinding implements Unbinder {
  private OwnOrderFragment target;

  @UiThread
  public OwnOrderFragment_ViewBinding(OwnOrderFragment target, View source) {
    this.target = target;

    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.xTablayout, "field 'mTablayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OwnOrderFragment target = this.target;
    // The target is set to null on the first unbind, so a second call throws instead of silently
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTablayout = null;
    target.mViewPager = null;
  }
}
