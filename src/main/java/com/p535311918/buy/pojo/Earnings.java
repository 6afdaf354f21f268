/*
 * Serializable snapshot of earnings figures in three groups. Today and yesterday each have a deal
 * estimate, a pay count and a settlement. The month group has current and last-month deal
 * estimates and settlements, with no pay count. All ten values are strings, so sums or comparisons
 * need parsing first.
 */
package com.p535311918.buy.pojo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the fields changes the computed ID and breaks
 * reading previously serialized snapshots.
 */
public class Earnings implements Serializable {

    /**
     * Every figure stays null until set, so a caller must check for null before formatting or
     * parsing it.
     */
    private String today_deal_estimate;
    /**
     * Pay counts are strings like the amounts, so a count such as "12" must go through
     * Integer.parseInt before arithmetic.
     */
    private String today_pay_count;
    private String today_settlement;

    private String yesterday_deal_estimate;
    private String yesterday_pay_count;
    private String yesterday_settlement;

    private String last_month_deal_estimate;
    private String month_deal_estimate;
    private String last_month_settlement;
    private String month_settlement;

    public String getToday_deal_estimate() {
        return today_deal_estimate;
    }

    public void setToday_deal_estimate(String today_deal_estimate) {
        this.today_deal_estimate = today_deal_estimate;
    }

    public String getToday_pay_count() {
        return today_pay_count;
    }

    public void setToday_pay_count(String today_pay_count) {
        this.today_pay_count = today_pay_count;
    }

    public String getToday_settlement() {
        return today_settlement;
    }

    public void setToday_settlement(String today_settlement) {
        this.today_settlement = today_settlement;
    }

    public String getYesterday_deal_estimate() {
        return yesterday_deal_estimate;
    }

    public void setYesterday_deal_estimate(String yesterday_deal_estimate) {
        this.yesterday_deal_estimate = yesterday_deal_estimate;
    }

    public String getYesterday_pay_count() {
        return yesterday_pay_count;
    }

    public void setYesterday_pay_count(String yesterday_pay_count) {
        this.yesterday_pay_count = yesterday_pay_count;
    }

    public String getYesterday_settlement() {
        return yesterday_settlement;
    }

    public void setYesterday_settlement(String yesterday_settlement) {
        this.yesterday_settlement = yesterday_settlement;
    }

    public String getMonth_deal_estimate() {
        return month_deal_estimate;
    }

    public void setMonth_deal_estimate(String month_deal_estimate) {
        this.month_deal_estimate = month_deal_estimate;
    }

    public String getLast_month_settlement() {
        return last_month_settlement;
    }

    public void setLast_month_settlement(String last_month_settlement) {
        this.last_month_settlement = last_month_settlement;
    }

    public String getLast_month_deal_estimate() {
        return last_month_deal_estimate;
    }

    public void setLast_month_deal_estimate(String last_month_deal_estimate) {
        this.last_month_deal_estimate = last_month_deal_estimate;
    }

    public String getMonth_settlement() {
        return month_settlement;
    }

    public void setMonth_settlement(String month_settlement) {
        this.month_settlement = month_settlement;
    }
}
