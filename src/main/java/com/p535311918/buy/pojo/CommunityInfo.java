/*
 * Holds one community post: the poster's username and user_pic, a publish_time, a title and
 * content, and a list of picture strings, all behind plain getter and setter pairs.
 */
package com.p535311918.buy.pojo;

import java.util.List;

public class CommunityInfo {

    private String username;
    private String user_pic;
    /**
     * publish_time is a string, so any date handling or sorting needs the caller to parse it.
     */
    private String publish_time;
    private String title;
    private String content;
    /**
     * pictures is stored and returned by reference and stays null until set, so code that iterates
     * it must check for null first.
     */
    private List<String> pictures;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public void setUser_pic(String user_pic) {
        this.user_pic = user_pic;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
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

    public List<String> getPictures() {
        return pictures;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }
}
