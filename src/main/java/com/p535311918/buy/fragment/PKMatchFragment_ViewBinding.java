/*
 * Binds a PKMatchFragment's views through Butter Knife. The constructor looks up nine required
 * views in the source view and stores them in the fragment's fields. It then wires two buttons so
 * that each click reaches the fragment's single onClick method. unbind may run only once, and
 * afterwards the fragment holds none of these view references.
 */
package com.p535311918.buy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.p535311918.buy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PKMatchFragment_ViewBinding implements Unbinder {
  private PKMatchFragment target;

  /**
   * Kept with the next field so unbind can detach both click listeners.
   */
  private View view2131821218;

  private View view2131821317;

  @UiThread
  public PKMatchFragment_ViewBinding(final PKMatchFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another class, and the error names
    // the quoted field, so a layout mismatch fails at bind time.
    target.totalRankFr = Utils.findRequiredViewAsType(source, R.id.total_rangk_fr, "field 'totalRankFr'", FrameLayout.class);
    target.total_rangk_tv = Utils.findRequiredViewAsType(source, R.id.total_rangk_tv, "field 'total_rangk_tv'", TextView.class);
    target.total_fans_tv = Utils.findRequiredViewAsType(source, R.id.total_fans_tv, "field 'total_fans_tv'", TextView.class);
    target.total_valid_fans_tv = Utils.findRequiredViewAsType(source, R.id.total_valid_fans_tv, "field 'total_valid_fans_tv'", TextView.class);
    target.total_cash_award_tv = Utils.findRequiredViewAsType(source, R.id.total_cash_faward_tv, "field 'total_cash_award_tv'", TextView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", CircleImageView.class);
    target.activity_time = Utils.findRequiredViewAsType(source, R.id.activity_time, "field 'activity_time'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rangk_list_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeList = Utils.findRequiredViewAsType(source, R.id.swipeList, "field 'mSwipeList'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.yaoqing, "method 'onClick'");
    view2131821218 = view;
    // The debouncing listener ignores clicks that come before it re-enables, so a quick double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rangk_list_btn, "method 'onClick'");
    view2131821317 = view;
    // Both buttons feed the same onClick, which must tell them apart by the view passed in.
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
    PKMatchFragment target = this.target;
    // Calling unbind twice fails here rather than releasing views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalRankFr = null;
    target.total_rangk_tv = null;
    target.total_fans_tv = null;
    target.total_valid_fans_tv = null;
    target.total_cash_award_tv = null;
    target.userIcon = null;
    target.activity_time = null;
    target.mRecyclerView = null;
    target.mSwipeList = null;

    // Removing the listeners drops the anonymous listeners that capture target, so the views stop
    // keeping the fragment reachable.
    view2131821218.setOnClickListener(null);
    view2131821218 = null;
    view2131821317.setOnClickListener(null);
    view2131821317 = null;
  }
}
