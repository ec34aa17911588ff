package com.ms.sdk.plugin.payment.report.pay;

/**
 * 需要统计耗时的支付阶段
 */
public enum PayLogTypeEnum {
    STARTACTIVITY, PAYMENT_ACTIVITY_DIALOG, LOG_QUERY_ORDER;

    /**
     * 按名称找到阶段，不是已知阶段时返回null
     */
    public static PayLogTypeEnum fromString(String eventParam) {
        // Matches case-insensitively, so "startActivity" gives STARTACTIVITY; a null argument
        // matches nothing, since equalsIgnoreCase(null) is false.
        for (PayLogTypeEnum type : values()) {
            if (type.name().equalsIgnoreCase(eventParam)) {
                return type;
            }
        }
        return null;
    }
}
