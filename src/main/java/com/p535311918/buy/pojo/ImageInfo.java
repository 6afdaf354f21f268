/*
 * Serializable image entry with picture and thumb strings and two public flags; isPoster can be
 * changed only by writing the field directly.
 */
package com.p535311918.buy.pojo;

import java.io.Serializable;

public class ImageInfo implements Serializable {

    private String picture;
    private String thumb;
    public boolean isChecked;
    public boolean isPoster;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isPoster() {
        return isPoster;
    }

    public String getPicture() {
        // Falls back to thumb only when picture is null; an empty picture string is returned as it
        // is.
        return picture == null ? thumb : picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
