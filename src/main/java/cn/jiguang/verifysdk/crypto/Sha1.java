/*
 * Computes SHA-1 in plain Java and builds HMAC-SHA1 on top of it. digest resets state, pads the
 * input, and loads each 64-byte block into words as sixteen big-endian ints. processBlock then
 * runs the 80-step compression, and digest writes the five state words out as 20 bytes. Because
 * state and words are instance fields, calls on one instance must run one at a time; hmacSha1
 * makes its own instance and uses it for three digests in sequence.
 */
package cn.jiguang.verifysdk.crypto;

import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

import obfuse.NPStringFog;

public class Sha1 {

    /**
     * The five starting words of the SHA-1 state; hashBlocks copies them into state before every
     * digest.
     */
    private final int[] initialState = {1732584193, -271733879, -1732584194, 271733878, -1009589776};

    /**
     * Running hash value; processBlock adds each block's result into it, and digest serializes it.
     */
    private int[] state = new int[5];

    private int rotateLeft(int n, int rotations) {
        // Subtraction binds tighter than the shift, so this is n >>> (32 - rotations) combined
        // with n << rotations, a 32-bit left rotation.
        return n >>> 32 - rotations | n << rotations;
    }

    private int parity(int x, int y, int z) {
        return x ^ y ^ z;
    }

    private int choose(int x, int y, int z) {
        // Per bit, takes y where x is 1 and z where x is 0.
        return ~x & z | y & x;
    }

    private int majority(int x, int y, int z) {
        // Per bit, the result is set when at least two of the three inputs are set.
        return x & z | x & y | y & z;
    }

    private void processBlock() {
        // Expands the sixteen loaded words to eighty, each one the one-bit rotation of the XOR of
        // four earlier words.
        for (int i = 16; i <= 79; ++i) {
            this.words[i] = rotateLeft(this.words[(i - 3)] ^ this.words[(i - 8)] ^ this.words[(i - 14)] ^ this.words[(i - 16)], 1);
        }

        int[] work = new int[5];

        // Works on a copy so that the block's result can be added onto state at the end.
        for (int i = 0; i < work.length; ++i) {
            work[i] = this.state[i];
        }
        int i;
        // Steps 0 to 19 use choose, 20 to 39 parity, 40 to 59 majority and 60 to 79 parity again,
        // each stage with its own additive constant.
        for (i = 0; i <= 19; ++i) {
            int temp = rotateLeft(work[0], 5) + choose(work[1], work[2], work[3]) + work[4] + this.words[i] + 1518500249;

            work[4] = work[3];
            work[3] = work[2];
            work[2] = rotateLeft(work[1], 30);
            work[1] = work[0];
            work[0] = temp;
        }
        for (; i <= 39; ++i) {
            int temp = rotateLeft(work[0], 5) + parity(work[1], work[2], work[3]) + work[4] + this.words[i] + 1859775393;

            work[4] = work[3];
            work[3] = work[2];
            work[2] = rotateLeft(work[1], 30);
            work[1] = work[0];
            work[0] = temp;
        }
        for (; i <= 59; ++i) {
            int temp = rotateLeft(work[0], 5) + majority(work[1], work[2], work[3]) + work[4] + this.words[i] - 1894007588;

            work[4] = work[3];
            work[3] = work[2];
            work[2] = rotateLeft(work[1], 30);
            work[1] = work[0];
            work[0] = temp;
        }
        for (; i <= 79; ++i) {
            int temp = rotateLeft(work[0], 5) + parity(work[1], work[2], work[3]) + work[4] + this.words[i] - 899497514;

            work[4] = work[3];
            work[3] = work[2];
            work[2] = rotateLeft(work[1], 30);
            work[1] = work[0];
            work[0] = temp;
        }
        // int addition wraps modulo 2^32, which is the arithmetic the hash needs.
        for (int i1 = 0; i1 < work.length; ++i1) {
            this.state[i1] += work[i1];
        }

        // Leaves words zeroed between blocks and after the last one.
        for (int i1 = 0; i1 < this.words.length; ++i1)
            this.words[i1] = 0;
    }

    private byte[] pad(byte[] pad) {
        int bufferLength = pad.length;

        int mod64 = bufferLength % 64;

        int nPaddingBytes;

        int fullLength;

        // room for the 0x80 marker, the zero fill and the 8-byte bit length
        if (mod64 < 56) {
            // For example, 10 input bytes give mod64 10 and 45 zero bytes: 10 + 1 + 45 + 8 = 64.
            nPaddingBytes = 55 - mod64;
            fullLength = bufferLength - mod64 + 64;
        } else if (mod64 != 56) {
            // When 57 to 63 bytes remain, the length cannot fit, so padding spills into a second
            // block; with 60 remaining, 59 zeros give 60 + 1 + 59 + 8 = 128 bytes.
            nPaddingBytes = 63 - mod64 + 56;
            fullLength = bufferLength + 64 - mod64 + 64;
        } else {
            // Exactly 56 remaining also spills: 56 + 1 + 63 + 8 = 128.
            nPaddingBytes = 63;
            fullLength = bufferLength + 8 + 64;
        }

        byte[] result = new byte[fullLength];

        System.arraycopy(pad, 0, result, 0, bufferLength);

        int padIndex = bufferLength;

        // -128 is the byte 0x80, the single 1 bit that starts the padding.
        result[padIndex] = -128;

        ++padIndex;

        for (int i = 0; i < nPaddingBytes; ++i) {
            result[padIndex] = 0;
            ++padIndex;
        }

        // The length is counted in bits and fills the last eight bytes big-endian; b0 to b2 are
        // computed first but stored last, which keeps the same order.
        long bitLength = 8L * bufferLength;

        byte b0 = (byte) ((int) (0xFFL & bitLength >> 0));
        byte b1 = (byte) ((int) (0xFFL & bitLength >> 8));
        byte b2 = (byte) ((int) (0xFFL & bitLength >> 16));

        result[(padIndex++)] = (byte) ((int) (bitLength >> 56));
        result[(padIndex++)] = (byte) ((int) (0xFFL & bitLength >> 48));
        result[(padIndex++)] = (byte) ((int) (0xFFL & bitLength >> 40));
        result[(padIndex++)] = (byte) ((int) (0xFFL & bitLength >> 32));
        result[(padIndex++)] = (byte) ((int) (0xFFL & bitLength >> 24));

        result[(padIndex++)] = b2;
        result[(padIndex++)] = b1;
        result[padIndex] = b0;

        return result;
    }

