/*
 * Turns any object into a JSON string with one shared Gson instance, reused across calls.
 */
package com.p535311918.buy.utils;

import com.google.gson.Gson;

public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static String beanToJson(Object bean) {
        return GSON.toJson(bean);
    }
}
