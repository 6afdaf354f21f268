package com.p535311918.buy.network;

/**
 * The server's reply: {"status":200,"msg":"...","data":...}.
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