    private int readInt(byte[] data, int offset) {
        // Assembles four bytes big-endian; & 0xFF stops a negative byte from filling the high bits
        // with ones.
        int x0 = (data[offset] & 0xFF) << 24;
        int x1 = (data[(offset + 1)] & 0xFF) << 16;
        int x2 = (data[(offset + 2)] & 0xFF) << 8;
        int x3 = data[(offset + 3)] & 0xFF;
        return x0 | x1 | x2 | x3;
    }

    private void writeInt(int data, byte[] buffer, int offset) {
        // Writes the most significant byte first, matching readInt.
        buffer[offset] = (byte) (data >>> 24);
        buffer[(offset + 1)] = (byte) (data >>> 16);
        buffer[(offset + 2)] = (byte) (data >>> 8);
        buffer[(offset + 3)] = (byte) data;
    }

    private int hashBlocks(byte[] buffer) {
        // Resetting here makes each digest independent of earlier calls on the same instance.
        System.arraycopy(this.initialState, 0, this.state, 0, this.initialState.length);

        byte[] data = pad(buffer);

        // pad always returns a multiple of 64 bytes, so every block read here is complete.
        for (int i = 0; i < data.length / 64; ++i) {
            for (int x = 0; x < 16; ++x) {
                this.words[x] = readInt(data, i * 64 + x * 4);
            }
            processBlock();
        }
        return 20;
    }

    public byte[] digest(byte[] buffer) {
        hashBlocks(buffer);

        byte[] hash = new byte[20];

        // Five 32-bit words give the 20-byte result.
        for (int i = 0; i < this.state.length; ++i) {
            writeInt(this.state[i], hash, i * 4);
        }
        return hash;
    }


    private static byte[] concat(byte[] one, byte[] two) {

        byte[] concatenated = new byte[one.length + two.length];

        for (int i = 0; i < one.length; ++i) {
            concatenated[i] = one[i];
        }
        for (int j = 0; j < two.length; ++j) {
            concatenated[(one.length + j)] = two[j];
        }
        return concatenated;
    }

    public static String toHex(byte[] bts) {
        StringBuilder des = new StringBuilder(NPStringFog.decode(""));
        String tmp = null;
        // Null or empty input returns null rather than a string.
        if ((bts != null) && (bts.length > 0)) {
            for (int i = 0; i < bts.length; ++i) {
                // The mask makes the byte 0 to 255 before formatting; byte 10 gives "a", which
                // becomes "A" and gets a leading 0, giving "0A".
                tmp = Integer.toHexString(0xFF & bts[i]).toUpperCase(Locale.CHINA);

                if (tmp.length() < 2) {
                    des.append(0);
                }
                des.append(tmp);
            }
            return des.toString();
        } else
            return null;
    }

    public static byte[] hmacSha1(String text, String key) {
        // An empty or null key returns null after a debug log.
        if (TextUtils.isEmpty(key)) {
            Log.d(NPStringFog.decode(""), "when getHmacSHA1,the key is null");
            return null;
        }
        int blockSize = 64;

        byte[] ipad = new byte[blockSize];

        byte[] opad = new byte[blockSize];

        int i = 0;

        int kp = 0;

        int kl = key.length();

        Sha1 sha1 = new Sha1();
        // A key longer than the 64-byte block is first hashed to 20 bytes, which then serve as the
        // key.
        if (key.length() > blockSize) {
            byte[] mdHex = sha1.digest(HexUtil.stringToBytes(key));

            kl = mdHex.length;

            for (i = 0; i < kl; ++i)
                ipad[kp + i] = mdHex[i];
        } else {
            byte[] keyBytes = HexUtil.stringToBytes(key);
            for (i = 0; i < keyBytes.length; ++i) {
                ipad[kp + i] = keyBytes[i];
            }
        }

        // Everything from kl on is zeroed, so the key is right-padded to the block size.
        for (i = kl; i < blockSize; ++i) {
            ipad[i] = 0;
        }

        // opad copies each byte before ipad changes it, so both start from the same padded key;
        // 0x36 and 0x5C are the HMAC inner and outer pad bytes.
        for (i = 0; i < blockSize; ++i) {
            opad[i] = ipad[i];

            ipad[i] = ((byte) (ipad[i] ^ 0x36));

            opad[i] = ((byte) (opad[i] ^ 0x5C));
        }

        // Computes SHA1(opad || SHA1(ipad || text)); one instance serves all three digests because
        // each digest resets state and the inner digest finishes before the outer one starts.
        return sha1.digest(concat(opad, sha1.digest(concat(ipad, HexUtil.stringToBytes(text)))));
    }

    /**
     * Message schedule: entries 0 to 15 hold the block being hashed, and processBlock fills 16 to
     * 79.
     */
    private int[] words = new int[80];
}
