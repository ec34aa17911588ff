package com.ms.sdk.plugin.payment.ledou.utilities.internal;

import java.io.Serializable;

/**
 * 数据对象的基类：混淆时保留
 */
public class ProguardObject implements Serializable {
}
