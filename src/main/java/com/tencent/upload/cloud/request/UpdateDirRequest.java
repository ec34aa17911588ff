/*
 * Builds an update request for a path. It sends the type, modify flag, business attribute and
 * optional video metadata in a FileDirUpdateReq.
 */
package com.tencent.upload.cloud.request;

import FileCloud.FileDirUpdateReq;
import FileCloud.VideoFileInfo;

import com.qq.taf.jce.JceStruct;
import com.tencent.upload.request.UploadRequest2;
import com.tencent.upload.task.VideoAttr;

import java.util.HashMap;
import java.util.Map;

import obfuse.NPStringFog;

public final class UpdateDirRequest extends UploadRequest2 {

	private String path;
	private int type;
	private String bizAttr;
	private VideoAttr videoAttr;
	private int modifyFlag;

	public UpdateDirRequest(String path, int type, int modifyFlag, String bizAttr, VideoAttr videoAttr) {
		super(NPStringFog.decode(""));
		this.path = path;
		this.type = type;
		this.bizAttr = bizAttr;
		this.videoAttr = videoAttr;
		this.modifyFlag = modifyFlag;
	}

	@Override
	protected final JceStruct buildBody() {
		FileDirUpdateReq req = new FileDirUpdateReq();
		req.path = path;
		req.type = type;
		req.auth = getAuth();
		req.biz_attr = bizAttr;
		req.modify_flag = modifyFlag;
		// With no VideoAttr, video_file_info is sent as null. Otherwise it carries the title,
		// description, check flag and a one-entry map holding the cover URL under a single fixed
		// key.
		VideoFileInfo videoFileInfo = null;
		if (videoAttr != null) {
			Map<String, String> urlMap = new HashMap<String, String>();
			urlMap.put(NPStringFog.decode(""), videoAttr.coverUrl);
			videoFileInfo = new VideoFileInfo(videoAttr.title, videoAttr.desc, videoAttr.isCheck, urlMap);
		}
		req.video_file_info = videoFileInfo;
		return req;
	}
}
