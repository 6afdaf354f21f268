/*
 * Holds an int status and a String deception with getters and setters; status starts at 0.
 */
package com.p535311918.buy.pojo;

public class AoleBiShopEncryptionIdJson {

    private int status;
    private String deception;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDeception() {
        return deception;
    }

    public void setDeception(String deception) {
        this.deception = deception;
    }
}
