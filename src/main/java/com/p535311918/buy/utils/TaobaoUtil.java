/*
 * Opens Taobao pages through the Alibaba Baichuan trade SDK and runs a Taobao login-then-authorize
 * flow. showUrl passes a non-empty URL to AlibcTrade with automatic open type and a back URL.
 * authTaobao shows the SDK login first. On success it fetches the client id and redirect URI from
 * the app's config service, then opens the OAuth authorize page in ChannelWebActivity. isAuth
 * reads an authorization flag from the locally stored user.
 */
package com.p535311918.buy.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.p535311918.buy.Activity.ChannelWebActivity;
import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.Channel;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.HashMap;

/**
 * Taobao
 */
public class TaobaoUtil {

    public static void showUrl(Activity activity, String url) {

        MyLog.i("test", "toabaoUrl: " + url);

        // A null or empty URL returns silently, so nothing is opened.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.Auto);
        alibcShowParams.setBackUrl("alisdk://");

        HashMap<String, String> exParams = new HashMap<>();
        // The back URL and urlScheme extra are handed to the SDK together so it can route back to
        // this app after an external page opens.
        exParams.put("urlScheme", "tbopenYOUR_APP_KEY");
        AlibcTrade.openByUrl(activity, "trade", url, null, null,
                null, alibcShowParams, null, exParams, new DemoTradeCallback());
    }

    public static boolean isAuth(Context activity) {
        // Only an is_author value of exactly 2 counts as authorized; any other value, such as 0 or
        // 1, gives false.
        return UserLocalData.getUser(activity).getIs_author() == 2;
    }

    public static void authTaobao(RxAppCompatActivity activity) {
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        alibcLogin.showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult, String openId, String userNick) {
                MyLog.i("test", "onSuccess");

                    // the session holds login tokens, so only its presence is logged
                    MyLog.i("test", "onSuccess: session " + (alibcLogin.getSession() != null));

                    // Posting to a Handler created here defers the request to a later pass of the
                    // current thread's message loop instead of running it inside the login
                    // callback.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            // The call is switched onto the RxUtils schedulers and bound to the
                            // activity's lifecycle, so its result is dropped once that lifecycle
                            // ends.
                            RxHttp.getInstance().getCommonService().getAllianceAppKey("get_config")
                                    .compose(RxUtils.switchSchedulers())
                                    .compose(activity.bindToLifecycle())
                                    .subscribe(new DataObserver<Channel>() {

                                        // Errors are ignored, so a failed config fetch leaves the
                                        // user logged in with no authorize page shown.
                                        @Override
                                        protected void onError(String errorMsg) {
                                        }

                                        @Override
                                        protected void onSuccess(Channel data) {
                                            // The client_id and redirect_uri come straight from
                                            // the fetched config; for example, client id 123
                                            // yields client_id=123 in the query, with state fixed
                                            // at 1212 and the wap view.
                                            ChannelWebActivity.start(activity, String.format("https://oauth.taobao.com/authorize?response_type=code&client_id=%s&redirect_uri=%s&state=1212&view=wap", data.getClient_id(), data.getRedirect_uri()));
                                        }
                                    });
                        }
                    });


            }

            // Login failure is only logged, and no authorization step follows.
            @Override
            public void onFailure(int code, String msg) {
                MyLog.i("test", "code: " + code);
                MyLog.i("test", "msg: " + msg);
            }
        });
    }

}
