/*
 * Binds the monthly saving report's name, time, two amount texts and list view into the fragment,
 * and forwards debounced clicks on the colse view to the fragment's onClick. unbind nulls the five
 * fields, detaches the listener and throws if it is called again.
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

public class SavingMonthReportFragment_ViewBinding implements Unbinder {
  private SavingMonthReportFragment target;

  /**
   * Named after the colse id; held only so unbind can remove the listener, since the fragment has
   * no field for this view.
   */
  private View viewColse;

  @UiThread
  public SavingMonthReportFragment_ViewBinding(final SavingMonthReportFragment target, View source) {
    this.target = target;

    View view;
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.user_time = Utils.findRequiredViewAsType(source, R.id.user_time, "field 'user_time'", TextView.class);
    target.consume_money = Utils.findRequiredViewAsType(source, R.id.consume_money, "field 'consume_money'", TextView.class);
    target.save_money = Utils.findRequiredViewAsType(source, R.id.save_money, "field 'save_money'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ReUseListView.class);
    view = Utils.findRequiredView(source, R.id.colse, "method 'onClick'");
    viewColse = view;
    // Rapid repeat taps on this view are suppressed, so onClick runs once for a double tap.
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
    SavingMonthReportFragment target = this.target;
    // A repeated unbind fails here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user_name = null;
    target.user_time = null;
    target.consume_money = null;
    target.save_money = null;
    target.mListView = null;

    // Clearing the listener drops the anonymous class that captures the fragment.
    viewColse.setOnClickListener(null);
    viewColse = null;
  }
}
