/*
 * Serializable detail row with a title, an int num and a score kept as a string, unlike the float
 * score in InteDetailScoreInfo.
 */
package com.p535311918.buy.pojo;

import java.io.Serializable;

public class InteDetailInfo implements Serializable {

    private String title;
    private int num;
    private String score;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
