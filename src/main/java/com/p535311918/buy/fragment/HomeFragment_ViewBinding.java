package com.p535311918.buy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.p535311918.buy.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View searchRlView;

  private View homeMsgView;

  private View homeCategoryListShowView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.rootFr = Utils.findRequiredViewAsType(source, R.id.home_fragment_root, "field 'rootFr'", FrameLayout.class);
    target.mXTabLayout = Utils.findRequiredViewAsType(source, R.id.xTablayout, "field 'mXTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_pager, "field 'mViewPager'", ViewPager.class);
    target.status_bar = Utils.findRequiredView(source, R.id.status_bar, "field 'status_bar'");
    target.btn_error = Utils.findRequiredViewAsType(source, R.id.btn_error, "field 'btn_error'", AppCompatButton.class);
    target.searchRl = Utils.findRequiredViewAsType(source, R.id.top_search_ll, "field 'searchRl'", LinearLayout.class);
    target.homeNewMsg = Utils.findRequiredViewAsType(source, R.id.home_new_msg, "field 'homeNewMsg'", TextView.class);
    target.tab_ll = Utils.findRequiredViewAsType(source, R.id.tab_ll, "field 'tab_ll'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.search_rl, "method 'Onclick'");
    searchRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_msg, "method 'Onclick'");
    homeMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_category_list_show, "method 'Onclick'");
    homeCategoryListShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootFr = null;
    target.mXTabLayout = null;
    target.mViewPager = null;
    target.status_bar = null;
    target.btn_error = null;
    target.searchRl = null;
    target.homeNewMsg = null;
    target.tab_ll = null;

    searchRlView.setOnClickListener(null);
    searchRlView = null;
    homeMsgView.setOnClickListener(null);
    homeMsgView = null;
    homeCategoryListShowView.setOnClickListener(null);
    homeCategoryListShowView = null;
  }
}
