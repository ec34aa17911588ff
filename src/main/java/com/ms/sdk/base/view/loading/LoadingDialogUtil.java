/*
 * Counts open loading requests and keeps one dialog up while the count is above zero. Both show
 * and close post to the main looper, so the counter and dialog change only on the main thread and
 * in post order.
 */
package com.ms.sdk.base.view.loading;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Shows one loading dialog while any caller still waits; closes it when the last one is done.
 */
public class LoadingDialogUtil {
    // 加载条
    private Dialog mDialog;
    private static LoadingDialogUtil instance = null;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private int dialogNums = 0;

    private LoadingDialogUtil() {
    }

    /**
     * 获取实例
     */
    public static LoadingDialogUtil getInstance() {
        if (instance == null) {
            synchronized (LoadingDialogUtil.class) {
                if (instance == null) {
                    instance = new LoadingDialogUtil();
                }
            }
        }
        return instance;
    }

    public void showLoadingBar(final Context context) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null == mDialog || !mDialog.isShowing()) {
                    mDialog = new LoadingDialog(context);
                }
                if (!mDialog.isShowing()) {
                    mDialog.show();
                    // A dialog that was not showing, such as one dismissed outside this class,
                    // starts the count afresh.
                    dialogNums = 0;
                }
                dialogNums++;
            }
        });
    }

    public void closeLoadingBar() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Example: show, show, close leaves 1 and the dialog up; the next close reaches 0
                // and dismisses it. An extra close is clamped back to 0.
                dialogNums--;
                if (dialogNums <= 0) {
                    if (null != mDialog && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    mDialog = null;
                    dialogNums = 0;
                }
            }
        });
    }
}
