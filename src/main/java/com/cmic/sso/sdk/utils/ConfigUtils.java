/*
 * Reads the SDK's settings from ParamUtils' stored values, each under a decoded key with a
 * fallback used when nothing is stored: the suspend duration and the maximum fail count fall back
 * to 0, and the server urls fall back to decoded defaults. The three is...Enabled checks count a
 * flag as on only when its stored string is non-empty after trimming, so a blank or missing value
 * means off.
 */
package com.cmic.sso.sdk.utils;

import obfuse.NPStringFog;

/**
 * The carrier SDK's settings: its servers, certificate and report limits (kept with ParamUtils).
 */
public class ConfigUtils {
    public static long getSuspendDuration() {
        return ParamUtils.getLong(NPStringFog.decode(""), 0);
    }

    public static int getMaxFailCount() {
        return ParamUtils.getInt(NPStringFog.decode(""), 0);
    }

    public static String getReportUrl() {
        return ParamUtils.getString(NPStringFog.decode(""), NPStringFog.decode(""));
    }

    public static String getLoginServerUrl() {
        return ParamUtils.getString(NPStringFog.decode(""), NPStringFog.decode(""));
    }

    public static String getAuthServerUrl() {
        return ParamUtils.getString(NPStringFog.decode(""), NPStringFog.decode(""));
    }

    public static String getCertificate(String url) {
        // The url itself is the lookup key, so each server can have its own stored certificate.
        return ParamUtils.getString(url, NPStringFog.decode(""));
    }

    public static boolean isRequestFlagEnabled() {
        return !StringUtils.isEmpty(ParamUtils.getString(NPStringFog.decode(""), ""));
    }

    public static boolean isRequestOptionEnabled() {
        return !StringUtils.isEmpty(ParamUtils.getString(NPStringFog.decode(""), ""));
    }

    public static boolean isChannelEnabled() {
        return !StringUtils.isEmpty(ParamUtils.getString(NPStringFog.decode(""), ""));
    }
}
