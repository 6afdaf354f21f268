/*
 * Goods detail record that extends ShopGoodInfo with a detail picture, a from value, a list of
 * titled scores and a list of titled items. GoodsUtil.getGoodsDetailObservable returns it wrapped
 * in a BaseResponse.
 */
package com.p535311918.buy.pojo;

import java.io.Serializable;
import java.util.List;

public class ShopEvaluateGood extends ShopGoodInfo {

    private String detailPic;
    private String from;
    private List<EvaluatesBean> evaluates;
    private List<ItemsBean> items;

    public String getDetailPic() {
        return detailPic;
    }

    public void setDetailPic(String detailPic) {
        this.detailPic = detailPic;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public List<EvaluatesBean> getEvaluates() {
        return evaluates;
    }

    public void setEvaluates(List<EvaluatesBean> evaluates) {
        this.evaluates = evaluates;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * GoodsUtil passes ShopGoodInfo to Bundle.putSerializable, so this subclass is serializable.
     * The nested types implement Serializable so their lists can be written along with it.
     */
    public static class EvaluatesBean implements Serializable {

        private String title;
        /**
         * The score is kept as text, so any numeric use has to parse it first.
         */
        private String score;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }

    public static class ItemsBean implements Serializable {

        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
