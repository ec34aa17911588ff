/*
 * Constants for the SDK version name and its numeric code.
 */
package com.calbedex.v2.config;

public final class VersionConfig {
    public final static String VERSION = "1.8.5";//sdk版本名
    public final static int VERSION_CODE = 1;//sdk版本号
}
