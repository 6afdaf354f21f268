/*
 * Binds the invite screen's list view and total text into the fragment, and routes debounced
 * clicks on the yaoqing view to the fragment's onClick. unbind clears both fields and the
 * listener, and a second call throws.
 */
package com.p535311918.buy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.p535311918.buy.Module.common.View.ReUseListView;
import com.p535311918.buy.R;

public class InviteActivityFragment_ViewBinding implements Unbinder {
  private InviteActivityFragment target;

  /**
   * Held only so unbind can detach the listener, since the fragment has no field for this view.
   */
  private View viewYaoqing;

  @UiThread
  public InviteActivityFragment_ViewBinding(final InviteActivityFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mRecyclerView'", ReUseListView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    view = Utils.findRequiredView(source, R.id.yaoqing, "method 'onClick'");
    viewYaoqing = view;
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
    InviteActivityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.total = null;

    // Removing the listener drops the anonymous class that captures the fragment.
    viewYaoqing.setOnClickListener(null);
    viewYaoqing = null;
  }
}
