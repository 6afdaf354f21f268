/*
 * Connects the RecommFansFragment fields marked with @BindView to views found in the inflated
 * layout. The constructor looks up each required view by id and type, and ButterKnife's Utils
 * throws if one is missing or has the wrong type; the field-name strings are used in that error
 * message. unbind sets the same fields back to null.
 */
package com.p535311918.buy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.p535311918.buy.Module.common.View.ReUseListView;
import com.p535311918.buy.R;

public class RecommFansFragment_ViewBinding implements Unbinder {
  private RecommFansFragment target;

  @UiThread
  public RecommFansFragment_ViewBinding(RecommFansFragment target, View source) {
    // Kept so unbind can clear the same fields later; it is set to null on unbind.
    this.target = target;

    target.mReUseListView = Utils.findRequiredViewAsType(source, R.id.listview_aole, "field 'mReUseListView'", ReUseListView.class);
    target.mDateNullView = Utils.findRequiredViewAsType(source, R.id.dateNullView, "field 'mDateNullView'", LinearLayout.class);
    target.huiyuan_num_text = Utils.findRequiredViewAsType(source, R.id.huiyuan_num_text, "field 'huiyuan_num_text'", TextView.class);
    target.vip_num_text = Utils.findRequiredViewAsType(source, R.id.vip_num_text, "field 'vip_num_text'", TextView.class);
    target.diamond_num_text = Utils.findRequiredViewAsType(source, R.id.diamond_num_text, "field 'diamond_num_text'", TextView.class);
    target.people_num_text = Utils.findRequiredViewAsType(source, R.id.people_num_text, "field 'people_num_text'", TextView.class);
    target.ll_num = Utils.findRequiredViewAsType(source, R.id.ll_num, "field 'll_num'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommFansFragment target = this.target;
    // A second unbind throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReUseListView = null;
    target.mDateNullView = null;
    target.huiyuan_num_text = null;
    target.vip_num_text = null;
    target.diamond_num_text = null;
    target.people_num_text = null;
    target.ll_num = null;
  }
}
