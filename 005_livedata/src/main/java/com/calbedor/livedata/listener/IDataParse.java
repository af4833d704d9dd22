/*
 * Turns a raw string into a T; implementations may throw.
 */
package com.calbedor.livedata.listener;

/**
 * 富集数据接口
 *
 */
public interface IDataParse<T> {
    T parseData(String data) throws Exception;
}
