/*
 * Connects a MemberKingFragment to its inflated view. The constructor finds each required view by
 * id, casts it and assigns it to the matching fragment field. It then attaches click listeners to
 * the yaoqing and gift views, and both listeners call the fragment's onClick. unbind clears every
 * assigned field, detaches both listeners and can succeed only once.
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

public class MemberKingFragment_ViewBinding implements Unbinder {
  private MemberKingFragment target;

  /**
   * One saved view per clickable id, so that unbind can remove exactly the listeners the
   * constructor installed.
   */
  private View view2131821218;

  private View view2131821270;

  /**
   * Must run on a view tree that already contains all of these ids. A missing or mistyped view
   * throws, naming the field in its message, and later fields are then left unassigned.
   */
  @UiThread
  public MemberKingFragment_ViewBinding(final MemberKingFragment target, View source) {
    this.target = target;

    View view;
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", CircleImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.levelFlagImg = Utils.findRequiredViewAsType(source, R.id.level_flag_img, "field 'levelFlagImg'", ImageView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.level, "field 'level'", TextView.class);
    target.mSwipeList = Utils.findRequiredViewAsType(source, R.id.swipeList, "field 'mSwipeList'", SwipeRefreshLayout.class);
    target.left_num = Utils.findRequiredViewAsType(source, R.id.left_num, "field 'left_num'", TextView.class);
    target.zero_pg = Utils.findRequiredViewAsType(source, R.id.zero_pg, "field 'zero_pg'", ProgressBar.class);
    target.upgrade_two_tv = Utils.findRequiredViewAsType(source, R.id.upgrade_two_tv, "field 'upgrade_two_tv'", TextView.class);
    target.diamon_quanyi_ll = Utils.findRequiredViewAsType(source, R.id.diamon_quanyi_ll, "field 'diamon_quanyi_ll'", LinearLayout.class);
    target.king_sj_quanyi_ll = Utils.findRequiredViewAsType(source, R.id.king_sj_quanyi_ll, "field 'king_sj_quanyi_ll'", LinearLayout.class);
    target.way = Utils.findRequiredViewAsType(source, R.id.way, "field 'way'", LinearLayout.class);
    target.bottom_ll = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottom_ll'", LinearLayout.class);
    // The field user_info_ll is bound from the id user_ll, so the field name and the id differ
    // here.
    target.user_info_ll = Utils.findRequiredViewAsType(source, R.id.user_ll, "field 'user_info_ll'", LinearLayout.class);
    target.top_num = Utils.findRequiredViewAsType(source, R.id.top_num, "field 'top_num'", TextView.class);
    target.top_pg = Utils.findRequiredViewAsType(source, R.id.top_pg, "field 'top_pg'", ProgressBar.class);
    target.top_text = Utils.findRequiredViewAsType(source, R.id.top_text, "field 'top_text'", TextView.class);
    target.wait_open = Utils.findRequiredViewAsType(source, R.id.wait_open, "field 'wait_open'", TextView.class);
    target.quanyi_tv = Utils.findRequiredViewAsType(source, R.id.quanyi_tv, "field 'quanyi_tv'", TextView.class);
    target.top_pg_ll = Utils.findRequiredViewAsType(source, R.id.top_pg_ll, "field 'top_pg_ll'", LinearLayout.class);
    // Both clickable views share one handler, and the fragment tells them apart by view id.
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding them.
    view = Utils.findRequiredView(source, R.id.yaoqing, "method 'onClick'");
    view2131821218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gift, "method 'onClick'");
    view2131821270 = view;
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
    MemberKingFragment target = this.target;
    // Setting target to null before the fields are cleared makes a second unbind throw
    // IllegalStateException.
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
    target.diamon_quanyi_ll = null;
    target.king_sj_quanyi_ll = null;
    target.way = null;
    target.bottom_ll = null;
    target.user_info_ll = null;
    target.top_num = null;
    target.top_pg = null;
    target.top_text = null;
    target.wait_open = null;
    target.quanyi_tv = null;
    target.top_pg_ll = null;

    // Detaching the listeners releases the anonymous classes' hold on the fragment that the
    // constructor captured as target.
    view2131821218.setOnClickListener(null);
    view2131821218 = null;
    view2131821270.setOnClickListener(null);
    view2131821270 = null;
  }
}
