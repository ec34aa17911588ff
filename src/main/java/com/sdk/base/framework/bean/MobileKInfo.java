/*
 * Settable counterpart of KInfo with the same four fields; toString returns the JsonSerializer
 * output, so the object's string form is its serialized form.
 */
package com.sdk.base.framework.bean;

import com.sdk.base.framework.json.JsonSerializer;

/**
 * A SIM key entry as sent to the server.
 */
public class MobileKInfo {
    private String ie;
    private String is;
    private String m;
    private boolean idfd;

    public void setIe(String ie) {
        this.ie = ie;
    }

    public void setIs(String is) {
        this.is = is;
    }

    public void setM(String m) {
        this.m = m;
    }

    public void setIdfd(boolean idfd) {
        this.idfd = idfd;
    }

    @Override
    public String toString() {
        return JsonSerializer.toJson(this);
    }
}
