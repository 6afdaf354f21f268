/*
 * Holds three strings, brand_id, title and img_url, whose accessors keep the underscore names,
 * such as getBrand_id; all three stay null until set.
 */
package com.p535311918.buy.pojo;

public class BigNameBean {

    private String brand_id;
    private String title;
    private String img_url;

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
}
