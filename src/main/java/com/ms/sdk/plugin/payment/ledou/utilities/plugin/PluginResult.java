/*
 * Immutable result of a plugin run: a status of OK or CANCEL and a message, both fixed at
 * construction and null if passed as null.
 */
package com.ms.sdk.plugin.payment.ledou.utilities.plugin;

/**
 * 插件执行结果
 */
public class PluginResult {

    public enum Status {
        OK, CANCEL
    }

    private final Status status;
    private final String message;

    public PluginResult(Status status, String message) {
        this.status = status;
        this.message = message;
    }

    public Status getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
