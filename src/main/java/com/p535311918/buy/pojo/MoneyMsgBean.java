/*
 * Describes one money record as an int id, a long record_time and seven strings, each behind a
 * plain getter and setter with no conversion or checks.
 */
package com.p535311918.buy.pojo;

import java.io.Serializable;

public class MoneyMsgBean implements Serializable {

    /**
     * The primitive fields id and record_time read as 0 until set, so 0 cannot be told apart from
     * a missing value; the string fields read as null instead.
     */
    private int id;
    private String order_sn;
    private String record;
    private String payment_amount;
    private String order_type;
    private String account;
    /**
     * record_time is a long while settlement_time is a String, so the two times need different
     * handling before they can be compared or formatted.
     */
    private long record_time;
    private String settlement_time;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public String getPayment_amount() {
        return payment_amount;
    }

    public void setPayment_amount(String payment_amount) {
        this.payment_amount = payment_amount;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public long getRecord_time() {
        return record_time;
    }

    public void setRecord_time(long record_time) {
        this.record_time = record_time;
    }

    public String getSettlement_time() {
        return settlement_time;
    }

    public void setSettlement_time(String settlement_time) {
        this.settlement_time = settlement_time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
