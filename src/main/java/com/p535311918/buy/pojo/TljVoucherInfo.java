/*
 * Serializable wrapper holding one TljInfo model, which carries the two strings send_url and
 * rights_id behind getters and setters.
 */
package com.p535311918.buy.pojo;

import java.io.Serializable;

public class TljVoucherInfo implements Serializable {

    private TljInfo model;

    public TljInfo getModel() {
        return model;
    }

    public void setModel(TljInfo model) {
        this.model = model;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing TljVoucherInfo, created as
     * outer.new TljInfo(). Serializing it also writes that enclosing instance.
     */
    public class TljInfo implements Serializable {
        private String send_url;
        private String rights_id;

        public String getRights_id() {
            return rights_id;
        }

        public void setRights_id(String rights_id) {
            this.rights_id = rights_id;
        }

        public String getSend_url() {
            return send_url;
        }

        public void setSend_url(String send_url) {
            this.send_url = send_url;
        }

    }
}
