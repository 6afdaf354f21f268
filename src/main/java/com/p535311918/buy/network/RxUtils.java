package com.p535311918.buy.network;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx helpers for the server's calls. switchSchedulers is raw on purpose: callers name either the data type
 * or the whole BaseResponse type as its type argument (and then in bindToLifecycle), which only a raw
 * transformer accepts both ways.
 */
public class RxUtils {

    @SuppressWarnings("rawtypes")
    public static <T> ObservableTransformer switchSchedulers() {
        return new ObservableTransformer() {
            @Override
            public ObservableSource apply(Observable upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> Function<BaseResponse<T>, T> handleRESTFulResult() {
        return new Function<BaseResponse<T>, T>() {
            @Override
            public T apply(BaseResponse<T> response) throws Exception {
                if (response.getStatus() != 200 || response.getData() == null) {
                    throw new Exception(response.getMsg() == null ? String.valueOf(response.getStatus()) : response.getMsg());
                }
                return response.getData();
            }
        };
    }
}
