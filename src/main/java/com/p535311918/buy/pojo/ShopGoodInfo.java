/*
 * Describes one product with several dozen fields, most behind plain getters and setters that
 * store and return the value unchanged. Eight accessor pairs do not touch the field that shares
 * their name but forward to another pair: images to picture, goods_price to price, sales_count to
 * m_sale, commission_price to commission, coupon_after_price to voucher_price, taobao_id to
 * taobao, types to shoptype and video to videoid. Each such pair of names therefore shares one
 * stored value, whichever accessor is called. Two public fields, inType and isSearchType, sit
 * outside the accessor scheme and are set directly or by the int constructor.
 */
package com.p535311918.buy.pojo;

import java.io.Serializable;
import java.util.List;

public class ShopGoodInfo implements Serializable {

    private String id;
    private int cid;
    private int tid;
    private String images;
    private String images1;
    private String title;
    private String description;
    private String coupon_url;
    private String goods_price;
    private String goods_url;
    private int coupon_count;
    private int sales_count;
    /**
     * commission_percentage is an int while commission_rate is a String; they are separate fields
     * with separate accessors, and no accessor links them.
     */
    private int commission_percentage;
    private String commission_price;
    private String coupon_price;
    private String coupon_after_price;
    private String taobao_id;
    private String types;

    /**
     * Initialized to an empty string, so getShop_name returns "" rather than null on a fresh
     * instance; only an explicit setShop_name(null) makes it null.
     */
    private String shop_name = "";
    /**
     * banner and details are lists of strings kept by reference; both are null until set.
     */
    private List<String> banner;
    private List<String> details;
    private String coupon_start_time;
    private String sort;

    private String video;
    /**
     * adImgUrl holds ImageInfo objects rather than plain strings, unlike banner and details.
     */
    private List<ImageInfo> adImgUrl;
    private String taobao;
    private String voucher_price;
    private String picture;

    private String shoptype;
    /**
     * m_sale is the single store behind both getM_sale and getSales_count.
     */
    private int m_sale;
    private String price;


    private String videoid;
    private String showdesc;
    private String commission_rate;
    private String commission;
    private String coupon_num;
    private String goods_index;
    private String seller_name;

    private String seller_picture;
    private String userid;

    private String coupon_end_time;
    private String coller;

    /**
     * info, item_from and is_expire are ints that read as 0 until set, so 0 cannot be told apart
     * from a missing value.
     */
    private int info;
    private int item_from;
    private int is_expire;

    /**
     * inType starts as an empty string and isSearchType as 0; both are public fields with no
     * accessors, read and written directly.
     */
    public String inType = "";
    public int isSearchType;


    /**
     * Leaves isSearchType at 0 and every other field at its default.
     */
    public ShopGoodInfo() {
    }

