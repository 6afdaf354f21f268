/*
 * Binds the order list, its empty-state container and the empty-state tip text into the fragment,
 * and nulls them on unbind. There are no click bindings, so unbind only clears fields.
 */
package com.p535311918.buy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.p535311918.buy.Module.common.View.ReUseListView;
import com.p535311918.buy.R;

public class OrderListFragment_ViewBinding implements Unbinder {
  private OrderListFragment target;

  @UiThread
  public OrderListFragment_ViewBinding(OrderListFragment target, View source) {
    this.target = target;

    target.mReUseListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mReUseListView'", ReUseListView.class);
    // The field is mDateNullView but the id is dateNullView; the quoted text in the error message
    // names the field.
    target.mDateNullView = Utils.findRequiredViewAsType(source, R.id.dateNullView, "field 'mDateNullView'", LinearLayout.class);
    target.mDateNullViewRecommend = Utils.findRequiredViewAsType(source, R.id.dateNullView_tips_tv, "field 'mDateNullViewRecommend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListFragment target = this.target;
    // A second unbind throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReUseListView = null;
    target.mDateNullView = null;
    target.mDateNullViewRecommend = null;
  }
}
