/*
 * Retrofit interface for an image check: a multipart POST to upload, with defect type and per-unit
 * value as query parameters, returning a wrapped string response as an Observable.
 */
package com.p535311918.buy.Module.service;

import com.p535311918.buy.network.BaseResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface Api {

    /**
     * 图片检测
     */
    @POST("upload")
    @Multipart
    Observable<BaseResponse<String>> getPictureCheck(@Query("defectType") int defectType, @Query("perunit") double perunit, @Part("file\"; filename=\"image.png\"") RequestBody file);

}
