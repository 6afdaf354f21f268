/*
 * Holds an int type and an int end_time; because end_time is an int, it cannot hold values above
 * 2147483647.
 */
package com.p535311918.buy.pojo;

public class PanicBuyTiemBean {

    private int type;
    private int end_time;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }
}
