/*
 * Checks that the RSA helpers' key generation and public-key encryption both fail before any
 * cryptography runs, with the exceptions shown.
 */
package com.velbeza.unityledou;

import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;

@RunWith(RobolectricTestRunner.class)
public class RSAUtilsTest {

    @Test
    public void keysAndCipherComeFromHiddenAlgorithmNames() throws Exception {
        assertThrows(NoSuchAlgorithmException.class, RSAUtils::initKey);
        // with a key made here, encryption stops at the key factory that the hidden name left unset
        byte[] key = KeyPairGenerator.getInstance("RSA").generateKeyPair().getPublic().getEncoded();
        assertThrows(NullPointerException.class, () -> RSAUtils.encryptByPublicKey("order", RSAUtils.encoderBASE64(key)));
    }

}
