package cn.jiguang.verifysdk.crypto;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The SHA-1 and HMAC-SHA1 that sign the number verification request give the standard results.
 */
@RunWith(RobolectricTestRunner.class)
public class Sha1Test {

    @Test
    public void digestIsStandardSha1AlsoOnRepeatedCalls() throws Exception {
        Sha1 sha1 = new Sha1();
        for (int length : new int[]{0, 3, 55, 56, 64, 100}) {
            byte[] data = new byte[length];
            Arrays.fill(data, (byte) 'a');
            assertArrayEquals(MessageDigest.getInstance("SHA-1").digest(data), sha1.digest(data));
        }
    }

    @Test
    public void hmacSha1IsStandardHmac() throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        // a key shorter than the block is padded with zeros, so the padded key gives the same HMAC
        mac.init(new SecretKeySpec(Arrays.copyOf(HexUtil.stringToBytes("secret"), 64), "HmacSHA1"));
        byte[] expected = mac.doFinal(HexUtil.stringToBytes("appKey and data"));

        assertArrayEquals(expected, Sha1.hmacSha1("appKey and data", "secret"));
    }
}
