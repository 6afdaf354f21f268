// Stand-in for Alibaba Baichuan login SDK (not served by any registry): Taobao sign-in that always succeeds with a stand-in session.
package com.alibaba.baichuan.trade.biz.login;

import com.ali.auth.third.core.model.Session;

import java.util.UUID;

public class AlibcLogin {

    private static final AlibcLogin INSTANCE = new AlibcLogin();

    private volatile Session mSession;

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return mSession != null;
    }

    public Session getSession() {
        return mSession;
    }

    public void showLogin(AlibcLoginCallback callback) {
        mSession = new Session(UUID.randomUUID().toString().replace("-", ""), "淘宝用户");
        callback.onSuccess(0, mSession.openId, mSession.nick);
    }
}
