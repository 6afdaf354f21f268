/*
 * Carries nine money-related values, each stored as a String, through paired getters and setters
 * that neither convert nor validate. The class implements Serializable, and because every field is
 * a String the whole object serializes with no custom handling. It computes nothing, so a total
 * such as total_account holds whatever the caller set and is not derived from the other fields.
 * Keeping the values consistent with each other is left to the code that fills the bean.
 */
package com.p535311918.buy.pojo;

import java.io.Serializable;

public class UserIncomeBean implements Serializable{
    /**
     * Unset fields stay null, so any getter read before its setter runs returns null and the
     * caller must handle that.
     */
    private String do_money;
    private String today_deal_estimate;
    private String month_deal_estimate;
    private String month_settlement;
    private String total_withdraws;
    private String total_income;
    private String activity_money;
    private String save_money;
    /**
     * total_account is independent of total_income, total_withdraws and the rest, so calling one
     * setter never updates another field.
     */
    private String total_account;

    public String getDo_money() {
        return do_money;
    }

    public void setDo_money(String do_money) {
        this.do_money = do_money;
    }

    public String getToday_deal_estimate() {
        return today_deal_estimate;
    }

    public void setToday_deal_estimate(String today_deal_estimate) {
        this.today_deal_estimate = today_deal_estimate;
    }

    public String getMonth_deal_estimate() {
        return month_deal_estimate;
    }

    public void setMonth_deal_estimate(String month_deal_estimate) {
        this.month_deal_estimate = month_deal_estimate;
    }

    public String getMonth_settlement() {
        return month_settlement;
    }

    public void setMonth_settlement(String month_settlement) {
        this.month_settlement = month_settlement;
    }

    public String getTotal_withdraws() {
        return total_withdraws;
    }

    public void setTotal_withdraws(String total_withdraws) {
        this.total_withdraws = total_withdraws;
    }

    public String getTotal_income() {
        return total_income;
    }

    public void setTotal_income(String total_income) {
        this.total_income = total_income;
    }

    public String getActivity_money() {
        return activity_money;
    }

    public void setActivity_money(String activity_money) {
        this.activity_money = activity_money;
    }

    public String getSave_money() {
        return save_money;
    }

    public void setSave_money(String save_money) {
        this.save_money = save_money;
    }

    public String getTotal_account() {
        return total_account;
    }

    public void setTotal_account(String total_account) {
        this.total_account = total_account;
    }
}
