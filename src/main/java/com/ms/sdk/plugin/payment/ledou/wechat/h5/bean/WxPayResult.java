/*
 * Plain holder for a payment outcome: a public order number string and an integer status, both
 * joined by toString with decoded literals.
 */
package com.ms.sdk.plugin.payment.ledou.wechat.h5.bean;

import com.ms.sdk.plugin.payment.ledou.utilities.internal.ProguardObject;

import obfuse.NPStringFog;

/**
 * 微信支付成功后的数据
 */
public class WxPayResult  extends ProguardObject{
    public String orderNo;
    public int status;

    @Override
    public String toString() {
        return NPStringFog.decode("") + orderNo +
                NPStringFog.decode("") + status + NPStringFog.decode("");
    }
}
