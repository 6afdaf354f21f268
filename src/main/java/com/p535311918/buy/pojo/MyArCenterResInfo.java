/*
 * Describes one entry as a thumb string, an int channelId and a creatTime string, each with a
 * plain getter and setter.
 */
package com.p535311918.buy.pojo;

import java.io.Serializable;

public class MyArCenterResInfo implements Serializable {

    private String thumb;
    /**
     * channelId is a primitive, so it reads as 0 until set.
     */
    private int channelId;
    private String creatTime;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }
}
