package com.p535311918.buy.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.p535311918.buy.Module.common.View.ReUseListView;
import com.p535311918.buy.R;

public class BaseMsgActivity_ViewBinding implements Unbinder {
  private BaseMsgActivity target;

  /**
   * The three clickable rows are kept here only so unbind can detach their listeners later.
   */
  private View viewMsgMoneyRl;

  private View viewMsgFansRl;

  private View viewMsgSystemRl;

  @UiThread
  public BaseMsgActivity_ViewBinding(BaseMsgActivity target) {
    // Binds against the whole window, so the layout must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseMsgActivity_ViewBinding(final BaseMsgActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the exception message thrown when the id is missing from
    // the layout.
    target.systemNew = Utils.findRequiredViewAsType(source, R.id.system_new_msg, "field 'systemNew'", TextView.class);
    target.fansNew = Utils.findRequiredViewAsType(source, R.id.fans_new_msg, "field 'fansNew'", TextView.class);
    target.moneyNew = Utils.findRequiredViewAsType(source, R.id.money_new_msg, "field 'moneyNew'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mRecyclerView'", ReUseListView.class);
    view = Utils.findRequiredView(source, R.id.msg_money_rl, "method 'Onclick'");
    viewMsgMoneyRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_fans_rl, "method 'Onclick'");
    viewMsgFansRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_system_rl, "method 'Onclick'");
    viewMsgSystemRl = view;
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
    BaseMsgActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.systemNew = null;
    target.fansNew = null;
    target.moneyNew = null;
    target.mRecyclerView = null;

    // Listeners are removed before the references are dropped, so a detached row can no longer
    // call into the released activity.
    viewMsgMoneyRl.setOnClickListener(null);
    viewMsgMoneyRl = null;
    viewMsgFansRl.setOnClickListener(null);
    viewMsgFansRl = null;
    viewMsgSystemRl.setOnClickListener(null);
    viewMsgSystemRl = null;
  }
}
