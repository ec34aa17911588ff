/*
 * Read-only counterpart of MobileKInfo with the same four fields; nothing here sets them, so they
 * keep their defaults unless filled reflectively.
 */
package com.sdk.base.framework.bean;

/**
 * One SIM key entry of the device.
 */
public class KInfo {
    private String ie;
    private String is;
    private String m;
    private boolean idfd;

    public String getIe() {
        return ie;
    }

    public String getIs() {
        return is;
    }

    public String getM() {
        return m;
    }

    public boolean isIdfd() {
        return idfd;
    }
}
