/*
 * Connects a MemberGoldFragment to its inflated view tree. The constructor looks up each required
 * view by id, casts it and stores it in the matching fragment field, then routes clicks on the
 * gift view to the fragment's onClick. unbind reverses this by nulling the fields and removing the
 * click listener, and it can succeed only once per instance.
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

public class MemberGoldFragment_ViewBinding implements Unbinder {
  private MemberGoldFragment target;

  /**
   * Kept so that unbind can detach the listener it installs on the gift view.
   */
  private View view2131821270;

  @UiThread
  public MemberGoldFragment_ViewBinding(final MemberGoldFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, with the quoted field name in its message, if the id is absent or the
    // view has the wrong type, so a layout missing any of these ids cannot be bound.
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", CircleImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.levelFlagImg = Utils.findRequiredViewAsType(source, R.id.level_flag_img, "field 'levelFlagImg'", ImageView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.level, "field 'level'", TextView.class);
    target.mSwipeList = Utils.findRequiredViewAsType(source, R.id.swipeList, "field 'mSwipeList'", SwipeRefreshLayout.class);
    target.left_num = Utils.findRequiredViewAsType(source, R.id.left_num, "field 'left_num'", TextView.class);
    target.zero_pg = Utils.findRequiredViewAsType(source, R.id.zero_pg, "field 'zero_pg'", ProgressBar.class);
    target.upgrade_two_tv = Utils.findRequiredViewAsType(source, R.id.upgrade_two_tv, "field 'upgrade_two_tv'", TextView.class);
    target.user_info_ll = Utils.findRequiredViewAsType(source, R.id.user_ll, "field 'user_info_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.gift, "method 'onClick'");
    view2131821270 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, which passes
    // the clicked view on to the fragment's onClick.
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
    MemberGoldFragment target = this.target;
    // Because target is set to null before the fields are cleared, a second unbind throws here
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userIcon = null;
    target.username = null;
    target.levelFlagImg = null;
    target.level = null;
    target.mSwipeList = null;
    target.left_num = null;
    target.zero_pg = null;
    target.upgrade_two_tv = null;
    target.user_info_ll = null;

    // Removing the listener drops the anonymous class's reference to the fragment it captured as
    // target.
    view2131821270.setOnClickListener(null);
    view2131821270 = null;
  }
}
