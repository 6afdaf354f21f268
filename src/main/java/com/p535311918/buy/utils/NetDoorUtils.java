/*
 * Produces the pieces of a request signature: a Unix timestamp in seconds, a 16-character random
 * nonce and a lowercase hex SHA-1 over a fixed key=value string. getSha1Str includes the stored
 * user's token, read from UserLocalData on each call, while getOldSha1Str leaves it out. Callers
 * must sign with the same time and nonce they send with the request.
 */
package com.p535311918.buy.utils;

import com.p535311918.buy.AoLeApplication;
import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.pojo.UserInfo;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;

/**
 * 请求签名
 */
public class NetDoorUtils {

    private static final String SIGN_KEY = "qsj_app_sign";
    private static final String NONCE_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String getSysTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String getNonceStr() {
        StringBuilder sb = new StringBuilder();
        // Each of the 16 characters is drawn from 62 letters and digits with SecureRandom.
        for (int i = 0; i < 16; i++) {
            sb.append(NONCE_CHARS.charAt(RANDOM.nextInt(NONCE_CHARS.length())));
        }
        return sb.toString();
    }

    public static String getToken() {
        UserInfo user = UserLocalData.getUser(AoLeApplication.getAppContext());
        // No stored user or no token gives an empty string, so the signed text still contains
        // token= with nothing after it.
        return user == null || user.getToken() == null ? "" : user.getToken();
    }

    public static String getSha1Str(String time, String nonceStr) {
        return hex("SHA-1", "noncestr=" + nonceStr + "&timestamp=" + time + "&token=" + getToken() + "&key=" + SIGN_KEY);
    }

    public static String getOldSha1Str(String time, String nonceStr) {
        return hex("SHA-1", "noncestr=" + nonceStr + "&timestamp=" + time + "&key=" + SIGN_KEY);
    }

    static String hex(String algorithm, String text) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
