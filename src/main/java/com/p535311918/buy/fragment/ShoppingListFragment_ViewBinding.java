/*
 * ButterKnife-style binding for ShoppingListFragment. It finds the required searchNullTips_ly
 * LinearLayout in the source view and stores it in the fragment field. unbind clears that field
 * and clears its own target first, so a second call throws IllegalStateException.
 */
package com.p535311918.buy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.p535311918.buy.R;

public class ShoppingListFragment_ViewBinding implements Unbinder {
    private ShoppingListFragment target;

    @UiThread
    public ShoppingListFragment_ViewBinding(ShoppingListFragment target, View source) {
        this.target = target;

        target.searchNullTips_ly = Utils.findRequiredViewAsType(source, R.id.searchNullTips_ly, "field 'searchNullTips_ly'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShoppingListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.searchNullTips_ly = null;
    }
}
