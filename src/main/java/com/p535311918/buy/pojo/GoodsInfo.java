/*
 * Holds a product's title, pict_url, two price strings and an int volume, all behind plain
 * accessors.
 */
package com.p535311918.buy.pojo;

public class GoodsInfo {

    private String title;
    private String pict_url;
    /**
     * Both prices are strings, so comparing zk_final_price with reserve_price or taking their
     * difference needs parsing; as text, "9.9" sorts after "10".
     */
    private String zk_final_price;
    private String reserve_price;
    private int volume;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPict_url() {
        return pict_url;
    }

    public void setPict_url(String pict_url) {
        this.pict_url = pict_url;
    }

    public String getZk_final_price() {
        return zk_final_price;
    }

    public void setZk_final_price(String zk_final_price) {
        this.zk_final_price = zk_final_price;
    }

    public String getReserve_price() {
        return reserve_price;
    }

    public void setReserve_price(String reserve_price) {
        this.reserve_price = reserve_price;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
