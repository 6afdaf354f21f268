/*
 * Reads login state from the locally stored user, sends users to the login screen when it is
 * missing, checks and masks phone-like strings, and loads the user protocol URL and profile from
 * the server. Logged in means a stored UserInfo with a non-empty token. getUserInfo saves the
 * fetched profile back through UserLocalData, so later isLogin and token reads see it. Network
 * calls are bound to the activity's lifecycle.
 */
package com.p535311918.buy.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Utils.LoadingView;
import com.p535311918.buy.login.ui.LoginMainFragment;
import com.p535311918.buy.login.ui.LoginSinglePaneActivity;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.UserInfo;
import com.p535311918.buy.utils.action.MyAction;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.functions.Action;

/**
 * 登录工具类
 */
public class LoginUtil {

    public static boolean isShowMain;

    public static boolean isLogin(Context context) {
        UserInfo user = UserLocalData.getUser(context);
        return user != null && !TextUtils.isEmpty(user.getToken());
    }

    /**
     * 已登录返回true, 否则打开登录页
     */
    public static boolean checkIsLogin(Activity activity) {
        if (isLogin(activity)) {
            return true;
        }
        // Opens LoginMainFragment inside LoginSinglePaneActivity with an empty Bundle; the caller
        // gets false and should stop its own action.
        LoginSinglePaneActivity.start(activity, LoginMainFragment.class.getName(), new Bundle());
        return false;
    }

    public static boolean isMobile(String phone) {
        // Strict check: exactly 11 digits, starting with 1 and then a digit from 3 to 9, so
        // 13800000000 passes and 12800000000 fails.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 宽松校验: 1开头的11位数字
     */
    public static boolean isSeekMobile(String phone) {
        return phone != null && phone.matches("^1\\d{10}$");
    }

    public static String hideNumber(String phone) {
        return StringsUtils.encryPhone(phone);
    }

    /**
     * 只露出首尾, 如支付宝账号 138****0000 / a***@qq.com
     */
    public static String hideString(String text) {
        // Null, empty and one- or two-character strings are returned unchanged.
        if (TextUtils.isEmpty(text) || text.length() < 3) {
            return text;
        }
        int at = text.indexOf('@');
        if (at > 0) {
            return text.charAt(0) + "***" + text.substring(at);
        }
        // Strings of seven or more characters without a usable '@' are masked by
        // StringsUtils.encryPhone.
        if (text.length() >= 7) {
            return StringsUtils.encryPhone(text);
        }
        // Three to six characters: abcd becomes a***d.
        return text.charAt(0) + "***" + text.charAt(text.length() - 1);
    }

    public static void getUserProtocol(final RxAppCompatActivity activity) {
        RxHttp.getInstance().getCommonService().getUserProtocol("get_user_protocol")
                .compose(RxUtils.switchSchedulers())
                .compose(activity.bindToLifecycle())
                .subscribe(new DataObserver<String>() {
                    @Override
                    protected void onSuccess(String url) {
                        PageToUtil.goToWebview(activity, "用户协议", url);
                    }

                    @Override
                    protected void onError(String errorMsg) {
                    }
                });
    }

    public static void getUserInfo(RxAppCompatActivity activity, boolean isShowLoading) {
        getUserInfo(activity, isShowLoading, null);
    }

    /**
     * 从服务器刷新用户信息并保存到本地
     */
    public static void getUserInfo(final RxAppCompatActivity activity, boolean isShowLoading, final MyAction.OnResult<UserInfo> action) {
        // Without a token no request is sent; the optional action gets onError straight away.
        if (!isLogin(activity)) {
            if (action != null) {
                action.onError();
            }
            return;
        }
        if (isShowLoading) {
            LoadingView.showDialog(activity, "");
        }
        // The stored user's phone selects whose data to fetch; isLogin above has just checked that
        // a stored user exists.
        RxHttp.getInstance().getCommonService().getUserInfo("get_users_data", UserLocalData.getUser(activity).getPhone())
                .compose(RxUtils.switchSchedulers())
                .compose(activity.bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        LoadingView.dismissDialog();
                    }
                })
                .subscribe(new DataObserver<UserInfo>() {
                    @Override
                    protected void onSuccess(UserInfo data) {
                        // The profile is saved before the action runs, so the action sees the
                        // updated local user.
                        UserLocalData.setUser(activity, GsonUtils.beanToJson(data));
                        if (action != null) {
                            action.invoke(data);
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        if (action != null) {
                            action.onError();
                        }
                    }
                });
    }
}
