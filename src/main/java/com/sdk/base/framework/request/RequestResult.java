/*
 * Carries one request's outcome: a numeric code, a success flag fixed at construction, and the
 * returned data, all joined into one text by toString.
 */
package com.sdk.base.framework.request;

import obfuse.NPStringFog;

/**
 * 网络返回类
 */

public final class RequestResult<T> {

	private int code;
	private T data;
	private final boolean success;

	public RequestResult(int code, Object data, boolean success) {
		this.code = code;
		// The cast is unchecked, so a wrong type only fails where the result of getData is used as
		// T.
		this.data = (T) data;
		this.success = success;
	}

	/**
	 * 返回成功，失败
	 *
	 * @return 返回码
	 */
	public final int getCode() {
		return code;
	}

	/**
	 * 获取到数据
	 *
	 * @return 网络返回结果
	 */
	public final T getData() {
		return data;
	}

	@Override
	public final String toString() {
		return NPStringFog.decode("") + code + NPStringFog.decode("") + data + NPStringFog.decode("") + success
				+ NPStringFog.decode("");
	}

}
