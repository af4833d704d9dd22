/*
 * Retrofit endpoint that posts a message JSON body to an absolute URL, which bypasses the base
 * URL; SERVICE is built once from ApiClient.
 */
package com.calbedor.livedata.httppersist;

import com.calbedor.livedata.net.ApiClient;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 评论入库之Http接口
 */
public interface HttpApi {

    HttpApi SERVICE = ApiClient.getClient().create(HttpApi.class);

    @POST("http://danmaku.example/media/put?_appId=YOUR_APP_ID")
    Call<String> uploadMessageJson(@Body RequestBody body);
}
