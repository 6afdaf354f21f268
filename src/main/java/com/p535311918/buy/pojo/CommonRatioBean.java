/*
 * Pairs an int partner with a string value; because value is text, any arithmetic on it needs
 * parsing first.
 */
package com.p535311918.buy.pojo;

public class CommonRatioBean {

    private int partner;
    private String value;

    public int getPartner() {
        return partner;
    }

    public void setPartner(int partner) {
        this.partner = partner;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
