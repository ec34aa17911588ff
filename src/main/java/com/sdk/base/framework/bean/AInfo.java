/*
 * Write-only: the fields are set through setters and are never read back except by toString.
 */
package com.sdk.base.framework.bean;

import com.sdk.base.framework.json.JsonSerializer;

/**
 * The app as the number SDK's server sees it: name, version code and name, package and signature digest.
 */
public class AInfo {
    private String n;
    private int c;
    private String v;
    private String pk;
    private String md5;

    public void setN(String n) {
        this.n = n;
    }

    public void setC(int c) {
        this.c = c;
    }

    public void setV(String v) {
        this.v = v;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    @Override
    public String toString() {
        // Returns the JsonSerializer output, so logging or concatenating the object yields its
        // serialized form rather than a summary.
        return JsonSerializer.toJson(this);
    }
}
