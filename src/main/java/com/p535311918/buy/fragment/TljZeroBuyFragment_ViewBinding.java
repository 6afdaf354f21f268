/*
 * Wires a TljZeroBuyFragment's view fields and click handling to an already inflated layout, then
 * undoes that wiring on request. The constructor looks up each required view under source by
 * resource id and stores it in the fragment's fields. It also attaches a debouncing listener that
 * forwards clicks to target.onClick, and keeps its own reference to every clickable view. unbind
 * clears those fragment fields, detaches the listeners and drops the stored views. The constructor
 * must run before unbind, and a second unbind fails.
 */
package com.p535311918.buy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.p535311918.buy.R;

public class TljZeroBuyFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null also marks the bindings as
   * already cleared.
   */
  private TljZeroBuyFragment target;

  /**
   * Clickable views are held here, not only on the fragment, so unbind can detach their listeners
   * even for views the fragment has no field for, such as mj_four or rule.
   */
  private View viewDiamondGudao;

  private View viewKingGudao;

  private View viewVip;

  private View viewMjFour;

  private View viewGoVipOne;

  private View viewRule;

  private View viewBack;

  private View viewYaoqing;

  private View viewShare;

  private View viewGoIntegralTask;

  private View viewServiceTv;

  private View viewMjOne;

  private View viewMjThree;

  private View viewGoVip;

  /**
   * Runs on the UI thread, and source must be a root that contains every listed id. A missing id
   * makes the Utils lookups throw, and the quoted description such as "field 'integral_text'"
   * names the binding in that error. A layout change therefore fails here rather than leaving a
   * null field for later.
   */
  @UiThread
  public TljZeroBuyFragment_ViewBinding(final TljZeroBuyFragment target, View source) {
    this.target = target;

    View view;
    target.integral_text = Utils.findRequiredViewAsType(source, R.id.integral_text, "field 'integral_text'", TextView.class);
    target.integral_pg = Utils.findRequiredViewAsType(source, R.id.integral_pg, "field 'integral_pg'", ProgressBar.class);
    target.integral_indicator_ll = Utils.findRequiredViewAsType(source, R.id.integral_indicator_ll, "field 'integral_indicator_ll'", LinearLayout.class);
    target.pg_text = Utils.findRequiredViewAsType(source, R.id.pg_text, "field 'pg_text'", TextView.class);
    target.quanyi_ll = Utils.findRequiredViewAsType(source, R.id.quanyi_ll, "field 'quanyi_ll'", LinearLayout.class);
    target.receive_num = Utils.findRequiredViewAsType(source, R.id.receive_num, "field 'receive_num'", TextView.class);
    target.integral_ll = Utils.findRequiredViewAsType(source, R.id.integral_ll, "field 'integral_ll'", FrameLayout.class);
    target.sj_quanyi_ll = Utils.findRequiredViewAsType(source, R.id.sj_quanyi_ll, "field 'sj_quanyi_ll'", FrameLayout.class);
    // Field names do not always match the ids: mSwipeList comes from R.id.swipeList and
    // mRecyclerView from R.id.mListView. Renaming an id in the layout means editing the id here,
    // not the field.
    target.mSwipeList = Utils.findRequiredViewAsType(source, R.id.swipeList, "field 'mSwipeList'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mRecyclerView'", RecyclerView.class);
    target.root_ll = Utils.findRequiredViewAsType(source, R.id.root_ll, "field 'root_ll'", LinearLayout.class);
    // For a view that is both a field and a click source, the untyped lookup comes first. The same
    // View can then be cast for the field, remembered for unbind and given a listener. The cast
    // throws if the layout's view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.diamond_gudao, "field 'diamond_gudao' and method 'onClick'");
    target.diamond_gudao = Utils.castView(view, R.id.diamond_gudao, "field 'diamond_gudao'", ImageView.class);
    viewDiamondGudao = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives while an earlier
    // click's debounce is still pending, then calls doClick. Every listener here hands the clicked
    // view to the single target.onClick, which must tell the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.king_gudao, "field 'king_gudao' and method 'onClick'");
    target.king_gudao = Utils.castView(view, R.id.king_gudao, "field 'king_gudao'", ImageView.class);
    viewKingGudao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip, "field 'vip' and method 'onClick'");
    target.vip = Utils.castView(view, R.id.vip, "field 'vip'", ImageView.class);
    viewVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gold_num = Utils.findRequiredViewAsType(source, R.id.gold_num, "field 'gold_num'", TextView.class);
    target.gold_num_ll = Utils.findRequiredViewAsType(source, R.id.gold_num_ll, "field 'gold_num_ll'", LinearLayout.class);
    // From mj_four on, views are bound only for clicks and nothing is written to the fragment, so
    // the local field is the only reference unbind can use.
    view = Utils.findRequiredView(source, R.id.mj_four, "method 'onClick'");
    viewMjFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_vip_one, "method 'onClick'");
    viewGoVipOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rule, "method 'onClick'");
    viewRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yaoqing, "method 'onClick'");
    viewYaoqing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_integral_task, "method 'onClick'");
    viewGoIntegralTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_tv, "method 'onClick'");
    viewServiceTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mj_one, "method 'onClick'");
    viewMjOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mj_three, "method 'onClick'");
    viewMjThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Adding another click source needs a stored field, an entry here and a listener removal in
    // unbind. Without the removal, the old listener would keep the fragment reachable after
    // unbind.
    view = Utils.findRequiredView(source, R.id.go_vip, "method 'onClick'");
    viewGoVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Call at most once; any later call finds target null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local and the field is nulled before any other step, so a second call
    // hits the guard even if this one fails partway.
    TljZeroBuyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields stops it from holding views of a layout that is being torn
    // down.
    target.integral_text = null;
    target.integral_pg = null;
    target.integral_indicator_ll = null;
    target.pg_text = null;
    target.quanyi_ll = null;
    target.receive_num = null;
    target.integral_ll = null;
    target.sj_quanyi_ll = null;
    target.mSwipeList = null;
    target.mRecyclerView = null;
    target.root_ll = null;
    target.diamond_gudao = null;
    target.king_gudao = null;
    target.vip = null;
    target.gold_num = null;
    target.gold_num_ll = null;

    // Each anonymous listener captures target, so a view that outlives the fragment would
    // otherwise keep the fragment alive and still forward clicks to it.
    viewDiamondGudao.setOnClickListener(null);
    viewDiamondGudao = null;
    viewKingGudao.setOnClickListener(null);
    viewKingGudao = null;
    viewVip.setOnClickListener(null);
    viewVip = null;
    viewMjFour.setOnClickListener(null);
    viewMjFour = null;
    viewGoVipOne.setOnClickListener(null);
    viewGoVipOne = null;
    viewRule.setOnClickListener(null);
    viewRule = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewYaoqing.setOnClickListener(null);
    viewYaoqing = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewGoIntegralTask.setOnClickListener(null);
    viewGoIntegralTask = null;
    viewServiceTv.setOnClickListener(null);
    viewServiceTv = null;
    viewMjOne.setOnClickListener(null);
    viewMjOne = null;
    viewMjThree.setOnClickListener(null);
    viewMjThree = null;
    viewGoVip.setOnClickListener(null);
    viewGoVip = null;
  }
}
