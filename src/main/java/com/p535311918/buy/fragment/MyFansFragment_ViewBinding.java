/*
 * Attaches the views of a MyFansFragment layout to that fragment's fields and later detaches them.
 * The constructor looks each view up by id under the given root and assigns it to the target.
 * unbind nulls the same five fields and can succeed only once per binding.
 */
package com.p535311918.buy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.p535311918.buy.R;
import com.p535311918.buy.view.NoScrollViewPager;

public class MyFansFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a repeated unbind is detected.
   */
  private MyFansFragment target;

  @UiThread
  public MyFansFragment_ViewBinding(MyFansFragment target, View source) {
    this.target = target;

    target.fl_fans_ll = Utils.findRequiredViewAsType(source, R.id.fl_fans_ll, "field 'fl_fans_ll'", LinearLayout.class);
    target.total_fans = Utils.findRequiredViewAsType(source, R.id.total_fans, "field 'total_fans'", TextView.class);
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.xTablayout, "field 'mTablayout'", XTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", NoScrollViewPager.class);
    // Bound as a plain View, so no type cast is checked for it.
    target.spacer = Utils.findRequiredView(source, R.id.spacer, "field 'spacer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFansFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_fans_ll = null;
    target.total_fans = null;
    target.mTablayout = null;
    target.mViewPager = null;
    target.spacer = null;
  }
}
