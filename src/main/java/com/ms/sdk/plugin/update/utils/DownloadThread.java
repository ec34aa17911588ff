/*
 * Downloads an update file on a worker thread into a temporary file under DownloadUtil.mSavePath,
 * resuming from any partial file already there, and drives a progress dialog on the main thread.
 * The worker talks to the UI only by posting integer codes to a main-looper Handler: 3 builds the
 * dialog (queued from the constructor), 0 shows it, 1 updates the percentage, 2 reports success,
 * -1 reports cancel and -2 reports failure. Subclasses override onSuccess, onFail(String) and
 * onCancel, which the Handler calls on the main thread. cancelDownload sets a flag that the read
 * loop checks after each chunk.
 */
package com.ms.sdk.plugin.update.utils;

import android.content.Context;
import android.net.Proxy;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixlavik.zenvidex.utilities.basic.utils.ContextUtil;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.update.bean.DownloadUrl;
import com.ms.sdk.plugin.update.dialog.UpdateDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;

import obfuse.NPStringFog;

public class DownloadThread extends Thread {

    private static final String TAG = "";
    /**
     * Reason codes passed to the private onFail(int) from run and downFile.
     */
    static final int FILE_CAN_NOT_CREATE = 1;
    static final int NET_ERROR = 2;
    static final int NOT_ENOUGH_SPACE = 3;
    static final int NO_SDCARD = 4;

    private Context mContext;

    private File mFile;
    /**
     * Expected total size in bytes: the server's content length plus any bytes already on disk.
     * Progress is mDownLoadedSize divided by this.
     */
    private long mFileSize;
    private long mDownLoadedSize;
    private DownloadUrl mDownloadUrl;
    private boolean mIsCancelable = true;

    /**
     * When true, the Handler shows the progress dialog on start and dismisses it on failure or
     * cancel.
     */
    private boolean mForground;

    private UpdateDialog mProgressDialog;

    /**
     * Bound to the main looper, so dialog calls and the onSuccess, onFail and onCancel hooks run
     * on the UI thread whichever thread posts the message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            // This runs on the main looper, so it checks the main thread's interrupt status, not
            // the download thread's.
            if (Thread.currentThread().isInterrupted()) {
                return;
            }

            switch (msg.what) {
                // Failure: msg.obj carries the text built by onFail(int), which is handed on to
                // onFail(String).
                case -2: {
                    MSLog.d(NPStringFog.decode(""), "");
                    if (mForground) {
                        try {
                            mProgressDialog.dismiss();
                        } catch (Exception e) {
                            MSLog.d(NPStringFog.decode(""), e.toString());
                        }
                    }
                    onFail((String) msg.obj);
                    break;
                }
                case -1: {
                    MSLog.d(NPStringFog.decode(""), "");
                    if (mForground) {
                        try {
                            mProgressDialog.dismiss();
                        } catch (Exception e) {
                            MSLog.d(NPStringFog.decode(""), e.toString());
                        }
                    }
                    onCancel();
                    break;
                }
                // Posted once the local file is ready and before the connection opens. On a fresh
                // thread mFileSize is still 0 here, so the -1 check passes and the dialog shows
                // whenever mForground is set.
                case 0: {
                    MSLog.d(NPStringFog.decode(""), "");
                    if (-1 != mFileSize && mForground) {
                        try {
                            mProgressDialog.show();
                        } catch (Exception e) {
                            MSLog.d(NPStringFog.decode(""), e.toString());
                        }
                    }
                    break;
                }
                case 1: {
                    if (-1 != mFileSize) {
                        // The multiplication is done in long before dividing, so small fractions
                        // are not truncated to 0. Example: 3,000,000 of 12,000,000 bytes gives
                        // 300,000,000 / 12,000,000 = 25.
                        int progress = (int) ((100 * mDownLoadedSize) / mFileSize);
                        // The dialog exists by now because message 3 is queued in the constructor,
                        // before the thread starts, and the Handler processes messages in order.
                        mProgressDialog.setProgress(progress);
                        MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + progress);
                    }
                    break;
                }
                case 2: {
                    MSLog.d(NPStringFog.decode(""), "");
                    // On success the dialog is dismissed whether or not mForground is set.
                    onSuccess(mFile.getAbsolutePath());

                    try {
                        mProgressDialog.dismiss();
                    } catch (Exception e) {
                        MSLog.d(NPStringFog.decode(""), e.toString());
                    }
                    break;
                }
                case 3:
                    initProgress();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Set by cancelDownload from another thread, or by downFile when the content length is
     * unusable. The read loop stops at the next chunk once it is true.
     */
    private boolean mCanceled = false;

