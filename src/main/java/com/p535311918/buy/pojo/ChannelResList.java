/*
 * Bundles a list of ChannelResInfo entries in msg with two path strings; the list is kept by
 * reference, and each field is null until set.
 */
package com.p535311918.buy.pojo;

import java.util.List;

public class ChannelResList {

    private List<ChannelResInfo> msg;
    private String pic_path;
    private String down_path;

    public List<ChannelResInfo> getMsg() {
        return msg;
    }

    public void setMsg(List<ChannelResInfo> msg) {
        this.msg = msg;
    }

    public String getPic_path() {
        return pic_path;
    }

    public void setPic_path(String pic_path) {
        this.pic_path = pic_path;
    }

    public String getDown_path() {
        return down_path;
    }

    public void setDown_path(String down_path) {
        this.down_path = down_path;
    }
}
