/*
 * Bundles two string amounts, consume_money and save_money, with a list of MothReportList entries;
 * the accessors store and return the values as they are.
 */
package com.p535311918.buy.pojo;

import java.io.Serializable;
import java.util.List;

public class MonthReportInfo implements Serializable {

    /**
     * The amounts are strings, so arithmetic on them needs parsing first and a null check.
     */
    private String consume_money;
    private String save_money;
    private List<MothReportList> month;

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

    public List<MothReportList> getMonth() {
        return month;
    }

    public void setMonth(List<MothReportList> month) {
        this.month = month;
    }
}
