// Stand-in for the Tencent upload service (not to be had): an upload task and its states.
package com.tencent.upload.task;

public interface ITask {
    enum TaskState {
        WAITING, SENDING, SUCCEED, FAILED, CANCEL
    }

    int getTaskId();
}
