/*
 * Holds one system message as three strings: title, record and record_time. The time stays
 * unparsed text, so any formatting is left to the caller.
 */
package com.p535311918.buy.pojo;

public class SystemMsgBean {

    private String title;
    private String record;
    private String record_time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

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
}
