/*
 * URL-encodes a string as UTF-8 for use in a query, so a space becomes a plus sign.
 */
package com.sdk.base.framework.utils.crypto;

import java.net.URLEncoder;

/**
 * Url-encodes a query.
 */
public class QueryEncoder {
    public static String encode(String query) throws Exception {
        return URLEncoder.encode(query, "UTF-8");
    }
}
