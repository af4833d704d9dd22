/*
 * Async result callback; each method carries the caller's tag back.
 */
package com.calbedor.livedata.net;

/**
 * 异步请求监听接口
 */
public interface RequestListener<T> {
    void onSuccess(T result,int resultCode,Object tag);

    void onError(AHHttpException e,Object tag);
}
