/*
 * Plain mutable holder of three strings, link, sharp and message. There is no validation or
 * default, so each stays null until its setter is called.
 */
package com.p535311918.buy.pojo;

public class ShareUrlBaen {

    private String link;
    private String sharp;
    private String message;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSharp() {
        return sharp;
    }

    public void setSharp(String sharp) {
        this.sharp = sharp;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
