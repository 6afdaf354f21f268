/*
 * Keeps the logged-in user as a JSON string in shared preferences under "UserInfo". getUser parses
 * it with fastjson on every call, setUser writes the raw JSON, and cloerUser blanks it out.
 * isCollect is a shared static flag.
 */
package com.p535311918.buy.LocalData;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.p535311918.buy.pojo.UserInfo;
import com.p535311918.buy.utils.SharedPreferencesUtils;

/**
 * 登录用户信息
 */
public class UserLocalData {
    public static boolean isCollect;

    public static UserInfo getUser(Context context) {
        String json = (String) SharedPreferencesUtils.get(context, "UserInfo", "");
        UserInfo user = TextUtils.isEmpty(json) ? null : JSON.parseObject(json, UserInfo.class);
        // Never returns null. An empty stored string or a null parse result gives a fresh empty
        // UserInfo, so callers can call getId() directly. Changes made to the returned object are
        // not saved unless new JSON is written with setUser.
        return user == null ? new UserInfo() : user;
    }

    public static void setUser(Context context, String json) {
        SharedPreferencesUtils.put(context, "UserInfo", json);
    }

    public static void cloerUser(Context context) {
        SharedPreferencesUtils.put(context, "UserInfo", "");
    }
}
