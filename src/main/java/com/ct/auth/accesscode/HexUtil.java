/*
 * Converts hex strings to bytes. At class load it also checks that an embedded key parses as an
 * X.509 RSA public key, and it discards any failure.
 */
package com.ct.auth.accesscode;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import obfuse.NPStringFog;

public class HexUtil {
    public static String publicKey = "";

    static {
        initKey();
    }

    public static byte hexCharToNibble(char c) {
        // Returns the character's index in a lookup table, or -1 when the character is absent.
        return (byte) NPStringFog.decode("").indexOf(c);
    }

    // Loads the embedded public key; an invalid key is silently ignored
    public static void initKey() {
        publicKey = NPStringFog.decode("");

        try {
            verifyPublicKey(publicKey);
        } catch (Exception ignored) {
        }
    }

    /**
     * Upper-cases the input so lowercase digits match the table, and makes length/2 bytes, so an
     * odd trailing character is dropped. Each byte is the first index shifted left four bits ORed
     * with the second: indices 1 and 15 give 31.
     */
    public static byte[] hexToBytes(String hex) {
        if (hex == null || hex.equals(NPStringFog.decode(""))) {
            return null;
        } else {
            hex = hex.toUpperCase();
            byte[] bytes = new byte[hex.length() / 2];
            char[] hexChars = hex.toCharArray();

            for (int i = 0; i < bytes.length; i++) {
                int pos = i * 2;
                bytes[i] = (byte) (hexCharToNibble(hexChars[pos]) << 4 | hexCharToNibble(hexChars[pos + 1]));
            }

            return bytes;
        }
    }

    /**
     * The parsed key is discarded, so only parse success matters. Three exception types are
     * rewrapped, while others, such as ClassCastException or Base64 IllegalArgumentException,
     * propagate unchanged.
     */
    public static void verifyPublicKey(String key) throws Exception {
        try {
            byte[] buffer = EncodingUtil.decodeBase64(key);
            KeyFactory keyFactory = KeyFactory.getInstance(NPStringFog.decode(""));
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception(NPStringFog.decode(""));
        } catch (InvalidKeySpecException e) {
            throw new Exception(NPStringFog.decode(""));
        } catch (NullPointerException e) {
            throw new Exception(NPStringFog.decode(""));
        }
    }
}
