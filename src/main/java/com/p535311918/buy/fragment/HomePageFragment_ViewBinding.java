package com.p535311918.buy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.p535311918.buy.R;
import com.p535311918.buy.view.MarqueeMustView;

public class HomePageFragment_ViewBinding implements Unbinder {
  private HomePageFragment target;

  @UiThread
  public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
    this.target = target;

    target.wheel_notic_ll = Utils.findRequiredViewAsType(source, R.id.wheel_notic_ll, "field 'wheel_notic_ll'", LinearLayout.class);
    target.wheel_notic_close_ll = Utils.findRequiredViewAsType(source, R.id.wheel_notic_close_ll, "field 'wheel_notic_close_ll'", LinearLayout.class);
    target.wheelTv = Utils.findRequiredViewAsType(source, R.id.wheel_notic_tv, "field 'wheelTv'", MarqueeMustView.class);
    target.login_notic_ll = Utils.findRequiredViewAsType(source, R.id.login_notic_ll, "field 'login_notic_ll'", LinearLayout.class);
    target.login_tv = Utils.findRequiredViewAsType(source, R.id.login_tv, "field 'login_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheel_notic_ll = null;
    target.wheel_notic_close_ll = null;
    target.wheelTv = null;
    target.login_notic_ll = null;
    target.login_tv = null;
  }
}
