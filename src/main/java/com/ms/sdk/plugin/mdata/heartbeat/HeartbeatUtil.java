/*
 * Tracks foreground time by counting started activities. When the count goes from 0 to 1 it opens
 * a session that reports a HeartbeatBean at once and then every five minutes through a Handler.
 * When the count returns to 0 it stops the timer and sends a final report. onCreate must be given
 * the Application for these lifecycle hooks to run, and a session opens only for a user with a
 * non-empty pid. When the bean marks a day transition, it is reported unchanged and a fresh
 * session is scheduled five minutes later.
 */
package com.ms.sdk.plugin.mdata.heartbeat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.ixlavik.zenvidex.utilities.basic.utils.LogUtil;
import com.ms.sdk.plugin.mdata.MDataApi;
import com.ms.sdk.plugin.mdata.bean.report.HeartbeatBean;
import com.ms.sdk.plugin.mdata.report.ReportHelper;

import obfuse.NPStringFog;

public class HeartbeatUtil {
    private String TAG = NPStringFog.decode("");
    /**
     * 1000 * 60 * 5 = 300000 ms, which is five minutes. It is used both for the heartbeat period
     * and for the delay before a second-day session.
     */
    private final static long defaultMelayMillis = 1000*60*5;

    /**
     * Started activities minus stopped ones, counted across all registered callbacks.
     */
    private static int mActivityCount = 0;
    public static HeartbeatUtil singleInstance = null;
    private Handler timerHandler;
    private Runnable timerRunnable;
    private HeartbeatBean heartbeatBean;

    public static HeartbeatUtil getInstance(){
        if(singleInstance == null)
            singleInstance = new HeartbeatUtil();
        return singleInstance;
    }

    public void startSession(){
        Log.d(TAG, NPStringFog.decode(""));
        if(MDataApi.getInstance().userinfo== null || TextUtils.isEmpty(MDataApi.getInstance().userinfo.pid)){
            Log.i(TAG, NPStringFog.decode(""));
            return;
        }
        // An open session is closed first with a final report, so two timers never run side by
        // side. finishSession nulls the bean, so a new one is created next.
        if(heartbeatBean != null){
            finishSession();
        }
        if(heartbeatBean == null)
            heartbeatBean = new HeartbeatBean();
        // The Handler binds to the calling thread's Looper, which is the main thread when called
        // from the lifecycle callbacks.
        timerHandler = new Handler();
        timerRunnable  = new Runnable() {
            @Override
            public void run() {
                heartport(false,null);
                // The runnable reposts itself only while both fields are set. finishSession clears
                // them, which ends the loop.
                if(timerHandler!=null && timerRunnable!=null)
                    timerHandler.postDelayed(this, defaultMelayMillis);
            }
        };
        // post rather than postDelayed, so the first heartbeat goes out without waiting five
        // minutes.
        timerHandler.post(timerRunnable);
    }


    /**
     * 上报心跳数据，如果到了第二天，就开始发送第二天的呼吸数据
     */
    public void heartport(boolean isFinish, ReportHelper.CommonBooleanCallback callback){
        if(heartbeatBean == null)
            return;
        // On a day transition the bean is sent as it stands, without updateCurrentHeartbeat, and a
        // second-day session is scheduled.
        if (heartbeatBean.isTransitionDay) {
            Log.i(TAG, NPStringFog.decode(""));
            MDataApi.report(heartbeatBean,callback);
            startSecondDaySession();
            return;
        }
        // isFinish is true only when called from finishSession, so the bean is refreshed as a
        // closing heartbeat.
        heartbeatBean.updateCurrentHeartbeat(isFinish);
        MDataApi.report(heartbeatBean,callback);
    }

    /**
     * 从跨越第二天的timeStamp开始计时，5分钟后开始发送第二天的数据
     */
    public void startSecondDaySession(){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, NPStringFog.decode(""));
                startSession();
            }
        };
        // After 300000 ms, startSession closes whatever session is open and starts a new one.
        Handler handler = new Handler();
        handler.postDelayed(runnable,defaultMelayMillis);
    }

    public void finishSession(){
        Log.d(TAG, NPStringFog.decode(""));
        if(MDataApi.getInstance().userinfo == null || heartbeatBean == null){
            Log.d(TAG, NPStringFog.decode(""));
            return;
        }
        // The timer is stopped before the final report so no periodic heartbeat follows it. The
        // bean is cleared only after heartport, which returns early on a null bean.
        timerHandler.removeCallbacks(timerRunnable);
        timerHandler = null;
        timerRunnable = null;
        heartport(true,null);
        heartbeatBean = null;
    }

    /**
     * Each call registers another set of callbacks, and every set updates the same static count.
     */
    public void onCreate(Application app){
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                mActivityCount ++;
                if(mActivityCount == 1){
                    //程序进入前台
                    LogUtil.d(TAG,NPStringFog.decode(""));
                    startSession();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                mActivityCount --;
                if(mActivityCount == 0){
                    // 程序进入后台
                    LogUtil.d(TAG,NPStringFog.decode(""));
                    finishSession();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }
}
