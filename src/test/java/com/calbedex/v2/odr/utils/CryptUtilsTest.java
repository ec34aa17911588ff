/*
 * Round-trips a report JSON that contains non-ASCII text through CryptUtils encrypt and decrypt
 * with one key, and checks that an instance with another key can't recover the text.
 */
package com.calbedex.v2.odr.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CryptUtilsTest {

    @Test
    public void storedFieldsDecryptToWhatWasEncrypted() {
        // ServiceDB's key is made of hidden parts, so it is empty here
        String report = "{\"iMoney\":50,\"reason\":\"商店\"}";
        String stored = new CryptUtils("").encrypt(report);
        assertNotEquals(report, stored);
        assertEquals(report, new CryptUtils("").decrypt(stored));
        // decryptOrNull turns the IllegalStateException a wrong key may raise into null, so this
        // assertion holds whether decrypt throws or returns different text.
        assertNotEquals(report, decryptOrNull(new CryptUtils("other"), stored));
    }

    private static String decryptOrNull(CryptUtils utils, String text) {
        try {
            return utils.decrypt(text);
        } catch (IllegalStateException e) {
            return null;
        }
    }
}
