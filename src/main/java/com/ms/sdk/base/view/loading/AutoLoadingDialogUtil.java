/*
 * Keeps one shared loading dialog and counts the show requests that are not yet closed, so nested
 * show and close pairs keep it up until the last close. The show and close calls post their work
 * to the main looper, so the count and the dialog change only on the UI thread, in call order.
 * Building the singleton registers it for lifecycle callbacks. A time set through setAutoShutDown
 * becomes a delayed close on the next onResume, while setCloseDelayTime schedules its close at
 * once.
 */
package com.ms.sdk.base.view.loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import com.ms.sdk.base.event.lifecycles.MsldLifecycleListener;
import com.ms.sdk.base.event.lifecycles.MsldLifecycles;

public class AutoLoadingDialogUtil extends MsldLifecycles {
    // 加载条
    private Dialog mDialog;
    private static AutoLoadingDialogUtil instance = null;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shows minus closes since the dialog last appeared; it never stays below zero.
     */
    private int dialogNums = 0;
    private final int DEFAULT_TIME = 10;
    /**
     * Seconds until an automatic close after the next onResume; zero means no close is pending.
     */
    private int displayTime = 0;
    private AutoLoadingDialogUtil() {
        MsldLifecycleListener.get().register(this);
    }


    /**
     * 获取实例
     */
    public static AutoLoadingDialogUtil getInstance() {
        if (instance == null) {
            synchronized (AutoLoadingDialogUtil.class) {
                if (instance == null) {
                    instance = new AutoLoadingDialogUtil();
                }
            }
        }

        return instance;
    }


    public void showLoadingBar(final Context context){
        post(new Runnable() {
            @Override
            public void run() {
                // 缓存的加载条所属的 Activity 已结束时，为当前 context 重建
                Context owner = null == mDialog ? null : ((ContextWrapper) mDialog.getContext()).getBaseContext();
                // Only an Activity owner is checked; a dialog built on any other context is reused
                // as it is.
                if (null == mDialog || (owner instanceof Activity && (((Activity) owner).isFinishing() || ((Activity) owner).isDestroyed()))) {
                    mDialog = new LoadingDialog(context);
                }
                if (!mDialog.isShowing()){
                    mDialog.show();
                    // A fresh showing starts the count over. With two shows and one close the
                    // count is 1 and the dialog stays; a second close brings it to 0 and dismisses
                    // it.
                    dialogNums = 0;
                }
                dialogNums++;
            }
        });
    }

    public void closeLoadingBar() {
        post(new Runnable() {
            @Override
            public void run() {
                dialogNums--;
                if (dialogNums <= 0) {
                    if (null != mDialog && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    // Extra closes reset the count to zero rather than letting it go negative.
                    dialogNums = 0;
                }
            }
        });
    }

    public AutoLoadingDialogUtil setCloseDelayTime(int delayTime) {
        postDelay(new Runnable() {
            @Override
            public void run() {
                closeLoadingBar();
            }
        }, delayTime * 1000);
        return instance;
    }

    public AutoLoadingDialogUtil setAutoShutDown() {
        return setAutoShutDown(DEFAULT_TIME);
    }

    public AutoLoadingDialogUtil setAutoShutDown(int time) {
        // Keeps the larger value: a stored 10 with a request of 5 stays 10.
        displayTime = displayTime > time? displayTime :time;
        return instance;
    }

    private void post(Runnable runnable) {
        mMainHandler.post(runnable);
    }

    private void postDelay(Runnable runnable, int delayTime) {
        mMainHandler.postDelayed(runnable, delayTime);
    }

    @Override
    public void onResume(Activity activity) {
        // Each resume while displayTime is set posts another close; displayTime goes back to 0
        // only when one of them runs.
        if (displayTime > 0) {
            postDelay(new Runnable() {
                @Override
                public void run() {
                    closeLoadingBar();
                    displayTime = 0;
                }
            }, displayTime * 1000);
        }
    }
}
