/*
 * Decodes a URL-encoded string as UTF-8, so a plus becomes a space and each %XX escape becomes a
 * byte.
 */
package com.sdk.base.framework.util.crypto;

import java.net.URLDecoder;

/**
 * Decodes a url-encoded parameter.
 */
public class ParamDecoder {
    public static String decode(String value) throws Exception {
        return URLDecoder.decode(value, "UTF-8");
    }
}
