/*
 * Builds one lazily created Retrofit instance over an OkHttp client with a 30-second connect
 * timeout and a 20-second read timeout. It registers the Scalars converter and then the Gson
 * converter. A single static interceptor can redirect requests to another host, so a host set
 * through setHost applies to every later request made through this client.
 */
package com.calbedor.livedata.net;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {

    private static final int CONNECT_TIME_OUT = 30;
    private static final int READ_TIME_OUT = 20;
    private static final HostSelectionInterceptor hostSelectionInterceptor = new HostSelectionInterceptor();
    private static Retrofit RETROFIT;

    public static Retrofit getClient() {
        return getRetrofit();
    }

    private static Retrofit getRetrofit() {
        if (RETROFIT == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(READ_TIME_OUT, TimeUnit.SECONDS);
            builder.interceptors().add(hostSelectionInterceptor);
            
            OkHttpClient mOkHttpClient = builder.build();
            RETROFIT = new Retrofit.Builder()
                    .baseUrl(UrlConstant.HOST)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(mOkHttpClient).build();
        }
        return RETROFIT;
    }

    /**
     * setHost is an instance method but writes the static interceptor, so any ApiClient object
     * changes the host for all callers.
     */
    public void setHost(String host) {
        hostSelectionInterceptor.setHost(host);
    }

    public static class HostSelectionInterceptor implements Interceptor {
        private String host = null;

        public void setHost(String host) {
            this.host = host;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // A set host replaces the scheme, host and port of every request.
            if (host != null) {
                // HttpUrl.get throws IllegalArgumentException for a malformed host string, which
                // fails the request; the path and query of the original URL are kept.
                HttpUrl target = HttpUrl.get(host);
                HttpUrl url = request.url().newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }

    }
}
