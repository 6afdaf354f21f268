/*
 * Looks up views by id in a layout root, stores them in a CircleSonFragment's fields, and sets
 * them back to null on unbind. The constructor fills every field, and unbind drops the stored
 * fragment first, so each binding can be unbound only once.
 */
package com.p535311918.buy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.p535311918.buy.Module.common.View.ReUseListView;
import com.p535311918.buy.R;
import com.p535311918.buy.view.NoScrollViewPager;

public class CircleSonFragment_ViewBinding implements Unbinder {
  private CircleSonFragment target;

  @UiThread
  public CircleSonFragment_ViewBinding(CircleSonFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing from source or
    // the view is not of the given class.
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.xTablayout, "field 'mTablayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mRecyclerView'", ReUseListView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.root_ll = Utils.findRequiredViewAsType(source, R.id.root_ll, "field 'root_ll'", LinearLayout.class);
    target.data_null_ly = Utils.findRequiredViewAsType(source, R.id.data_null_ly, "field 'data_null_ly'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleSonFragment target = this.target;
    // A second unbind finds the reference already null and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTablayout = null;
    target.mViewPager = null;
    target.mRecyclerView = null;
    target.line = null;
    target.root_ll = null;
    target.data_null_ly = null;
  }
}
