/*
 * Pairs an int min_id with a list of TQGGoodsBean; the setters store what they receive, and until
 * they run min_id reads 0 and goods_list reads null.
 */
package com.p535311918.buy.pojo;

import java.io.Serializable;
import java.util.List;

public class TQGGoodsInfo implements Serializable {

    private int min_id;
    private List<TQGGoodsBean> goods_list;

    public void setMin_id(int min_id) {
        this.min_id = min_id;
    }

    public void setGoods_list(List<TQGGoodsBean> goods_list) {
        this.goods_list = goods_list;
    }

    public int getMin_id() {
        return min_id;
    }

    public List<TQGGoodsBean> getGoods_list() {
        return goods_list;
    }
}
