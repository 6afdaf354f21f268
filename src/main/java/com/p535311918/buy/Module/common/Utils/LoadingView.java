/*
 * Keeps one process-wide progress dialog. Each show first dismisses and drops the previous dialog,
 * so at most one is held at a time.
 */
package com.p535311918.buy.Module.common.Utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载对话框
 */
public class LoadingView {
    private static ProgressDialog mDialog;

    public static void showDialog(Context context, String text) {
        dismissDialog();
        // A finishing activity cannot show a window. The old dialog has already been closed at
        // this point.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        mDialog = new ProgressDialog(context);
        mDialog.setMessage(text);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    public static void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        mDialog = null;
    }
}
