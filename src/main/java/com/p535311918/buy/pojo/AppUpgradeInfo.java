/*
 * Holds seven text properties about an app upgrade, each behind a plain getter and setter pair
 * with no checks or conversion. Version fields stay text too, so comparing two versions
 * numerically needs parsing by the caller.
 */
package com.p535311918.buy.pojo;

public class AppUpgradeInfo {

    private String status;
    private String version;
    private String versionName;
    private String edition;
    private String download;
    private String info;
    /**
     * Unset fields stay null, so a caller reading upgradde or download before its setter runs gets
     * null rather than an empty string.
     */
    private String upgradde;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getEdition() {
        return edition;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getUpgradde() {
        return upgradde;
    }

    public void setUpgradde(String upgradde) {
        this.upgradde = upgradde;
    }
}
