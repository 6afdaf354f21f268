/*
 * Carries three separate lists of ImageInfo, index, indexs and indexbanner, each stored by
 * reference and returned unchanged by its accessor.
 */
package com.p535311918.buy.pojo;

import java.io.Serializable;
import java.util.List;

public class MainPageData1 implements Serializable {


    /**
     * index and indexs are distinct fields despite the near-identical names; setting one leaves
     * the other null.
     */
    private List<ImageInfo> index;
    private List<ImageInfo> indexs;
    private List<ImageInfo> indexbanner;//首页banner

    public List<ImageInfo> getIndex() {
        return index;
    }

    public void setIndex(List<ImageInfo> index) {
        this.index = index;
    }

    public List<ImageInfo> getIndexs() {
        return indexs;
    }

    public void setIndexs(List<ImageInfo> indexs) {
        this.indexs = indexs;
    }

    public List<ImageInfo> getIndexbanner() {
        return indexbanner;
    }

    public void setIndexbanner(List<ImageInfo> indexbanner) {
        this.indexbanner = indexbanner;
    }
}
