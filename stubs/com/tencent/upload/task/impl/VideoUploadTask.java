// Stand-in for the Tencent upload service (not to be had): the upload of a video (see UploadTask).
package com.tencent.upload.task.impl;

import com.tencent.upload.Const;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.UploadTask;
import com.tencent.upload.task.VideoAttr;

public class VideoUploadTask extends UploadTask {
    public VideoUploadTask(String bucket, String filePath, String destPath, String attribute, VideoAttr videoAttr, IUploadTaskListener listener) {
        super(bucket, filePath, destPath, listener);
    }

    @Override
    public Const.FileType getFileType() {
        return Const.FileType.Video;
    }
}
