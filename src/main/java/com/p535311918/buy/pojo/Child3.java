/*
 * Serializable leaf of the category tree with name and pictrue strings; because it is
 * Serializable, a Child2 that holds it can pass through Java serialization.
 */
package com.p535311918.buy.pojo;

import java.io.Serializable;

public class Child3 implements Serializable {

    private String name;
    private String pictrue;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPictrue() {
        return pictrue;
    }

    public void setPictrue(String pictrue) {
        this.pictrue = pictrue;
    }
}
