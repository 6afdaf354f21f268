/*
 * Describes one team member as plain fields: six strings (id, nickname, userhead, create_time,
 * partner, level_str) and one int (child_num). Nothing is parsed, so create_time stays text and
 * partner stays a string here.
 */
package com.p535311918.buy.pojo;

public class TeamInfo {

    private String id;
    private String nickname;
    private String userhead;
    private String create_time;
    private String partner;
    private String level_str;
    /**
     * Unlike the string fields, this count is an int, so it reads 0 instead of null when never
     * set.
     */
    private int child_num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getLevel_str() {
        return level_str;
    }

    public void setLevel_str(String level_str) {
        this.level_str = level_str;
    }

    public int getChild_num() {
        return child_num;
    }

    public void setChild_num(int child_num) {
        this.child_num = child_num;
    }
}
