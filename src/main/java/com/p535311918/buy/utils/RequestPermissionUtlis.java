/*
 * Requests runtime permissions through RxPermissions and reports back through a MyAction.OnResult
 * callback; the short overload turns the denial toast on. Each permission's answer arrives
 * separately. invoke fires once every requested permission has been granted, while each denial
 * shows the optional toast and calls onError.
 */
package com.p535311918.buy.utils;

import android.support.v4.app.FragmentActivity;

import com.p535311918.buy.utils.action.MyAction;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * 权限申请
 */
public class RequestPermissionUtlis {

    public static void requestOne(FragmentActivity activity, MyAction.OnResult<String> action, String... permissions) {
        requestOne(activity, action, true, permissions);
    }

    /**
     * @param isShowTip 被拒时提示去开启权限
     */
    public static void requestOne(final FragmentActivity activity, final MyAction.OnResult<String> action,
                                  final boolean isShowTip, final String... permissions) {
        // A one-element array serves as a mutable counter, because the anonymous consumer can only
        // capture effectively final locals.
        final int[] granted = {0};
        new RxPermissions(activity).requestEach(permissions).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    // With two permissions both granted, the count reaches 2 on the second answer
                    // and invoke gets the first permission name. If any permission is denied, the
                    // count never reaches the length, so invoke is not called, and onError runs
                    // once per denied permission.
                    if (++granted[0] == permissions.length) {
                        action.invoke(permissions[0]);
                    }
                } else {
                    if (isShowTip) {
                        ViewShowUtils.showShortToast(activity, "请开启权限,才能使用此功能哦");
                    }
                    action.onError();
                }
            }
        });
    }
}
