/*
 * Binds WithDrawRecordFragment's list and empty-state views from a root view and releases them.
 * The constructor looks up both ids as typed views and fails if either is absent; unbind clears
 * the target's fields.
 */
package com.p535311918.buy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.p535311918.buy.Module.common.View.ReUseListView;
import com.p535311918.buy.R;

public class WithDrawRecordFragment_ViewBinding implements Unbinder {
  private WithDrawRecordFragment target;

  @UiThread
  public WithDrawRecordFragment_ViewBinding(WithDrawRecordFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mRecyclerView'", ReUseListView.class);
    target.dateNullView = Utils.findRequiredViewAsType(source, R.id.dateNullView, "field 'dateNullView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithDrawRecordFragment target = this.target;
    // A second unbind finds target null and throws, so each binding can be released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.dateNullView = null;
  }
}
