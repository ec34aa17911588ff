/*
 * Holds one bundle key, TOKEN, which is decoded once at class load.
 */
package com.cmic.sso.sdk;

import obfuse.NPStringFog;

public class SdkConstants {
    public static class BundleKeys {
        public static final String TOKEN = NPStringFog.decode("");
    }
}
