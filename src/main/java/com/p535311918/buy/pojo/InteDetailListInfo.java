/*
 * Pairs two InteDetailScoreInfo values, today and sum, with direct accessors; both are null until
 * set, and each setter keeps the reference it receives.
 */
package com.p535311918.buy.pojo;

import java.io.Serializable;

public class InteDetailListInfo implements Serializable {

    private InteDetailScoreInfo today;
    private InteDetailScoreInfo sum;

    public InteDetailScoreInfo getToday() {
        return today;
    }

    public void setToday(InteDetailScoreInfo today) {
        this.today = today;
    }

    public InteDetailScoreInfo getSum() {
        return sum;
    }

    public void setSum(InteDetailScoreInfo sum) {
        this.sum = sum;
    }
}
