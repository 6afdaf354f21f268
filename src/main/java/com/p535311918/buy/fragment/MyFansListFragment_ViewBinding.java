/*
 * Attaches the views of a MyFansListFragment layout to its seven fields and later detaches them.
 * The constructor finds each id under the given root and casts it to the field's type, failing if
 * a view is absent. unbind nulls all seven fields and works only once.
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

public class MyFansListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a later unbind sees null and throws.
   */
  private MyFansListFragment target;

  @UiThread
  public MyFansListFragment_ViewBinding(MyFansListFragment target, View source) {
    this.target = target;

    target.listview_ll = Utils.findRequiredViewAsType(source, R.id.listview_ll, "field 'listview_ll'", LinearLayout.class);
    // The field name differs from the layout id, listview_aole, which is the id looked up.
    target.mReUseListView = Utils.findRequiredViewAsType(source, R.id.listview_aole, "field 'mReUseListView'", ReUseListView.class);
    target.mDateNullView = Utils.findRequiredViewAsType(source, R.id.dateNullView, "field 'mDateNullView'", LinearLayout.class);
    target.num_one = Utils.findRequiredViewAsType(source, R.id.num_one, "field 'num_one'", TextView.class);
    target.num_two = Utils.findRequiredViewAsType(source, R.id.num_two, "field 'num_two'", TextView.class);
    target.num_three = Utils.findRequiredViewAsType(source, R.id.num_three, "field 'num_three'", TextView.class);
    target.ll_num = Utils.findRequiredViewAsType(source, R.id.ll_num, "field 'll_num'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFansListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a second call fails at the check above.
    this.target = null;

    target.listview_ll = null;
    target.mReUseListView = null;
    target.mDateNullView = null;
    target.num_one = null;
    target.num_two = null;
    target.num_three = null;
    target.ll_num = null;
  }
}
