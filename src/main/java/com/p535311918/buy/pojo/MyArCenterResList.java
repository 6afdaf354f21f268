/*
 * Wraps a single list of MyArCenterResInfo in data, which stays null until setData runs.
 */
package com.p535311918.buy.pojo;

import java.io.Serializable;
import java.util.List;

public class MyArCenterResList implements Serializable {

    private List<MyArCenterResInfo> data;

    public List<MyArCenterResInfo> getData() {
        return data;
    }

    public void setData(List<MyArCenterResInfo> data) {
        this.data = data;
    }
}
