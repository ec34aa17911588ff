/*
 * Decodes an acknowledgement body from a ByteBuffer into public fields as soon as it is
 * constructed. The leading short is a status. Status 0 carries a session id, a sequence,
 * length-prefixed content, a timestamp and an optional trailing flag byte. Status 1012 carries a
 * string handed to HostConfig.applyConfig, and other statuses read nothing more. Read failures set
 * statusCode to 10000 instead of throwing.
 */
package cn.jiguang.protocol;

import cn.jiguang.api.JCoreManager;
import cn.jiguang.hostconfig.HostConfig;
import cn.jiguang.log2.LogUtil2;

import java.nio.ByteBuffer;

import obfuse.NPStringFog;

public class AckResponse {

    /**
     * With a null buffer nothing is parsed, and every field keeps its Java default, so statusCode
     * and ackFlag both read 0.
     */
    public int statusCode, responseSessionId, ackFlag, timestamp;

    private int sequence;
    private String content;
    private String message;
    private ByteBuffer buffer;
    private final PacketHeader header;

    public AckResponse(PacketHeader header, ByteBuffer buffer) {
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
        // -1 stays when the status is not 0 or when the flag byte cannot be read.
        this.ackFlag = -1;
        switch (statusCode) {
            case 0:
                try {
                    responseSessionId = buffer.getInt();
                    sequence = buffer.getShort();
                    content = PacketBuilder.readShortString(buffer);
                    timestamp = buffer.getInt();
                } catch (Throwable e) {
                    statusCode = 10000;
                }
                // The flag byte is read in its own try, so a missing flag is only logged and never
                // changes statusCode.
                try {
                    this.ackFlag = buffer.get();
                    LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + ackFlag);
                } catch (Throwable e) {
                    LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + e);
                }
                break;
            case 1012:
                message = parseString();
                HostConfig.applyConfig(JCoreManager.getAppContext(null), message);
                break;
        }
    }

    @Override
    public String toString() {
        return NPStringFog.decode("") + this.statusCode + NPStringFog.decode("") +
                responseSessionId + NPStringFog.decode("") + sequence + NPStringFog.decode("") + content +
                NPStringFog.decode("") + timestamp + NPStringFog.decode("") + ackFlag + NPStringFog.decode("") + message;
    }

    private int parseShort() {
        try {
            return buffer.getShort();
        } catch (Throwable ignored) {
            // 10000 marks an unreadable status, the same code the other read failures use.
            return 10000;
        }
    }

    /**
     * Returns null and sets statusCode to 10000 when the length-prefixed string cannot be read.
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
