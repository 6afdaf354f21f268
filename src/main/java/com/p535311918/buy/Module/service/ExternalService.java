/*
 * Retrofit interface for two GET calls that return the raw body as an Observable String. Leading
 * slashes resolve each path from the base URL's host root.
 */
package com.p535311918.buy.Module.service;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ExternalService {

    @GET("/sns/userinfo")
    Observable<String> getWxUserInfo(@Query("access_token") String token, @Query("openid") String openId);


    @GET("/short_url/shorten.json")
    Observable<String> getShortUrl(@Query("source") String source, @Query("url_long") String longUrl);
}
