/*
 * Navigates up from an activity to its parent. It uses the manifest-declared parent if there is
 * one, then the given class, and otherwise just finishes the activity.
 */
package com.p535311918.buy.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;

/**
 * 返回上级页面
 */
public class NavigationHelper {

    public static void navigateUpOrBack(Activity activity, Class<? extends Activity> parentActivity) {
        if (activity == null) {
            return;
        }
        Intent upIntent = NavUtils.getParentActivityIntent(activity);
        // The manifest parent takes priority; the given class is used only when no parent is
        // declared.
        if (upIntent == null && parentActivity != null) {
            upIntent = new Intent(activity, parentActivity);
        }
        if (upIntent == null) {
            activity.finish();
        } else if (NavUtils.shouldUpRecreateTask(activity, upIntent) || activity.isTaskRoot()) {
            TaskStackBuilder.create(activity).addNextIntentWithParentStack(upIntent).startActivities();
            activity.finish();
        } else {
            // This returns to the parent already in this task and finishes the activities above
            // it.
            NavUtils.navigateUpTo(activity, upIntent);
        }
    }
}
