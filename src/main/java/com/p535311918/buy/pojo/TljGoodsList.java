/*
 * Wraps one ShopGoodInfo in extra together with two int counts, buy_num and left_num, each reading
 * 0 until set.
 */
package com.p535311918.buy.pojo;

import java.io.Serializable;

public class TljGoodsList implements Serializable {

    /**
     * extra is null until set, so callers must check it before reading product fields.
     */
    private ShopGoodInfo extra;
    private int buy_num;
    private int left_num;

    public ShopGoodInfo getExtra() {
        return extra;
    }

    public void setExtra(ShopGoodInfo extra) {
        this.extra = extra;
    }

    public int getLeft_num() {
        return left_num;
    }

    public void setLeft_num(int left_num) {
        this.left_num = left_num;
    }

    public int getBuy_num() {
        return buy_num;
    }

    public void setBuy_num(int buy_num) {
        this.buy_num = buy_num;
    }
}
