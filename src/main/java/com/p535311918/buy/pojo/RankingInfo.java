/*
 * Holds one ranking row with username, nickname, phone, account and income, all kept as strings.
 */
package com.p535311918.buy.pojo;

public class RankingInfo {

    private String username;
    private String nickname;
    private String phone;
    private String account;
    /**
     * income is text, so sorting rows by it needs parsing; compared as strings, "9.50" would rank
     * above "10.00".
     */
    private String income;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }
}
