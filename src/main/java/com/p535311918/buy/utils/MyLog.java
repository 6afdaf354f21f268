/*
 * Logs at info level, writing a null message as the text null.
 */
package com.p535311918.buy.utils;

import android.util.Log;

/**
 * 日志
 */
public class MyLog {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
