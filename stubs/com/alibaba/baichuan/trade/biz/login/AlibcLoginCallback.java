// Stand-in for Alibaba Baichuan login SDK (not served by any registry): the Taobao sign-in's answer.
package com.alibaba.baichuan.trade.biz.login;

public interface AlibcLoginCallback {
    void onSuccess(int loginResult, String openId, String userNick);

    void onFailure(int code, String msg);
}
