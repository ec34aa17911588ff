/*
 * Runs the login and registration exchanges over a socket channel, and frames, encrypts and
 * decodes payloads for other callers. login and register each build a request with PacketBuilder
 * and take an id from nextRequestId. Each then encrypts the request, sends it over the given
 * channel and waits for one reply. Each checks the reply's header command (1 for login, 0 for
 * register) before reading its status code. Both return -1 on any local failure and otherwise the
 * server's status. handleErrorCode turns status codes into dispatched events, a wipe of stored
 * registration data or a user notification, while buildEncryptedPayload and decodePacket are
 * inverse framings that share a seed-derived AES key.
 */
package cn.jiguang.connect;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import cn.jiguang.alarm.CodeException;
import cn.jiguang.alarm.Dispatcher;
import cn.jiguang.alarm.SafeInvoker;
import cn.jiguang.api.JCoreManager;
import cn.jiguang.appinfo.AppInfo;
import cn.jiguang.buffer.ByteWriter;
import cn.jiguang.buffer.DeviceInfo;
import cn.jiguang.buffer.ErrorMessages;
import cn.jiguang.crypto.CryptoUtils;
import cn.jiguang.util.AesCipher;
import cn.jiguang.helper.TelephonyHelper;
import cn.jiguang.internal.JConstants;
import cn.jiguang.log2.LogUtil2;
import cn.jiguang.protocol.AckResponse;
import cn.jiguang.protocol.PacketBuilder;
import cn.jiguang.protocol.PacketHeader;
import cn.jiguang.protocol.PacketParser;
import cn.jiguang.protocol.ServerResponse;
import cn.jiguang.event.EventReporter;
import cn.jiguang.prefs.ConfigKey;
import cn.jiguang.prefs.SpHelper;
import cn.jiguang.util2.IoUtils;
import cn.jiguang.util2.NetworkUtils2;
import cn.jiguang.util2.StringUtils2;
import cn.jiguang.util2.SystemUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class ConnectHelper {
    /**
     * Logs in with the stored uid and a hex digest of the stored registration password. Returns 0
     * on success, the server's nonzero status on rejection, or -1 when encryption, sending,
     * receiving or reply parsing fails. On success the session id is kept in
     * JConstants.tcpSessionId for later traffic.
     */
    public static int login(Context context, cn.jiguang.socket.Channel channel) {
        long uid = cn.jiguang.device.DeviceInfo.getUid(context);
        String credential = StringUtils2.digestStringHex(SpHelper.getValue(context, ConfigKey.regPassword()));
        // A null digest is replaced by a fixed fallback, so the packet builder always receives a
        // non-null credential.
        if (credential == null) {
            credential = NPStringFog.decode("");
        }

        String appKey = AppInfo.getAppKey(context);
        Dispatcher dispatcher = Dispatcher.getInstance();
        String version = dispatcher.getRegVersionString();
        byte loginFlags = dispatcher.getBeforeLoginByte(context);

        LogUtil2.infoAll(NPStringFog.decode(""), NPStringFog.decode("") + uid + NPStringFog.decode("") + appKey + NPStringFog.decode("") + version + NPStringFog.decode("") + loginFlags);

        short flag = dispatcher.getLoginFlag();
        int networkType = NetworkUtils2.getNetworkTypeCode(context);
        String simInfo = TelephonyHelper.getSummary(context);
        JSONObject location = new JSONObject();
        // Location data comes from a named SafeInvoker call and is used only when the result is a
        // Bundle; each missing double defaults to 200. A failing put is swallowed, keeping
        // whatever entries were already added.
        Object locationObj = SafeInvoker.invokeSafely(context, NPStringFog.decode(""), null);
        if(locationObj instanceof Bundle) {
            Bundle bundle = (Bundle)locationObj;
            try{
                location.put(NPStringFog.decode(""), bundle.getDouble("lat", 200));
                location.put(NPStringFog.decode(""), bundle.getDouble("", 200));
                location.put(NPStringFog.decode(""), bundle.getLong(""));
            }catch(Throwable ignored) {
            }
        }

        // An empty JSON object is sent as a fixed string instead of its "{}" text.
        String locationJson = location.length() > 0 ? location.toString() : NPStringFog.decode("");
        String countryCode = ConnectHelper.resolveCountry(context);
        // The resolved country code goes through String.format with the English locale and then
        // stripInvalidChars. A null result becomes a fixed default; any other result is
        // upper-cased.
        countryCode = StringUtils2.stripInvalidChars(String.format(Locale.ENGLISH, countryCode));
        if(countryCode == null) {
            countryCode = NPStringFog.decode("");
        } else {
            countryCode = countryCode.toUpperCase();
        }

        String channelId = AppInfo.getChannel(context);

        int state = EventReporter.state;

        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + uid + NPStringFog.decode("") + flag + NPStringFog.decode("") + networkType + NPStringFog.decode("") + simInfo + NPStringFog.decode("") + locationJson + NPStringFog.decode("") + countryCode + NPStringFog.decode("") + channelId + NPStringFog.decode("") + version + NPStringFog.decode("") + state);
        // nextRequestId also advances the persisted sequence, so every login attempt consumes one
        // id even if sending later fails.
        byte[] packet = PacketBuilder.buildLoginPacket(ConnectHelper.nextRequestId(context), uid, credential, appKey, version, flag, loginFlags, networkType, simInfo, locationJson, countryCode, channelId, state);

        LogUtil2.info(NPStringFog.decode(""), NPStringFog.decode("") + Integer.toBinaryString(loginFlags & 255));
        byte[] encrypted = PacketBuilder.encryptPacket(context, packet);
        // Null or empty encrypted output skips the network entirely and yields -1.
        if(encrypted != null && encrypted.length >= 1) {
            // Any nonzero result from send counts as failure; nothing is read from the channel in
            // that case.
            if(channel.send(encrypted) != 0) {
                return -1;
            }

            ByteBuffer buffer;
            try {
                // Blocks on the channel with a limit of 20000 passed to receive; a CodeException
                // here ends the attempt with -1.
                buffer = channel.receive(20000);
            }
            catch(CodeException e) {
                LogUtil2.warnAll(NPStringFog.decode(""), NPStringFog.decode("") + e);
                return -1;
            }

            Pair pair = PacketParser.parsePacket(context, buffer.array(), NPStringFog.decode(""));
            // Only a reply that has both a header and a body and carries command 1 is read as a
            // login acknowledgement. Any other reply, including a register reply, returns -1.
            if(pair != null && pair.first != null && pair.second != null && ((PacketHeader)pair.first).command == 1) {
                AckResponse response = new AckResponse(((PacketHeader)pair.first), ((ByteBuffer)pair.second));
                LogUtil2.debug(NPStringFog.decode(""), response.toString());
                int code = response.statusCode;
                // The ack flag is persisted before the status is checked, so a rejected login
                // still updates it.
                SpHelper.save(context, new ConfigKey[]{ConfigKey.ackFlag().setValue(Integer.valueOf(response.ackFlag))});
                if(code == 0) {
                    JConstants.tcpSessionId = response.responseSessionId;
                    // The server timestamp is in seconds and is scaled to milliseconds for
                    // reporting, e.g. 1500 becomes 1500000.
                    long timestampMs = response.timestamp * 1000L;
                    EventReporter.reportDuration(context, timestampMs);
                    EventReporter.reportSetInt(context, response.ackFlag);
                    LogUtil2.infoAll(NPStringFog.decode(""), NPStringFog.decode("") + JConstants.tcpSessionId + NPStringFog.decode("") + timestampMs);
                    ConnectHelper.logEncodedSession(uid);
                    return code;
                }

                LogUtil2.warnAll(NPStringFog.decode(""), NPStringFog.decode("") + ErrorMessages.getMessage(code));
                return code;
            }

            LogUtil2.warnAll(NPStringFog.decode(""), "");
            return -1;
        }

        return -1;
    }

    /**
     * For a positive uid, writes to android.util.Log the Base64 (no line wrap) of the hex digest
     * of the uid joined with a fixed suffix. A uid of zero or below logs nothing, and any failure
     * is swallowed so login's result is unaffected.
     */
    private static void logEncodedSession(long uid) {
        if(uid > 0) {
            try {
                String digest = StringUtils2.digestStringHex(uid + NPStringFog.decode(""));
                if(!TextUtils.isEmpty(((CharSequence)digest))) {
                    Log.i(NPStringFog.decode(""), NPStringFog.decode("") + new String(Base64.encode(digest.getBytes(), Base64.NO_WRAP)));
                }
            }
            catch(Throwable ignored) {
            }
        }
    }

    /**
     * Wipes every stored registration value by writing null through two saves. The first covers
     * token, password, both device-info variants, extra, flag, time, both server addresses and
     * both connect-info variants. The second covers uid, key and secret.
     */
    public static void resetPrefs(Context context) {
        SpHelper.save(context, new ConfigKey[]{ConfigKey.regToken().setValue(null), ConfigKey.regPassword().setValue(null), ConfigKey.regDeviceInfo(false).setValue(null), ConfigKey.regDeviceInfo(true).setValue(null), ConfigKey.regExtra().setValue(null), ConfigKey.regFlag().setValue(null), ConfigKey.regTime().setValue(null), ConfigKey.regServerAddress(true).setValue(null), ConfigKey.regServerAddress(false).setValue(null), ConfigKey.regConnectInfo(true).setValue(null), ConfigKey.regConnectInfo(false).setValue(null)});
        SpHelper.save(context, new ConfigKey[]{ConfigKey.regUid().setValue(null), ConfigKey.regKey().setValue(null), ConfigKey.regSecret().setValue(null)});
    }

    /**
     * Same as the three-argument form with flushDodgeCode true, so the code is always logged and
     * dispatched first.
     */
    public static void handleErrorCode(Context context, int code) {
        ConnectHelper.handleErrorCode(context, code, true);
    }

    /**
     * With flushDodgeCode true, the code and its message are logged and dispatched as an event
     * with type 0 before any follow-up. The follow-up depends only on code. Codes 11 and 1007 stop
     * there, and 1012 wipes registration data via resetPrefs. Codes 10001, 1005, 1006, 1008 and
     * 1009 show a notification, and every other code is only logged.
     */
    public static void handleErrorCode(Context context, int code, boolean flushDodgeCode) {
        if(flushDodgeCode) {
            String errorMsg = ErrorMessages.getMessage(code);
            LogUtil2.errorAll(NPStringFog.decode(""), NPStringFog.decode("") + code);
            if(!TextUtils.isEmpty(((CharSequence)errorMsg))) {
                LogUtil2.warnAll(NPStringFog.decode(""), NPStringFog.decode("") + errorMsg);
            }

            Dispatcher.getInstance().dispatchEvent(context, 0, code, errorMsg);
        }

        // The app key is read before the branches because the 1005, 1008 and 1009 messages include
        // it.
        String appKey = AppInfo.getAppKey(context);
        if(code == 11) {
            return;
        }

        if(code == 1012) {
            ConnectHelper.resetPrefs(context);
            return;
        }

        String message;
        switch(code) {
            case 10001: {
                message = NPStringFog.decode("");
                break;
            }
            case 1005: {
                message = NPStringFog.decode("") + context.getPackageName() + NPStringFog.decode("") + appKey + NPStringFog.decode("");
                break;
            }
            case 1006: {
                message = NPStringFog.decode("") + context.getPackageName() + NPStringFog.decode("");
                break;
            }
            case 1007: {
                LogUtil2.info(NPStringFog.decode(""), "");
                return;
            }
            case 1008: {
                message = NPStringFog.decode("") + appKey + NPStringFog.decode("");
                break;
            }
            case 1009: {
                message = NPStringFog.decode("") + appKey + NPStringFog.decode("");
                break;
            }
            default: {
                LogUtil2.info(NPStringFog.decode(""), NPStringFog.decode("") + code);
                return;
            }
        }

        SystemUtils.showNotification(context, message, -1);
    }

    /**
     * Frames a payload in this order: a 2-byte total length, the two prefix bytes, a 4-byte field
     * holding encodeField, a 2-byte length, then the payload. The prefix must be exactly two
     * characters and the payload non-empty, or IllegalArgumentException is thrown. Synchronized,
     * so concurrent callers build frames one at a time.
     */
    private static synchronized byte[] buildPayloadHeader(String prefix, int encodeField, byte[] payload, boolean useCompression, int encryptedLength) {
        if(TextUtils.isEmpty(((CharSequence)prefix)) || prefix.length() != 2 || payload == null || payload.length == 0) {
            throw new IllegalArgumentException(NPStringFog.decode(""));
        }

        ByteWriter writer = new ByteWriter(300);
        // A zero placeholder is written here because the total length is only known once the
        // payload is appended.
        writer.writeShort(0);
        writer.writeBytes(prefix.getBytes());
        writer.writeInt(((long)encodeField));
        writer.writeShort(encryptedLength);
        writer.writeBytes(payload);
        // total length goes into the leading short
        writer.putShort(writer.size(), 0);
        byte compressedFlag = 1;
        if(!useCompression) {
            compressedFlag = 0;
        }

        // Offset 4 is the first byte of the encodeField int, so only its low 24 bits survive. The
        // byte becomes 16 plus 1 when compressed, e.g. 17 for a gzipped body and 16 otherwise.
        // decodePacket, reading that int big-endian through ByteBuffer, takes this byte as flags
        // and tests bit 0 for gzip.
        writer.putByte((byte) (compressedFlag | 16), 4);
        return writer.toByteArray();
    }

    /**
     * Gzips the UTF data only when that makes it strictly shorter, e.g. 40 bytes that compress to
     * 60 stay raw. Then it encrypts with a key derived from a fresh seed and frames the result
     * with that seed in the header, so decodePacket can derive the same key. The IV is the first
     * 16 characters of the derived key.
     */
    public static byte[] buildEncryptedPayload(String prefix, String data) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] bytes = StringUtils2.toBytes(data);
        boolean compressed;
        try {
            byte[] compressedBytes = IoUtils.gzipCompress(bytes);
            if(compressedBytes.length < bytes.length) {
                bytes = compressedBytes;
                compressed = true;
            } else {
                compressed = false;
            }
        }
        catch(IOException ignored) {
            // A compression failure is not fatal; the raw bytes are encrypted instead.
            compressed = false;
        }

        // This length is taken after the optional compression but before encryption, and is what
        // the header's 2-byte length field receives.
        int length = bytes.length;
        int keySeed = CryptoUtils.nextKeySeed();
        String key = CryptoUtils.deriveKey(keySeed);
        return ConnectHelper.buildPayloadHeader(prefix, keySeed, AesCipher.crypt(bytes, key, key.substring(0, 16), true), compressed, length);
    }

    /**
     * Sends one datagram and waits for one reply, with setSoTimeout bounding the wait to 6000 ms.
     * On timeout DatagramSocket.receive throws SocketTimeoutException, an IOException. Replies
     * longer than the 1024-byte buffer are truncated by the socket. The returned array is trimmed
     * to the bytes actually received.
     */
    public static byte[] sendUdpPacket(DatagramSocket datagramSocket, DatagramPacket datagramPacket) throws IOException {
        datagramSocket.setSoTimeout(6000);
        datagramSocket.send(datagramPacket);
        byte[] receiveBuffer = new byte[1024];
        DatagramPacket response = new DatagramPacket(receiveBuffer, receiveBuffer.length);
        LogUtil2.debugAll(NPStringFog.decode(""), "");
        datagramSocket.receive(response);
        byte[] result = new byte[response.getLength()];
        System.arraycopy(response.getData(), 0, result, 0, result.length);
        return result;
    }

    /**
     * Reverses buildEncryptedPayload's framing: it skips the total-length short and the two prefix
     * bytes, reads the flags-and-seed int and skips the length short, and the rest is the body.
     * Empty or null input and any parse error raise code 4, and a failed decryption raises code 5.
     */
    public static byte[] decodePacket(byte[] packet) throws CodeException {
        if(packet == null || packet.length == 0) {
            throw new CodeException(4, NPStringFog.decode(""));
        }

        int flags;
        long keySeed;
        byte[] body;
        try {
            ByteBuffer buffer = ByteBuffer.wrap(packet);
            buffer.getShort();
            buffer.getShort();
            // high byte holds the flags, the lower 24 bits the key seed
            int header = buffer.getInt();
            // For example, a header of 0x11000ABC gives flags 0x11 (17) and key seed 0xABC (2748).
            flags = header >>> 24;
            keySeed = header & 16777215;
            buffer.getShort();
            int remaining = buffer.remaining();
            body = new byte[remaining];
            buffer.get(body, 0, remaining);
        }
        catch(Throwable e) {
            throw new CodeException(4, NPStringFog.decode("") + e.getMessage());
        }

        // A seed of zero means the body was not encrypted and it is passed on unchanged.
        if(keySeed != 0) {
            String key = CryptoUtils.deriveKey(keySeed);
            try {
                body = AesCipher.crypt(body, key, key.substring(0, 16), false);
                if(body == null) {
                    throw new CodeException(5, NPStringFog.decode(""));
                }
            }
            catch(Exception e) {
                throw new CodeException(5, NPStringFog.decode(""));
            }
        }

        // Bit 0 of the flags marks gzip. If decompression throws an IOException, the
        // still-compressed body is returned rather than an error.
        if((flags & 1) == 1) {
            try {
                return IoUtils.gzipDecompress(body);
            }
            catch(IOException ignored) {
                return body;
            }
        }

        return body;
    }

    /**
     * Sends a registration request built from device, app-version, summary and extended-info
     * strings plus flags and channel. Only a reply with command 0 is accepted. Returns the server
     * status, or -1 on local failure or when a success reply lacks required fields.
     */
    public static int register(Context context, cn.jiguang.socket.Channel channel){
        String deviceInfo = ConnectHelper.buildDeviceInfo(context);
        String appVersionInfo = DeviceInfo.getInstance(context).appVersion;
        String deviceSummary = ConnectHelper.buildDeviceSummary(context);
        String extendedInfo = ConnectHelper.buildExtendedInfo(context);
        long registerFlags = Dispatcher.getInstance().getRegFlag();
        String channelId = AppInfo.getChannel(context);

        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + deviceInfo + NPStringFog.decode("") + appVersionInfo + NPStringFog.decode("") + deviceSummary + NPStringFog.decode("") + extendedInfo + NPStringFog.decode("") + registerFlags + NPStringFog.decode("") + channelId);

        byte[] encrypted = PacketBuilder.encryptPacket(context, PacketBuilder.buildRegisterPacket(ConnectHelper.nextRequestId(context), deviceInfo, appVersionInfo, deviceSummary, extendedInfo, registerFlags, channelId));

        if(encrypted == null) {
            LogUtil2.warnAll(NPStringFog.decode(""), "");
            return -1;
        }

        if(channel.send(encrypted) != 0) {
            LogUtil2.warnAll(NPStringFog.decode(""), "");
            return -1;
        }

        ByteBuffer buffer;
        try {
            buffer = channel.receive(20000);
        }
        catch(CodeException e) {
            LogUtil2.warnAll(NPStringFog.decode(""), NPStringFog.decode("") + e);
            return -1;
        }

        Pair pair = PacketParser.parsePacket(context, buffer.array(), NPStringFog.decode(""));
        if(pair != null && pair.first != null && pair.second != null && ((PacketHeader)pair.first).command == 0) {
            ServerResponse response = new ServerResponse(((PacketHeader)pair.first), ((ByteBuffer)pair.second));
            LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + response);
            int code = response.statusCode;
            // The status code is persisted before it is checked, so failing statuses are stored
            // too.
            SpHelper.save(context, new ConfigKey[]{ConfigKey.registerStatus().setValue(Integer.valueOf(code))});

            if(code == 0) {
                long serverTime = response.serverTime;
                String payloadA = response.payloadA;
                String payloadB = response.payloadB;
                String payloadC = response.payloadC;
                LogUtil2.infoAll(NPStringFog.decode(""), NPStringFog.decode("") + serverTime + NPStringFog.decode("") + payloadB + NPStringFog.decode("") + payloadC);
                // A success status alone is not enough: payloadB must be non-blank and serverTime
                // nonzero, otherwise the call returns -1 without reporting anything.
                if(!StringUtils2.isBlank(payloadB) && 0 != serverTime) {
                    EventReporter.reportString(context, payloadC);
                    EventReporter.reportTimedEvent(context, serverTime, payloadA, payloadB);
                    return code;
                }

                LogUtil2.errorAll(NPStringFog.decode(""), "");
                return -1;
            }

            return code;
        }

        LogUtil2.warnAll(NPStringFog.decode(""), "");
        return -1;
    }

    /**
     * Returns the default when the value is blank by StringUtils2.isBlank, so the joined strings
     * below always get a field between separators.
     */
    private static String valueOrDefault(String value, String defaultValue) {
        return StringUtils2.isBlank(value) ? defaultValue : value;
    }

    /**
     * Clears only the two connect-info variants, a subset of what resetPrefs wipes, leaving uid,
     * token and keys in place.
     */
    public static void resetRegistrationKeys(Context context) {
        SpHelper.save(context, new ConfigKey[]{ConfigKey.regConnectInfo(true).setValue(null), ConfigKey.regConnectInfo(false).setValue(null)});
    }

    // next odd request id in [0, 10000), starting from a random value
    public static synchronized long nextRequestId(Context context) {
        long modulo;
        // A stored -1 means no sequence yet, so a random start in [0, 10000) is drawn. Adding 1 to
        // even values and 2 to odd ones keeps results odd, and since 10000 is even the modulo
        // keeps parity. E.g. 4 gives 5, and 9999 gives 10001 % 10000 = 1. Saving before returning
        // lets the next call, even in a later process, continue from here.
        long sequence = SpHelper.getValue(context, ConfigKey.requestSequence()).longValue();

        if(sequence == -1) {
            sequence = ((long)Math.abs(new Random().nextInt(10000)));
        }

        modulo = sequence % 2 == 0 ? 1 : 2;
        sequence = (sequence + modulo) % 10000;
        SpHelper.save(context, new ConfigKey[]{ConfigKey.requestSequence().setValue(Long.valueOf(sequence))});

        return sequence;
    }

    /**
     * Joins the device id and IMSI (each with a default when blank), the package name and the app
     * key with fixed separators.
     */
    private static String buildDeviceInfo(Context context) {
        String userId = cn.jiguang.device.DeviceInfo.getDeviceId(context);
        String imsi = DeviceInfo.getInstance(context).imsi;
        return valueOrDefault(userId, NPStringFog.decode("")) + NPStringFog.decode("") + valueOrDefault(imsi, NPStringFog.decode("")) + NPStringFog.decode("") + context.getPackageName() + NPStringFog.decode("") + AppInfo.getAppKey(context);
    }

    /**
     * Joins OS version, release, model, manufacturer and extra (each defaulted when blank) with
     * fixed separators, then the log version string, language and timezone, which get no default.
     */
    private static String buildDeviceSummary(Context context) {
        String sdkVer = Dispatcher.getInstance().getLogVersionString();
        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + sdkVer);
        DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
        return valueOrDefault(deviceInfo.osVersion, NPStringFog.decode("")) + NPStringFog.decode("") + valueOrDefault(deviceInfo.osRelease, NPStringFog.decode("")) + NPStringFog.decode("") + valueOrDefault(deviceInfo.model, NPStringFog.decode("")) + NPStringFog.decode("") + valueOrDefault(deviceInfo.manufacturer, NPStringFog.decode("")) + NPStringFog.decode("") + valueOrDefault(DeviceInfo.getInstance(context).extra, NPStringFog.decode("")) + NPStringFog.decode("") + sdkVer + NPStringFog.decode("") + deviceInfo.language + NPStringFog.decode("") + deviceInfo.timezone;
    }

    /**
     * Joins SIM state, SIM summary, phone number, SIM country, MAC, serial number and five fields
     * from a SafeInvoker call into one separated string. Any Exception while gathering them
     * returns a fixed fallback instead.
     */
    private static String buildExtendedInfo(Context context) {
        String fallback = NPStringFog.decode("");
        try {
            String serialNumber = DeviceInfo.getInstance(context).serialNumber;
            // A serial number equal to a fixed value, compared ignoring case, is replaced by
            // another fixed value before joining.
            if(NPStringFog.decode("").equalsIgnoreCase(serialNumber)) {
                serialNumber = NPStringFog.decode("");
            }

            String simPlmnId = TelephonyHelper.getSummary(context);
            int simState = TelephonyHelper.state;
            String phoneNumber = DeviceInfo.getInstance(context).phoneNumber;
            String simCountry = DeviceInfo.getInstance(context).simCountry;

            String macAddress = NPStringFog.decode("");
            // The MAC address is resolved only when cn.jiguang.device.DeviceInfo.isEnabled allows
            // it; otherwise its fixed default is kept.
            if(cn.jiguang.device.DeviceInfo.isEnabled(context)) {
                macAddress = SystemUtils.resolveMacAddress(context, NPStringFog.decode(""));
            }

            Object sdkInfoObj = SafeInvoker.invokeSafely(context, NPStringFog.decode(""), null);
            String sdkPlatform = NPStringFog.decode("");
            String osVersion = "";
            String deviceModel = NPStringFog.decode("");
            String osVersionFallback = "";
            String appVersion = NPStringFog.decode("");
            // The five fields are filled only when the call returns a JSONObject; optString yields
            // "" for missing keys, which valueOrDefault then replaces.
            if(sdkInfoObj != null && sdkInfoObj instanceof JSONObject) {
                LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + sdkInfoObj.toString());
                sdkPlatform = ((JSONObject)sdkInfoObj).optString(NPStringFog.decode(""), "");
                osVersion = ((JSONObject)sdkInfoObj).optString(NPStringFog.decode(""), "");
                deviceModel = ((JSONObject)sdkInfoObj).optString(NPStringFog.decode(""), "");
                osVersionFallback = ((JSONObject)sdkInfoObj).optString(NPStringFog.decode(""), "");
                appVersion = ((JSONObject)sdkInfoObj).optString(NPStringFog.decode(""), "");
            }

            return simState + NPStringFog.decode("") + valueOrDefault(simPlmnId, NPStringFog.decode("")) + NPStringFog.decode("") + valueOrDefault(phoneNumber, NPStringFog.decode("")) + NPStringFog.decode("") + valueOrDefault(simCountry, NPStringFog.decode("")) + NPStringFog.decode("") + valueOrDefault(macAddress, NPStringFog.decode("")) + NPStringFog.decode("") + valueOrDefault(serialNumber, NPStringFog.decode("")) + NPStringFog.decode("") + valueOrDefault(sdkPlatform, NPStringFog.decode("")) + NPStringFog.decode("") + valueOrDefault(osVersion, NPStringFog.decode("")) + NPStringFog.decode("") + valueOrDefault(deviceModel, NPStringFog.decode("")) + NPStringFog.decode("") + valueOrDefault(osVersionFallback, NPStringFog.decode("")) + NPStringFog.decode("") + valueOrDefault(appVersion, NPStringFog.decode(""));
        }
        catch(Exception ignored) {
            return fallback;
        }
    }

    /**
     * In an internal build a test country from JConstants takes precedence. Otherwise, or when
     * that value is null or empty, the system country code is used.
     */
    private static String resolveCountry(Context context) {
        String originCountryIso = null;
        if(JCoreManager.isInternal()) {
            originCountryIso = JConstants.testCountry;
        }

        return TextUtils.isEmpty(((CharSequence)originCountryIso)) ? SystemUtils.getCountryCode(context) : originCountryIso;
    }
}
