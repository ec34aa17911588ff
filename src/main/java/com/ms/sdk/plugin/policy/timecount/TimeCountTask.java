/*
 * Counts down from a configured total in one-second steps, with pause and resume, and reports
 * start, pause, resume and completion to a listener. Callers set values through the chained
 * setters and then call start(), where checkParams decides whether readyToCount builds the
 * CountDownTimer. All methods share an int status: 1 at first, 2 while counting, 3 when paused, 4
 * when finished, and -1 after a start() that failed the check. Pausing cancels the timer, and
 * restart() builds a new one from the last remaining time.
 */
package com.ms.sdk.plugin.policy.timecount;

import android.content.Context;
import android.os.CountDownTimer;

import com.ms.sdk.base.log.MSLog;

import obfuse.NPStringFog;

/**
 * 时间计数
 */
public class TimeCountTask implements BaseTimeCountTask {
    /**
     * 间隔时间 ms
     */
    private static final long COUNTDONWNINTERVAL = 1000L;
    private static final String TAG = NPStringFog.decode("") + TimeCountTask.class.getSimpleName();

    /**
     * 利用 countdowntimer 工具
     */
    private CountDownTimer timer;

    /**
     * 计时监听
     */
    private TimeCountListener mListener;
    /**
     * restart() overwrites this with the remainder, so after a resume it no longer holds the first
     * total.
     */
    private long mTotalTime;
    /**
     * Updated only on each tick and on finish, so it can trail the true remainder by up to one
     * interval.
     */
    private long mRemainTime;
    private int mStatus = 1;
    private Object mTag;
    private Context mContext;

    public TimeCountTask(Context context) {
        this.mContext = context;
    }

    @Override
    public BaseTimeCountTask setTotalTime(long time) {
        this.mTotalTime = time;
        return this;
    }

    @Override
    public BaseTimeCountTask setListener(TimeCountListener listener) {
        this.mListener = listener;
        return this;
    }

    @Override
    public BaseTimeCountTask setTag(Object tag) {
        this.mTag = tag;
        return this;
    }

    @Override
    public boolean isRunning() {
        return mStatus == 2;
    }

    @Override
    public boolean isPause() {
        return mStatus == 3;
    }

    /**
     * 开始计时，计时前先检查参数
     */
    @Override
    public void start() {
        if (checkParams()) {
            readyToCount(false);
        } else {
            mStatus = -1;
        }
    }

    @Override
    public void pause() {
        // Only a running task pauses; a pause before start, or a second pause, does nothing and
        // does not reach the listener.
        if (timer != null && isRunning()) {
            timer.cancel();
            mStatus = 3;
            if (mListener != null) {
                mListener.pause(this);
            }
        }
    }

    @Override
    public void restart() {
        // Acts only from the paused state; the old timer is cancelled first so that two timers
        // never write the same fields.
        if (isPause()) {
            if (timer != null) {
                timer.cancel();
            }

            // 计数器的时间就从剩余时间开始
            mTotalTime = mRemainTime;
            // For example, a total of 5000 paused after the tick that reported 3000 restarts as a
            // new 3000 ms timer and calls resume, not started.
            readyToCount(true);
        }
    }

    @Override
    public void cancel() {
        // Stops and drops the timer without notifying the listener; a later start() builds a fresh
        // timer.
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    @Override
    public TimeCountListener getListener() {
        return mListener;
    }

    @Override
    public long getTotalTime() {
        return mTotalTime;
    }

    @Override
    public long getRemainTime() {
        return mRemainTime;
    }

    @Override
    public int getStatus() {
        return mStatus;
    }

    @Override
    public Object getTag() {
        return mTag;
    }

    /**
     * 创建时间计数器
     *
     * @param isRestart 是否重启计数器
     */
    private void readyToCount(final boolean isRestart) {
        // CountDownTimer delivers onTick and onFinish on the looper of the creating thread, so
        // start() and restart() need a thread that has a Looper.
        timer = new CountDownTimer(mTotalTime, COUNTDONWNINTERVAL) {

            @Override
            public void onTick(long millisUntilFinished) {
                MSLog.d(TAG, NPStringFog.decode("") + millisUntilFinished);
                mRemainTime = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                mRemainTime = 0L;
                mStatus = 4;
                if (mListener != null) {
                    mListener.complete(TimeCountTask.this);
                }
            }

        };
        timer.start();
        // Status is set before the listener is called, so isRunning() already returns true inside
        // started or resume.
        mStatus = 2;
        if (mListener != null) {
            if (isRestart) {
                mListener.resume(this);
            } else {
                mListener.started(this);
            }
        }
    }

    /**
     * 获取当前上下文
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * 检查是否设置好参数
     */
    private boolean checkParams() {
        // A zero total or a missing listener fails here, and start() then sets status -1 without
        // calling the listener.
        if (mTotalTime == 0L) {
            MSLog.e(TAG, NPStringFog.decode(""));
            return false;
        }
        if (mListener == null) {
            MSLog.e(TAG, NPStringFog.decode(""));
            return false;
        }
        return true;
    }

}
