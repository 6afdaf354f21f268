/*
 * Holds a name, an int width and height, a list of picture strings and a list of ShopGoodInfo
 * goods, all through plain accessors.
 */
package com.p535311918.buy.pojo;

import java.util.List;

public class MiYuanCircleInfo {

    private String name;
    /**
     * width and height default to 0 until set, so an aspect ratio computed from them must guard
     * against a zero height.
     */
    private int width;
    private int height;
    private List<String> picture;
    private List<ShopGoodInfo> goods;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public List<String> getPicture() {
        return picture;
    }

    public void setPicture(List<String> picture) {
        this.picture = picture;
    }

    public List<ShopGoodInfo> getGoods() {
        return goods;
    }

    public void setGoods(List<ShopGoodInfo> goods) {
        this.goods = goods;
    }
}
