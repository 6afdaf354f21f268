/*
 * Static status bar helpers. They color the bar from a color resource, make it transparent through
 * StatusBarUtils, and measure its height in pixels; ActivityLifeHelper uses that height to pad its
 * banner.
 */
package com.p535311918.buy.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;

/**
 * 状态栏工具类
 */
public class ActivityStyleUtil {

    public static void initSystemBar(Activity activity, int colorRes) {
        // Status bar coloring exists from Lollipop on, so earlier versions and a null activity
        // leave the window unchanged.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // The translucent flag is cleared and the system-bar-background flag added because
        // setStatusBarColor only takes effect with that combination.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /**
     * 透明状态栏, 内容延伸到状态栏下
     */
    public static void initLucencySystemBar(Activity activity) {
        StatusBarUtils.setFullScreenWithStatusBar(activity);
    }

    public static int getStatusBarHeight(Context context) {
        // Reads the platform's status_bar_height dimension. If it is absent (id 0), it falls back
        // to 25 dp converted by DensityUtil.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : DensityUtil.dip2px(context, 25);
    }
}
