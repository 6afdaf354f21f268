/*
 * Binds a fragment's list view from its inflated layout and later releases it: the constructor
 * looks the view up by id into the target's field, and unbind clears that field.
 */
package com.p535311918.buy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.p535311918.buy.Module.common.View.ReUseListView;
import com.p535311918.buy.R;

public class TeamMangerMenberFragment_ViewBinding implements Unbinder {
  private TeamMangerMenberFragment target;

  @UiThread
  public TeamMangerMenberFragment_ViewBinding(TeamMangerMenberFragment target, View source) {
    this.target = target;

    target.mReUseListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mReUseListView'", ReUseListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamMangerMenberFragment target = this.target;
    // A second unbind call fails here because the first one already nulled the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReUseListView = null;
  }
}
