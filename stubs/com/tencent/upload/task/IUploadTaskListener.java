// Stand-in for the Tencent upload service (not to be had): told of an upload's progress, state and result.
package com.tencent.upload.task;

import com.tencent.upload.task.data.FileInfo;

public interface IUploadTaskListener {
    void onUploadProgress(long totalSize, long sendSize);

    void onUploadStateChange(ITask.TaskState state);

    void onUploadSucceed(FileInfo result);

    void onUploadFailed(int errorCode, String errorMessage);
}
