/*
 * Passes keyText to the base class and adds nothing else.
 */
package com.calbedex.v2.odr.utils;

/**
 * 上报记录存库时的加解密，与基础库的 CryptUtils 相同
 */
public class CryptUtils extends com.ixlavik.zenvidex.utilities.basic.utils.CryptUtils {
    public CryptUtils(String keyText) {
        super(keyText);
    }
}
