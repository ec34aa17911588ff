/*
 * Names the request methods. Each constant carries the text that HttpRequest compares against
 * RequestParams.getType, and toString returns that text, so constants and stored type strings can
 * be used interchangeably.
 */
package com.sdk.base.framework.request;

import obfuse.NPStringFog;

/**
 * The HTTP method of a request.
 */
public enum ApiCallback {
    DEFAULT(NPStringFog.decode("")), GET(NPStringFog.decode("")), POST(NPStringFog.decode(""));

    public final String value;

    ApiCallback(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
