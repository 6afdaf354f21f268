/*
 * Holds app update data: update and new_version as strings, an apk_file_url, an update_log and a
 * constraint flag.
 */
package com.p535311918.buy.pojo;

public class NewAppUpdateInfo {

    /**
     * update is a string rather than a boolean, so callers compare its text themselves.
     */
    private String update;
    private String new_version;
    private String apk_file_url;
    private String update_log;
    /**
     * constraint defaults to false, so an object whose setter never ran reads as not constrained.
     */
    private boolean constraint;

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public String getNew_version() {
        return new_version;
    }

    public void setNew_version(String new_version) {
        this.new_version = new_version;
    }

    public String getApk_file_url() {
        return apk_file_url;
    }

    public void setApk_file_url(String apk_file_url) {
        this.apk_file_url = apk_file_url;
    }

    public String getUpdate_log() {
        return update_log;
    }

    public void setUpdate_log(String update_log) {
        this.update_log = update_log;
    }

    public boolean isConstraint() {
        return constraint;
    }

    public void setConstraint(boolean constraint) {
        this.constraint = constraint;
    }
}
