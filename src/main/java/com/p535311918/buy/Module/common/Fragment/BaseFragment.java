/*
 * Base for fragments: binds ButterKnife fields once the view exists, and passes status bar
 * colouring to the hosting BaseActivity. When the host is any other activity type, the colouring
 * call does nothing.
 */
package com.p535311918.buy.Module.common.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;
import com.p535311918.buy.Module.common.Activity.BaseActivity;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Fragment基类
 */
public class BaseFragment extends RxFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclasses that override onViewCreated must call super, or their bound fields stay
        // unset.
        ButterKnife.bind(this, view);
    }

    public void setSystemWhiteBar() {
        setSystemWhiteBar("#FFFFFF");
    }

    public void setSystemWhiteBar(String color) {
        // Also false when getActivity() is null, so a detached fragment makes no call.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setSystemWhiteBar(color);
        }
    }
}
