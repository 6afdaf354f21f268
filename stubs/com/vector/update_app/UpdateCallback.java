// Stand-in for vector update-app (not served by any registry): turns the server's answer into an UpdateAppBean and reacts to it.
package com.vector.update_app;

import android.util.Log;

public abstract class UpdateCallback {

    protected abstract UpdateAppBean parseJson(String json);

    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
        updateAppManager.showDialogFragment();
    }

    protected void noNewApp(String error) {
        Log.i("UpdateAppManager", "no new app: " + error);
    }

    protected abstract void onBefore();

    protected abstract void onAfter();
}
