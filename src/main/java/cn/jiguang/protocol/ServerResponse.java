/*
 * Decodes a server response body into public fields when constructed, keyed on a leading status
 * short. Status 0 carries a server time and two length-prefixed strings. Status 1007 carries an
 * error string, and status 1012 a string passed to HostConfig.applyConfig. Other statuses read
 * nothing more, and any read failure sets statusCode to 10000.
 */
package cn.jiguang.protocol;

import cn.jiguang.api.JCoreManager;
import cn.jiguang.hostconfig.HostConfig;
import cn.jiguang.log2.LogUtil2;

import java.nio.ByteBuffer;

import obfuse.NPStringFog;

public class ServerResponse {

    public int statusCode;
    public long serverTime;
    /**
     * payloadA and payloadB are filled only for status 0; a failure partway through leaves the
     * later ones null and statusCode at 10000.
     */
    public String payloadA, payloadB, payloadC;

    private String errorContent;
    private String errorMessage;
    private ByteBuffer buffer;
    private final PacketHeader header;

    /**
     * With a null buffer nothing is parsed, and statusCode stays at its default of 0.
     */
    public ServerResponse(PacketHeader header, ByteBuffer buffer) {
        this.header = header;
        if (buffer != null) {
            this.buffer = buffer;
            parseBody();
        } else {
            LogUtil2.warnInternal(NPStringFog.decode(""), "");
        }
    }

    private void parseBody() {
        this.statusCode = parseShort();
        if (statusCode > 0) {
            LogUtil2.errorInternal(NPStringFog.decode(""), NPStringFog.decode("") + statusCode);
        }
        switch (statusCode) {
            case 0:
                try {
                    serverTime = buffer.getLong();
                    payloadA = PacketBuilder.readShortString(buffer);
                    payloadB = PacketBuilder.readShortString(buffer);
                } catch (Throwable e) {
                    statusCode = 10000;
                }
                break;
            case 1007:
                errorContent = parseString();
                break;
            case 1012:
                errorMessage = parseString();
                HostConfig.applyConfig(JCoreManager.getAppContext(null), errorMessage);
                break;
        }
    }

    @Override
    public String toString() {
        return NPStringFog.decode("") + this.statusCode + NPStringFog.decode("") + this.serverTime +
                NPStringFog.decode("") + payloadA + NPStringFog.decode("") + payloadB + NPStringFog.decode("") + payloadC +
                NPStringFog.decode("") + errorMessage;
    }

    private int parseShort() {
        try {
            return buffer.getShort();
        } catch (Throwable ignored) {
            // 10000 marks an unreadable status, the same code used for the other read failures.
            return 10000;
        }
    }

    /**
     * On failure, returns null and sets statusCode to 10000, replacing 1007 or 1012.
     */
    private String parseString() {
        String res = null;
        try {
            res = PacketBuilder.readShortString(buffer);
        } catch (Throwable ignored) {
            statusCode = 10000;
        }
        return res;
    }
}
