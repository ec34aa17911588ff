/*
 * Uploads one slice of a file within a session. The encoded FileUploadReq header is followed
 * directly by the raw slice bytes. buildBody fills the header and, when checksums are on, reads
 * the slice once into pendingData. encode then appends that buffer, or reads the slice from the
 * data source if no buffer is pending, and isLastSlice reports whether the slice reaches the end
 * of the file.
 */
package com.tencent.upload.cloud.request;

import FileCloud.FileUploadReq;

import com.qq.taf.jce.JceStruct;
import com.tencent.upload.request.UploadRequest2;
import com.tencent.upload.common.ChecksumUtil;
import com.tencent.upload.task.data.UploadDataSource;

import java.io.IOException;

import obfuse.NPStringFog;

public final class SliceUploadRequest extends UploadRequest2 {
	private String session;
	private long fileLength = 0;
	public long offset = 0;
	private long sliceLength = 0;
	private long chunkSize = 0;
	private boolean needCheckSum = true;
	private UploadDataSource dataSource;
    private byte[] pendingData; // slice read while building the body, consumed once by encode()

	public SliceUploadRequest(UploadDataSource dataSource, String session, long offset, long length, boolean verifyCheckSum) {
	    super(NPStringFog.decode(""));
	    
		this.dataSource = dataSource;
		this.session = session;
		this.offset = offset;
		this.sliceLength = length;
		this.fileLength = dataSource.getDataLength();
		// The slice is clipped at the end of the file. For example, with fileLength 1000 and
		// length 512, offset 0 gives chunkSize 512, while offset 800 gives 1000 - 800 = 200.
		this.chunkSize = (fileLength - this.offset >= sliceLength) ? sliceLength : fileLength - this.offset;
		this.needCheckSum = verifyCheckSum;
	}
	
	@Override
	public final byte[] encode() throws IOException {
	    byte[] body = super.encode();
	    if (null == body) {
	        return body;
	    }
	    
        // Sizes the output for the encoded header plus chunkSize bytes, so the slice lands
        // directly after the header.
        byte[] bodyBuffer = new byte[(int) (body.length + chunkSize)];
        System.arraycopy(body, 0, bodyBuffer, 0, body.length);
        
        if (null != pendingData && pendingData.length > 0) {
            System.arraycopy(pendingData, 0, bodyBuffer, body.length, pendingData.length);
            // The buffer is cleared after use, so a later encode call reads the slice from the
            // data source again.
            pendingData = null;
        } else {
            dataSource.readData((int)offset, (int)chunkSize, bodyBuffer, body.length);
        }
        
        return bodyBuffer;
	}
	
	@Override
	public final boolean isLastSlice() {
	    // For example, offset 800 with chunkSize 200 on a 1000-byte file gives 1000 >= 1000, so
	    // this is the last slice.
	    return (offset + chunkSize) >= fileLength;
	}

	@Override
	protected final JceStruct buildBody() throws IOException {
		FileUploadReq req = new FileUploadReq();
		req.session = session;
		req.offset = offset;
		// The data field is empty because the slice bytes travel after the struct; trailing_data
		// tells the receiver how many bytes follow.
		req.data = new byte[0];
		req.trailing_data = chunkSize;
		// The checksum covers exactly the bytes stored in pendingData, so encode can append the
		// same bytes instead of reading them a second time.
		if (needCheckSum) {
		    byte[] data = new byte[(int)chunkSize];
            dataSource.readData(offset, (int)chunkSize, data, 0);
            pendingData = data;
            req.check_sum = ChecksumUtil.getChecksum(data);
		}
		return req;
	}

	public final long getChunkSize() {
		return chunkSize;
	}
	
	@Override
	public final String toString() {
		return NPStringFog.decode("") + getSeq() + NPStringFog.decode("") + getCmd()
				+ NPStringFog.decode("") + getUser() + NPStringFog.decode("") + getFileType()
				+ NPStringFog.decode("") + session + NPStringFog.decode("") + fileLength
				+ NPStringFog.decode("") + offset + NPStringFog.decode("") + chunkSize;
	}
}
