/*
 * Serializable result pairing an is_new_user flag, which is false by default, with a UserInfo
 * object.
 */
package com.p535311918.buy.pojo;

import java.io.Serializable;

public class BindPhoneNumBean implements Serializable {

    private boolean is_new_user;
    /**
     * Serializing this object also serializes user_info, so UserInfo must itself be Serializable.
     */
    private UserInfo user_info;

    public boolean isIs_new_user() {
        return is_new_user;
    }

    public void setIs_new_user(boolean is_new_user) {
        this.is_new_user = is_new_user;
    }

    public UserInfo getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfo user_info) {
        this.user_info = user_info;
    }
}
