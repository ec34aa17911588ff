/*
 * Serializes outgoing protocol messages into byte arrays with ByteWriter, and supplies the session
 * id, session key and string reader that the parsing side shares. The framed builders write a
 * placeholder short, then the header fields and body, then overwrite that short with the final
 * size. buildSessionPacket also passes its result to encryptPacket, which keeps the first 24 bytes
 * in clear, encrypts the rest with the key from getSessionKey, and rewrites the length and
 * algorithm bytes. The tag, JSON, alias and short builders emit bare bodies without that length
 * prefix.
 */
package cn.jiguang.protocol;

import android.content.Context;

import cn.jiguang.buffer.ByteWriter;
import cn.jiguang.crypto.AltCrypto;
import cn.jiguang.crypto.CryptoUtils;
import cn.jiguang.util.AesCipher;
import cn.jiguang.device.DeviceInfo;
import cn.jiguang.internal.JConstants;
import cn.jiguang.log2.LogUtil2;

import java.nio.ByteBuffer;
import java.security.SecureRandom;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

public class PacketBuilder {

    /**
     * Set lazily once and then reused, so every packet and every fallback key in the process
     * shares the same id.
     */
    private static Integer cachedSessionId;

    /**
     * Get randomly generated session id, which is invariant during the app lifecycle.
     *
     * @return a random session id
     */
    public static int getRandomSessionId() {
        if (cachedSessionId == null) {
            SecureRandom rnd = new SecureRandom();
            cachedSessionId = Math.abs(rnd.nextInt());
        }
        return cachedSessionId;
    }


    /**
     * Uses the device uid once it is positive and falls back to the random session id before then,
     * so packets built before and after a uid is assigned use different keys.
     */
    public static String getSessionKey(Context context) {
        String sessionKey;
        long uid = DeviceInfo.getUid(context);
        if (uid > 0) {
            sessionKey = CryptoUtils.deriveKey(uid);
        } else {
            sessionKey = CryptoUtils.deriveKey(getRandomSessionId());
        }
        return sessionKey;
    }

    /**
     * Reads a signed short length followed by that many bytes. A negative length or too few
     * remaining bytes throws to the caller, while a charset decoding failure returns null.
     */
    public static String readShortString(ByteBuffer buffer) {
        short len = buffer.getShort();
        byte[] data = new byte[len];
        buffer.get(data);
        try {
            return new String(data, NPStringFog.decode(""));
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Unframed: no length prefix, only the sequence, command, uid and JSON string, in that order.
     */
    public static byte[] buildTagPacket(int sequence, byte command, long uid, String json) {
        ByteWriter buf = new ByteWriter(20480);
        buf.writeShort(sequence);
        buf.writeByte(command);
        buf.writeLong(uid);
        buf.writeString(json);
        return buf.toByteArray();
    }

    /**
     * The fixed bytes 6 and 2 sit in the slots where buildSessionPacket writes protocol version
     * and command. account is written into an int field, and net is written as one byte.
     */
    public static byte[] buildHeartbeatPacket(long uid, int sessionId, long requestId, short account, int net) {
        ByteWriter buf = new ByteWriter(20480);
        buf.writeShort(0);
        buf.writeByte(6);
        buf.writeByte(2);
        buf.writeLong(uid);
        buf.writeInt(sessionId);
        buf.writeLong(requestId);
        buf.writeInt(account);
        buf.writeByte(net);
        // total length goes into the leading short
        buf.putShort(buf.size(), 0);

        byte[] data = buf.toByteArray();
        return data;
    }

    /**
     * The session id slot is written as 0 here, unlike buildRegisterPacket, which fills it with
     * getRandomSessionId. The order of writes is the wire layout, so reordering them changes the
     * packet.
     */
    public static byte[] buildLoginPacket(long uid, long requestId, String deviceId, String appKey, String sdkVersion,
                                          long login_seq, byte net, int login_type, String btype, String bname, String forPkgName,
                                          String market, int source) {
        ByteWriter buf = new ByteWriter(20480);
        buf.writeShort(0);
        buf.writeByte(24);
        buf.writeByte(1);
        buf.writeLong(uid);
        buf.writeInt(0);
        buf.writeLong(requestId);
        buf.writeByte(97);
        buf.writeByte(0);
        buf.writeShort(0);
        buf.writeString(deviceId);
        buf.writeString(sdkVersion);
        buf.writeString(appKey);
        buf.writeByte(0);
        buf.writeInt(login_seq);
        buf.writeByte(net);
        buf.writeByte(login_type);
        buf.writeString(btype);
        buf.writeString(bname);
        buf.writeString(forPkgName);
        buf.writeString(market);
        buf.writeByte(source);
        buf.putShort(buf.size(), 0);
        return buf.toByteArray();
    }

    /**
     * Carries the process-wide random session id in the header, and 0 in the slot where the login
     * packet carries requestId.
     */
    public static byte[] buildRegisterPacket(long uid, String deviceId, String appKey, String sdkVersion, String channel,
                                             long login_seq, String rid) {
        int tcpSessionId = getRandomSessionId();
        ByteWriter buf = new ByteWriter(20480);
        buf.writeShort(0);
        buf.writeByte(24);
        buf.writeByte(0);
        buf.writeLong(uid);
        buf.writeInt(tcpSessionId);
        buf.writeLong(0);
        buf.writeString(deviceId);
        buf.writeString(appKey);
        buf.writeString(sdkVersion);
        buf.writeByte(0);
        buf.writeString(channel);
        buf.writeInt(login_seq);
        buf.writeString(rid);
        buf.putShort(buf.size(), 0);
        return buf.toByteArray();
    }

    /**
     * When params is non-null, the array is requestId followed by each param; when params is null,
     * the array stays empty and requestId is dropped. Returns null if building or writing the JSON
     * fails.
     */
    public static byte[] buildJsonPacket(long requestId, String cmd, long[] params) {
        ByteWriter buf = new ByteWriter(20480);
        JSONObject object = new JSONObject();
        try {
            object.put(NPStringFog.decode(""), cmd);

            JSONArray paramsArr = new JSONArray();
            if (params != null) {
                paramsArr.put(requestId);
                for (long uid : params) {
                    paramsArr.put(uid);
                }
            }
            object.put(NPStringFog.decode(""), paramsArr);
            LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + paramsArr.toString());

            buf.writeString(object.toString());
            return buf.toByteArray();
        } catch (Throwable e) {
            LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + e);
        }
        return null;
    }

