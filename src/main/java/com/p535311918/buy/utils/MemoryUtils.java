/*
 * Starts a background daemon thread that checks heap usage every 30 seconds and requests garbage
 * collection when used memory exceeds 80% of the maximum heap; each call starts another thread.
 */
package com.p535311918.buy.utils;

/**
 * 内存监控
 */
public class MemoryUtils {

    private static final long CHECK_INTERVAL = 30 * 1000;
    private static final float HIGH_USAGE = 0.8f;

    public void startGcLoopThead() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Runtime runtime = Runtime.getRuntime();
                while (!Thread.currentThread().isInterrupted()) {
                    long used = runtime.totalMemory() - runtime.freeMemory();
                    // Example: with a 256 MB maximum heap, collection is requested once more than
                    // about 204.8 MB is in use.
                    if (used > runtime.maxMemory() * HIGH_USAGE) {
                        LogUtils.Log("MemoryUtils", "heap " + used / 1024 + "K used, gc");
                        System.gc();
                    }
                    try {
                        Thread.sleep(CHECK_INTERVAL);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "gc-loop");
        thread.setDaemon(true);
        thread.start();
    }
}
