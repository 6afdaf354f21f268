/*
 * Wraps a ShopGoodInfo list under data. The list is stored and returned as given and is null until
 * set.
 */
package com.p535311918.buy.pojo;

import java.util.List;

public class ShopGoodBean {

    private List<ShopGoodInfo> data;

    public List<ShopGoodInfo> getData() {
        return data;
    }

    public void setData(List<ShopGoodInfo> data) {
        this.data = data;
    }
}
