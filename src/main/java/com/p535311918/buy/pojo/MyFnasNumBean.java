/*
 * Holds a name with an int num and an int floorlevel; both ints read 0 until set, which callers
 * cannot tell apart from a real zero.
 */
package com.p535311918.buy.pojo;

public class MyFnasNumBean {

    private String name;
    private int num;
    private int floorlevel;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getFloorlevel() {
        return floorlevel;
    }

    public void setFloorlevel(int floorlevel) {
        this.floorlevel = floorlevel;
    }
}
