/*
 * Holds one recommended entry: a string id, an int type, several text fields such as title, url
 * and create_time, and an int partner. All of them sit behind plain accessor pairs with no
 * validation.
 */
package com.p535311918.buy.pojo;

public class CollegeRecommedBean {

    /**
     * id is a String here, unlike the int ids in ArChannelItem and CircleContentInfo.
     */
    private String id;
    private int type;
    private String title;
    private String picture;
    private String url;
    private String create_time;
    /**
     * read_count is stored as text, so adding to it or comparing it numerically requires parsing
     * first; as strings, "120" sorts before "90".
     */
    private String read_count;
    private int partner;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getRead_count() {
        return read_count;
    }

    public void setRead_count(String read_count) {
        this.read_count = read_count;
    }

    public int getPartner() {
        return partner;
    }

    public void setPartner(int partner) {
        this.partner = partner;
    }
}
