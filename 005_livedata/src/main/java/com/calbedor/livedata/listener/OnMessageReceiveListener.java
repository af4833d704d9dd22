/*
 * Callback that receives each incoming message as a single string.
 */
package com.calbedor.livedata.listener;

/**
 * 监听MQ Message
 */
public interface OnMessageReceiveListener {
    void handleReceiveMessage(String message);
}
