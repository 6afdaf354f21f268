/*
 * Base RxJava Observer whose subclasses override onNext for each value. It keeps the Disposable
 * from onSubscribe and disposes it when the stream errors or completes. On an HttpException or
 * IOException it shows a short network-error toast, and it prints the stack trace of every error.
 */
package com.p535311918.buy.network;

import android.widget.Toast;

import com.p535311918.buy.AoLeApplication;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import retrofit2.HttpException;

public abstract class CallBackObserver<T> implements Observer<T> {

    private Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(@NonNull T response) {
    }

    @Override
    public void onError(Throwable e) {
        // The disposal comes first, and an error of any other type gets no toast.
        disposable.dispose();
        if (e instanceof HttpException) {
            // 网络加载失败
            Toast.makeText(AoLeApplication.getAppContext(), "网络错误", Toast.LENGTH_SHORT).show();
        }
        if (e instanceof IOException) {
            Toast.makeText(AoLeApplication.getAppContext(), "网络错误", Toast.LENGTH_SHORT).show();
        }
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
        disposable.dispose();
    }
}
