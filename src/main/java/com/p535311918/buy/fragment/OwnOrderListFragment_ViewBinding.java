/*
 * Connects an OwnOrderListFragment's list, empty-state panel and its tips text to views under a
 * root view, and sends clicks on the empty-state click box to the fragment's Onclick. The click
 * box is kept in a field so that unbind can detach its listener. Unbind may run only once, and
 * afterwards the fragment's three view fields are null.
 */
package com.p535311918.buy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.p535311918.buy.Module.common.View.ReUseListView;
import com.p535311918.buy.R;

public class OwnOrderListFragment_ViewBinding implements Unbinder {
  private OwnOrderListFragment target;

  /**
   * Held only so that unbind can remove the click listener attached in the constructor.
   */
  private View dateNullViewClickbox;

  @UiThread
  public OwnOrderListFragment_ViewBinding(final OwnOrderListFragment target, View source) {
    this.target = target;

    target.mReUseListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mReUseListView'", ReUseListView.class);
    target.mDateNullView = Utils.findRequiredViewAsType(source, R.id.dateNullView, "field 'mDateNullView'", LinearLayout.class);
    target.mDateNullViewRecommend = Utils.findRequiredViewAsType(source, R.id.dateNullView_tips_tv, "field 'mDateNullViewRecommend'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dateNullView_clickbox, "method 'Onclick'");
    dateNullViewClickbox = view;
    // The debouncing listener suppresses clicks that arrive in quick succession, so Onclick does
    // not fire twice for one tap.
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
    OwnOrderListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReUseListView = null;
    target.mDateNullView = null;
    target.mDateNullViewRecommend = null;

    // Removing the listener drops the anonymous listener's reference to the fragment, which would
    // otherwise outlive the binding.
    dateNullViewClickbox.setOnClickListener(null);
    dateNullViewClickbox = null;
  }
}
