/*
 * Binds LoginMainFragment's tab layout and view pager, and routes clicks on userAgreement and back
 * through debouncing listeners to the fragment's onClick. unbind may be called once and reverses
 * both steps.
 */
package com.p535311918.buy.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.p535311918.buy.R;

public class LoginMainFragment_ViewBinding implements Unbinder {
  private LoginMainFragment target;

  private View viewUserAgreement;

  private View viewBack;

  @UiThread
  public LoginMainFragment_ViewBinding(final LoginMainFragment target, View source) {
    this.target = target;

    View view;
    // mTabLayout comes from R.id.login_or_register_tab and mViewPager from R.id.login_or_register.
    // Both are required, and a missing or mistyped view throws here.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.login_or_register_tab, "field 'mTabLayout'", XTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.login_or_register, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.userAgreement, "method 'onClick'");
    viewUserAgreement = view;
    // Both listeners call the same target.onClick, which must branch on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    // Neither clickable view is a fragment field, so these stored references are the only way to
    // detach listeners that still capture the fragment.
    viewUserAgreement.setOnClickListener(null);
    viewUserAgreement = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
