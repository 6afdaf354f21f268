/*
 * Binds a ZeroBuyFragment's views from an inflated layout. The constructor looks up a
 * RecyclerView, three TextViews and an ImageView by id, then routes clicks on the image to the
 * fragment's onClick. unbind later nulls those fields and detaches that listener, and may run only
 * once.
 */
package com.p535311918.buy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.p535311918.buy.R;

public class ZeroBuyFragment_ViewBinding implements Unbinder {
  private ZeroBuyFragment target;

  /**
   * Holds the refresh image so unbind can remove its click listener after the fragment's field is
   * cleared.
   */
  private View view2131820828;

  @UiThread
  public ZeroBuyFragment_ViewBinding(final ZeroBuyFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.zero_buy_list_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.zero_hours = Utils.findRequiredViewAsType(source, R.id.zero_hours, "field 'zero_hours'", TextView.class);
    target.zero_minute = Utils.findRequiredViewAsType(source, R.id.zero_minute, "field 'zero_minute'", TextView.class);
    target.zero_second = Utils.findRequiredViewAsType(source, R.id.zero_second, "field 'zero_second'", TextView.class);
    view = Utils.findRequiredView(source, R.id.refresh_img, "field 'refresh_img' and method 'onClick'");
    target.refresh_img = Utils.castView(view, R.id.refresh_img, "field 'refresh_img'", ImageView.class);
    view2131820828 = view;
    // The debouncing listener drops rapid repeat taps before they reach target.onClick.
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
    ZeroBuyFragment target = this.target;
    // Clearing target first makes a second unbind call fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.zero_hours = null;
    target.zero_minute = null;
    target.zero_second = null;
    target.refresh_img = null;

    // Detaching the listener stops it keeping the fragment reachable.
    view2131820828.setOnClickListener(null);
    view2131820828 = null;
  }
}
