package com.p535311918.buy.view;

/**
 * Implemented by empty-data views; Refreshable passes load errors to onError.
 */
public interface EmptyView {
    void setMessage(String message);

    void onError(Throwable error);
}
