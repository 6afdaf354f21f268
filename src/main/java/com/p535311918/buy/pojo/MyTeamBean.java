/*
 * Holds one team member: six strings, including id, nickname, remark_name and create_time, plus a
 * has_child flag, each behind a plain getter and setter.
 */
package com.p535311918.buy.pojo;

public class MyTeamBean {

    private String id;
    private String nickname;
    private String remark_name;
    private String userhead;
    private String create_time;
    /**
     * partner is a String here, while CollegeRecommedBean and CommonRatioBean hold partner as an
     * int, so comparing values across them needs conversion.
     */
    private String partner;
    /**
     * has_child starts false, so an unset flag reads the same as a member with no children.
     */
    private boolean has_child;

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

    public String getRemark_name() {
        return remark_name;
    }

    public void setRemark_name(String remark_name) {
        this.remark_name = remark_name;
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

    public boolean isHas_child() {
        return has_child;
    }

    public void setHas_child(boolean has_child) {
        this.has_child = has_child;
    }
}
