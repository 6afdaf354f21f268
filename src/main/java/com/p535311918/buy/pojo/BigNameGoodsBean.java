/*
 * Holds the same brand_id, title and img_url strings as BigNameBean, plus a goods list of
 * ShopGoodInfo items, but no type relation links the two classes.
 */
package com.p535311918.buy.pojo;

import java.util.List;

public class BigNameGoodsBean {

    private String brand_id;
    private String title;
    private String img_url;
    /**
     * The setter stores this list by reference and the getter returns it, so changes made through
     * either side are shared.
     */
    private List<ShopGoodInfo> goods;

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public List<ShopGoodInfo> getGoods() {
        return goods;
    }

    public void setGoods(List<ShopGoodInfo> goods) {
        this.goods = goods;
    }
}
