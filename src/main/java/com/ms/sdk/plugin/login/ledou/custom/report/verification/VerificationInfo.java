/*
 * Mutable holder pairing a verification code type with its request time as a long.
 */
package com.ms.sdk.plugin.login.ledou.custom.report.verification;

/**
 * 验证码埋点信息：验证码类型和请求时间
 */
public class VerificationInfo {
    public String verificationType;
    public long requestTime;
}