    public DownloadThread(Context context, DownloadUrl downloadUrl, boolean isCancelable, boolean forground) {
        mContext = context;
        mDownloadUrl = downloadUrl;
        mForground = forground;
        mIsCancelable = isCancelable;

        // Drops any queued 3 so only one dialog creation is pending. The dialog is built later on
        // the main thread, whatever thread calls the constructor.
        mHandler.removeMessages(3);
        mHandler.sendEmptyMessage(3);
    }

    private void initProgress() {
        mProgressDialog = UpdateDialog.create(mContext)
                .setTitle(NPStringFog.decode(""))
                .showProgressBar();
    }

    /**
     * Wraps the failure text in a -2 message. A -2 that is still queued is removed first, so
     * back-to-back failures reach onFail(String) as a single call.
     */
    private void onFail(int resId) {
        String content = NPStringFog.decode("");

        Message msg = Message.obtain();
        msg.obj = content;
        msg.what = -2;

        mHandler.removeMessages(-2);
        mHandler.sendMessage(msg);
    }

    /**
     * Fails with NO_SDCARD before any network work if storage is not writable. An exception
     * escaping downFile is reported as NET_ERROR.
     */
    public void run() {
        if (ContextUtil.isSdcardWritable(mContext)) {
            try {
                downFile();
            } catch (Exception e) {
                onFail(NET_ERROR);
                MSLog.d(NPStringFog.decode(""), e.toString());
            }
        } else {
            onFail(NO_SDCARD);
        }
    }

    protected File getFile() {
        return mFile;
    }

    /**
     * Prepares or reuses the temporary file, opens a connection (through the system HTTP proxy if
     * one is set), then streams the body into the file. It posts progress while reading and
     * renames the file to its final name only when the byte count matches the expected total.
     */
    private void downFile() {
        FileOutputStream outStream = null;
        InputStream inputStream = null;

        try {
            String md5 = mDownloadUrl.updateVersion + NPStringFog.decode("");
            mFile = new File(DownloadUtil.mSavePath, md5);

            // The temporary name is the final name plus a fixed suffix. From here on mFile points
            // at the temporary file, and the suffix is stripped once the download is complete.
            File tmpFile = new File(DownloadUtil.mSavePath, md5 + NPStringFog.decode(""));
            mFile = tmpFile;
            boolean append = false;
            int downloadedLength = 0;

            // An existing partial file means resume. Example: a 5,000,000-byte leftover gives
            // downloadedLength 5,000,000 and append mode, so new bytes are added after it.
            if (mFile.exists()) {
                downloadedLength = (int) mFile.length();
                append = true;
                MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + md5 + NPStringFog.decode("") + downloadedLength);
            } else {
                mFile.createNewFile();
            }

            mHandler.sendEmptyMessage(0);


            URL url = new URL(mDownloadUrl.url);
            URLConnection conn;

            // Uses the proxy host and port from the system settings only when both are set;
            // otherwise the connection is direct.
            String host = android.net.Proxy.getHost(mContext);
            int port = android.net.Proxy.getPort(mContext);
            if (host == null || port == -1) {
                conn = url.openConnection();
            } else {
                java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(host, port));
                conn = url.openConnection(proxy);
            }

