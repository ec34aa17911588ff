/*
 * Meant to run on its own thread: run keeps polling until that thread is interrupted. The state
 * seen at start only sets the baseline, so no callback fires for it.
 */
package com.calbedex.v2.processcheck;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * 进程状态监听：定时查看应用进程是否在前台，进入后台时回调玩家注销，回到前台时回调玩家登录
 */
public class TrackSessionStateThread implements Runnable {
    private static final long CHECK_INTERVAL_MS = 5000;

    public interface TrackSessionStateListener {
        void onPlayerLogin(Context context);

        void onPlayerLogout(Context context);
    }

    private final Context mContext;
    private final TrackSessionStateListener mListener;

    public TrackSessionStateThread(Context context, TrackSessionStateListener listener) {
        // The application context is kept so the Runnable holds no activity, and it is the context
        // the listener receives.
        mContext = context.getApplicationContext();
        mListener = listener;
    }

    @Override
    public void run() {
        boolean foreground = isForeground();
        while (!Thread.currentThread().isInterrupted()) {
            try {
                // An interrupt during the sleep ends run quietly; catching the exception clears
                // the interrupt flag, so returning here is the way out.
                Thread.sleep(CHECK_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
            boolean now = isForeground();
            // For example, being in the foreground at one check and in the background at the next
            // gives exactly one onPlayerLogout, and no further call comes until the app returns to
            // the foreground.
            if (foreground && !now) {
                mListener.onPlayerLogout(mContext);
            } else if (!foreground && now) {
                mListener.onPlayerLogin(mContext);
            }
            foreground = now;
        }
    }

    private boolean isForeground() {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // A missing manager, a null process list or no entry for this pid all count as background.
        return false;
    }
}
