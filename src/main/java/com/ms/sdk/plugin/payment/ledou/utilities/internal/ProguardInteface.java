package com.ms.sdk.plugin.payment.ledou.utilities.internal;

/**
 * 标记接口：混淆时保留
 */
public interface ProguardInteface {
}
