/*
 * Wraps an AgentComDetailListInfo list under a data field, null until set.
 */
package com.p535311918.buy.pojo;

import java.util.List;

public class AgentComDetailList {

    private List<AgentComDetailListInfo> data;

    public List<AgentComDetailListInfo> getData() {
        return data;
    }

    public void setData(List<AgentComDetailListInfo> data) {
        this.data = data;
    }
}
