/*
 * Holds two reusable Rx helpers. switchSchedulers runs the upstream on the io pool and delivers
 * results on the Android main thread. handleRESTFulResult unwraps BaseResponse into its data, or
 * fails the stream.
 */
package com.p535311918.buy.network;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx工具类
 */
public class RxUtils {

    /**
     * 原始类型: 调用处的类型参数有数据类型也有整个 BaseResponse
     */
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
                // Status 200 with null data also fails; status 500 with null msg throws
                // Exception("500").
                if (response.getStatus() != 200 || response.getData() == null) {
                    throw new Exception(response.getMsg() == null ? String.valueOf(response.getStatus()) : response.getMsg());
                }
                return response.getData();
            }
        };
    }
}
