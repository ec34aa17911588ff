/*
 * Overrides decrypt so that a payload whose marker matches is decrypted with MsRsaUtil before
 * parsing; any other marker goes to the base method, which returns the data unchanged.
 */
package com.ms.sdk.base.net.ms.callback;

import com.ms.sdk.base.utils.MsRsaUtil;

import obfuse.NPStringFog;

public abstract class MsRequestCallback<T> extends BaseRequestCallback<T> {
    private final static String ENCRYPT_RSA = "RSA";

    /**
     * 解密
     *
     * @param encrypt 用于判断加密方式
     * @param data    被加密的数据
     */
    @Override
    protected String decrypt(String encrypt, String data) {
        if (NPStringFog.decode("").equals(encrypt)) {
            return MsRsaUtil.decrypt(data);
        }
        return super.decrypt(encrypt, data);
    }
}
