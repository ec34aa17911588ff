/*
 * Builds a file-control request that opens or continues an upload session. It carries the session,
 * checksum, file length and slice size from the constructor. setFileTypeAndBizReq, setMagicContext
 * and loadData optionally add a file type, an embedded business struct, a context string and an
 * initial block of file bytes. All of these must be called before buildBody, which snapshots the
 * fields into a FileControlReq.
 */
package com.tencent.upload.cloud.request;

import FileCloud.FileControlReq;
import FileCloud.stPhotoUploadReq;

import com.qq.taf.jce.JceStruct;
import com.tencent.upload.request.UploadRequest2;
import com.tencent.upload.common.Global;
import com.tencent.upload.log.Logger;
import com.tencent.upload.task.data.UploadDataSource;

import java.io.IOException;

import obfuse.NPStringFog;

public final class FileControlRequest extends UploadRequest2 {
	private String session;
	private int checkType;
	private String checkSum;
	private long fileLen;
	public String fileName;
	private long sliceSize = 0;
	private String magicContext;
	private byte[] data;
	private int fileType2;
	private JceStruct bizReq;
    private long readLength;

	public FileControlRequest(String session, int checkType, String checkSum, String clientFileName,  long fileLen, long sliceSize){
		super(NPStringFog.decode(""));
		this.session = session;
		this.checkType = checkType;
		this.checkSum = checkSum;
		this.fileLen = fileLen;
		this.sliceSize = sliceSize;
		this.fileName = clientFileName;

	}
	
	public final void setFileTypeAndBizReq(int fileType, JceStruct bizReq) {
	    this.fileType2 = fileType;
	    this.bizReq = bizReq;
	}
	
	/**
	 * Reads from offset 0 of the source into data, taking the smaller of the source length and
	 * maxSize. For example, a 10,000-byte source with maxSize 4,096 reads 4,096 bytes, and a
	 * 1,000-byte source reads all 1,000. A null source returns and changes nothing. On IOException
	 * the error is logged and data keeps its previous value.
	 */
	public final void loadData(UploadDataSource dataSource, long maxSize) {
	    if (null == dataSource) {
	        return;
	    }
		try {
		    long fileLength = dataSource.getDataLength();
		    long readSize = (fileLength >= maxSize) ? maxSize : fileLength;
		    readLength = (int) readSize;
		    byte[] datas = new byte[(int)readLength];
		    dataSource.readData(0, (int)readLength, datas, 0);
		    data = datas;
		} catch (IOException e) {
		    Logger.error(NPStringFog.decode(""), "", e);
		}
	}
	
	public final void setMagicContext(String magicContext){
		this.magicContext = magicContext;
	}


	@Override
	protected final JceStruct buildBody() {
		FileControlReq req = new FileControlReq();
		req.auth = getAuth();
		req.env = Global.getEnv();
		req.session = session;
		// preupload is always sent as 0 by this class.
		req.preupload = 0;
		req.check_type = checkType;
		req.check_sum = checkSum;
		req.file_len = fileLen;
		req.slice_size = sliceSize;
		req.file_name = fileName;
		req.magic_context = magicContext;
		req.data = data;
		req.file_type = fileType2;
		// The business struct is serialized to bytes by the base class's encodeStruct and nested
		// in biz_req, rather than being sent as a field struct.
		req.biz_req = encodeStruct(bizReq);
		return req;
	}

	/**
	 * Returns the byte count chosen by the last loadData call, or 0 if loadData never got past its
	 * null check.
	 */
	public final long getReadLength() {
		return readLength;
	}
	
	@Override
	public final String toString() {
		// A file id is only available when the business struct is an stPhotoUploadReq. For any
		// other struct, or none, a fixed decoded string is shown instead.
		String fileId = null == bizReq || !(bizReq instanceof stPhotoUploadReq) ? NPStringFog.decode("") : ((stPhotoUploadReq) bizReq).fileid;

		return NPStringFog.decode("") + getSeq() + NPStringFog.decode("") + getCmd()
				+ NPStringFog.decode("") + getUser() + NPStringFog.decode("") + getFileType()
				+ NPStringFog.decode("") + session + NPStringFog.decode("") + fileId
				+ NPStringFog.decode("") + checkSum + NPStringFog.decode("") + fileLen
				+ NPStringFog.decode("") + readLength;
	}

}
