/*
 * Builds a directory-listing request. It copies the start path, count, pattern, order flag and
 * context string into a DirListReq.
 */
package com.tencent.upload.cloud.request;

import FileCloud.DirListReq;

import com.qq.taf.jce.JceStruct;
import com.tencent.upload.request.UploadRequest2;

import obfuse.NPStringFog;

public final class ListDirRequest extends UploadRequest2 {

	private String startPath;
	private int num;
	private int pattern;
	private boolean order;
	/**
	 * Holds the constructor's context argument, which is sent as DirListReq.content.
	 */
	private String content;

	/**
	 * Supplies the default request name to the full constructor, so callers only choose a name
	 * when they need a different one.
	 */
	public ListDirRequest(String path, int num, int pattern, boolean order, String context) {
		this(NPStringFog.decode(""), path, num, pattern, order, context);
	}

	public ListDirRequest(String name, String path, int num, int pattern, boolean order, String context) {
		super(name);
		this.startPath = path;
		this.num = num;
		this.pattern = pattern;
		this.order = order;
		this.content = context;
	}

	@Override
	protected final JceStruct buildBody() {
		DirListReq listReq = new DirListReq();
		listReq.auth = getAuth();
		listReq.startpath = startPath;
		listReq.num = num;
		listReq.pattern = pattern;
		listReq.order = order;
		listReq.content = content;
		return listReq;
	}

}
