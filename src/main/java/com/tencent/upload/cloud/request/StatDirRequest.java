/*
 * Builds a file or directory stat request. It sends the path and an integer type, with the auth,
 * in a FileDirStatReq.
 */
package com.tencent.upload.cloud.request;

import FileCloud.FileDirStatReq;

import com.qq.taf.jce.JceStruct;
import com.tencent.upload.request.UploadRequest2;

import obfuse.NPStringFog;

public final class StatDirRequest extends UploadRequest2 {

	private String path;
	private int type;

	public StatDirRequest(String path, int type) {
		super(NPStringFog.decode(""));
		this.path = path;
		this.type = type;
	}

	@Override
	protected final JceStruct buildBody() {
		FileDirStatReq req = new FileDirStatReq();
		req.path = path;
		req.type = type;
		req.auth = getAuth();
		return req;
	}

}
