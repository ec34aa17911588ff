/*
 * The fields are public and mutable, and one instance goes to every receiver, so a change made by
 * one receiver is seen by the later ones.
 */
package com.ms.sdk.base.event.notify;

/**
 * A notify message of the SDK: its code, text and data.
 */
public class MsldMessage {
    public int code;
    public String msg;
    public Object data;

    public MsldMessage(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }
}
