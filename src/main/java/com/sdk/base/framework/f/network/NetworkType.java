/*
 * Maps each network state to the integer code the SDK sends and compares. Several constants share
 * a code: NONE and DEFAULT both give 0, and PRIMARY and NO_MOBILE both give 1.
 */
package com.sdk.base.framework.f.network;

/**
 * The device's network as the number SDK sees it; PRIMARY is wifi, SECONDARY mobile data.
 */
public enum NetworkType {
    NONE(0), DEFAULT(0), PRIMARY(1), SECONDARY(2), NO_MOBILE(1), WIFI_AND_MOBILE(3);

    private final int code;

    NetworkType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
