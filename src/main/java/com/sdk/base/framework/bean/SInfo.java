/*
 * Collects four short text values, each written by its own setter, and hands the whole object to
 * JsonSerializer in toString. Nothing is checked on the way in.
 */
package com.sdk.base.framework.bean;

import com.sdk.base.framework.json.JsonSerializer;

/**
 * The number SDK itself: name, code, version and channel.
 */
public class SInfo {
    private String n;
    private String c;
    private String v;
    private String cm;

    public void setN(String n) {
        this.n = n;
    }

    public void setC(String c) {
        this.c = c;
    }

    public void setV(String v) {
        this.v = v;
    }

    public void setCm(String cm) {
        this.cm = cm;
    }

    @Override
    public String toString() {
        return JsonSerializer.toJson(this);
    }
}
