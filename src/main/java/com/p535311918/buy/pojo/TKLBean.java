/*
 * Holds the two strings returned with a share token. GoodsUtil.getTaoKouLing forwards template
 * whole, extracts its first parenthesised part, and falls back to temp when there is none.
 */
package com.p535311918.buy.pojo;

public class TKLBean {

    private String template;
    private String temp;

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }
}
