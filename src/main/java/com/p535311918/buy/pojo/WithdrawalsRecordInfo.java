/*
 * Describes one record with an amount string, an int status, a content string and a long
 * creates_time, each exposed through a plain getter and setter.
 */
package com.p535311918.buy.pojo;

import java.io.Serializable;

public class WithdrawalsRecordInfo implements Serializable{
    private String withdrawals;
    /**
     * Status is a primitive, so an unset record reads 0, which cannot be told apart from a real
     * status of 0.
     */
    private int status;
    private String content;
    /**
     * creates_time is a long that defaults to 0, and nothing here fixes its unit, so the reader
     * must match what the producer wrote.
     */
    private long creates_time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getWithdrawals() {
        return withdrawals;
    }

    public void setWithdrawals(String withdrawals) {
        this.withdrawals = withdrawals;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreates_time() {
        return creates_time;
    }

    public void setCreates_time(long creates_time) {
        this.creates_time = creates_time;
    }
}
