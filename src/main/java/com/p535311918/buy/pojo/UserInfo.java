/*
 * Serializable holder of one account's fields; all are strings except partner and is_author, which
 * are ints and read 0 when never set. GoodsUtil reads it through UserLocalData.getUser. There, id
 * goes into the goods detail request only while logged in, invite_code is printed on poster text,
 * and relation_id is appended to opened goods links.
 */
package com.p535311918.buy.pojo;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * GoodsUtil.getGoodsDetailObservable sends this as the user id, but only when LoginUtil
     * reports a login; otherwise it sends the empty string.
     */
    private String id;
    private String token;
    private String phone;
    private String username;
    private String userhead;
    /**
     * GoodsUtil.getExtensionText adds this to the poster promo text only when it is non-empty.
     */
    private String invite_code;
    private String grade;
    private String create_time;
    private String calculation;
    private String operator;
    private String money;
    private String pid;
    /**
     * GoodsUtil.getCouponInfo appends this by string concatenation as the relationId parameter, so
     * a null value appears in the link as the text null.
     */
    private String relation_id;
    private String alipay;
    private String truename;
    /**
     * Both int fields default to 0 rather than null, so code reading them cannot tell an unset
     * value from a stored 0.
     */
    private int partner;
    private int is_author;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserhead() {
        return userhead;
    }

    public void setUserhead(String userhead) {
        this.userhead = userhead;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCalculation() {
        return calculation;
    }

    public void setCalculation(String calculation) {
        this.calculation = calculation;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public int getPartner() {
        return partner;
    }

    public void setPartner(int partner) {
        this.partner = partner;
    }

    public int getIs_author() {
        return is_author;
    }

    public void setIs_author(int is_author) {
        this.is_author = is_author;
    }
}
