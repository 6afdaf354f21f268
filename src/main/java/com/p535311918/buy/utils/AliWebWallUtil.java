package com.p535311918.buy.utils;

/**
 * wToken header: MD5 hex of the request's parameters (stands where the Ali web-wall SDK signed).
 */
public class AliWebWallUtil {

    public static String avmpSign(String input) {
        return NetDoorUtils.hex("MD5", input == null ? "" : input);
    }
}
