/*
 * Pairs one picture string with a list of ShopGoodInfo items; both are null until set, and the
 * list is kept by reference.
 */
package com.p535311918.buy.pojo;

import java.util.List;

public class HightDataInfo {

    private String picture;
    private List<ShopGoodInfo> list;

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public List<ShopGoodInfo> getList() {
        return list;
    }

    public void setList(List<ShopGoodInfo> list) {
        this.list = list;
    }
}
