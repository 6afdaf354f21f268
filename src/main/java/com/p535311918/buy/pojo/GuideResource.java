/*
 * Describes one resource: a string id, an int type, a title and cover_url, both a video_url and an
 * html_url, and create_time and click_num kept as text.
 */
package com.p535311918.buy.pojo;

public class GuideResource {

    private String id;
    /**
     * type is a plain int, and nothing here enforces which of video_url or html_url is filled for
     * a given type.
     */
    private int type;
    private String title;
    private String cover_url;
    private String video_url;
    private String html_url;
    private String create_time;
    /**
     * click_num is a string, so incrementing it means parsing it, adding, and converting it back.
     */
    private String click_num;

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

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getHtml_url() {
        return html_url;
    }

    public void setHtml_url(String html_url) {
        this.html_url = html_url;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getClick_num() {
        return click_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }
}
