/*
 * Holds nine independent lists of HomeBannerBean, one per named slot, behind plain getters and
 * setters. Each setter stores the list reference it is given, and each getter hands that same
 * reference back. A caller that changes a returned list therefore changes what later callers see.
 * Writing an instance through Java serialization also requires HomeBannerBean and the stored list
 * classes to be serializable.
 */
package com.p535311918.buy.pojo;

import java.io.Serializable;
import java.util.List;

public class HomeBannerInfo implements Serializable {

    /**
     * No field has an initializer, so an unset slot reads as null rather than as an empty list,
     * and readers must test for both.
     */
    private List<HomeBannerBean> newuser;
    private List<HomeBannerBean> banner;
    private List<HomeBannerBean> banner2;
    private List<HomeBannerBean> taobao;
    private List<HomeBannerBean> taobao2;
    private List<HomeBannerBean> suspension;
    private List<HomeBannerBean> poster;
    private List<HomeBannerBean> taobao3;
    private List<HomeBannerBean> noticebar;

    public List<HomeBannerBean> getBanner2() {
        return banner2;
    }

    public void setBanner2(List<HomeBannerBean> banner2) {
        this.banner2 = banner2;
    }

    public List<HomeBannerBean> getTaobao2() {
        return taobao2;
    }

    public void setTaobao2(List<HomeBannerBean> taobao2) {
        this.taobao2 = taobao2;
    }

    public List<HomeBannerBean> getTaobao() {
        return taobao;
    }

    public void setTaobao(List<HomeBannerBean> taobao) {
        this.taobao = taobao;
    }

    public List<HomeBannerBean> getSuspension() {
        return suspension;
    }

    public void setSuspension(List<HomeBannerBean> suspension) {
        this.suspension = suspension;
    }

    public List<HomeBannerBean> getPoster() {
        return poster;
    }

    public void setPoster(List<HomeBannerBean> poster) {
        this.poster = poster;
    }

    public List<HomeBannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<HomeBannerBean> banner) {
        this.banner = banner;
    }

    public List<HomeBannerBean> getNewuser() {
        return newuser;
    }

    public void setNewuser(List<HomeBannerBean> newuser) {
        this.newuser = newuser;
    }

    public List<HomeBannerBean> getTaobao3() {
        return taobao3;
    }

    public void setTaobao3(List<HomeBannerBean> taobao3) {
        this.taobao3 = taobao3;
    }

    public List<HomeBannerBean> getNoticebar() {
        return noticebar;
    }

    public void setNoticebar(List<HomeBannerBean> noticebar) {
        this.noticebar = noticebar;
    }
}
