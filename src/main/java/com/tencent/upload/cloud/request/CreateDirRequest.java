/*
 * Builds a directory-creation request. The constructor stores the path and business attribute, and
 * buildBody copies them, plus the auth taken from the base class at build time, into a
 * DirCreateReq struct.
 */
package com.tencent.upload.cloud.request;

import FileCloud.DirCreateReq;

import com.qq.taf.jce.JceStruct;
import com.tencent.upload.request.UploadRequest2;

import obfuse.NPStringFog;

public final class CreateDirRequest extends UploadRequest2 {
    private String path;
    private String bizAttr;

    public CreateDirRequest(String srcPath, String bizAttr) {
        super(NPStringFog.decode(""));
        this.path = srcPath;
        this.bizAttr = bizAttr;
    }

    @Override
    protected final JceStruct buildBody() {
        DirCreateReq createReq = new DirCreateReq();
        createReq.path = path;
        createReq.biz_attr = bizAttr;
        createReq.auth = getAuth();
        return createReq;
    }

}
