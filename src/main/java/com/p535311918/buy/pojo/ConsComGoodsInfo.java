/*
 * Serializable record of one order and its goods, plus fields about the user behind it: nickname,
 * partner, head image and grade. Times, order number, goods name, picture and payment amount are
 * strings. The item id is a long, amount is a double, and status and partner are ints.
 */
package com.p535311918.buy.pojo;

import java.io.Serializable;

public class ConsComGoodsInfo implements Serializable {

    private String create_time;
    private String settlement_time;
    /**
     * token is stored as a plain field and travels with the object whenever it is serialized.
     */
    private String token;
    private String order_sn;
    private String goods_name;
    private String goods_picture;
    /**
     * A long holds item ids beyond the int range; as a primitive it reads 0 when unset.
     */
    private long taobao_id;
    /**
     * payment_amount is text while amount is a double; the class keeps the two apart and converts
     * neither into the other.
     */
    private String payment_amount;
    /**
     * status and partner default to 0 when unset, so a 0 can't be told from a missing value, and
     * no codes are checked here.
     */
    private int status;
    private String order_type;
    /**
     * As a double, amount may not hold decimal values exactly (0.1, for example), so round or
     * format it before display.
     */
    private double amount;
    private String coupon_url;

    private String nickname;
    private int partner;
    private String userhead;
    private String grade;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getSettlement_time() {
        return settlement_time;
    }

    public void setSettlement_time(String settlement_time) {
        this.settlement_time = settlement_time;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_picture() {
        return goods_picture;
    }

    public void setGoods_picture(String goods_picture) {
        this.goods_picture = goods_picture;
    }

    public long getTaobao_id() {
        return taobao_id;
    }

    public void setTaobao_id(long taobao_id) {
        this.taobao_id = taobao_id;
    }

    public String getPayment_amount() {
        return payment_amount;
    }

    public void setPayment_amount(String payment_amount) {
        this.payment_amount = payment_amount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCoupon_url() {
        return coupon_url;
    }

    public void setCoupon_url(String coupon_url) {
        this.coupon_url = coupon_url;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getPartner() {
        return partner;
    }

    public void setPartner(int partner) {
        this.partner = partner;
    }

    public String getUserhead() {
        return userhead;
    }

    public void setUserhead(String userhead) {
        this.userhead = userhead;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }
}
