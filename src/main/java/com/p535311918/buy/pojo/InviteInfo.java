/*
 * Groups four string figures with a list of InviteListInfo entries, each exposed through a getter
 * and setter that store and return the value unchanged.
 */
package com.p535311918.buy.pojo;

import java.io.Serializable;
import java.util.List;

public class InviteInfo implements Serializable {

    /**
     * The count and the money amounts are kept as strings, so any sum or comparison needs parsing
     * first, and the caller must handle a null or non-numeric value.
     */
    private String invite_num;
    private String sum_withdraw;
    private String can_withdraw;
    private String onroad_money;
    private List<InviteListInfo> list;

    public String getInvite_num() {
        return invite_num;
    }

    public void setInvite_num(String invite_num) {
        this.invite_num = invite_num;
    }

    public String getSum_withdraw() {
        return sum_withdraw;
    }

    public void setSum_withdraw(String sum_withdraw) {
        this.sum_withdraw = sum_withdraw;
    }

    public String getCan_withdraw() {
        return can_withdraw;
    }

    public void setCan_withdraw(String can_withdraw) {
        this.can_withdraw = can_withdraw;
    }

    public String getOnroad_money() {
        return onroad_money;
    }

    public void setOnroad_money(String onroad_money) {
        this.onroad_money = onroad_money;
    }

    public List<InviteListInfo> getList() {
        return list;
    }

    public void setList(List<InviteListInfo> list) {
        this.list = list;
    }
}
