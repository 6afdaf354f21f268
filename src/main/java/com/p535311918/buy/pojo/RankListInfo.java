/*
 * Holds one ranking row with nickname, phone and userhead strings and an int invite_nums count,
 * all behind plain accessors.
 */
package com.p535311918.buy.pojo;

public class RankListInfo {

    private String nickname;
    private String phone;
    private String userhead;
    /**
     * invite_nums is an int, so rows can be ordered numerically without parsing, unlike the string
     * income in RankingInfo; it reads 0 until set.
     */
    private int invite_nums;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserhead() {
        return userhead;
    }

    public void setUserhead(String userhead) {
        this.userhead = userhead;
    }

    public int getInvite_nums() {
        return invite_nums;
    }

    public void setInvite_nums(int invite_nums) {
        this.invite_nums = invite_nums;
    }
}
