/*
 * Connects MemberFragment's annotated fields and click handler to the views of an already inflated
 * layout, then releases them again. The constructor looks up each view by id in `source`, stores
 * it in the matching field of `target`, and attaches click listeners to four views (diamon_ll,
 * gold_ll, buy, yaoqing) that all forward to `target.onClick`. `unbind` reverses this by nulling
 * the fields and removing the listeners. It must be called at most once after construction.
 */
package com.p535311918.buy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.p535311918.buy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MemberFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. A null value marks the bindings as already cleared.
   */
  private MemberFragment target;

  /**
   * Keeps the clickable views so unbind can detach their listeners. For yaoqing this is the only
   * reference, because the fragment has no field for it.
   */
  private View diamonLlView;
  private View goldLlView;
  private View buyView;
  private View yaoqingView;

  /**
   * Each required lookup throws if the id is missing from `source`. The quoted description string
   * serves only to name the failing field or method in that error.
   */
  @UiThread
  public MemberFragment_ViewBinding(final MemberFragment target, View source) {
    this.target = target;

    // Reused as a scratch slot for each of the four views that need both a lookup and a listener.
    View view;
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", CircleImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.mSwipeList = Utils.findRequiredViewAsType(source, R.id.swipeList, "field 'mSwipeList'", SwipeRefreshLayout.class);
    // Looked up as a plain View first so the same instance can be cast into the field and also
    // given a listener below.
    view = Utils.findRequiredView(source, R.id.diamon_ll, "field 'diamon_ll' and method 'onClick'");
    target.diamon_ll = Utils.castView(view, R.id.diamon_ll, "field 'diamon_ll'", LinearLayout.class);
    diamonLlView = view;
    // Every listener calls the same target.onClick, so the fragment must tell the views apart by
    // their id. The debouncing base class drops rapid repeat taps before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.diamon_text_one = Utils.findRequiredViewAsType(source, R.id.diamon_text_one, "field 'diamon_text_one'", TextView.class);
    target.diamon_text_two = Utils.findRequiredViewAsType(source, R.id.diamon_text_two, "field 'diamon_text_two'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gold_ll, "field 'gold_ll' and method 'onClick'");
    target.gold_ll = Utils.castView(view, R.id.gold_ll, "field 'gold_ll'", LinearLayout.class);
    goldLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gold_text_one = Utils.findRequiredViewAsType(source, R.id.gold_text_one, "field 'gold_text_one'", TextView.class);
    target.gold_text_two = Utils.findRequiredViewAsType(source, R.id.gold_text_two, "field 'gold_text_two'", TextView.class);
    target.diamon_quanyi_ll = Utils.findRequiredViewAsType(source, R.id.diamon_quanyi_ll, "field 'diamon_quanyi_ll'", LinearLayout.class);
    target.diamon_sj_quanyi_ll = Utils.findRequiredViewAsType(source, R.id.diamon_sj_quanyi_ll, "field 'diamon_sj_quanyi_ll'", LinearLayout.class);
    target.gold_quanyi_ll = Utils.findRequiredViewAsType(source, R.id.gold_quanyi_ll, "field 'gold_quanyi_ll'", LinearLayout.class);
    target.levelFlagImg = Utils.findRequiredViewAsType(source, R.id.level_flag_img, "field 'levelFlagImg'", ImageView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.level, "field 'level'", TextView.class);
    target.bottom_ll = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottom_ll'", LinearLayout.class);
    target.way = Utils.findRequiredViewAsType(source, R.id.way, "field 'way'", LinearLayout.class);
    target.upgrade_one_tv = Utils.findRequiredViewAsType(source, R.id.upgrade_one_tv, "field 'upgrade_one_tv'", TextView.class);
    target.upgrade_two_tv = Utils.findRequiredViewAsType(source, R.id.upgrade_two_tv, "field 'upgrade_two_tv'", TextView.class);
    target.left_num = Utils.findRequiredViewAsType(source, R.id.left_num, "field 'left_num'", TextView.class);
    target.zero_pg = Utils.findRequiredViewAsType(source, R.id.zero_pg, "field 'zero_pg'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.buy, "field 'buy' and method 'onClick'");
    target.buy = Utils.castView(view, R.id.buy, "field 'buy'", TextView.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound only for its click, with no field assigned, so unbind just detaches the listener.
    view = Utils.findRequiredView(source, R.id.yaoqing, "method 'onClick'");
    yaoqingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Fields are nulled first, then the listeners are removed, so the anonymous listeners that
   * capture `target` no longer keep the fragment reachable from the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    MemberFragment target = this.target;
    // A second call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a repeated call is rejected even if
    // this one later throws.
    this.target = null;

    target.userIcon = null;
    target.username = null;
    target.mSwipeList = null;
    target.diamon_ll = null;
    target.diamon_text_one = null;
    target.diamon_text_two = null;
    target.gold_ll = null;
    target.gold_text_one = null;
    target.gold_text_two = null;
    target.diamon_quanyi_ll = null;
    target.diamon_sj_quanyi_ll = null;
    target.gold_quanyi_ll = null;
    target.levelFlagImg = null;
    target.level = null;
    target.bottom_ll = null;
    target.way = null;
    target.upgrade_one_tv = null;
    target.upgrade_two_tv = null;
    target.left_num = null;
    target.zero_pg = null;
    target.buy = null;

    // These four references were set in the constructor; calling unbind on a binding whose
    // constructor did not finish would hit a null here.
    diamonLlView.setOnClickListener(null);
    diamonLlView = null;
    goldLlView.setOnClickListener(null);
    goldLlView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    yaoqingView.setOnClickListener(null);
    yaoqingView = null;
  }
}
