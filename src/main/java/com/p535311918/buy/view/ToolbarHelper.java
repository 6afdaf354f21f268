/*
 * Configures a Toolbar found by a fixed id, either in an activity's layout or in a fragment's
 * view, through chainable calls. Each setter returns the helper so that calls can be chained. The
 * up-arrow handler hands the stored activity to the navigation helper.
 */
package com.p535311918.buy.view;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.p535311918.buy.R;

/**
 * 标题栏设置
 */
public class ToolbarHelper {

    private final AppCompatActivity mActivity;
    private final Toolbar mToolbar;

    public ToolbarHelper(AppCompatActivity activity) {
        mActivity = activity;
        // The layout must contain a view with the toolbar id, or later calls fail on a null
        // toolbar.
        mToolbar = (Toolbar) activity.findViewById(R.id.toolbar);
    }

    /**
     * The fragment must already have its view and be attached to an AppCompatActivity, because
     * both are used without checks.
     */
    public ToolbarHelper(Fragment fragment) {
        mActivity = (AppCompatActivity) fragment.getActivity();
        mToolbar = (Toolbar) fragment.getView().findViewById(R.id.toolbar);
    }

    public ToolbarHelper setToolbarAsUp() {
        mToolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.navigateUpOrBack(mActivity, null);
            }
        });
        return this;
    }

    public ToolbarHelper setCustomTitle(String title) {
        TextView titleView = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        // When the layout has a custom title TextView, the built-in title is blanked so the text
        // does not appear twice.
        if (titleView != null) {
            mToolbar.setTitle("");
            titleView.setText(title);
        } else {
            mToolbar.setTitle(title);
        }
        return this;
    }

    public ToolbarHelper setNavigationIcon(int resId) {
        mToolbar.setNavigationIcon(resId);
        // Adds an accessibility label to the navigation icon, which setToolbarAsUp does not do.
        mToolbar.setNavigationContentDescription("返回");
        return this;
    }
}
