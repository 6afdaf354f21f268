/*
 * Describes one product as nineteen flat fields, each with a getter and setter that store and
 * return the value unchanged. Apart from category_id, every field has the same name and type as a
 * field of ShopGoodInfo. A value can therefore be copied across by matching names, including into
 * taobao, picture, price, m_sale, shoptype, voucher_price and videoid, the fields behind that
 * class's forwarding accessors. No field is initialized, so the strings read as null and the two
 * ints read as 0 until set.
 */
package com.p535311918.buy.pojo;

import java.io.Serializable;

public class TQGGoodsBean implements Serializable {

    /**
     * category_id is an int with no counterpart in ShopGoodInfo, so it has nowhere to go when
     * values are copied into that class.
     */
    private int category_id;
    private String taobao;
    private String title;
    private String showdesc;
    /**
     * Prices, commission figures and coupon counts are strings here while m_sale is an int, so
     * numeric work on the strings needs parsing and a null check.
     */
    private String price;
    private int m_sale;
    /**
     * Unlike in ShopGoodInfo, shop_name has no empty-string default, so it reads as null until
     * set.
     */
    private String shop_name;
    private String picture;
    private String shoptype;
    private String voucher_price;
    private String commission_rate;
    private String commission;
    private String coupon_price;
    private String coupon_num;
    private String userid;
    private String seller_name;
    private String coupon_url;
    /**
     * coupon_end_time is a String, so comparing it with a clock needs parsing in whatever format
     * the producer used.
     */
    private String coupon_end_time;
    private String videoid;

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getTaobao() {
        return taobao;
    }

    public void setTaobao(String taobao) {
        this.taobao = taobao;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShowdesc() {
        return showdesc;
    }

    public void setShowdesc(String showdesc) {
        this.showdesc = showdesc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getM_sale() {
        return m_sale;
    }

    public void setM_sale(int m_sale) {
        this.m_sale = m_sale;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getShoptype() {
        return shoptype;
    }

    public void setShoptype(String shoptype) {
        this.shoptype = shoptype;
    }

    public String getVoucher_price() {
        return voucher_price;
    }

    public void setVoucher_price(String voucher_price) {
        this.voucher_price = voucher_price;
    }

    public String getCommission_rate() {
        return commission_rate;
    }

    public void setCommission_rate(String commission_rate) {
        this.commission_rate = commission_rate;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public void setCoupon_price(String coupon_price) {
        this.coupon_price = coupon_price;
    }

    public String getCoupon_num() {
        return coupon_num;
    }

    public void setCoupon_num(String coupon_num) {
        this.coupon_num = coupon_num;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public String getCoupon_url() {
        return coupon_url;
    }

    public void setCoupon_url(String coupon_url) {
        this.coupon_url = coupon_url;
    }

    public String getCoupon_end_time() {
        return coupon_end_time;
    }

    public void setCoupon_end_time(String coupon_end_time) {
        this.coupon_end_time = coupon_end_time;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }
}
