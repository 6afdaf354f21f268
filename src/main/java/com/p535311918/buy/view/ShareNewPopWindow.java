/*
 * Share popup on the pop_share layout that also closes itself after a share target is tapped.
 */
package com.p535311918.buy.view;

import android.app.Activity;
import android.view.View;

import com.p535311918.buy.R;

/**
 * 分享弹窗
 */
public class ShareNewPopWindow extends SharePopwindow {

    public ShareNewPopWindow(Activity activity, View.OnClickListener listener) {
        super(activity, listener, R.layout.pop_share, true);
    }
}
