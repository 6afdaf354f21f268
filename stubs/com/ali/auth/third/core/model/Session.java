// Stand-in for Alibaba Baichuan login SDK (not served by any registry): the signed-in Taobao user.
package com.ali.auth.third.core.model;

public class Session {

    public final String openId;
    public final String nick;

    public Session(String openId, String nick) {
        this.openId = openId;
        this.nick = nick;
    }
}
