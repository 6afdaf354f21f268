/*
 * Looks up the fragment's RecyclerView in the inflated layout and stores it in the fragment's
 * field, and unbind later clears that field. Unbind may run only once for each binding.
 */
package com.p535311918.buy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.p535311918.buy.R;

public class IntegralDetailSonFragment_ViewBinding implements Unbinder {
  private IntegralDetailSonFragment target;

  @UiThread
  public IntegralDetailSonFragment_ViewBinding(IntegralDetailSonFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming 'detail_recycler' if the id is missing or
    // is not a RecyclerView.
    target.detail_recycler = Utils.findRequiredViewAsType(source, R.id.detail_recycler, "field 'detail_recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralDetailSonFragment target = this.target;
    // A null target means unbind already ran, so a second call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detail_recycler = null;
  }
}
