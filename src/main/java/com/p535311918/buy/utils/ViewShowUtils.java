/*
 * Shows short or long toasts, doing nothing for a null context, and hides the soft keyboard for a
 * view. showNetErrorToast chooses its message from the error's type.
 */
package com.p535311918.buy.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.IOException;

/**
 * 提示和软键盘
 */
public class ViewShowUtils {

    public static void showShortToast(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showShortToast(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showLongToast(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }

    public static void showNetErrorToast(Context context, Throwable error) {
        // An IOException or any subclass gets the first message. Any other Throwable, and null,
        // gets the second.
        showShortToast(context, error instanceof IOException ? "网络错误" : "网络有点不给力");
    }

    public static void hideSoftInput(Context context, View view) {
        // Unlike the toast methods, this one requires a non-null context.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // The window token of the view's window is passed, with 0 for no flags.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
