/*
 * Turns a received byte array into a header and a decrypted body, then routes it. parsePacket
 * reads a 20-byte header, takes the next (length − 20) bytes as the body, and decrypts them with
 * the algorithm named in the header. handlePacket then passes the result to Dispatcher when the
 * uid matches this device. When the uid belongs to another device, it hands the raw bytes to
 * AppSyncManager.
 */
package cn.jiguang.protocol;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import cn.jiguang.alarm.Dispatcher;
import cn.jiguang.crypto.AltCrypto;
import cn.jiguang.crypto.CryptoUtils;
import cn.jiguang.util.AesCipher;
import cn.jiguang.device.DeviceInfo;
import cn.jiguang.log2.LogUtil2;
import cn.jiguang.sync.AppSyncManager;

import java.nio.ByteBuffer;

import obfuse.NPStringFog;

public class PacketParser {

    /**
     * Returns true whenever parsing yields a packet, whichever route it takes; a null result or
     * any thrown error gives false.
     */
    public static boolean handlePacket(Context ctx, final byte[] data) {
        try {
            Pair<PacketHeader, ByteBuffer> packet = parsePacket(ctx, data, NPStringFog.decode(""));
            if (packet != null) {
                long currentUid = DeviceInfo.getUid(ctx);
                long packetUid = packet.first.uid;

                LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + currentUid + NPStringFog.decode("") + packetUid + NPStringFog.decode("") + packet.first.command);

                // A zero uid on either side counts as a match, so packets are dispatched locally
                // while this device has no uid yet.
                if (currentUid == 0 || packetUid == 0 || currentUid == packetUid) {
                    Dispatcher.getInstance().dispatchMessage(ctx, packet.first, packet.second);
                } else {
                    LogUtil2.debug(NPStringFog.decode(""), "");
                    AppSyncManager.getInstance().onReceive(ctx, packetUid, data);
                }
                return true;
            }
        } catch (Throwable e) {
            LogUtil2.warnAll(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        }
        return false;
    }

    /**
     * Returns null when data is shorter than 20 bytes, when the header length is below 20, or when
     * decryption fails. A header length larger than the data makes the copy throw to the caller.
     */
    public static Pair<PacketHeader, ByteBuffer> parsePacket(Context ctx, byte[] data, String sessionKey) {
        if (data.length < 20) {
            LogUtil2.warnAll(NPStringFog.decode(""), "");
            return null;
        }


        byte[] buf = new byte[20];
        System.arraycopy(data, 0, buf, 0, buf.length);
        PacketHeader header = new PacketHeader(false, buf);
        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + header.toString());
        // Example: a header length of 72 gives a 52-byte body starting at offset 20.
        int bufSize = header.length - 20;
        if (bufSize < 0) {
            LogUtil2.warnAll(NPStringFog.decode(""), "");
            return null;
        }
        LogUtil2.verbose(NPStringFog.decode(""), NPStringFog.decode("") + bufSize);
        int payloadOffset = 20;
        // An empty key argument falls back to the same derivation that encryptPacket uses.
        if (TextUtils.isEmpty(sessionKey)) {
            sessionKey = PacketBuilder.getSessionKey(ctx);
        }

        byte[] payload = new byte[bufSize];
        System.arraycopy(data, payloadOffset, payload, 0, payload.length);
        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + header.algorithm);
        ByteBuffer bodyBuffer;
        if (!TextUtils.isEmpty(sessionKey)) {
            try {
                byte[] body = null;
                // Algorithm 2 selects AltCrypto; any other value selects AES with the key's first
                // 16 characters as IV, matching encryptPacket.
                if (header.algorithm == 2) {
                    body = new AltCrypto().decrypt(payload, sessionKey);
                } else {
                    body = AesCipher.crypt(payload, sessionKey, sessionKey.substring(0, 16), false);
                }
                bodyBuffer = ByteBuffer.wrap(body);
            } catch (Exception e) {
                LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
                return null;
            }
        } else {
            // Without a key, the body is used as received, with no decryption.
            System.arraycopy(data, payloadOffset, payload, 0, payload.length);
            bodyBuffer = ByteBuffer.wrap(payload);
        }
        return new Pair<>(header, bodyBuffer);
    }
}
