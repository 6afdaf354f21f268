/*
 * Measures how long each page stays open, and logs page starts, page ends and logout through
 * LogUtils under one tag. Start times live in a static HashMap keyed by page name, guarded by the
 * synchronized methods.
 */
package com.p535311918.buy.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计
 */
public class AppClickAgent {

    private static final String TAG = "AppClickAgent";
    private static final Map<String, Long> PAGE_START = new HashMap<>();

    public static synchronized void onPageStart(String page) {
        // Starting a page again before it ends overwrites the earlier start time.
        PAGE_START.put(page, System.currentTimeMillis());
        LogUtils.Log(TAG, "page start: " + page);
    }

    public static synchronized void onPageEnd(String page) {
        Long start = PAGE_START.remove(page);
        // Elapsed time is in whole seconds by integer division, so 2999 ms logs 2s. An end with no
        // matching start logs 0s.
        long seconds = start == null ? 0 : (System.currentTimeMillis() - start) / 1000;
        LogUtils.Log(TAG, "page end: " + page + ", " + seconds + "s");
    }

    public static void logoutEvent() {
        LogUtils.Log(TAG, "logout");
    }
}
