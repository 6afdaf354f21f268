/*
 * Holds two strings, client_id and redirect_uri, behind plain accessors; both are null until their
 * setters run, and no format is checked.
 */
package com.p535311918.buy.pojo;

public class Channel {

    private String client_id;
    private String redirect_uri;

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getRedirect_uri() {
        return redirect_uri;
    }

    public void setRedirect_uri(String redirect_uri) {
        this.redirect_uri = redirect_uri;
    }
}
