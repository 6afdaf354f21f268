/*
 * Carries a single int id, which reads 0 until setId is called.
 */
package com.p535311918.buy.pojo;

public class ArChannelItem {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
