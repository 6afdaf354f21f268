package com.p535311918.buy.network;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's Retrofit client; the server is the system property "buy.server" or the app's own host.
 */
public class RxHttp {
    private static RxHttp sInstance;
    private final String mBaseUrl;
    private final CommonService mCommonService;

    private RxHttp(String baseUrl) {
        mBaseUrl = baseUrl;
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new CommonParamsInterceptor()).build();
        mCommonService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(CommonService.class);
    }

    public static synchronized RxHttp getInstance() {
        String baseUrl = System.getProperty("buy.server", "http://test.platform.store.example/");
        if (sInstance == null || !sInstance.mBaseUrl.equals(baseUrl)) {
            sInstance = new RxHttp(baseUrl);
        }
        return sInstance;
    }

    public CommonService getCommonService() {
        return mCommonService;
    }
}
