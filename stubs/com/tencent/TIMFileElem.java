// Stand-in for Tencent IM (not to be had): a file element; in this one process its data travels with the
// message, and the uuid names the file.
package com.tencent;

import java.util.UUID;

public class TIMFileElem extends TIMElem {
    private final String uuid = UUID.randomUUID().toString();
    private String fileName;
    private byte[] data;

    public TIMFileElem() {
        super(TIMElemType.File);
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public String getUuid() {
        return uuid;
    }

    public void getFile(final TIMValueCallBack<byte[]> callback) {
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (data == null) {
                    callback.onError(TIMManager.ERR_INVALID_PARAMETERS, "no file data");
                } else {
                    callback.onSuccess(data);
                }
            }
        });
    }
}
