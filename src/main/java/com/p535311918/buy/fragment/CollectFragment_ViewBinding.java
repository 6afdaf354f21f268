/*
 * Binds eight views from a layout root into a CollectFragment's fields and clears them again on
 * unbind. The constructor runs on the UI thread and needs a root view that holds every listed id.
 * Unbind works only once, because it nulls its own reference before it nulls each field.
 */
package com.p535311918.buy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.p535311918.buy.Module.common.View.ReUseListView;
import com.p535311918.buy.R;

public class CollectFragment_ViewBinding implements Unbinder {
  private CollectFragment target;

  @UiThread
  public CollectFragment_ViewBinding(CollectFragment target, View source) {
    this.target = target;

    // If an id is absent from source, or its view cannot be cast to the requested class, the
    // lookup throws an exception that names the quoted field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mRecyclerView'", ReUseListView.class);
    target.cll_null_ly = Utils.findRequiredViewAsType(source, R.id.cll_null_ly, "field 'cll_null_ly'", LinearLayout.class);
    target.collect_gl = Utils.findRequiredViewAsType(source, R.id.collect_gl, "field 'collect_gl'", TextView.class);
    target.bottom_ll = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottom_ll'", LinearLayout.class);
    target.checked_ll = Utils.findRequiredViewAsType(source, R.id.checked_ll, "field 'checked_ll'", LinearLayout.class);
    target.checked_num = Utils.findRequiredViewAsType(source, R.id.checked_num, "field 'checked_num'", TextView.class);
    target.delecte = Utils.findRequiredViewAsType(source, R.id.delecte, "field 'delecte'", TextView.class);
    target.checked_img = Utils.findRequiredViewAsType(source, R.id.checked_img, "field 'checked_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the binding's own reference before the fields means any later unbind hits the check
    // above and throws.
    this.target = null;

    // Nulling each field lets the views be released while the fragment lives on, and any later use
    // of these fields sees null.
    target.mRecyclerView = null;
    target.cll_null_ly = null;
    target.collect_gl = null;
    target.bottom_ll = null;
    target.checked_ll = null;
    target.checked_num = null;
    target.delecte = null;
    target.checked_img = null;
  }
}
