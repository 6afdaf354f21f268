/*
 * Builds the image server base URL by appending a slash to TwitterRestClient.IMAGE_YUMIN.
 */
package com.p535311918.buy.utils;

public class ConstantUtil {

    /**
     * 图片服务器
     */
    public static final String IMAGEURI = TwitterRestClient.IMAGE_YUMIN + "/";
}
