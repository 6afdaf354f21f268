/*
 * Binds two image views of the member gift screen into the fragment and forwards debounced clicks
 * on gift_center and back to the fragment's onClick, which must tell them apart by view id. unbind
 * clears the fields and both listeners and can run only once.
 */
package com.p535311918.buy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.p535311918.buy.R;

public class MemberGiftFragment_ViewBinding implements Unbinder {
  private MemberGiftFragment target;

  private View viewGiftCenter;

  private View viewBack;

  @UiThread
  public MemberGiftFragment_ViewBinding(final MemberGiftFragment target, View source) {
    this.target = target;

    View view;
    target.gift_top = Utils.findRequiredViewAsType(source, R.id.gift_top, "field 'gift_top'", ImageView.class);
    // gift_center is both a field and a click source, so one lookup serves both after castView
    // checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.gift_center, "field 'gift_center' and method 'onClick'");
    target.gift_center = Utils.castView(view, R.id.gift_center, "field 'gift_center'", ImageView.class);
    viewGiftCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // back has no fragment field, so viewBack is its only reference for unbind.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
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
    MemberGiftFragment target = this.target;
    // Throws if the bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gift_top = null;
    target.gift_center = null;

    // Detaching the listeners drops the anonymous classes that capture the fragment.
    viewGiftCenter.setOnClickListener(null);
    viewGiftCenter = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
