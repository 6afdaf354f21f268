/*
 * Pairs a list of ShopGoodInfo items with an extra string; the list is kept by reference and is
 * null until setList runs.
 */
package com.p535311918.buy.pojo;

import java.util.List;

public class Recommend {

    private List<ShopGoodInfo> list;
    private String extra;

    public List<ShopGoodInfo> getList() {
        return list;
    }

    public void setList(List<ShopGoodInfo> list) {
        this.list = list;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
