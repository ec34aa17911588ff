/*
 * Forms the abstract base of upload requests. Each instance takes a unique id from a shared
 * counter, and encode wraps the subclass body from buildBody, plus an encoded environment for most
 * functions, into a packet whose function field is the numeric id mapped from the request's
 * function name. Two static maps, filled on first lookup, link names to ids and ids to
 * descriptions, and ResponseDecoder uses the second to describe replies. Static helpers convert
 * file types to codes and back, and encode or decode a single value in a keyed attribute
 * container.
 */
package com.tencent.upload.request;

import FileCloud.stAuth;
import FileCloud.stEnvironment;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceStruct;
import com.tencent.upload.Const;
import com.tencent.upload.common.Config;
import com.tencent.upload.common.Global;
import com.tencent.upload.log.Logger;
import com.tencent.upload.network.route.SessionApi;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import obfuse.NPStringFog;

public abstract class UploadRequest2 implements UploadRequest {
    /**
     * Shared by all instances; incrementAndGet makes the first request id 1 and keeps ids distinct
     * within the process.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(0);
    /**
     * Name-to-id and id-to-description tables, empty until initMaps fills them on the first
     * getFuncId or getFuncDesc call.
     */
    private static Map<String, Integer> funcIds = new HashMap();
    private static Map<String, String> funcNames = new HashMap();
    private int errorCode;
    private stAuth auth;
    private Const.FileType fileType;
    private SessionApi.RequestCallback2 listener;
    private final String funcName;
    /**
     * Assigned once at construction, so the id is fixed before encode writes it into the packet
     * and logs it on failure.
     */
    private final int requestId = idCounter.incrementAndGet();

    public UploadRequest2(String funcName) {
        this.funcName = funcName;
    }

    /**
     * Supplies the request-specific body; encode logs and rethrows an IOException thrown here.
     */
    protected abstract JceStruct buildBody() throws IOException;

    @Override
    public byte[] encode() throws IOException {
        byte[] encoded;
        try {
            UniPacket uniPacket = new UniPacket();
            uniPacket.setEncodeName(NPStringFog.decode(""));
            uniPacket.setRequestId(this.requestId);
            uniPacket.setServantName(NPStringFog.decode(""));
            // An unknown function name maps to -1, so the packet carries "-1" and, because -1 is
            // not 12, still gets the environment.
            uniPacket.setFuncName(String.valueOf(getFuncId()));
            JceStruct jceStruct = buildBody();
            uniPacket.put(NPStringFog.decode(""), jceStruct);
            // Function id 12 is sent without the environment block
            if (getFuncId() != 12) {
                stEnvironment env = Global.getEnv();
                // The environment travels as bytes from encodeStruct, which are null if that
                // encoding failed.
                uniPacket.put(NPStringFog.decode(""), encodeStruct(env));
            }
            try {
                encoded = uniPacket.encode();
            } catch (OutOfMemoryError e) {
                // Retry once after asking for a garbage collection
                Config.ReportLogger.log(NPStringFog.decode(""), "");
                System.gc();
                encoded = uniPacket.encode();
            }
        } catch (IOException e) {
            Logger.error(NPStringFog.decode(""), NPStringFog.decode("") + this.requestId, e);
            throw e;
        } catch (OutOfMemoryError e) {
            Logger.error(NPStringFog.decode(""), NPStringFog.decode("") + this.requestId, e);
            throw e;
        } catch (Throwable th) {
            Logger.error(NPStringFog.decode(""), NPStringFog.decode("") + this.requestId, th);
            encoded = null;
        }
        return encoded;
    }

    @Override
    public final UploadRequest setAuth(stAuth auth) {
        this.auth = auth;
        return this;
    }

    @Override
    public final UploadRequest setFileType(Const.FileType fileType) {
        this.fileType = fileType;
        return this;
    }

    @Override
    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public final void setListener(SessionApi.RequestCallback2 listener) {
        this.listener = listener;
    }

    @Override
    public final int getErrorCode() {
        return this.errorCode;
    }

    @Override
    public final int getRequestId() {
        return this.requestId;
    }

    @Override
    public final String getFuncName() {
        return this.funcName;
    }

