/*
 * Builds a file-stat request whose target is given by URL or by file id, bucket and file type, and
 * sends it with the auth in a FileStatReq.
 */
package com.tencent.upload.cloud.request;

import FileCloud.FileStatReq;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.upload.Const;
import com.tencent.upload.request.UploadRequest2;

import obfuse.NPStringFog;

public final class StatFileRequest extends UploadRequest2{
	private String url;
	private String fileId;
	private Const.FileType type;
	private String bucket;
	
	public StatFileRequest(String url, String fileId, Const.FileType type, String bucket){
		super(NPStringFog.decode(""));
		this.url = url;
		this.fileId = fileId;
		this.type = type;
		this.bucket = bucket;
	}

	@Override
	protected final JceStruct buildBody() {
		FileStatReq req = new FileStatReq();
		req.auth = getAuth();
		// A non-empty url is sent alone. Otherwise the id, bucket and type code from
		// fileTypeToCode are sent, so a null or empty url requires the other three to identify the
		// file.
		if(!TextUtils.isEmpty(url)){
			req.url = url;
		}else{
			req.fileid = fileId;
			req.bucket = bucket;
			req.type = fileTypeToCode(type);
		}
		return req;
	}
	
	@Override
	public final String toString() {
		// Lists both addressing forms next to the base request's sequence, command, user and file
		// type, with null fields shown as "null".
		return NPStringFog.decode("") + getSeq() + NPStringFog.decode("") + getCmd()
				+ NPStringFog.decode("") + getUser() + NPStringFog.decode("") + getFileType()
				+ NPStringFog.decode("") + url + NPStringFog.decode("") + fileId
				+ NPStringFog.decode("") + bucket + NPStringFog.decode("") + type;
	}

}
