/*
 * Stores a title and two fans_ values as Strings with plain accessors, and implements Serializable
 * with only String fields.
 */
package com.p535311918.buy.pojo;

import java.io.Serializable;

public class VipLevelInfo implements Serializable{
    private String title;
    /**
     * These are text, so comparing them as numbers needs parsing first, because string order
     * differs: "10" sorts before "9".
     */
    private String fans_a;
    private String fans_b;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFans_a() {
        return fans_a;
    }

    public void setFans_a(String fans_a) {
        this.fans_a = fans_a;
    }

    public String getFans_b() {
        return fans_b;
    }

    public void setFans_b(String fans_b) {
        this.fans_b = fans_b;
    }
}
