/*
 * Serializable total that pairs a float score with a list of InteDetailInfo rows; the score is set
 * independently of the rows and is not derived from them.
 */
package com.p535311918.buy.pojo;

import java.io.Serializable;
import java.util.List;

public class InteDetailScoreInfo implements Serializable {

    private float score;
    private List<InteDetailInfo> list;

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public List<InteDetailInfo> getList() {
        return list;
    }

    public void setList(List<InteDetailInfo> list) {
        this.list = list;
    }
}
