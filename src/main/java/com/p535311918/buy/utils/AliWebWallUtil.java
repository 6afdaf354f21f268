/*
 * Hashes the input with MD5 through NetDoorUtils.hex, treating null as the empty string.
 */
package com.p535311918.buy.utils;

/**
 * wToken签名
 */
public class AliWebWallUtil {

    public static String avmpSign(String input) {
        return NetDoorUtils.hex("MD5", input == null ? "" : input);
    }
}
