// Stand-in for the Tencent upload service (not to be had): the upload of a plain file (see UploadTask).
package com.tencent.upload.task.impl;

import com.tencent.upload.Const;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.UploadTask;

public class FileUploadTask extends UploadTask {
    public FileUploadTask(String bucket, String filePath, String destPath, String attribute, IUploadTaskListener listener) {
        super(bucket, filePath, destPath, listener);
    }

    @Override
    public Const.FileType getFileType() {
        return Const.FileType.File;
    }
}
