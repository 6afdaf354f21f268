/*
 * Holds the nickname and userhead strings of one user, both null until set, behind plain getters
 * and setters.
 */
package com.p535311918.buy.pojo;

public class InviteUserInfo {

    private String nickname;
    private String userhead;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserhead() {
        return userhead;
    }

    public void setUserhead(String userhead) {
        this.userhead = userhead;
    }
}
