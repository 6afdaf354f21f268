/*
 * Carries one picture string, which is null until setPicture is called.
 */
package com.p535311918.buy.pojo;

public class MakePosterInfo {

    private String picture;

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
