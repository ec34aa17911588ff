/*
 * Holds the SDK's name, version, code, channel and a meta-data key as public, non-final static
 * strings, decoded once when the class loads.
 */
package com.sdk.base.module.config;

import obfuse.NPStringFog;

/**
 * The number SDK's own name, version, code and channel, and the meta-data key of the app's key.
 */
public class BaseConfig {
    public static String n = NPStringFog.decode("");
    public static String v = NPStringFog.decode("");
    public static String c = NPStringFog.decode("");
    public static String cm = NPStringFog.decode("");
    public static String apk = NPStringFog.decode("");
}
