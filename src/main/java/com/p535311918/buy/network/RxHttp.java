/*
 * Builds the app's Retrofit service for the server named by the system property buy.server, which
 * has a default, and shares one instance of it. Every call goes through an OkHttp client with
 * CommonParamsInterceptor, responses are converted by Gson and calls return RxJava 2 types.
 * getInstance rebuilds the instance whenever the property changes.
 */
package com.p535311918.buy.network;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求
 */
public class RxHttp {
    private static RxHttp sInstance;
    private final String mBaseUrl;
    private final CommonService mCommonService;

    /**
     * Lets String fields take any JSON value. Objects and arrays come back as their JSON text,
     * null as null, booleans as "true" or "false", and numbers and strings as read. For example,
     * {"a":1} in a String field yields that text rather than a parse error.
     */
    private static final TypeAdapter<String> STRING = new TypeAdapter<String>() {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            out.value(value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            switch (in.peek()) {
                case BEGIN_OBJECT:
                case BEGIN_ARRAY:
                    return new JsonParser().parse(in).toString();
                case NULL:
                    in.nextNull();
                    return null;
                case BOOLEAN:
                    return String.valueOf(in.nextBoolean());
                default:
                    return in.nextString();
            }
        }
    };

    private RxHttp(String baseUrl) {
        mBaseUrl = baseUrl;
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new CommonParamsInterceptor()).build();
        mCommonService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().registerTypeAdapter(String.class, STRING).create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(CommonService.class);
    }

    public static synchronized RxHttp getInstance() {
        String baseUrl = System.getProperty("buy.server", "https://test.platform.store.example/");
        // Comparing the URL as well as null makes a changed property build a new service. Callers
        // that still hold an older CommonService keep the old URL.
        if (sInstance == null || !sInstance.mBaseUrl.equals(baseUrl)) {
            sInstance = new RxHttp(baseUrl);
        }
        return sInstance;
    }

    public CommonService getCommonService() {
        return mCommonService;
    }
}
