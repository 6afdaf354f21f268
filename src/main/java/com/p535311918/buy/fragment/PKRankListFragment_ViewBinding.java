/*
 * Binds PKRankListFragment's swipe layout and recycler view by id when constructed, and clears
 * both fields on unbind, which may run only once.
 */
package com.p535311918.buy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.p535311918.buy.R;

public class PKRankListFragment_ViewBinding implements Unbinder {
  private PKRankListFragment target;

  @UiThread
  public PKRankListFragment_ViewBinding(PKRankListFragment target, View source) {
    this.target = target;

    // Throws if either view is missing from the layout or has another type, so the fragment never
    // sees a null view after binding.
    target.mSwipeList = Utils.findRequiredViewAsType(source, R.id.swipeList, "field 'mSwipeList'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rangk_list_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PKRankListFragment target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeList = null;
    target.mRecyclerView = null;
  }
}
