/*
 * Builds a device identifier and scrambles it reversibly. getUuidForDevices reads a secure setting
 * string, prepends an IMEI or, below Q, a Wi-Fi MAC when makeUuidPrefix finds one, and passes the
 * result to encode. encode applies a character substitution, a block swap and a per-block
 * reversal, then prepends one char holding the block size. Each of those three steps undoes itself
 * when run twice with the same block size and length, so decode reads the block size back and runs
 * the same helpers in reverse order.
 */
package com.zenvidex.library.nuuid.helper;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.zenvidex.library.nuuid.permission.request.PermissionUtil;
import com.ms.sdk.utils.q.adapt.QAdaptManager;

import obfuse.NPStringFog;

/**
 * 生成UUID，固定不变的
 **/
public class DevicesUtil {
    /**
     * Offset that turns the block size into a printable leading char and back.
     */
    private static int BLOCKSIZE_CHAR = '0';
    /**
     * getBlockSize reduces the hash modulo this value minus 2, then adds 2, giving block sizes 2
     * to 9.
     */
    private static int BLOCKSIZE_RANGE = 10;

    private static final String TAG = "";

    public static String getUuidForDevices(Context context) {
        String uuid = NPStringFog.decode("") + Settings.Secure.getString(context.getContentResolver(), NPStringFog.decode(""));
        ULog.d(TAG, NPStringFog.decode("") + uuid);
        String prefix = makeUuidPrefix(context);
        if (!UuidTextUtil.isEmpty(prefix)) {
            // The prefix and the setting value are joined with a decoded separator.
            uuid = prefix + NPStringFog.decode("") + uuid;
        }
        if (null == uuid) {
            ULog.d(TAG, NPStringFog.decode(""));
        }
        ULog.d(TAG, NPStringFog.decode("") + uuid);
        String encodeUuid = encode(uuid);
        ULog.d(TAG, NPStringFog.decode("") + encodeUuid);
        return encodeUuid;
    }

    /**
     * 生成Uuid前缀
     */
    public static String makeUuidPrefix(Context context) {
        // Stays null when neither source yields a value or when any step throws.
        String prefix = null;
        try {
            // IMEI takes priority; the MAC is only tried when it is empty.
            String imei = QAdaptManager.getImei(context);
            if (!UuidTextUtil.isEmpty(imei)) {
                prefix = imei;
            } else {
                String mac = "";
                if (QAdaptManager.isBelowQ()) {
                    WifiManager wifi = (WifiManager) context.getSystemService(NPStringFog.decode(""));
                    // The MAC is read only when the permission check passes; otherwise mac stays
                    // empty and no prefix is set.
                    if (PermissionUtil.checkPermission(context, NPStringFog.decode(""))) {
                        WifiInfo info = null == wifi ? null : wifi.getConnectionInfo();
                        if (null != info) {
                            // A null MAC throws here, and the catch below leaves the prefix null.
                            mac = info.getMacAddress().replace(NPStringFog.decode(""), "");
                            ULog.d(TAG, NPStringFog.decode("") + mac);
                        }
                    }
                } else {
                    mac = NPStringFog.decode("");
                }
                if (!UuidTextUtil.isEmpty(mac)) {
                    prefix = mac;
                }
            }
        } catch (Exception e) {
            ULog.d(TAG, NPStringFog.decode("") + e.getMessage());
        }
        return prefix;
    }

    /**
     * 加密
     */
    public static String encode(String source) {
        // An empty string encodes to the block-size char alone, because the swap count is 0 and
        // the reversal tail has length 0.
        char[] sourceChars = source.toCharArray();
        int blockSize = getBlockSize(source);
        exchangeValue(sourceChars);
        exchangeBlock(sourceChars, blockSize);
        exchangePosition(sourceChars, blockSize);
        char[] uuidChars = new char[sourceChars.length + 1];
        // With block sizes 2 to 9 this is a single digit char from '2' to '9', which decode reads
        // back by subtracting the same offset.
        uuidChars[0] = (char) (blockSize + BLOCKSIZE_CHAR);
        System.arraycopy(sourceChars, 0, uuidChars, 1, sourceChars.length);
        return String.valueOf(uuidChars);
    }

