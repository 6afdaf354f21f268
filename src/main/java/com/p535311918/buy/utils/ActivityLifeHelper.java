/*
 * Tracks live activities through lifecycle callbacks and acts on all of them at once. It can
 * finish groups of screens, look one up by class, and show or remove a network-error banner.
 * onActivityCreated adds and onActivityDestroyed removes, so the list only fills once the instance
 * from getInstance is registered with the Application for lifecycle callbacks. The banner is found
 * again by its view tag, which pairs addNotWorkLinkError with hideNotWorkLinkSucceed.
 */
package com.p535311918.buy.utils;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 页面管理
 */
public class ActivityLifeHelper implements Application.ActivityLifecycleCallbacks {

    private static final String NET_ERROR_TAG = "net_error_tip";
    private static ActivityLifeHelper instance;
    /**
     * A CopyOnWriteArrayList iterates over a snapshot, so the loops below can remove entries
     * mid-iteration without a ConcurrentModificationException.
     */
    private final List<Activity> activities = new CopyOnWriteArrayList<>();

    public static synchronized ActivityLifeHelper getInstance() {
        if (instance == null) {
            instance = new ActivityLifeHelper();
        }
        return instance;
    }

    /**
     * 关闭除 keep 以外的所有页面
     */
    public void finishAllActivities(Activity keep) {
        // Works on a copy of the list. keep is compared by identity and stays tracked and open; a
        // null keep finishes every tracked activity.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != keep) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * 该类页面的第一个实例
     */
    public Activity getActivityInstance(Class<?> cls) {
        // Matches the exact runtime class only, so a subclass of cls is not found. Among matches
        // it returns the earliest created that is still tracked.
        for (Activity activity : activities) {
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 关闭该类的所有页面
     */
    public void removeAllActivity(Class<?> cls) {
        for (Activity activity : activities) {
            if (activity.getClass().equals(cls)) {
                // This activity is removed here and again in onActivityDestroyed; the second
                // remove finds nothing.
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * 在每个页面顶部显示断网提示
     */
    public void addNotWorkLinkError() {
        for (Activity activity : activities) {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            // The tag lookup makes repeated calls add no second banner to an activity that already
            // shows one.
            if (decor.findViewWithTag(NET_ERROR_TAG) == null) {
                TextView tip = new TextView(activity);
                tip.setTag(NET_ERROR_TAG);
                tip.setText("网络连接不可用，请检查网络设置");
                tip.setTextColor(Color.WHITE);
                tip.setBackgroundColor(0xCCE8541E);
                tip.setGravity(Gravity.CENTER);
                int padding = DensityUtil.dip2px(activity, 8);
                // The status bar height is added to the top padding so the text sits below the
                // status bar. For example, a 72 px bar and 24 px padding give 96 px of top
                // padding.
                tip.setPadding(padding, ActivityStyleUtil.getStatusBarHeight(activity) + padding, padding, padding);
                // Added to the window's decor view above the content and pinned to the top with
                // FrameLayout parameters.
                decor.addView(tip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
            }
        }
    }

    /**
     * Removes the tagged banner from every tracked activity; activities without one are skipped.
     */
    public void hideNotWorkLinkSucceed() {
        for (Activity activity : activities) {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            View tip = decor.findViewWithTag(NET_ERROR_TAG);
            if (tip != null) {
                decor.removeView(tip);
            }
        }
    }

    /**
     * Every created activity is tracked from here until destroyed, whether or not it ever becomes
     * visible.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
