/*
 * Holds a shared string key for stored preference data.
 */
package com.p535311918.buy.utils;

public class SharePreferenceConstant {

    /**
     * 浏览记录
     */
    public static final String HISTORIAS = "historias";
}
