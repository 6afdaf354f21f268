/*
 * Binds the views of a ConsCommissionActivity layout to fields of that activity and routes clicks
 * on five of those views to its onclick method. The constructor looks up each view under a root
 * view; a required view that is missing or of the wrong type makes the lookup throw. The five
 * clickable views are kept in fields of this binding so that unbind can detach their listeners.
 * Calling unbind releases both the activity's view fields and those listeners, and it may succeed
 * only once.
 */
package com.p535311918.buy.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.p535311918.buy.R;

public class ConsCommissionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private ConsCommissionActivity target;

  /**
   * Holds the nine_withDraw view only so unbind can remove its listener; the next four fields do
   * the same for the three explain rows and the rule view.
   */
  private View view2131820891;

  private View view2131820893;

  private View view2131820898;

  private View view2131820902;

  private View view2131820886;

  @UiThread
  public ConsCommissionActivity_ViewBinding(ConsCommissionActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsCommissionActivity_ViewBinding(final ConsCommissionActivity target, View source) {
    this.target = target;

    View view;
    target.yesterday_payNum = Utils.findRequiredViewAsType(source, R.id.yesterday_payNum, "field 'yesterday_payNum'", TextView.class);
    target.yesterday_income_money = Utils.findRequiredViewAsType(source, R.id.yesterday_income_money, "field 'yesterday_income_money'", TextView.class);
    target.yesterday_incomeNum = Utils.findRequiredViewAsType(source, R.id.yesterday_incomeNum, "field 'yesterday_incomeNum'", TextView.class);
    target.freeMoney = Utils.findRequiredViewAsType(source, R.id.freeMoney, "field 'freeMoney'", TextView.class);
    target.lj_money = Utils.findRequiredViewAsType(source, R.id.lj_money, "field 'lj_money'", TextView.class);
    target.lj_withdraw = Utils.findRequiredViewAsType(source, R.id.lj_withdraw, "field 'lj_withdraw'", TextView.class);
    target.activity_money = Utils.findRequiredViewAsType(source, R.id.activity_money, "field 'activity_money'", TextView.class);
    target.nine_ll = Utils.findRequiredViewAsType(source, R.id.nine_ll, "field 'nine_ll'", LinearLayout.class);
    // Found once and then cast, because the same view is both stored in a field and wired for
    // clicks; the description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.nine_withDraw, "field 'nine_withDraw' and method 'onclick'");
    target.nine_withDraw = Utils.castView(view, R.id.nine_withDraw, "field 'nine_withDraw'", TextView.class);
    view2131820891 = view;
    // The debouncing listener ignores a click that comes in quick succession after another, so a
    // fast double tap reaches onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same onclick with the clicked view, so the activity has to
        // tell them apart by that view.
        target.onclick(p0);
      }
    });
    target.rl_oder_detail = Utils.findRequiredViewAsType(source, R.id.rl_oder_detail, "field 'rl_oder_detail'", RelativeLayout.class);
    // Clicked only, so no field on the activity receives it; this binding holds the sole
    // reference.
    view = Utils.findRequiredView(source, R.id.today_explain_ll, "method 'onclick'");
    view2131820893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yesterday_explain_ll, "method 'onclick'");
    view2131820898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.month_explain_ll, "method 'onclick'");
    view2131820902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rule, "method 'onclick'");
    view2131820886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsCommissionActivity target = this.target;
    // Reading into a local first lets this check reject a repeated unbind before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these stops the activity from holding views after unbind.
    target.yesterday_payNum = null;
    target.yesterday_income_money = null;
    target.yesterday_incomeNum = null;
    target.freeMoney = null;
    target.lj_money = null;
    target.lj_withdraw = null;
    target.activity_money = null;
    target.nine_ll = null;
    target.nine_withDraw = null;
    target.rl_oder_detail = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // anonymous listener.
    view2131820891.setOnClickListener(null);
    view2131820891 = null;
    view2131820893.setOnClickListener(null);
    view2131820893 = null;
    view2131820898.setOnClickListener(null);
    view2131820898 = null;
    view2131820902.setOnClickListener(null);
    view2131820902 = null;
    view2131820886.setOnClickListener(null);
    view2131820886 = null;
  }
}
