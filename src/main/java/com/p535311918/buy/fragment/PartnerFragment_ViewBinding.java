/*
 * Connects PartnerFragment's view fields to views in its layout by id and routes clicks on
 * copy_inivte to target.onclick. The constructor fills the fields and sets the listener. unbind
 * may be called only once; it clears the fields and detaches the listener, so the fragment no
 * longer holds the views.
 */
package com.p535311918.buy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gcssloop.widget.RCRelativeLayout;
import com.p535311918.buy.R;
import com.youth.banner.Banner;

public class PartnerFragment_ViewBinding implements Unbinder {
  private PartnerFragment target;

  /**
   * Keeps the clickable view so unbind can remove its listener.
   */
  private View view2131821290;

  @UiThread
  public PartnerFragment_ViewBinding(final PartnerFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that message.
    target.levelFlagImg = Utils.findRequiredViewAsType(source, R.id.level_flag_img, "field 'levelFlagImg'", ImageView.class);
    target.mLevel = Utils.findRequiredViewAsType(source, R.id.level, "field 'mLevel'", TextView.class);
    target.mSwipeList = Utils.findRequiredViewAsType(source, R.id.swipeList, "field 'mSwipeList'", SwipeRefreshLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.total_money = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'total_money'", TextView.class);
    target.today_yg_money = Utils.findRequiredViewAsType(source, R.id.today_yg_money, "field 'today_yg_money'", TextView.class);
    target.month_yg_money = Utils.findRequiredViewAsType(source, R.id.month_yg_money, "field 'month_yg_money'", TextView.class);
    target.month_js_money = Utils.findRequiredViewAsType(source, R.id.month_js_money, "field 'month_js_money'", TextView.class);
    target.partner_lj_money = Utils.findRequiredViewAsType(source, R.id.partner_lj_money, "field 'partner_lj_money'", TextView.class);
    target.team_manager_rl = Utils.findRequiredViewAsType(source, R.id.team_manager_rl, "field 'team_manager_rl'", LinearLayout.class);
    target.save_money = Utils.findRequiredViewAsType(source, R.id.save_money, "field 'save_money'", TextView.class);
    target.root_ll = Utils.findRequiredViewAsType(source, R.id.root_ll, "field 'root_ll'", LinearLayout.class);
    target.banner_ll = Utils.findRequiredViewAsType(source, R.id.banner_ll, "field 'banner_ll'", RCRelativeLayout.class);
    target.vip_explain = Utils.findRequiredViewAsType(source, R.id.vip_explain, "field 'vip_explain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.copy_inivte, "method 'onclick'");
    view2131821290 = view;
    // DebouncingOnClickListener drops a click that arrives before it has re-enabled itself after
    // the previous one, so a fast double tap calls onclick once.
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
    PartnerFragment target = this.target;
    // A second unbind fails here, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means the check above catches every later call.
    this.target = null;

    // Nulling the fields lets the views be collected while the fragment instance lives on.
    target.levelFlagImg = null;
    target.mLevel = null;
    target.mSwipeList = null;
    target.banner = null;
    target.total_money = null;
    target.today_yg_money = null;
    target.month_yg_money = null;
    target.month_js_money = null;
    target.partner_lj_money = null;
    target.team_manager_rl = null;
    target.save_money = null;
    target.root_ll = null;
    target.banner_ll = null;
    target.vip_explain = null;

    // Detaching the listener drops its reference to target.
    view2131821290.setOnClickListener(null);
    view2131821290 = null;
  }
}