    /**
     * The header is 2+1+1+8+4+8 = 24 bytes (length, version, command, seq, session id, uid),
     * exactly the clear prefix that encryptPacket keeps. Adding a header field means moving that
     * boundary as well.
     */
    public static byte[] buildSessionPacket(Context context, int cmd, int protocolVersion, long seq,
                                            byte[] content, long uid) {
        ByteWriter buf = new ByteWriter(20480);
        buf.writeShort(0);
        buf.writeByte(protocolVersion);
        buf.writeByte(cmd);
        buf.writeLong(seq);
        buf.writeInt(JConstants.tcpSessionId);

        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + uid);
        // A uid of 0 means the caller leaves the uid to the stored device uid.
        if (uid == 0) {
            uid = DeviceInfo.getUid(context);
            LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + uid);
        }
        buf.writeLong(uid);
        buf.writeBytes(content);
        buf.putShort(buf.size(), 0);

        byte[] data = buf.toByteArray();
        return encryptPacket(context, data);
    }

    /**
     * Expects a framed packet of at least 24 bytes. Null or empty input is returned unchanged, and
     * a non-empty array shorter than 24 throws before the try. Only bytes from offset 24 are
     * encrypted: algorithm 2 uses AltCrypto, and any other value uses AES with the key and its
     * first 16 characters. Failure returns null.
     */
    public static byte[] encryptPacket(Context context, byte[] data) {
        if (data == null || data.length == 0) return data;

        byte[] out, buffer;
        int len = data.length - 24;
        buffer = new byte[24];
        out = new byte[len];
        System.arraycopy(data, 0, buffer, 0, 24);
        System.arraycopy(data, 24, out, 0, out.length);

        String sessionKey = PacketBuilder.getSessionKey(context);
        try {
            byte algorithm = JConstants.tcpAlgorithm;
            LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + algorithm);

            byte[] payload = null;
            if (algorithm == 2) {
                payload = new AltCrypto().encrypt(out, sessionKey);
            } else {
                payload = AesCipher.crypt(out, sessionKey, sessionKey.substring(0, 16), true);
            }
            // Example: a 40-byte body that encrypts to 48 bytes gives len 72, so byte 1 becomes
            // 0x48 and byte 0 becomes 0x00, then 0x80 once the flag is set.
            len = payload.length + 24;
            out = new byte[len];
            System.arraycopy(buffer, 0, out, 0, buffer.length);
            System.arraycopy(payload, 0, out, 24, payload.length);

            // new total length in the first two bytes, high bit set as a flag
            out[0] = (byte) ((len >>> 8) & 0xFF);
            out[1] = (byte) (len & 0xFF);
            out[0] |= (1 << 7);
            // Offset 4 is where PacketHeader reads algorithm, so the receiver can choose the
            // matching decryption.
            out[4] = algorithm;
            return out;
        } catch (Exception e) {
            LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + e);
            LogUtil2.warnAll(NPStringFog.decode(""), "");
            return null;
        }
    }

    /**
     * Same shape as buildJsonPacket, but the array holds only the params, with no requestId.
     */
    public static byte[] buildAliasPacket(String cmd, long[] params) {
        ByteWriter buf = new ByteWriter(20480);
        JSONObject object = new JSONObject();
        try {
            object.put(NPStringFog.decode(""), cmd);

            JSONArray paramsArr = new JSONArray();
            if (params != null) {
                for (long uid : params) {
                    paramsArr.put(uid);
                }
            }
            object.put(NPStringFog.decode(""), paramsArr);

            buf.writeString(object.toString());
            return buf.toByteArray();
        } catch (Throwable e) {
            LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + e);
        }
        return null;
    }

    /**
     * Unframed body: two byte-sized fields followed by the content string.
     */
    public static byte[] buildShortPacket(short cmd, short action, String content) {
        ByteWriter buf = new ByteWriter(20480);
        buf.writeByte(cmd);
        buf.writeByte(action);
        buf.writeString(content);
        return buf.toByteArray();
    }
}
