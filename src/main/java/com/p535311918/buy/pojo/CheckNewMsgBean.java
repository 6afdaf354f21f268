/*
 * Serializable wrapper for one has_new_message flag, which reads false until it is set.
 */
package com.p535311918.buy.pojo;

import java.io.Serializable;

public class CheckNewMsgBean implements Serializable {

    private boolean has_new_message;

    public boolean isHas_new_message() {
        return has_new_message;
    }

    public void setHas_new_message(boolean has_new_message) {
        this.has_new_message = has_new_message;
    }
}
