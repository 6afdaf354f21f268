/*
 * Opens app screens: a generic single-pane host activity with a named fragment and a Bundle of
 * arguments, an in-app web page activity that gets its title and URL as intent extras, or another
 * installed app's launcher. Every goToSimpleFragment overload ends in SinglePaneActivity.start.
 * The Bundle-only overload reads the fragment name from the Bundle's "fragmentName" key, and the
 * title overload wraps the title in a fresh Bundle.
 */
package com.p535311918.buy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.p535311918.buy.Activity.BannerWebActivity;
import com.p535311918.buy.Module.common.Activity.SinglePaneActivity;

/**
 * 页面跳转
 */
public class PageToUtil {

    /**
     * @param fragmentName 全类名, 或 fragment 包下的类名
     */
    public static void goToSimpleFragment(Context context, String fragmentName, Bundle bundle) {
        SinglePaneActivity.start(context, fragmentName, bundle);
    }

    /**
     * bundle 带 "fragmentName" 和 "title"
     */
    public static void goToSimpleFragment(Context context, Bundle bundle) {
        goToSimpleFragment(context, bundle.getString("fragmentName"), bundle);
    }

    public static void goToSimpleFragment(Context context, String title, String fragmentName) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        goToSimpleFragment(context, fragmentName, bundle);
    }

    public static void goToWebview(Context context, String title, String url) {
        Intent intent = new Intent(context, BannerWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // A non-Activity context, such as the application, has no task of its own to start into,
        // so Android requires FLAG_ACTIVITY_NEW_TASK here.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void goToWeixin(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry, so the user gets a toast and nothing is started.
        if (intent == null) {
            ViewShowUtils.showShortToast(context, "请先安装微信客户端");
            return;
        }
        // The intent opens another app's launcher, so it always goes into a new task whatever the
        // context is.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
