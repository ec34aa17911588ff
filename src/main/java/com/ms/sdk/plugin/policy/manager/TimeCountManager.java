/*
 * Counts down the remaining allowed play time through a lazily created singleton and ends play
 * when that time runs out. checkRemainTime asks MsPolicyApiLogic for a RemainderTime. It then
 * either starts a TimeCountTask for the remaining seconds or calls timeOut, which cancels counting
 * and hands the stored RemainderTime to playLimit. When a countdown completes, the listener
 * uploads play time through a router action and, on success, checks the remaining time again, so
 * the cycle repeats. A static counter, reset on app start or onDestroy, limits how many countdowns
 * can start before timeOut is forced.
 */
package com.ms.sdk.plugin.policy.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.policy.MsPolicyApiLogic;
import com.ms.sdk.plugin.policy.bean.RemainderTime;
import com.ms.sdk.plugin.policy.timecount.BaseTimeCountTask;
import com.ms.sdk.plugin.policy.timecount.TimeCountSimpleListener;
import com.ms.sdk.plugin.policy.timecount.TimeCountTask;

import java.util.HashMap;

import obfuse.NPStringFog;

public class TimeCountManager {
    private final static String TAG = NPStringFog.decode("") + TimeCountManager.class.getSimpleName();
    final static Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private BaseTimeCountTask mTimeCountTask;

    private static TimeCountManager mTimeCountManager;

    public static TimeCountManager getImp() {
        // The second null check under the class lock stops two threads that both saw null from
        // each creating an instance.
        if (mTimeCountManager == null) {
            synchronized (TimeCountManager.class) {
                if (mTimeCountManager == null) {
                    mTimeCountManager = new TimeCountManager();
                }
            }
        }
        return mTimeCountManager;
    }

    public void startCount(Context context, long totalSecond) {
        // Any running task is cancelled first, so at most one countdown runs at a time. Seconds
        // become milliseconds here: 90 gives 90000.
        if (mTimeCountTask != null) mTimeCountTask.cancel();
        mTimeCountTask = new TimeCountTask(context).setTotalTime(totalSecond * 1000).setListener(new MyTimeCountListener());
        mTimeCountTask.start();
    }

    public void onPause() {
        if (mTimeCountTask != null) mTimeCountTask.pause();
    }

    public void onResume() {
        if (mTimeCountTask != null) mTimeCountTask.restart();
    }


    public void onDestroy() {
        clearTimeCount();
        // Resetting the static counter lets the next cycle start as many countdowns as a fresh app
        // start.
        totalRetryTimes = 0;
    }

    //播放时长结束后上传,获取剩余时间
    private void uploadPLayTime(Context context) {
        // On success this rechecks with currentTime 1 and isAppStart false, so a failure of that
        // recheck also leads to timeOut. A failed upload ends play at once.
        SDKRouter.getInstance().action(context, NPStringFog.decode(""), new HashMap<String, String>(), new SDKRouterCallBack() {
            @Override
            public void onSuccess(String msg, Object data) {
                MSLog.d(TAG, NPStringFog.decode(""));
                //继续检查剩余时间
                checkRemainTime(context, 1, false);
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                MSLog.d(TAG, NPStringFog.decode(""));
                timeOut(context);
            }
        });
    }

    public void clearTimeCount() {
        if (mTimeCountTask != null) mTimeCountTask.cancel();
        mTimeCountTask = null;
    }


    public String checkLocalLimitStatus() {
        // This fallback is returned until a successful response has been stored in remainderTime.
        String limitTime = NPStringFog.decode("");
        if (remainderTime != null) {
            limitTime =  remainderTime.getForceTimeLimit();
        }
        return limitTime;

    }

    public long checkLocalRemainTime() {
        // Integer division drops the fraction, so 4999 ms reports 4. The result is -1 when no task
        // exists.
        return mTimeCountTask != null ? mTimeCountTask.getRemainTime() / 1000 : -1;
    }


    public String getDescribe() {
        String describe = NPStringFog.decode("");
        if (remainderTime != null) {
            describe = remainderTime.getDescribe();
        }
        return describe;
    }

    private class MyTimeCountListener extends TimeCountSimpleListener {
        @Override
        protected void pause(BaseTimeCountTask task) {
            super.pause(task);
            MSLog.d(TAG, NPStringFog.decode(""));
        }

        @Override
        protected void resume(BaseTimeCountTask task) {
            super.resume(task);
            MSLog.d(TAG, NPStringFog.decode(""));
        }

        @Override
        protected void started(BaseTimeCountTask task) {
            super.started(task);
            MSLog.d(TAG, NPStringFog.decode(""));
        }

        @Override
        protected void complete(BaseTimeCountTask task) {
            super.complete(task);
            MSLog.d(TAG, NPStringFog.decode(""));
            // The cast holds for tasks made by startCount, which always creates a TimeCountTask.
            Context context = ((TimeCountTask) task).getContext();
            uploadPLayTime(context);
        }

    }

    // 处理剩余时间结果
    private RemainderTime remainderTime;
    /**
     * Counts successful remaining-time responses since the last reset, whatever remaining time
     * they carried.
     */
    private static int totalRetryTimes = 0;//重试次数

    //检查剩余时间
    public void checkRemainTime(Context context, int currentTime, boolean isAppStart) {
        // Clearing first means no old countdown keeps running while the request is in flight.
        clearTimeCount();
        if (isAppStart) {
            //调用重新开始,就重置总的重试次数
            totalRetryTimes = 0;
        }

        MsPolicyApiLogic.getInstance().checkRemainTime(context,  currentTime, new SDKRouterCallBack() {
            @Override
            public void onSuccess(String msg, Object data) {
                MSLog.d(TAG, NPStringFog.decode("") + data.toString());
                try {
                    remainderTime = (RemainderTime) data;
                    if (remainderTime.getRemainderTime() == 0) {
                        timeOut(context);
                    } else if (remainderTime.getRemainderTime() > 0) {
                        if (totalRetryTimes < 3) {
                            startCount(context, remainderTime.getRemainderTime());
                        } else {
                            timeOut(context);
                        }
                    }
                    totalRetryTimes++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                MSLog.d(TAG, NPStringFog.decode("") + msg);
                //获取剩余时间失败,非首次调用时直接timeout
                if (!isAppStart) {
                    timeOut(context);
                }
            }
        });
    }

    //游戏时间超时/需要退出游戏

    private void timeOut(Context context) {
        clearTimeCount();
        // remainderTime may still be null here if no check has succeeded yet, for example after a
        // non-start check fails first.
        MsPolicyApiLogic.getInstance().playLimit(context, remainderTime);
    }


    protected void showMsg(final Context context, final String message) {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
}
