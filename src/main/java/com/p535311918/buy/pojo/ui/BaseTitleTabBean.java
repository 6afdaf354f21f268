/*
 * Describes one title tab through public mutable fields. The constructor sets name, selection and
 * key, while order stays null until assigned directly.
 */
package com.p535311918.buy.pojo.ui;

public class BaseTitleTabBean {

    public String name;
    public boolean isSelect;
    public String key;
    public String order;

    public BaseTitleTabBean(String name, boolean isSelect, String key) {
        this.name = name;
        this.isSelect = isSelect;
        this.key = key;
    }
}
