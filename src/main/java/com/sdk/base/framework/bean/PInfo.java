/*
 * Holds the platform's operating system name and gives the whole object to JsonSerializer when
 * converted to a string.
 */
package com.sdk.base.framework.bean;

import com.sdk.base.framework.json.JsonSerializer;

/**
 * The platform: its OS.
 */
public class PInfo {
    private String os;

    public void setOs(String os) {
        this.os = os;
    }

    @Override
    public String toString() {
        return JsonSerializer.toJson(this);
    }
}
