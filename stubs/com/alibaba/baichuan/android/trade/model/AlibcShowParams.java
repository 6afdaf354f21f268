// Stand-in for Alibaba Baichuan trade SDK (not served by any registry): how to show a Taobao page and where the Taobao client returns to.
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {

    private final OpenType openType;
    private String backUrl;

    public AlibcShowParams(OpenType openType) {
        this.openType = openType;
    }

    public OpenType getOpenType() {
        return openType;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }
}
