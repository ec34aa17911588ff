/*
 * Bundles link parts and a token for sharing, plus an enabled flag that starts false.
 */
package com.uu.gsd.sdk.data;

import obfuse.NPStringFog;

public final class ShareInfo {
    public String baseUrl;
    public boolean enabled;
    public String host;
    public String name;
    public String path;
    public String query;
    public String token;

    public ShareInfo() {
        this.enabled = false;
    }

    /**
     * Fills the format pattern from NPStringFog.decode with the id as the first argument and
     * baseUrl as the second; the other fields play no part.
     */
    public final String format(String id) {
        return String.format(NPStringFog.decode(""), new Object[]{id, this.baseUrl});
    }
}
