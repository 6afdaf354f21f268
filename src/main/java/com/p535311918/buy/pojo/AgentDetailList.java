/*
 * Serializable holder for one detail record. Times, price, name, account and dateHead are strings,
 * while state is the only int.
 */
package com.p535311918.buy.pojo;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, any change to the fields changes the computed ID, and
 * earlier serialized instances then fail to load.
 */
public class AgentDetailList implements Serializable {
    private String record_time;
    private String record;
    /**
     * The price is kept as text, so callers must parse it before any arithmetic.
     */
    private String taobao_price;
    private String creates_time;
    private String name;
    private String account;
    private String dateHead;
    /**
     * As a primitive, state reads 0 when never set, so a 0 can't be told apart from a missing
     * value.
     */
    private int state;

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTaobao_price() {
        return taobao_price;
    }

    public void setTaobao_price(String taobao_price) {
        this.taobao_price = taobao_price;
    }

    public String getCreates_time() {
        return creates_time;
    }

    public void setCreates_time(String creates_time) {
        this.creates_time = creates_time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
