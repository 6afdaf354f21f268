/*
 * Launches an activity that hosts a single fragment chosen by name. start puts the caller's
 * arguments and the fragment name into the intent. onCreate reads them back, adds the fragment
 * package to a bare name, and places the fragment in the container given by getContainerId.
 * Subclasses can supply their own host class and container.
 */
package com.p535311918.buy.Module.common.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 单个Fragment页面
 */
public class SinglePaneActivity extends BaseActivity {

    public static void start(Context context, String fragmentName, Bundle args) {
        start(context, SinglePaneActivity.class, fragmentName, args);
    }

    /**
     * Lets subclasses reuse this launch logic with their own host class. The name is put after
     * args, so an args entry keyed "fragmentName" cannot override it.
     */
    protected static void start(Context context, Class<? extends SinglePaneActivity> host, String fragmentName, Bundle args) {
        Intent intent = new Intent(context, host);
        if (args != null) {
            intent.putExtras(args);
        }
        intent.putExtra("fragmentName", fragmentName);
        // A context that is not an activity, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on first creation. After a recreation the fragment manager restores the
        // existing fragment, and replacing here would build a second instance.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
            String name = extras.getString("fragmentName", "");
            // A name without a dot, e.g. "AppAboutFragment", becomes
            // "com.p535311918.buy.fragment.AppAboutFragment". A fully qualified name is used as it
            // stands.
            if (!name.contains(".")) {
                name = "com.p535311918.buy.fragment." + name;
            }
            // The whole extras bundle, including fragmentName, becomes the fragment's arguments.
            getSupportFragmentManager().beginTransaction()
                    .replace(getContainerId(), Fragment.instantiate(this, name, extras)).commit();
        }
    }

    protected int getContainerId() {
        return android.R.id.content;
    }
}
