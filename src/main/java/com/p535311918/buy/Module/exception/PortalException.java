/*
 * Runtime exception that carries a numeric status with its message; the message goes both to the
 * superclass and to a field, so getMessage and getPortalMessage return the same text.
 */
package com.p535311918.buy.Module.exception;

public class PortalException extends RuntimeException {
    private int mStatus;
    private String mPortalMessage;
    private Object mResponse;

    public PortalException(int status, String message) {
        super(message);
        mStatus = status;
        mPortalMessage = message;
    }

    public int getStatus() {
        return mStatus;
    }

    public String getPortalMessage() {
        return mPortalMessage;
    }

    @SuppressWarnings("unchecked")
    <T>
    T getResponse() {
        return (T) mResponse;
    }
}
