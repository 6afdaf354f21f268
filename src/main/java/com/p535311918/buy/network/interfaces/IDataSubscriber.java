/*
 * Callback contract that receives the whole BaseResponse wrapper for each item, with errors
 * reduced to a message string.
 */
package com.p535311918.buy.network.interfaces;

import com.p535311918.buy.network.BaseResponse;

import io.reactivex.disposables.Disposable;

public interface IDataSubscriber<T> {
    void doOnSubscribe(Disposable d);
    void doOnNext(BaseResponse<T> t);
    void doOnError(String errorMsg);
    void doOnCompleted();
}
