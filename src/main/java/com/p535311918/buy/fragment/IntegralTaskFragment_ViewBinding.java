/*
 * Butter Knife binding for the score task screen. It stores nine required views into the
 * fragment's fields and gives six views a debouncing click listener, each of which forwards to the
 * fragment's single onClick. Two of the clickable views, wechat_text and share_text, are also
 * fragment fields. The other four are referenced only here, so that unbind can remove their
 * listeners. unbind may run once, after which the binding holds no view or listener references.
 */
package com.p535311918.buy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.p535311918.buy.R;

public class IntegralTaskFragment_ViewBinding implements Unbinder {
  private IntegralTaskFragment target;

  /**
   * Each view* field keeps a clickable view so unbind can detach its listener; for back,
   * integral_detail, invite_text and shop_text these are the only references.
   */
  private View viewWechatText;

  private View viewShareText;

  private View viewBack;

  private View viewIntegralDetail;

  private View viewInviteText;

  private View viewShopText;

  @UiThread
  public IntegralTaskFragment_ViewBinding(final IntegralTaskFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, then both cast into the field and
    // given its listener.
    View view;
    target.integral_indicator_ll = Utils.findRequiredViewAsType(source, R.id.integral_indicator_ll, "field 'integral_indicator_ll'", LinearLayout.class);
    target.pg_text = Utils.findRequiredViewAsType(source, R.id.pg_text, "field 'pg_text'", TextView.class);
    target.integral_text = Utils.findRequiredViewAsType(source, R.id.integral_text, "field 'integral_text'", TextView.class);
    target.integral_pg = Utils.findRequiredViewAsType(source, R.id.integral_pg, "field 'integral_pg'", ProgressBar.class);
    // The view is fetched as a plain View and then checked by castView against TextView, so the
    // field and the listener refer to the same instance.
    view = Utils.findRequiredView(source, R.id.wechat_text, "field 'wechat_text' and method 'onClick'");
    target.wechat_text = Utils.castView(view, R.id.wechat_text, "field 'wechat_text'", TextView.class);
    viewWechatText = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same method with the clicked view, so the fragment must tell
        // the sources apart by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_text, "field 'share_text' and method 'onClick'");
    target.share_text = Utils.castView(view, R.id.share_text, "field 'share_text'", TextView.class);
    viewShareText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    target.receive_num = Utils.findRequiredViewAsType(source, R.id.receive_num, "field 'receive_num'", TextView.class);
    target.mSwipeList = Utils.findRequiredViewAsType(source, R.id.swipeList, "field 'mSwipeList'", SwipeRefreshLayout.class);
    // The back view has no fragment field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.integral_detail, "method 'onClick'");
    viewIntegralDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_text, "method 'onClick'");
    viewInviteText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_text, "method 'onClick'");
    viewShopText = view;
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
    IntegralTaskFragment target = this.target;
    // Throws on a second call, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.integral_indicator_ll = null;
    target.pg_text = null;
    target.integral_text = null;
    target.integral_pg = null;
    target.wechat_text = null;
    target.share_text = null;
    target.total = null;
    target.receive_num = null;
    target.mSwipeList = null;

    // Clearing the listeners drops the anonymous classes that capture the fragment; these fields
    // are non-null only if the constructor finished.
    viewWechatText.setOnClickListener(null);
    viewWechatText = null;
    viewShareText.setOnClickListener(null);
    viewShareText = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewIntegralDetail.setOnClickListener(null);
    viewIntegralDetail = null;
    viewInviteText.setOnClickListener(null);
    viewInviteText = null;
    viewShopText.setOnClickListener(null);
    viewShopText = null;
  }
}
