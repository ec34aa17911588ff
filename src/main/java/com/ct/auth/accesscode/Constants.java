/*
 * Endpoint URLs, built once at class load by appending suffixes to base; later writes to base
 * leave them unchanged.
 */
package com.ct.auth.accesscode;

import obfuse.NPStringFog;

public class Constants {
    public static String base = "";
    public static String baseWithSuffix = base + NPStringFog.decode("");

    public static final String configValue = base + NPStringFog.decode("");
}
