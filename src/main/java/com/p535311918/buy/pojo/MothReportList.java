/*
 * Serializable monthly row with a date_str and two money strings, consume_money and save_money.
 */
package com.p535311918.buy.pojo;

import java.io.Serializable;

public class MothReportList implements Serializable {

    private String date_str;
    /**
     * All three values are text, so summing or comparing the money amounts requires parsing them
     * first.
     */
    private String consume_money;
    private String save_money;

    public String getDate_str() {
        return date_str;
    }

    public void setDate_str(String date_str) {
        this.date_str = date_str;
    }

    public String getConsume_money() {
        return consume_money;
    }

    public void setConsume_money(String consume_money) {
        this.consume_money = consume_money;
    }

    public String getSave_money() {
        return save_money;
    }

    public void setSave_money(String save_money) {
        this.save_money = save_money;
    }
}
