/*
 * Turns a public key, given as Base64 text of an X.509-encoded key, into a PublicKey. The text is
 * turned into bytes, decoded through the Base64Decoder stream codec, and passed to KeyFactory.
 * Every failure, including a null input, is logged and gives null, and RsaCipher passes that null
 * on.
 */
package com.sdk.base.framework.f.rsa;

import com.sdk.base.framework.codec.Base64Decoder;
import com.sdk.base.framework.codec.StreamDecoder;
import com.sdk.base.framework.model.BuildConfig;
import com.sdk.base.framework.request.util.Log2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import obfuse.NPStringFog;

/**
 * <Pre>
 *     ClassName: RsaKeyParser
 *     Actor: 该类用来解析RSA公钥
 *
 * </Pre>
 */
public class RsaKeyParser {

    private final static String TAG = "";

    private static Boolean DEBUG = BuildConfig.DEBUG;

    /**
     * 该方法根据字符串key生成RSA公钥
     *
     * @param stringKey (String类型)
     * @return converKey (PublicKey类型)，解析失败时为 null
     */
    public static PublicKey parsePublicKey(String stringKey) {
        PublicKey converKey = null;
        try {
            StreamDecoder base64 = new Base64Decoder();
            byte[] input = new byte[stringKey.length()];
            // This deprecated overload keeps only the low 8 bits of each char, which works for
            // Base64 text; for example, 'A' (0x41) becomes byte 0x41.
            stringKey.getBytes(0, stringKey.length(), input, 0);
            ByteArrayInputStream bais = new ByteArrayInputStream(input);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            base64.decode(bais, baos);
            byte[] decode = baos.toByteArray();

            X509EncodedKeySpec ks = new X509EncodedKeySpec(decode);
            // Malformed key bytes make generatePublic throw InvalidKeySpecException, which the
            // catch below turns into a null result.
            converKey = KeyFactory.getInstance(NPStringFog.decode("")).generatePublic(ks);
        } catch (Exception ex) {
            Log2.logError(TAG, ex.toString(), DEBUG);
        }
        return converKey;
    }
}
