/*
 * Decodes a response packet from raw bytes and keeps its request id, a description looked up from
 * its function id, and its body struct. The getters return decoded values only after parse has
 * run. Status is set through setStatus, never by parse.
 */
package com.tencent.upload.request;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceStruct;
import com.tencent.upload.common.Config;
import com.tencent.upload.log.Logger;

import obfuse.NPStringFog;

public final class ResponseDecoder {
    public String label;
    public int sequence;
    private JceStruct body;
    private String description;
    private UniPacket packet;
    private int requestId;
    private int status;

    public final JceStruct getBody() {
        return this.body;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns true on null data without touching the fields. Returns false after logging when any
     * step throws, including a second out-of-memory error or a non-numeric function name.
     */
    public final boolean parse(byte[] data) {
        try {
            this.packet = new UniPacket();
            this.packet.setEncodeName(NPStringFog.decode(""));
            if (data != null) {
                try {
                    this.packet.decode(data);
                } catch (OutOfMemoryError e) {
                    // Retry once after asking for a garbage collection
                    Config.ReportLogger.log(NPStringFog.decode(""), "");
                    System.gc();
                    this.packet.decode(data);
                }
                this.requestId = this.packet.getRequestId();
                // The function name is the decimal id written by UploadRequest2.encode, so "1001"
                // parses to 1001 and is then looked up in getFuncDesc.
                this.description = UploadRequest2.getFuncDesc(Integer.valueOf(this.packet.getFuncName()).intValue());
                this.body = (JceStruct) this.packet.get(NPStringFog.decode(""));
            }
            return true;
        } catch (Throwable th) {
            Logger.error(NPStringFog.decode(""), "", th);
            return false;
        }
    }

    public final String getDescription() {
        return this.description;
    }

    public final int getStatus() {
        return this.status;
    }

    public final int getRequestId() {
        return this.requestId;
    }
}
