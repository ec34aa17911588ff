// Stand-in for the Tencent upload service (not to be had): an upload of a local file to a remote path. Here the
// upload copies the file into the local upload folder (see UploadManager), reporting progress and state to the
// listener on the main thread, and answers the copy's URL.
package com.tencent.upload.task;

import android.os.Handler;
import android.os.Looper;

import com.tencent.upload.Const;
import com.tencent.upload.task.data.FileInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class UploadTask implements ITask {
    public static final int ERROR_IO = -1;
    public static final int ERROR_NO_FILE = -2;
    private static final AtomicInteger nextId = new AtomicInteger(1);

    private final int taskId = nextId.getAndIncrement();
    private final String filePath;
    private final String destPath;
    private final IUploadTaskListener listener;
    private String auth;
    private String busiMsg;
    private volatile boolean cancelled;

    /**
     * The bucket is ignored here; the upload service stores the file in that bucket.
     */
    protected UploadTask(String bucket, String filePath, String destPath, IUploadTaskListener listener) {
        this.filePath = filePath;
        this.destPath = destPath;
        this.listener = listener;
    }

    public abstract Const.FileType getFileType();

    @Override
    public int getTaskId() {
        return taskId;
    }

    /**
     * The signature is kept but never checked, unlike the upload service, which refuses an upload
     * without a valid one.
     */
    public void setAuth(String auth) {
        this.auth = auth;
    }

    public void setBusiMsg(String busiMsg) {
        this.busiMsg = busiMsg;
    }

    public void cancel() {
        cancelled = true;
    }

    /** Copies the file into dir (under its remote path) and answers through the listener. */
    public void upload(File dir) {
        File source = new File(filePath);
        if (!source.isFile()) {
            fail(ERROR_NO_FILE, "no file " + filePath);
            return;
        }
        File target = new File(new File(dir, destPath == null ? "" : destPath), source.getName());
        state(TaskState.SENDING);
        final long total = source.length();
        long sent = 0;
        try (InputStream in = new FileInputStream(source)) {
            target.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[64 * 1024];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    if (cancelled) {
                        break;
                    }
                    out.write(buffer, 0, read);
                    sent += read;
                    final long done = sent;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onUploadProgress(total, done);
                        }
                    });
                }
            }
        } catch (IOException e) {
            target.delete();
            fail(ERROR_IO, e.toString());
            return;
        }
        if (cancelled) {
            target.delete();
            state(TaskState.CANCEL);
            return;
        }
        state(TaskState.SUCCEED);
        final FileInfo info = new FileInfo(target.toURI().toString());
        post(new Runnable() {
            @Override
            public void run() {
                listener.onUploadSucceed(info);
            }
        });
    }

    private void state(final TaskState state) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onUploadStateChange(state);
            }
        });
    }

    private void fail(final int code, final String message) {
        state(TaskState.FAILED);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onUploadFailed(code, message);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
