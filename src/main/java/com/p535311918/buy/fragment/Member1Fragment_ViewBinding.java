/*
 * Wires three views from a Member1Fragment layout into that fragment's fields when constructed,
 * and nulls them again on unbind, following ButterKnife's Unbinder contract.
 */
package com.p535311918.buy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.p535311918.buy.R;
import com.p535311918.buy.view.EnhanceTabLayout;

public class Member1Fragment_ViewBinding implements Unbinder {
  private Member1Fragment target;

  @UiThread
  public Member1Fragment_ViewBinding(Member1Fragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // and the quoted field name appears in that error.
    target.mEnhanceTabLayout = Utils.findRequiredViewAsType(source, R.id.enhance_tab_layout, "field 'mEnhanceTabLayout'", EnhanceTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_pager, "field 'mViewPager'", ViewPager.class);
    target.tab_ll = Utils.findRequiredViewAsType(source, R.id.tab_ll, "field 'tab_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Member1Fragment target = this.target;
    // Nulling target below makes a second unbind call fail here instead of silently clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEnhanceTabLayout = null;
    target.mViewPager = null;
    target.tab_ll = null;
  }
}
