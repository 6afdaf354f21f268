/*
 * Bundles an int buy, a share_url string and a list of TljGoodsList entries, each stored and
 * returned unchanged by its accessors.
 */
package com.p535311918.buy.pojo;

import java.io.Serializable;
import java.util.List;

public class TljGoodInfo implements Serializable {

    /**
     * buy is a primitive, so it reads as 0 until setBuy runs.
     */
    private int buy;
    private String share_url;
    private List<TljGoodsList> goods_list;

    public List<TljGoodsList> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<TljGoodsList> goods_list) {
        this.goods_list = goods_list;
    }

    public int getBuy() {
        return buy;
    }

    public void setBuy(int buy) {
        this.buy = buy;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }
}
