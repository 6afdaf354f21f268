/*
 * Serializable record of one invited user: a phone string, two money amounts held as strings, and
 * an int status that reads 0 until set.
 */
package com.p535311918.buy.pojo;

import java.io.Serializable;

public class InviteListInfo implements Serializable {

    private String phone;
    /**
     * Both amounts are text, so totalling onroad_money or can_withdraw across a list requires
     * parsing each one first.
     */
    private String onroad_money;
    private String can_withdraw;
    private int status;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOnroad_money() {
        return onroad_money;
    }

    public void setOnroad_money(String onroad_money) {
        this.onroad_money = onroad_money;
    }

    public String getCan_withdraw() {
        return can_withdraw;
    }

    public void setCan_withdraw(String can_withdraw) {
        this.can_withdraw = can_withdraw;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
