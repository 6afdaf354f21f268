/*
 * Opens a course article as a plain BannerWebActivity.
 */
package com.p535311918.buy.Activity;

import android.app.Activity;
import android.content.Intent;

/**
 * 商学院/新手教程文章
 */
public class CollegeWebActivity extends BannerWebActivity {

    /**
     * Display is inherited from the base class, which reads only the url and title extras from
     * this intent.
     */
    public static void start(Activity activity, String url, String title, String id, int type) {
        Intent intent = new Intent(activity, CollegeWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }
}
