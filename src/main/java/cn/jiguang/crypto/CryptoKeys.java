/*
 * Supplies two fixed key and IV pairs for decryption: the IVs as constants, the keys through
 * getter methods.
 */
package cn.jiguang.crypto;

import obfuse.NPStringFog;

/**
 * The fixed keys and IVs of the data the core decrypts.
 */
public class CryptoKeys {

    public static final String primaryIv = NPStringFog.decode("");

    public static final String secondaryIv = NPStringFog.decode("");

    public static String getPrimaryKey() {
        return NPStringFog.decode("");
    }

    public static String getSecondaryKey() {
        return NPStringFog.decode("");
    }
}