    /**
     * Sets only isSearchType from type: new ShopGoodInfo(2) yields isSearchType == 2, with all
     * product fields still unset.
     */
    public ShopGoodInfo(int type) {
        this.isSearchType = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    /**
     * Reads picture, not images: after setPicture("a.jpg"), getImages() returns "a.jpg".
     */
    public String getImages() {
        return getPicture();
    }

    /**
     * Writes through setPicture, so a later getPicture() sees the same string.
     */
    public void setImages(String images) {
        this.setPicture(images);
    }

    public String getImages1() {
        return images1;
    }

    public void setImages1(String images1) {
        this.images1 = images1;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCoupon_url() {
        return coupon_url;
    }

    public void setCoupon_url(String coupon_url) {
        this.coupon_url = coupon_url;
    }

    /**
     * Returns price: setPrice("19.9") makes getGoods_price() return "19.9".
     */
    public String getGoods_price() {
        return getPrice();
    }

    /**
     * Writes price via setPrice, so through the accessors goods_price and price cannot hold
     * different values.
     */
    public void setGoods_price(String goods_price) {
        this.setPrice(goods_price);
    }

    public String getGoods_url() {
        return goods_url;
    }

    public void setGoods_url(String goods_url) {
        this.goods_url = goods_url;
    }

    public int getCoupon_count() {
        return coupon_count;
    }

    public void setCoupon_count(int coupon_count) {
        this.coupon_count = coupon_count;
    }

    /**
     * Returns m_sale, so setM_sale(120) makes this return 120.
     */
    public int getSales_count() {
        return getM_sale();
    }

    /**
     * Stores into m_sale via setM_sale.
     */
    public void setSales_count(int sales_count) {
        this.setM_sale(sales_count);
    }


    public int getCommission_percentage() {
        return commission_percentage;
    }

    public void setCommission_percentage(int commission_percentage) {
        this.commission_percentage = commission_percentage;
    }

    /**
     * Returns commission, so both names share one value.
     */
    public String getCommission_price() {
        return getCommission();
    }

    /**
     * Stores into commission via setCommission.
     */
    public void setCommission_price(String commission_price) {
        this.setCommission(commission_price);
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public void setCoupon_price(String coupon_price) {
        this.coupon_price = coupon_price;
    }

    /**
     * Returns voucher_price, the same value getVoucher_price yields.
     */
    public String getCoupon_after_price() {
        return getVoucher_price();
    }

    /**
     * Stores into voucher_price via setVoucher_price.
     */
    public void setCoupon_after_price(String coupon_after_price) {
        this.setVoucher_price(coupon_after_price);
    }

    /**
     * Returns the taobao field: setTaobao("123") makes this return "123".
     */
    public String getTaobao_id() {
        return getTaobao();
    }

    /**
     * Stores into taobao via setTaobao.
     */
    public void setTaobao_id(String taobao_id) {
        this.setTaobao(taobao_id);
    }

    /**
     * Returns shoptype, the value shared with getShoptype.
     */
    public String getTypes() {
        return getShoptype();
    }

    /**
     * Stores into shoptype via setShoptype.
     */
    public void setTypes(String types) {
        this.setShoptype(types);
    }

    public List<String> getBanner() {
        return banner;
    }

    public void setBanner(List<String> banner) {
        this.banner = banner;
    }

    public List<String> getDetails() {
        return details;
    }

    public void setDetails(List<String> details) {
        this.details = details;
    }

    public String getCoupon_start_time() {
        return coupon_start_time;
    }

    public void setCoupon_start_time(String coupon_start_time) {
        this.coupon_start_time = coupon_start_time;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * Returns videoid, so the video and videoid accessors see one value.
     */
    public String getVideo() {
        return getVideoid();
    }

    /**
     * Stores into videoid via setVideoid.
     */
    public void setVideo(String video) {
        this.setVideoid(video);
    }

    public List<ImageInfo> getAdImgUrl() {
        return adImgUrl;
    }

    public void setAdImgUrl(List<ImageInfo> adImgUrl) {
        this.adImgUrl = adImgUrl;
    }

    public String getTaobao() {
        return taobao;
    }

    public void setTaobao(String taobao) {
        this.taobao = taobao;
    }

    public String getVoucher_price() {
        return voucher_price;
    }

    public void setVoucher_price(String voucher_price) {
        this.voucher_price = voucher_price;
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

    public int getM_sale() {
        return m_sale;
    }

    public void setM_sale(int m_sale) {
        this.m_sale = m_sale;
    }

    /**
     * The price is a string, so any comparison or arithmetic needs parsing: "9.90" and "9.9"
     * differ as strings.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }


    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getShowdesc() {
        return showdesc;
    }

    public void setShowdesc(String showdesc) {
        this.showdesc = showdesc;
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

    public String getCoupon_num() {
        return coupon_num;
    }

    public void setCoupon_num(String coupon_num) {
        this.coupon_num = coupon_num;
    }

    public String getGoods_index() {
        return goods_index;
    }

    public void setGoods_index(String goods_index) {
        this.goods_index = goods_index;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public String getSeller_picture() {
        return seller_picture;
    }

    public void setSeller_picture(String seller_picture) {
        this.seller_picture = seller_picture;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }



    public String getCoupon_end_time() {
        return coupon_end_time;
    }

    public void setCoupon_end_time(String coupon_end_time) {
        this.coupon_end_time = coupon_end_time;
    }

    public String getColler() {
        return coller;
    }

    public void setColler(String coller) {
        this.coller = coller;
    }

    public int getInfo() {
        return info;
    }

    public void setInfo(int info) {
        this.info = info;
    }

    public int getItem_from() {
        return item_from;
    }

    public void setItem_from(int item_from) {
        this.item_from = item_from;
    }

    public int getIs_expire() {
        return is_expire;
    }

    public void setIs_expire(int is_expire) {
        this.is_expire = is_expire;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }


}
