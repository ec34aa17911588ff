/*
 * Runs one interactive update as a chain of steps, each started from the previous step's callback:
 * a prompt dialog with the update tips, a permission request, the APK download and then
 * installation. Dialogs are built on the main thread through MsThreadUtil.postMainThread. A
 * recoverable failure opens a retry dialog that restarts the failed step. A cancel button, offered
 * only when the update is not forced, ends the flow through mCallBack.onFail. A successful
 * installation is not reported to mCallBack.
 */
package com.ms.sdk.plugin.update.logic;

import android.content.Context;
import android.view.View;

import com.ms.sdk.base.callback.MsCallBack;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.MsThreadUtil;
import com.ms.sdk.constant.code.ErrCode;
import com.ms.sdk.plugin.update.bean.DownloadUrl;
import com.ms.sdk.plugin.update.dialog.UpdateDialog;
import com.ms.sdk.plugin.update.utils.DownloadUtil;
import com.ms.sdk.plugin.update.utils.InstallUtil;
import com.ms.sdk.plugin.update.utils.PermissionUtil;

import obfuse.NPStringFog;

public class UpdateTask implements Runnable {

    private static final String TAG = "";
    private Context mContext;
    private MsCallBack mCallBack;
    private DownloadUrl mDownloadUrl;

    /**
     * These codes tell fail which step its retry button runs again: the prompt dialog, the
     * permission request or the download. Install failures also use FAIL_DOWNLOAD, so a retry
     * after a failed install downloads the APK again.
     */
    private final int FAIL_UPDATE_DIALOG = 0;
    private final int FAIL_PERMISSION = 1;
    private final int FAIL_DOWNLOAD = 2;

    UpdateTask(Context context, DownloadUrl downloadUrl, MsCallBack callBack) {
        mContext = context;
        mDownloadUrl = downloadUrl;
        mCallBack = callBack;
    }

    @Override
    public void run() {
        // run only starts the chain and returns at once; all later steps happen in posted
        // runnables and callbacks.
        startUpdate();
    }

    /**
     * 执行检测流程
     */
    private void startUpdate() {
        showUpdateDialog();
    }

    private void cancel(String msg) {
        // Every cancel reports ERROR_UNKNOWN_ERROR with a fixed prefix followed by the step's
        // message, so a caller cannot tell a cancel from other failures by its code.
        mCallBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, NPStringFog.decode("") + msg, null);
    }

    private void fail(final int fileCode, final String msg) {
        MsThreadUtil.postMainThread(new Runnable() {
            @Override
            public void run() {
                // The retry dialog always shows fixed tips; msg is not displayed and only reaches
                // mCallBack if the user cancels.
                final UpdateDialog dialog = UpdateDialog.create(mContext).setTips(NPStringFog.decode(""));
                dialog.setConfirmListener(NPStringFog.decode(""), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing before the step runs again keeps a single dialog on screen
                        // when that step opens its own.
                        dialog.dismiss();
                        if (fileCode == FAIL_UPDATE_DIALOG) {
                            showUpdateDialog();
                        } else if (fileCode == FAIL_PERMISSION) {
                            requestPermission();
                        } else if (fileCode == FAIL_DOWNLOAD) {
                            downloadApk();
                        }
                    }
                });
                // A forced update gets no cancel listener, so the only way out is retry, and the
                // flow can loop until a step succeeds.
                if (mDownloadUrl.isForce()) {
                    //强更情况，不显示给取消按钮
                } else {
                    dialog.setCancelListener(NPStringFog.decode(""), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancel(msg);
                        }
                    });
                }
                dialog.show();
            }
        });
    }

    private void install(String apkPath) {
        InstallUtil.installApk(mContext, apkPath, new MsCallBack() {
            @Override
            public void onSuccess(String msg, Object ext) {
            }

            @Override
            public void onFail(int errCode, String msg, Object ext) {
                fail(FAIL_DOWNLOAD, NPStringFog.decode(""));
            }
        });
    }

    private void showUpdateDialog() {
        MsThreadUtil.postMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Building and showing the dialog sit inside try, so an exception from create,
                    // setTips or show leads to the retry dialog with FAIL_UPDATE_DIALOG instead of
                    // escaping the main-thread runnable.
                    final UpdateDialog dialog = UpdateDialog.create(mContext).setTips(mDownloadUrl.updateTips);
                    dialog.setConfirmListener(NPStringFog.decode(""), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Permission is requested only after the user confirms the prompt.
                            requestPermission();
                        }
                    });
                    if (mDownloadUrl.isForce()) {
                        //强更情况，不显示给取消按钮
                    } else {
                        dialog.setCancelListener(NPStringFog.decode(""), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancel(NPStringFog.decode(""));
                            }
                        });
                    }
                    dialog.show();
                } catch (Exception e) {
                    MSLog.d(NPStringFog.decode(""), e.toString());
                    fail(FAIL_UPDATE_DIALOG, NPStringFog.decode(""));
                }
            }
        });
    }

    private void requestPermission() {
        PermissionUtil.requestPermission(mContext, mDownloadUrl.isForce(), new MsCallBack() {
            @Override
            public void onSuccess(String msg, Object ext) {
                downloadApk();
            }

            @Override
            public void onFail(int errCode, String msg, Object ext) {
                // Error code -22002 ends the flow through cancel with PermissionUtil's message;
                // any other code opens the retry dialog for the permission step.
                if (errCode == -22002) {
                    cancel(msg);
                } else {
                    fail(FAIL_PERMISSION, NPStringFog.decode(""));
                }
            }
        });
    }

    private void downloadApk() {
        DownloadUtil.downloadApk(mContext, mDownloadUrl, new MsCallBack() {
            @Override
            public void onSuccess(String msg, Object ext) {
                // ext is cast to String without a check and used as the path of the APK to
                // install.
                install((String) ext);
            }

            @Override
            public void onFail(int errCode, String msg, Object ext) {
                // As with the permission step, -22002 cancels at once; other errors open the retry
                // dialog, and the download's own msg is what reaches mCallBack if the user then
                // cancels.
                if (errCode == -22002) {
                    cancel(msg);
                } else {
                    fail(FAIL_DOWNLOAD, msg);
                }
            }
        });
    }
}
