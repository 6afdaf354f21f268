/*
 * Same four callbacks, but each item arrives as the bare T rather than wrapped.
 */
package com.p535311918.buy.network.interfaces;

import io.reactivex.disposables.Disposable;

public interface ISubscriber<T> {
    void doOnSubscribe(Disposable d);
    void doOnNext(T t);
    void doOnError(String errorMsg);
    void doOnCompleted();
}
