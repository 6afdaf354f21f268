/*
 * Uploads push-related data to the server; bindDeviceToken sends a set_device_token request
 * through RxHttp's common service, with scheduling applied by RxUtils.switchSchedulers before
 * subscribing.
 */
package com.p535311918.buy.Module.push;

import android.app.Activity;

import com.p535311918.buy.AoLeApplication;
import com.p535311918.buy.network.BaseResponse;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;

import io.reactivex.functions.Consumer;

/**
 * description：推送接入，上传相关数据
 */

public class PushAction {

    public static void bindPhoneNumber(String phoneNo) {
    }

    public static void bindTag(String admentTypeId) {
    }

    /**
     * 关联 device token
     *
     * @param userId 用户 id
     */
    public static void bindDeviceToken(Activity mActivity, String userId, String token) {


        // The token sent is read from AoLeApplication.mDeviceToken rather than from the token
        // argument, and mActivity is not used.
        RxHttp.getInstance()
                .getCommonService()
                .setDeviceToken("set_device_token", userId, AoLeApplication.mDeviceToken, "0")
                .compose(RxUtils.<BaseResponse>switchSchedulers())
                .subscribe(new Consumer<BaseResponse>() {
                    // Both the response and any error are dropped here, so callers receive no
                    // result from this method.
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }
}
