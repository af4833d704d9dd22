/*
 * Pairs a success flag with a payload of any type; both are fixed by the constructor, as there are
 * no setters.
 */
package com.telratro.msp.budget.vo.out;

import java.io.Serializable;

/**
 * 预算服务的业务返回结果
 */
public class BizResponseJson<T> implements Serializable {

	/**
	 * 是否成功
	 */
	private boolean success;

	/**
	 * 返回数据
	 */
	private T data;

	public BizResponseJson(boolean success, T data) {
		this.success = success;
		this.data = data;
	}

	public boolean isSuccess() {
		return success;
	}

	public T getData() {
		return data;
	}
}
