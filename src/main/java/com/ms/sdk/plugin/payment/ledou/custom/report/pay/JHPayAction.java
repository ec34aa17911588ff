/*
 * Value holder pairing an action time with a pay type; the one-argument constructor keeps the
 * default pay type.
 */
package com.ms.sdk.plugin.payment.ledou.custom.report.pay;

import obfuse.NPStringFog;

/**
 *
 * 事件封装类
 */
public class JHPayAction {




    public long actionTime = 0;


    public String payType = NPStringFog.decode("");

    public JHPayAction(long actionTime) {
        this.actionTime = actionTime;
    }

    public JHPayAction(long actionTime, String payType) {
        this.actionTime = actionTime;
        this.payType = payType;
    }
}
