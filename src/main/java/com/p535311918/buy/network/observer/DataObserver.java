/*
 * Unwraps BaseResponse values for subclasses: doOnNext routes each response by its status code to
 * onSuccess or onError, and doOnError logs the message before forwarding it. The Disposable kept
 * from doOnSubscribe is disposed in doOnCompleted.
 */
package com.p535311918.buy.network.observer;

import android.text.TextUtils;
import android.widget.Toast;

import com.p535311918.buy.AoLeApplication;
import com.p535311918.buy.network.BaseResponse;
import com.p535311918.buy.network.base.BaseDataObserver;
import com.p535311918.buy.utils.MyLog;

import io.reactivex.disposables.Disposable;

public abstract class DataObserver<T> extends BaseDataObserver<T> {
    private Disposable disposable;

    @Override
    public void doOnSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void doOnError(String errorMsg) {
        MyLog.i("test", "errorMsg: " + errorMsg);
        onError(errorMsg);
    }

    @Override
    public void doOnNext(BaseResponse<T> data) {
        switch (data.getStatus()) {
            case 200:
                // Status 200 with null data only shows a toast, and calls neither onSuccess nor
                // onError.
                if (data.getData() != null) {
                    onSuccess(data.getData());
                } else {
                    Toast.makeText(AoLeApplication.getAppContext(), "数据获取出错", Toast.LENGTH_SHORT).show();
                }
                break;
            case 618:
            case 404:
                // 618 and 404 pass the code as text, e.g. "404", and show no toast.
                onError("" + data.getStatus());
                break;
            default:
                onError("" + data.getStatus());
                // Any other code also shows the server's message, but only when that message is
                // non-empty.
                if (!TextUtils.isEmpty(data.getMsg())) {
                    Toast.makeText(AoLeApplication.getAppContext(), data.getMsg(), Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }

    @Override
    public void doOnCompleted() {
        disposable.dispose();
    }

    protected abstract void onSuccess(T data);

    protected abstract void onError(String errorMsg);
}
