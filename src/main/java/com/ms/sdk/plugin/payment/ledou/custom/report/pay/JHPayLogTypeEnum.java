package com.ms.sdk.plugin.payment.ledou.custom.report.pay;

/**
 * 聚合充值打点的耗时阶段
 */
public enum JHPayLogTypeEnum {
}
