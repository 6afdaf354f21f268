package com.p535311918.buy.Module.common.Fragment;

import com.p535311918.buy.Module.common.Activity.BaseActivity;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Base of the app's fragments.
 */
public class BaseFragment extends RxFragment {

    public void setSystemWhiteBar() {
        setSystemWhiteBar("#FFFFFF");
    }

    public void setSystemWhiteBar(String color) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setSystemWhiteBar(color);
        }
    }
}