            conn.setConnectTimeout(10000);

            conn.setRequestProperty(NPStringFog.decode(""), "");
            if (downloadedLength != -1 && downloadedLength != 0) {
                // Sent only when resuming. This header's value embeds downloadedLength, so the
                // response is expected to cover just the remaining bytes.
                conn.addRequestProperty(NPStringFog.decode(""), NPStringFog.decode("") + downloadedLength + NPStringFog.decode(""));
            }

            // getContentLength returns -1 when the length is unknown. Both -1 and 0 abort with
            // NET_ERROR, because without a length the completeness check below could not work.
            long contentLength = conn.getContentLength();
            if (-1 == contentLength || 0 == contentLength) {
                mCanceled = true;
                onFail(NET_ERROR);
                return;
            }

            // When resuming, the server reports only the remaining bytes, so the partial length is
            // added back. Example: 7,000,000 remaining + 5,000,000 on disk = 12,000,000 total.
            mFileSize = conn.getContentLength() + downloadedLength;

            inputStream = conn.getInputStream();
            if (null == inputStream) {
                onFail(NET_ERROR);
                return;
            }

            outStream = new FileOutputStream(mFile, append);

            byte buf[] = new byte[1024 * 4];
            // Starts the counter at the resumed offset, so percentages and the final size check
            // cover the whole file.
            if (append) {
                mDownLoadedSize = downloadedLength;
            }

            int lenPerTime = 0;
            while (true) {
                int readlen = inputStream.read(buf);

                if (-1 == readlen) {
                    break;
                }

                outStream.write(buf, 0, readlen);
                mDownLoadedSize = mDownLoadedSize + readlen;

                lenPerTime += readlen;
                // Posts progress about every 128 KB. removeMessages(1) drops a stale update that
                // is still queued, so the main thread never falls behind.
                if (lenPerTime >= 1024 * 128 && !mCanceled) {
                    mHandler.removeMessages(1);
                    mHandler.sendEmptyMessage(1);
                    lenPerTime = 0;
                }

                // Cancel is checked after each chunk has been written. The partial temporary file
                // stays on disk, so a later attempt resumes from it.
                if (mCanceled) {
                    break;
                }
            }

            // Download complete: strip the temporary suffix and report success
            if (mFileSize == mDownLoadedSize) {
                String filePath = mFile.getAbsolutePath();
                // The suffix is removed to give the name DownloadUtil checks for an existing
                // download. A file whose path lacks the suffix keeps its path.
                if (filePath.contains(NPStringFog.decode(""))) {
                    File apkFile = new File(filePath.replace(NPStringFog.decode(""), ""));
                    mFile.renameTo(apkFile);
                    mFile = apkFile;
                }
                // Reached only when the byte count matches. A cancelled or short read posts
                // nothing here.
                mHandler.removeMessages(2);
                mHandler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            // Deletes the partial file so the next attempt starts from zero instead of appending
            // to it.
            mFile.delete();
            e.printStackTrace();
        } finally {

            // Both streams are closed on every path (complete, cancelled, early return or
            // exception), and errors while closing are ignored.
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }

            if (null != outStream) {
                try {
                    outStream.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Sets the flag for the read loop and posts -1 right away, so onCancel may run on the main
     * thread before the loop has stopped.
     */
    public void cancelDownload() {
        mCanceled = true;
        mHandler.removeMessages(-1);
        mHandler.sendEmptyMessage(-1);
    }


    /**
     * Hook for subclasses; runs on the main thread after the dialog has been dismissed.
     */
    public void onCancel() {

    }

    /**
     * Hook for subclasses; receives the text built by onFail(int), on the main thread.
     */
    protected void onFail(String result) {

    }

    /**
     * Hook for subclasses; receives the absolute path of the final, renamed file.
     */
    public void onSuccess(String localPath) {

    }
}
