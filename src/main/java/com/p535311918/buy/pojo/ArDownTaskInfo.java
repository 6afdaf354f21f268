/*
 * Serializable pair of an int id, which is 0 by default, and a progressText string.
 */
package com.p535311918.buy.pojo;

import java.io.Serializable;

public class ArDownTaskInfo implements Serializable {

    private int id;
    /**
     * Progress is held as display text, not as a number.
     */
    private String progressText;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProgressText() {
        return progressText;
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
    }
}