    @Override
    public final int getFuncId() {
        String str = this.funcName;
        initMaps();
        if (funcIds.containsKey(str)) {
            return funcIds.get(str).intValue();
        }
        return -1;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public final SessionApi.RequestCallback2 getListener() {
        return this.listener;
    }

    public final stAuth getAuth() {
        return this.auth;
    }

    public final Const.FileType getFileType() {
        return this.fileType;
    }

    /**
     * Maps Photo, Audio, Video and File to 1 to 4 and every other type to 0; a null argument
     * throws NullPointerException from the switch.
     */
    public static int fileTypeToCode(Const.FileType fileType) {
        switch (fileType) {
            case Photo:
                return 1;
            case Audio:
                return 2;
            case Video:
                return 3;
            case File:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * Inverse of fileTypeToCode for codes 1 to 4; any other code, such as 0 or 7, yields Other, so
     * Other round-trips through 0.
     */
    public static Const.FileType codeToFileType(int code) {
        switch (code) {
            case 1:
                return Const.FileType.Photo;
            case 2:
                return Const.FileType.Audio;
            case 3:
                return Const.FileType.Video;
            case 4:
                return Const.FileType.File;
            default:
                return Const.FileType.Other;
        }
    }

    /**
     * Puts the struct under a fixed key in a fresh attribute container and returns its bytes, or
     * null after logging an exception.
     */
    public static byte[] encodeStruct(JceStruct jceStruct) {
        byte[] encoded = null;
        try {
            UniAttribute uniAttribute = new UniAttribute();
            uniAttribute.put(NPStringFog.decode(""), jceStruct);
            uniAttribute.setEncodeName(NPStringFog.decode(""));
            encoded = uniAttribute.encode();
        } catch (Exception e) {
            Logger.error(NPStringFog.decode(""), "", e);
        }
        return encoded;
    }

    /**
     * Decodes bytes in the container format used by encodeStruct and returns the value stored
     * under key, or null after logging when decoding throws.
     */
    public static Object decodeValue(byte[] data, String key) {
        try {
            UniAttribute uniAttribute = new UniAttribute();
            uniAttribute.setEncodeName(NPStringFog.decode(""));
            uniAttribute.decode(data);
            return uniAttribute.get(key);
        } catch (Throwable th) {
            Logger.error(NPStringFog.decode(""), "", th);
            return null;
        }
    }

    /**
     * Fills each table only while it is empty. Both list the same ids: 1, 2, 3, 11 to 14, 101 to
     * 103, 1001 to 1005 and 1014. So any id returned by getFuncId also has a description.
     */
    private static void initMaps() {
        if (funcIds.size() <= 0) {
            funcIds.put(NPStringFog.decode(""), 1);
            funcIds.put(NPStringFog.decode(""), 2);
            funcIds.put(NPStringFog.decode(""), 3);
            funcIds.put(NPStringFog.decode(""), 11);
            funcIds.put(NPStringFog.decode(""), 12);
            funcIds.put(NPStringFog.decode(""), 13);
            funcIds.put(NPStringFog.decode(""), 14);
            funcIds.put(NPStringFog.decode(""), 101);
            funcIds.put(NPStringFog.decode(""), 102);
            funcIds.put(NPStringFog.decode(""), 103);
            funcIds.put(NPStringFog.decode(""), 1001);
            funcIds.put(NPStringFog.decode(""), 1002);
            funcIds.put(NPStringFog.decode(""), 1003);
            funcIds.put(NPStringFog.decode(""), 1004);
            funcIds.put(NPStringFog.decode(""), 1005);
            funcIds.put(NPStringFog.decode(""), 1014);
        }
        if (funcNames.size() <= 0) {
            funcNames.put(String.valueOf(1), NPStringFog.decode(""));
            funcNames.put(String.valueOf(2), NPStringFog.decode(""));
            funcNames.put(String.valueOf(3), NPStringFog.decode(""));
            funcNames.put(String.valueOf(11), NPStringFog.decode(""));
            funcNames.put(String.valueOf(12), NPStringFog.decode(""));
            funcNames.put(String.valueOf(13), NPStringFog.decode(""));
            funcNames.put(String.valueOf(14), NPStringFog.decode(""));
            funcNames.put(String.valueOf(101), NPStringFog.decode(""));
            funcNames.put(String.valueOf(102), NPStringFog.decode(""));
            funcNames.put(String.valueOf(103), NPStringFog.decode(""));
            funcNames.put(String.valueOf(1001), NPStringFog.decode(""));
            funcNames.put(String.valueOf(1002), NPStringFog.decode(""));
            funcNames.put(String.valueOf(1003), NPStringFog.decode(""));
            funcNames.put(String.valueOf(1004), NPStringFog.decode(""));
            funcNames.put(String.valueOf(1005), NPStringFog.decode(""));
            funcNames.put(String.valueOf(1014), NPStringFog.decode(""));
        }
    }

    /**
     * The id becomes its decimal string key, so getFuncDesc(12) reads the entry for "12", and an
     * unlisted id gets the fixed fallback string.
     */
    public static String getFuncDesc(int funcId) {
        initMaps();
        String key = String.valueOf(funcId);
        return funcNames.containsKey(key) ? funcNames.get(key) : NPStringFog.decode("");
    }

    @Override
    public String toString() {
        return NPStringFog.decode("") + this.errorCode + NPStringFog.decode("") + this.requestId
                + NPStringFog.decode("") + this.funcName;
    }
}
