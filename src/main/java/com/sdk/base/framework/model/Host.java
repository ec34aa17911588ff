/*
 * Lists the two server endpoints as constants, each holding its base URL string, read through
 * getUrl.
 */
package com.sdk.base.framework.model;

import obfuse.NPStringFog;

/**
 * The number SDK's servers: the API and the statistics server.
 */
public enum Host {
    API(NPStringFog.decode("")), STATISTICS(NPStringFog.decode(""));

    private final String url;

    Host(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
