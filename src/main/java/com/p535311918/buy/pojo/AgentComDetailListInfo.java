/*
 * Serializable holder for one list row with head image, record time, account, a dateHead string
 * and phone. Every field is a String and stays null until set.
 */
package com.p535311918.buy.pojo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding, removing or renaming fields changes the computed ID
 * and breaks reading instances serialized before.
 */
public class AgentComDetailListInfo implements Serializable {
    private String userhead;
    private String record_time;
    private String account;
    private String dateHead;
    private String phone;

    public String getRecord_time() {
        return record_time;
    }

    public void setRecord_time(String record_time) {
        this.record_time = record_time;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getDateHead() {
        return dateHead;
    }

    public void setDateHead(String dateHead) {
        this.dateHead = dateHead;
    }

    public String getUserhead() {
        return userhead;
    }

    public void setUserhead(String userhead) {
        this.userhead = userhead;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
