/*
 * Posts a JSON string to the HttpApi endpoint without blocking, and logs the outcome only under
 * Config.isDebug.
 */
package com.calbedor.livedata.httppersist;

import com.calbedor.livedata.Config;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 使用retrofit将消息Json推送到服务端
 */
public class HttpRepository {

    public void uploadMessageJson(String msgJson) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), msgJson);
        Call<String> call = HttpApi.SERVICE.uploadMessageJson(body);
        // enqueue returns immediately and the callback runs later on a background thread, so the
        // caller learns nothing of the result.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (Config.isDebug) {
                    System.out.println("成功" + response.body());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (Config.isDebug) {
                    System.out.println("失败:" + t.getMessage());
                }
            }
        });
    }

}
