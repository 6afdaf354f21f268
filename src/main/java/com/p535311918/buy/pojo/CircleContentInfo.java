/*
 * Holds one post: its text, a name and an icon, int counters, a list of picture strings, video
 * fields and attached ShopGoodInfo goods. Most fields have a getter and setter pair, but
 * is_praise, is_collect and replies have only getters. Those three therefore keep their defaults
 * of 0, 0 and null unless they are set by reflection.
 */
package com.p535311918.buy.pojo;

import java.util.List;

public class CircleContentInfo {

    private int id;
    /**
     * The type field is a bare int with no constants declared here, so the meaning of each value
     * is decided by whoever reads it.
     */
    private int type;
    private String name;
    private String icon;
    private String content;
    private String comment;
    /**
     * create_time is kept as text, so ordering posts by it needs either parsing or a format that
     * sorts correctly as a string.
     */
    private String create_time;
    private int share_count;
    private int read_count;
    /**
     * picture and picture_type are set separately, so nothing ties the int to the size or content
     * of the list.
     */
    private List<String> picture;
    private int picture_type;
    private String video_url;
    private String video_img;
    /**
     * setGoods stores the caller's list by reference and getGoods hands back that same list, so
     * edits made through either side show up in both.
     */
    private List<ShopGoodInfo> goods;
    /**
     * is_praise and is_collect are ints rather than booleans, so callers must test the value
     * themselves, for example 0 against nonzero.
     */
    private int is_praise;
    private int is_collect;
    private List<String> replies;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getShare_count() {
        return share_count;
    }

    public void setShare_count(int share_count) {
        this.share_count = share_count;
    }

    public int getRead_count() {
        return read_count;
    }

    public void setRead_count(int read_count) {
        this.read_count = read_count;
    }

    public List<String> getPicture() {
        return picture;
    }

    public void setPicture(List<String> picture) {
        this.picture = picture;
    }

    public int getPicture_type() {
        return picture_type;
    }

    public void setPicture_type(int picture_type) {
        this.picture_type = picture_type;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVideo_img() {
        return video_img;
    }

    public void setVideo_img(String video_img) {
        this.video_img = video_img;
    }

    public List<ShopGoodInfo> getGoods() {
        return goods;
    }

    public void setGoods(List<ShopGoodInfo> goods) {
        this.goods = goods;
    }

    public int getIs_praise() {
        return is_praise;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public List<String> getReplies() {
        return replies;
    }
}