    /**
     * 解密
     */
    public static String decode(String source) {
        // Input must have at least one char; an empty string gives a negative array size and
        // throws.
        char[] sourceChars = source.toCharArray();
        char[] uuidChars = new char[sourceChars.length - 1];
        System.arraycopy(sourceChars, 1, uuidChars, 0, sourceChars.length - 1);
        int blockSize = sourceChars[0] - BLOCKSIZE_CHAR;
        exchangePosition(uuidChars, blockSize);
        exchangeBlock(uuidChars, blockSize);
        exchangeValue(uuidChars);
        return String.valueOf(uuidChars);
    }

    private static int getBlockSize(String seed) {
        int blockSize = 0;
        // Only the low 8 bits of the hash are kept, e.g. a low byte of 43 gives 43 % 8 = 3, plus
        // 2, so block size 5.
        int hashCode = (seed.hashCode()) & 0xFF;
        int random = BLOCKSIZE_RANGE - 2;
        blockSize = hashCode % random; // 0 - BLOCKSIZE_RANGE-3
        blockSize += 2; // 2 - BLOCKSIZE_RANGE-1
        return blockSize;
    }

    /**
     * Digits shift by 5 and letters by 13 within their range, and the four symbols swap in pairs,
     * so applying this twice restores every char; other chars pass through unchanged.
     */
    private static void exchangeValue(char[] source) {
        int length = source.length;
        for (int i = 0; i < length; i++) {
            if (source[i] >= '0' && source[i] <= '9') { // 数字
                if (source[i] < '5') {
                    source[i] += 5;
                } else {
                    source[i] -= 5;
                }
            } else if (source[i] >= 'A' && source[i] <= 'Z') { // 大写字母
                if (source[i] < 'M') {
                    source[i] += 13;
                } else {
                    source[i] -= 13;
                }
            } else if (source[i] >= 'a' && source[i] <= 'z') { // 小写字母
                if (source[i] < 'm') {
                    source[i] += 13;
                } else {
                    source[i] -= 13;
                }
            } else if (source[i] == '+') {
                source[i] = '_';
            } else if (source[i] == '_') {
                source[i] = '+';
            } else if (source[i] == ':') {
                source[i] = '.';
            } else if (source[i] == '.') {
                source[i] = ':';
            }
        }
    }

    /**
     * Example: length 23, block size 5 gives exchangeCount 2; only i = 0 swaps because the flag
     * skips odd i, so chars 0 to 4 trade places with chars 10 to 14.
     */
    private static void exchangeBlock(char[] source, int blockSize) {
        char[] temp = new char[blockSize];
        int length = source.length;
        // 需要交换的总次数
        int exchangeCount = length / blockSize / 2;
        boolean bExchange = true;
        for (int i = 0; i < exchangeCount; i++) {
            if (bExchange) {
                // 1、保存从第i位开始的一块
                System.arraycopy(source, i, temp, 0, blockSize);
                // 2、用从第exchangeCount*blockSize+i位开始的一块覆盖它
                System.arraycopy(source, (exchangeCount * blockSize + i), source, i, blockSize);
                // 3、将曾经保存的一块，写到第exchangeCount*blockSize+i处
                System.arraycopy(temp, 0, source, (exchangeCount * blockSize + i), blockSize);
            }
            bExchange = !bExchange;
        }
    }

    /**
     * Example: length 23, block size 5 reverses four 5-char blocks, then reverses the 3-char tail;
     * when the length divides evenly the tail is 0 long and the inner call returns at once.
     */
    private static void exchangePosition(char[] source, int blockSize) {
        int totalBlockCount = source.length / blockSize;
        int i;
        for (i = 0; i < totalBlockCount; i++) { // 一般的也逆转
            exchangePosition(source, i * blockSize, blockSize);
        }
        // 剩下的按整体逆转
        int lastBlockLength = source.length - i * blockSize;
        exchangePosition(source, i * blockSize, lastBlockLength);
    }

    // 逆转source指定一段的位置
    private static void exchangePosition(char[] source, int begin, int length) {
        char temp;
        if (length <= 0) {
            return;
        }
        int half = length / 2;
        for (int i = 0; i < half; i++) {
            temp = source[begin + i];
            source[begin + i] = source[begin + length - i - 1];
            source[begin + length - i - 1] = temp;
        }
    }
}
