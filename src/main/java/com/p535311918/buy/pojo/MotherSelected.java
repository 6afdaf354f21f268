/*
 * Holds three strings set by its only constructor, then left open as public, mutable fields.
 */
package com.p535311918.buy.pojo;

import java.io.Serializable;

public class MotherSelected implements Serializable {

    public MotherSelected(String name, String phone, String imageview) {
        this.name = name;
        this.phone = phone;
        this.imageview = imageview;
    }

    public String name;
    public String phone;
    public String imageview;

}
