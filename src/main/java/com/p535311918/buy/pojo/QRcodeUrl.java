/*
 * Wraps a single link string, which is null until setLink runs.
 */
package com.p535311918.buy.pojo;

public class QRcodeUrl {

    private String link;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
