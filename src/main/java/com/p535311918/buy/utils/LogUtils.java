/*
 * Debug-level logging helpers; LogRqJson uses a fixed tag, and null messages become the text null
 * through String.valueOf.
 */
package com.p535311918.buy.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {

    public static void Log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void LogRqJson(String json) {
        Log.d("rqJson---", String.valueOf(json));
    }
}
