/*
 * Adapts an RxJava Observer of BaseResponse to the IDataSubscriber callbacks, forwarding each
 * event unchanged except errors, which become a text message.
 */
package com.p535311918.buy.network.base;

import com.p535311918.buy.network.BaseResponse;
import com.p535311918.buy.network.interfaces.IDataSubscriber;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * 请求结果回调
 */
public abstract class BaseDataObserver<T> implements Observer<BaseResponse<T>>, IDataSubscriber<T> {

    @Override
    public void onSubscribe(Disposable d) {
        doOnSubscribe(d);
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        doOnNext(response);
    }

    @Override
    public void onError(Throwable e) {
        // An HTTP failure reports only its code, such as "404"; other errors give their message,
        // or toString when that is null.
        if (e instanceof HttpException) {
            doOnError(String.valueOf(((HttpException) e).code()));
        } else {
            doOnError(e.getMessage() == null ? e.toString() : e.getMessage());
        }
    }

    @Override
    public void onComplete() {
        doOnCompleted();
    }
}
