/*
 * Carries an action string and a msg; the no-argument constructor leaves both null, and the other
 * constructor sets only action.
 */
package com.p535311918.buy.pojo;

public class MessageEvent {

    private String action;
    private String msg;

    public MessageEvent() {
    }

    public MessageEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
