/*
 * Wraps a list of ZeroBuyGoodsInfo items together with three String fields, isStart, startDate and
 * isLast, each exposed through plain accessors. ZeroBuyGoodsInfo is an inner, non-static class, so
 * every item belongs to an enclosing ZeroBuyGoods instance, and creating one outside this class
 * takes the form outer.new ZeroBuyGoodsInfo(). Unlike most of the beans beside it, neither class
 * implements Serializable. Prices, coupon counts and commission are stored as text, while left_num
 * and buy_num are ints that default to 0.
 */
package com.p535311918.buy.pojo;

import java.util.List;

public class ZeroBuyGoods{
    /**
     * getData returns this same list reference, so changes a caller makes to it show up in this
     * object, and it stays null until setData is called.
     */
    private List<ZeroBuyGoodsInfo> data;
    /**
     * isStart and isLast are Strings, not booleans, so any flag check must compare text, and an
     * unset value is null.
     */
    private String isStart;
    private String startDate;
    private String isLast;

    public String getIsLast() {
        return isLast;
    }

    public void setIsLast(String isLast) {
        this.isLast = isLast;
    }

    public List<ZeroBuyGoodsInfo> getData() {
        return data;
    }

    public void setData(List<ZeroBuyGoodsInfo> data) {
        this.data = data;
    }

    public String getIsStart() {
        return isStart;
    }

    public void setIsStart(String isStart) {
        this.isStart = isStart;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * Its only constructor takes the enclosing ZeroBuyGoods as a hidden argument, so code that
     * builds items through a no-argument constructor finds none.
     */
    public class ZeroBuyGoodsInfo {
        private String title;
        private String price;
        private String m_sale;
        private String picture;
        private String shoptype;
        private String shop_name;
        /**
         * voucher_price and coupon_price are separate fields with no link in code, so setting one
         * leaves the other unchanged.
         */
        private String voucher_price;
        private String coupon_price;
        /**
         * coupon_num is a String while left_num and buy_num are ints, so the two kinds of count
         * need different handling when compared or combined.
         */
        private String coupon_num;
        private String commission;
        private String coupon_url;
        private String taobao;
        /**
         * left_num and buy_num default to 0 when never set, so 0 can mean either none left or not
         * filled in.
         */
        private int left_num;
        private int buy_num;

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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getM_sale() {
            return m_sale;
        }

        public void setM_sale(String m_sale) {
            this.m_sale = m_sale;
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

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getCoupon_num() {
            return coupon_num;
        }

        public void setCoupon_num(String coupon_num) {
            this.coupon_num = coupon_num;
        }

        public String getCoupon_price() {
            return coupon_price;
        }

        public void setCoupon_price(String coupon_price) {
            this.coupon_price = coupon_price;
        }

        public String getVoucher_price() {
            return voucher_price;
        }

        public void setVoucher_price(String voucher_price) {
            this.voucher_price = voucher_price;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public String getCoupon_url() {
            return coupon_url;
        }

        public void setCoupon_url(String coupon_url) {
            this.coupon_url = coupon_url;
        }

        public int getLeft_num() {
            return left_num;
        }

        public void setLeft_num(int left_num) {
            this.left_num = left_num;
        }

        public int getBuy_num() {
            return buy_num;
        }

        public void setBuy_num(int buy_num) {
            this.buy_num = buy_num;
        }
    }
}
