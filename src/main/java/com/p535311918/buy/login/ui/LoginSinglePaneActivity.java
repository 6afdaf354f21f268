/*
 * Opens SinglePaneActivity's fragment host as this class, showing the fragment named by
 * fragmentName with the given arguments.
 */
package com.p535311918.buy.login.ui;

import android.content.Context;
import android.os.Bundle;

import com.p535311918.buy.Module.common.Activity.SinglePaneActivity;

/**
 * 登录注册页面
 */
public class LoginSinglePaneActivity extends SinglePaneActivity {

    public static void start(Context context, String fragmentName, Bundle args) {
        start(context, LoginSinglePaneActivity.class, fragmentName, args);
    }
}
