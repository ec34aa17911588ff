/*
 * Both answers come from Log2.debugMode; isEnabled is always its negation.
 */
package com.cmic.sso.sdk.utils;

/**
 * The SDK's run mode: debug when the app turned the carrier SDK's debug mode on.
 */
public class EnvUtils {
    public static boolean isDebug() {
        return Log2.debugMode;
    }

    public static boolean isEnabled() {
        return !Log2.debugMode;
    }
}
