/*
 * Builds a move request whose source is given either by URL or by source file id, bucket and type.
 * The destination directory and delete flag are sent in both cases, inside a FileMoveReq.
 */
package com.tencent.upload.cloud.request;

import FileCloud.FileMoveReq;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.upload.Const;
import com.tencent.upload.request.UploadRequest2;

import obfuse.NPStringFog;

public final class MoveFileRequest extends UploadRequest2 {
	private String srcUrl;
	private String dstDirectory;
	private boolean deleteSrc;
	private String srcFileId;
	private String dstFileId;
	private Const.FileType type;
	private String bucket;

	public MoveFileRequest(String srcUrl, String dstDirectory, boolean deleteSrc, Const.FileType type, String bucket,
			String srcFileId, String dstFileId) {
		super(NPStringFog.decode(""));
		this.srcUrl = srcUrl;
		this.dstDirectory = dstDirectory;
		this.deleteSrc = deleteSrc;
		this.srcFileId = srcFileId;
		this.dstFileId = dstFileId;
		this.type = type;
		this.bucket = bucket;
	}

	@Override
	protected final JceStruct buildBody() {
		FileMoveReq moveReq = new FileMoveReq();
		moveReq.auth = getAuth();
		moveReq.dst_directory = dstDirectory;
		// The wire field is an integer: true becomes 1 and false becomes 0.
		moveReq.delete_src = deleteSrc ? 1 : 0;
		// A non-empty srcUrl wins, and then srcFileId, dstFileId, bucket and type are not sent.
		// With a null or empty srcUrl, the id-based fields are sent instead and the type is
		// converted by fileTypeToCode.
		if (!TextUtils.isEmpty(srcUrl)) {
			moveReq.src_url = srcUrl;
		} else {
			moveReq.src_fileid = srcFileId;
			moveReq.dst_fileid = dstFileId;
			moveReq.bucket = bucket;
			moveReq.type = fileTypeToCode(type);
		}
		return moveReq;
	}

	@Override
	public final String toString() {
		return NPStringFog.decode("") + getSeq() + NPStringFog.decode("") + getCmd()
				+ NPStringFog.decode("") + getUser() + NPStringFog.decode("") + getFileType()
				+ NPStringFog.decode("") + srcUrl + NPStringFog.decode("") + srcFileId
				+ NPStringFog.decode("") + dstFileId + NPStringFog.decode("") + bucket
				+ NPStringFog.decode("") + type + NPStringFog.decode("") + dstDirectory
				+ NPStringFog.decode("") + deleteSrc;
	}
}
