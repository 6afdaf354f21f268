/*
 * Retrofit interface with a single GET that fetches user info by access token and openid as a
 * String Observable.
 */
package com.p535311918.buy.Module.service;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WXService{

    @GET("/sns/userinfo")
    Observable<String> getWxUserInfo(@Query("access_token") String token,@Query("openid") String openId);
}
