/*
 * Connects a MakeMoneyFragment to its inflated view. The constructor looks up the view for each
 * annotated field of the fragment and assigns it, then attaches click listeners to the back,
 * invite and help views that forward to the fragment's onClick. The three clickable views are kept
 * in fields so unbind can detach their listeners. unbind may run only once; it clears the target
 * reference and every bound field so the fragment holds no views afterwards.
 */
package com.p535311918.buy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.p535311918.buy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MakeMoneyFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks a binding that has already
   * been released.
   */
  private MakeMoneyFragment target;

  /**
   * These three fields exist only so unbind can remove the click listeners added in the
   * constructor.
   */
  private View view2131820869;
  private View view2131821218;
  private View view2131821238;

  @UiThread
  public MakeMoneyFragment_ViewBinding(final MakeMoneyFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source, and the typed variant also checks the
    // view's class. A layout change that drops or retypes a view therefore fails here at bind time
    // rather than later inside the fragment.
    target.status_bar = Utils.findRequiredView(source, R.id.status_bar, "field 'status_bar'");
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", CircleImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.userlevel = Utils.findRequiredViewAsType(source, R.id.userlevel, "field 'userlevel'", TextView.class);
    target.hyInterests = Utils.findRequiredViewAsType(source, R.id.hy_interests, "field 'hyInterests'", TextView.class);
    target.vipInterests = Utils.findRequiredViewAsType(source, R.id.vip_interests, "field 'vipInterests'", TextView.class);
    target.zsInterests = Utils.findRequiredViewAsType(source, R.id.zs_interests, "field 'zsInterests'", TextView.class);
    target.mSwipeList = Utils.findRequiredViewAsType(source, R.id.swipeList, "field 'mSwipeList'", SwipeRefreshLayout.class);
    target.vipTeamNums = Utils.findRequiredViewAsType(source, R.id.user_vip_team_nums, "field 'vipTeamNums'", TextView.class);
    target.vipPg = Utils.findRequiredViewAsType(source, R.id.user_vip_team_pg, "field 'vipPg'", ProgressBar.class);
    target.zsAtext = Utils.findRequiredViewAsType(source, R.id.user_zs_a_team_text, "field 'zsAtext'", TextView.class);
    target.zsAPg = Utils.findRequiredViewAsType(source, R.id.user_zs_a_team_pg, "field 'zsAPg'", ProgressBar.class);
    target.zsBtext = Utils.findRequiredViewAsType(source, R.id.user_zs_b_team_text, "field 'zsBtext'", TextView.class);
    target.zsBPg = Utils.findRequiredViewAsType(source, R.id.user_zs_b_team_pg, "field 'zsBPg'", ProgressBar.class);
    target.zsCtext = Utils.findRequiredViewAsType(source, R.id.user_zs_c_team_text, "field 'zsCtext'", TextView.class);
    target.zsCPg = Utils.findRequiredViewAsType(source, R.id.user_zs_c_team_pg, "field 'zsCPg'", ProgressBar.class);
    target.shengjiTime = Utils.findRequiredViewAsType(source, R.id.shengji_time, "field 'shengjiTime'", TextView.class);
    // The string names the bound method for the error message thrown if this view is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131820869 = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first one has been
    // handled, so fast double taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yaoqing, "method 'onClick'");
    view2131821218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zs_web, "method 'onClick'");
    view2131821238 = view;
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
    MakeMoneyFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.status_bar = null;
    target.userIcon = null;
    target.username = null;
    target.userlevel = null;
    target.hyInterests = null;
    target.vipInterests = null;
    target.zsInterests = null;
    target.mSwipeList = null;
    target.vipTeamNums = null;
    target.vipPg = null;
    target.zsAtext = null;
    target.zsAPg = null;
    target.zsBtext = null;
    target.zsBPg = null;
    target.zsCtext = null;
    target.zsCPg = null;
    target.shengjiTime = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the released fragment.
    view2131820869.setOnClickListener(null);
    view2131820869 = null;
    view2131821218.setOnClickListener(null);
    view2131821218 = null;
    view2131821238.setOnClickListener(null);
    view2131821238 = null;
  }
}
