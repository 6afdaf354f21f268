/*
 * Generic reply envelope: an int status, a msg and the typed data, filled in by Gson since no
 * setters exist.
 */
package com.p535311918.buy.network;

/**
 * 接口返回数据
 */
public class BaseResponse<T> {
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
