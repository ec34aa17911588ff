package com.sdk.base.framework.model;

import obfuse.NPStringFog;

/**
 * The number SDK build's switches (release build: no debug log, no test servers) and its stored key names.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final boolean isDebug = false;
    public static final boolean TEST_ENV = false;
    public static final boolean LOG_QUERY = false;
    public static final String KEY_AES = NPStringFog.decode("");
    public static final String SECRET_KEY = NPStringFog.decode("");
}
