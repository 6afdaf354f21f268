/*
 * Plain mutable holder of four String fields and one int field, each with a matching getter and
 * setter; nothing is validated, so unset fields read as null or 0.
 */
package com.p535311918.buy.pojo;

public class ActivityHot {

    private String thumb;
    private String title;
    private String description;
    private String create;
    /**
     * An int, so a missing value reads as 0 rather than null.
     */
    private int flow;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreate() {
        return create;
    }

    public void setCreate(String create) {
        this.create = create;
    }

    public int getFlow() {
        return flow;
    }

    public void setFlow(int flow) {
        this.flow = flow;
    }
}
