/*
 * Binds the fragment's empty-state view: the constructor finds dateNullView in the given root view
 * and stores it in the fragment's field, and unbind clears that field again.
 */
package com.p535311918.buy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.p535311918.buy.R;

public class SingleGoodsListFragment_ViewBinding implements Unbinder {
    private SingleGoodsListFragment target;

    @UiThread
    public SingleGoodsListFragment_ViewBinding(SingleGoodsListFragment target, View source) {
        this.target = target;
        target.mDateNullView = Utils.findRequiredViewAsType(source, R.id.dateNullView, "field 'mDateNullView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SingleGoodsListFragment target = this.target;
        // A second unbind throws, because the first one cleared the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDateNullView = null;
    }
}
