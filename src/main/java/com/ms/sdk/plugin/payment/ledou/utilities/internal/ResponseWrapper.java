/*
 * Defines shared ServerError instances for failures detected on the client side, each filled in
 * once by the static block when the class is first used. ServerError.toString compares against
 * these exact instances to pick its message.
 */
package com.ms.sdk.plugin.payment.ledou.utilities.internal;

import obfuse.NPStringFog;

/**
 * 服务器端错误类型封装。
 */
public class ResponseWrapper implements ProguardInteface{
	/**
	 * Sentinel code given to every predefined error. At -75124 it lies outside the 500 to 600
	 * range that ServerError.toString maps to a server message.
	 */
	private final static int ERROR_CODE_UNSET                 = -75124;

	/** 服务器超时 */
	public static final ServerError TIMEOUT_ERROR             = new ServerError();
	/** 网络IO异常 */
	public static final ServerError IO_ERROR                  = new ServerError();
	/** 解析返回结果出错 */
	public static final ServerError PARSE_JSON_OBJECT_ERROR   = new ServerError();
	/** 服务器返回数据异常 */
	public static final ServerError DATA_ERROR                = new ServerError();
	/** 服务错误 */
	public static final ServerError SHIT_LIKE_CMCC_ERROR      = new ServerError();
	
	static {
		TIMEOUT_ERROR.err_code = ERROR_CODE_UNSET;
		TIMEOUT_ERROR.err_detail = NPStringFog.decode("");
		IO_ERROR.err_code = ERROR_CODE_UNSET;
		IO_ERROR.err_detail = NPStringFog.decode("");
		PARSE_JSON_OBJECT_ERROR.err_code = ERROR_CODE_UNSET;
		PARSE_JSON_OBJECT_ERROR.err_detail = NPStringFog.decode("");
		DATA_ERROR.err_code = ERROR_CODE_UNSET;
		DATA_ERROR.err_detail = NPStringFog.decode("");
		SHIT_LIKE_CMCC_ERROR.err_code = ERROR_CODE_UNSET;
		SHIT_LIKE_CMCC_ERROR.err_detail = NPStringFog.decode("");
	}
}
