/*
 * Builds an object-delete request. The path and an integer type are copied as given, with the
 * auth, into an ObjectDeleteReq; neither value is checked here.
 */
package com.tencent.upload.cloud.request;

import FileCloud.ObjectDeleteReq;

import com.qq.taf.jce.JceStruct;
import com.tencent.upload.request.UploadRequest2;

import obfuse.NPStringFog;

public final class DeleteObjectRequest extends UploadRequest2 {
	
	private String path;
	private int type;

	public DeleteObjectRequest(String path, int type) {
		super(NPStringFog.decode(""));
		this.path = path;
		this.type = type;
	}

	@Override
	protected final JceStruct buildBody() {
		ObjectDeleteReq deleteReq = new ObjectDeleteReq();
		deleteReq.path = path;
		deleteReq.type = type;
		deleteReq.auth = getAuth();
		return deleteReq;
	}

}
