/*
 * Builds a handshake request for one file type. It sends the auth, the global environment, the
 * type code, a flag word and the last update marker in a HandShakeReq.
 */
package com.tencent.upload.cloud.request;

import FileCloud.HandShakeReq;
import FileCloud.stEnvironment;

import com.qq.taf.jce.JceStruct;
import com.tencent.upload.Const;
import com.tencent.upload.request.UploadRequest2;
import com.tencent.upload.common.Global;

import obfuse.NPStringFog;

public final class HandShakeRequest extends UploadRequest2 {
	private boolean forceUpdate;
	private String lastUpdate;
	private Const.FileType fileType3;

	public HandShakeRequest(Const.FileType fileType, boolean forceUpdate, String lastUpdate) {
		super(NPStringFog.decode(""));
		this.forceUpdate = forceUpdate;
		this.lastUpdate = lastUpdate;
		this.fileType3 = fileType;
	}

	@Override
	protected final JceStruct buildBody() {
		HandShakeReq handShakeReq = new HandShakeReq();
		handShakeReq.auth = getAuth();
		handShakeReq.env = Global.getEnv();
		handShakeReq.type = fileTypeToCode(fileType3);
		// The flag always includes the value 4. With forceUpdate it becomes 4 | 1 = 5, and
		// otherwise it stays 4.
		handShakeReq.flag = 4;
		// bit 1 is set only when an update is forced
		if (forceUpdate)
			handShakeReq.flag |= 1;
		handShakeReq.last_update = lastUpdate;
		return handShakeReq;
	}

	@Override
	public final String toString() {
		// Reads the current global environment at the moment of the call, so the device, qua and
		// net values printed may differ from those sent when the body was built.
		stEnvironment env = Global.getEnv();
		return NPStringFog.decode("") + getSeq() + NPStringFog.decode("") + getCmd()
				+ NPStringFog.decode("") + getUser() + NPStringFog.decode("") + getFileType()
				+ NPStringFog.decode("") + forceUpdate + NPStringFog.decode("") + lastUpdate
				+ NPStringFog.decode("") + env.device + NPStringFog.decode("") + env.qua
				+ NPStringFog.decode("") + env.net;
	}

}
