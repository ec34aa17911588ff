/*
 * Plain holder for a payment payload of three public strings, data, sign and signType, which
 * toString joins with decoded literal separators.
 */
package com.ms.sdk.plugin.payment.ledou.wechat.h5.bean;

import com.ms.sdk.plugin.payment.ledou.utilities.internal.ProguardObject;

import obfuse.NPStringFog;

/**
 * 微信支付需要到数据结构
 */
public class WxPayData extends ProguardObject{

    public String data,sign ,signType;

    @Override
    public String toString() {
        return  NPStringFog.decode("") + data + NPStringFog.decode("") +
                sign + NPStringFog.decode("") + signType + NPStringFog.decode("");
    }
}
