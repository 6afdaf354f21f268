/*
 * Holds one pushed entry: an int type, text fields such as title, content and picture, a goods_id
 * and an href, each behind a plain getter and setter.
 */
package com.p535311918.buy.pojo;

public class PushGoodsInfo {

    /**
     * type is a bare int, and nothing here ties it to whether goods_id or href is filled.
     */
    private int type;
    private String title;
    private String content;
    private String picture;
    private String create_time;
    /**
     * goods_id is text, so it can keep leading zeros or letters, but it must be parsed before any
     * numeric use.
     */
    private String goods_id;
    private String href;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
