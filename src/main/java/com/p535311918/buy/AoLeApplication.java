/*
 * Sets up process-wide services at startup: activity lifecycle tracking, an image loader with
 * default configuration, and a global RxJava error handler. Also holds static state for the app
 * context, a device token and a payment-success flag.
 */
package com.p535311918.buy;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.p535311918.buy.utils.ActivityLifeHelper;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

public class AoLeApplication extends Application {
    public static String mDeviceToken = "";
    /**
     * Assigned in onCreate; null until it runs.
     */
    private static Context mAppContext;
    private static boolean isPaySucess;

    @Override
    public void onCreate() {
        super.onCreate();
        mAppContext = getApplicationContext();
        registerActivityLifecycleCallbacks(ActivityLifeHelper.getInstance());
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Errors that RxJava cannot deliver to any subscriber are logged here rather than going to
        // the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e("AoLeApplication", "unhandled Rx error", throwable);
            }
        });
    }

    public static Context getAppContext() {
        return mAppContext;
    }

    public static boolean isIsPaySucess() {
        return isPaySucess;
    }

    public static void setIsPaySucess(boolean isPaySucess) {
        AoLeApplication.isPaySucess = isPaySucess;
    }
}
