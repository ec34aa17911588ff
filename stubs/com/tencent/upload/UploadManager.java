// Stand-in for the Tencent upload service (not to be had): runs upload tasks one after another on a worker
// thread. The "cloud" is a local folder named by the system property "upload.dir" (default: the app's files
// folder, "upload"), with a folder per app id; an upload copies the file there and answers its file: URL.
package com.tencent.upload;

import android.content.Context;

import com.tencent.upload.task.UploadTask;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadManager {
    private final File dir;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public UploadManager(Context context, String appId, Const.FileType fileType, String persistenceId) {
        String root = System.getProperty("upload.dir", new File(context.getFilesDir(), "upload").getPath());
        dir = new File(root, appId == null ? "" : appId);
    }

    public boolean upload(final UploadTask task) {
        if (task == null) {
            return false;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                task.upload(dir);
            }
        });
        return true;
    }
}
