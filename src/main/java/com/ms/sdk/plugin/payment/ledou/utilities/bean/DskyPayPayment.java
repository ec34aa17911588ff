/*
 * Holds a payment payload with its signature and signature type, and toString joins them into one
 * string with separators between the parts.
 */
package com.ms.sdk.plugin.payment.ledou.utilities.bean;

import com.ms.sdk.plugin.payment.ledou.utilities.internal.ProguardObject;

import obfuse.NPStringFog;

public class DskyPayPayment extends ProguardObject {
	private static final long serialVersionUID = -5243073497237107187L;
    // 微信支付渠道 值
	public static final String WECHATPAY_METHODID = "";
    // 支付宝支付渠道 值
	public static final String ALIPAY_METHODID = "";
	public static final String WECHAT_APP = "";
	public String data;
    /** 签名 */
	public String sign;
	public String signType;
	
	@Override
	public String toString() {
		// When data is null its part is left out, so the result starts with the separator that
		// comes before sign.
		return data != null?(data.toString() + NPStringFog.decode("") + sign + NPStringFog.decode("") + signType): NPStringFog.decode("") + sign + NPStringFog.decode("") + signType;
	}
	
}
