/*
 * Serializable holder of name and phome Strings plus a public isClick flag.
 */
package com.p535311918.buy.pojo;

import java.io.Serializable;

public class AddressBookBean implements Serializable {

    private String name;
    private String phome;
    /**
     * Not transient, so it is serialized with the other fields.
     */
    public boolean isClick;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhome() {
        return phome;
    }

    public void setPhome(String phome) {
        this.phome = phome;
    }
}
