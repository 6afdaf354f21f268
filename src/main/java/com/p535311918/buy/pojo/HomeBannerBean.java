/*
 * Serializable banner entry with five strings for its title, picture, url, desc and color_value,
 * and three int settings, each behind a plain getter and setter.
 */
package com.p535311918.buy.pojo;

import java.io.Serializable;

public class HomeBannerBean implements Serializable {

    private String title;
    private String picture;
    private String url;
    private String desc;
    /**
     * color_value is kept as the raw string, and converting it into a colour int is left to
     * callers.
     */
    private String color_value;
    /**
     * open and is_open_taobao are ints, not booleans, and all three int settings read 0 until set,
     * which callers cannot tell apart from a real 0.
     */
    private int open;
    private int class_id;
    private int is_open_taobao;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getColor_value() {
        return color_value;
    }

    public void setColor_value(String color_value) {
        this.color_value = color_value;
    }

    public int getOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public int getIs_open_taobao() {
        return is_open_taobao;
    }

    public void setIs_open_taobao(int is_open_taobao) {
        this.is_open_taobao = is_open_taobao;
    }
}
