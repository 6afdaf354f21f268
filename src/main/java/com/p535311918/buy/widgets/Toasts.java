/*
 * Shows a short toast with a throwable's message, or a fixed network-error text when the message
 * is null.
 */
package com.p535311918.buy.widgets;

import android.content.Context;
import android.widget.Toast;

/**
 * 加载失败提示
 */
public class Toasts {
    private final Context mContext;

    public Toasts(Context context) {
        mContext = context.getApplicationContext();
    }

    public void showError(Throwable throwable) {
        String msg = throwable.getMessage();
        Toast.makeText(mContext, msg == null ? "网络错误" : msg, Toast.LENGTH_SHORT).show();
    }
}
