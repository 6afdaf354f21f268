/*
 * Runs a Taobao authorization page in the inherited web view. Once a loaded page carries a code
 * query parameter, it sends that code and the current user id to the server. When the starting
 * address has a redirect_uri parameter, only loaded addresses under that prefix are accepted. The
 * isSent flag blocks a second request while one is pending or after success. An error clears the
 * flag so a later page load can retry. On success the returned user replaces the stored one and
 * the activity closes.
 */
package com.p535311918.buy.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Utils.LoadingView;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.UserInfo;
import com.p535311918.buy.utils.GsonUtils;
import com.p535311918.buy.utils.ViewShowUtils;

import io.reactivex.functions.Action;

/**
 * 淘宝授权
 */
public class ChannelWebActivity extends BannerWebActivity {

    /**
     * Set before the request starts and reset only in onError.
     */
    private boolean isSent;

    /**
     * An empty address opens nothing. The title is always fixed to the authorization title, so the
     * base class never takes the page title.
     */
    public static void start(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(activity, ChannelWebActivity.class);
        intent.putExtra("title", "淘宝授权");
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    protected void onPageFinished(String url) {
        String redirect = Uri.parse(getIntent().getStringExtra("url")).getQueryParameter("redirect_uri");
        String code = Uri.parse(url).getQueryParameter("code");
        // Example: if redirect_uri is R, a load of R?code=X sends X, while a page on another
        // prefix carrying code=X is skipped. With no redirect_uri, any page with a code is
        // accepted.
        if (isSent || TextUtils.isEmpty(code) || (redirect != null && !url.startsWith(redirect))) {
            return;
        }
        // Set before the request so reloads during the network call cannot send the code again.
        isSent = true;
        LoadingView.showDialog(this, "授权中...");
        RxHttp.getInstance().getCommonService().setTaobaoAuthor("set_taobao_author", UserLocalData.getUser(this).getId(), code)
                .compose(RxUtils.switchSchedulers())
                .compose(this.bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        LoadingView.dismissDialog();
                    }
                })
                .subscribe(new DataObserver<UserInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        isSent = false;
                        ViewShowUtils.showShortToast(ChannelWebActivity.this, "授权失败，请重试");
                    }

                    @Override
                    protected void onSuccess(UserInfo data) {
                        UserLocalData.setUser(ChannelWebActivity.this, GsonUtils.beanToJson(data));
                        ViewShowUtils.showShortToast(ChannelWebActivity.this, "授权成功");
                        finish();
                    }
                });
    }
}
