/*
 * A singleton coordinates SDK startup and gates later SDK calls on it. appStart prepares the
 * environment client, the SDK router and the WebView data directory. initSDK rejects repeated
 * calls, optionally requests pre-permissions, then startInit loads parameters and obtains a UUID.
 * Channel setup and online-config loading then run side by side, joined by a two-count latch
 * before one success callback is posted to the main thread. A lifecycle listener resumes the
 * permission check when the user returns from the settings screen, and action() refuses routed
 * calls until the state reaches SDK_INIT_ED.
 */
package com.ms.sdk.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.webkit.WebView;

import com.zenvidex.library.nuuid.UuidCallback;
import com.zenvidex.library.nuuid.UuidGetManager;
import com.ms.sdk.base.event.lifecycles.IMsldLifecycles;
import com.ms.sdk.base.event.lifecycles.MsldLifecycleListener;
import com.ms.sdk.base.event.lifecycles.MsldLifecycles;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyUpdata;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.permission.MsPrePermissionManager;
import com.ms.sdk.base.permission.request.Permission;
import com.ms.sdk.base.permission.request.PermissionManager;
import com.ms.sdk.base.permission.request.callback.PermissionCallback;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.MsThreadUtil;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.constant.code.ErrCode;
import com.ms.sdk.constant.code.NotifyCode;
import com.ms.sdk.core.apiadapter.IApi;
import com.ms.sdk.core.callback.MSLDCallback;
import com.ms.sdk.core.callback.MSLDNotifyListener;
import com.ms.sdk.core.data.MsParams;
import com.ms.sdk.core.data.ParamsWrapper;
import com.ms.sdk.core.env.MSEnvClientInitCallback;
import com.ms.sdk.core.env.MsEnvClient;
import com.ms.sdk.core.manager.DataWarehouse;
import com.ms.sdk.core.manager.NotifyManager;
import com.ms.sdk.utils.ThreadPoolUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import obfuse.NPStringFog;

/**
 * Holds the init state and a weak reference to the current activity, which the nested Api reads
 * and writes from callbacks, pool threads and the main thread.
 */
public class _SdkCore {
    /**
     * State moves from 0 to 1 in startInit and from 1 to 2 in initSuccess; every failure path sets
     * it back to 0 so initSDK can be called again.
     */
    private static final int SDK_INIT_UNINITIALIZED = 0;
    private static final int SDK_INIT_ING = 1;
    private static final int SDK_INIT_ED = 2;
    private int mSdkInitState = SDK_INIT_UNINITIALIZED;
    /**
     * Held weakly so the singleton does not keep a destroyed activity alive; getActivity returns
     * null once it is collected.
     */
    private WeakReference<Activity> mWrActivity;
    private Api mApi = new Api();
    /**
     * Creating this instance registers it with MsldLifecycleListener in its constructor, so
     * lifecycle callbacks start as soon as the singleton exists.
     */
    private IMsldLifecycles mLifecycles = new Lifecycles();

    private _SdkCore() {
    }

    /**
     * The holder class is loaded on the first get() call, and JVM class initialization creates
     * exactly one instance.
     */
    private static class SingleTonFifthInner {
        private static final _SdkCore SINGLETON = new _SdkCore();
    }

    public static _SdkCore get() {
        return SingleTonFifthInner.SINGLETON;
    }

    /**
     * 获取接口实现者
     *
     * @return 接口实例
     */
    public IApi getApi() {
        return mApi;
    }

    /**
     * Listens to activity lifecycle events to continue permission handling and the UUID flow
     * across activity changes.
     */
    private class Lifecycles extends MsldLifecycles {
        public Lifecycles() {
            MsldLifecycleListener.get().register(this);
        }

        @Override
        public void onResume(Activity activity) {
           // This flag is true only after tryAgain sent the user to the settings screen, so
           // returning to any activity re-runs the required-permission request.
           if (mApi.isCheckPrePermissions) {
               mApi.checkPrePermissions();
            }else  {
                if(UuidGetManager.getInstance().isinject(activity)){
                    // The activity given to initSDK is replaced only when it is missing or
                    // collected, so later activities do not override a live one.
                    if (mWrActivity == null || mWrActivity.get() == null) {
                        mWrActivity = new WeakReference<>(activity);
                    }
                   // Passes false so no permission dialog is shown here; on success the UUID
                   // callback again runs initChannel and getOnlineConfig.
                   mApi.generateUUID(false);
               }
            }
        }

        @Override
        public void onDestroy(Activity activity) {
            // Runs on each onDestroy this listener receives, so a listener set through setListener
            // is dropped when any tracked activity is destroyed.
            NotifyManager.get().unregister();
        }

        @Override
        public void onRequestPermissionsResult(Activity activity, int requestCode,
            @NonNull String[] permissions, @NonNull int[] grantResults) {
            // Forwards the same result to both permission managers; each one handles its own
            // request codes.
            PermissionManager.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
            com.zenvidex.library.nuuid.permission.request.PermissionManager.getInstance()
                    .onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    public class Api implements IApi {
        /**
         * Two counts: one released by initChannel and one by the online-config branch; initSuccess
         * waits for both.
         */
        private CountDownLatch mCountDownLatch = new CountDownLatch(2);;// 初始化同步计数器
        /**
         * Guards the online-config count so the router callback and the timeout thread together
         * release it only once.
         */
        private boolean isOnlineConfigEnd = false;
        /**
         * Cleared after the first onSuccess or onFail call, so each initSDK call reports at most
         * one result.
         */
        private MSLDCallback mCallBack;
        /**
         * Names that must be granted before init; entries are removed as they are granted, so a
         * retry asks only for the rest.
         */
        ArrayList<String> preMustPermissions;
        boolean isCheckPrePermissions = false;;// 进入到请求设置界面标志
        /**
         * Set when every refused required permission was denied without a rationale, meaning the
         * system will not show its dialog again; tryAgain then opens settings instead.
         */
        boolean toSet  = false;
        /**
         * Counts only required permissions in the result. Example: required [A, B], A granted and
         * B denied without rationale gives A removed, noCount 1, defuseCount 1, so toSet is set
         * and the dialog lists only B. If B still had a rationale, defuseCount would be 0 and a
         * plain re-request follows.
         */
        private PermissionCallback permissionCallBack = new PermissionCallback() {
            @Override
            public void permissionCallBack(Context context, Permission[] permissions) {
                // With no required permissions, init starts whatever the user chose for optional
                // ones.
                if(preMustPermissions.size()==0){
                    // 所有权限通过直接开始初始化
                    startInit();
                } else {
                    int noCount = 0;
                    int defuseCount = 0;
                    for (Permission premsiion : permissions) {
                        if(!preMustPermissions.contains(premsiion.name))continue;
                        if (!premsiion.granted) {
                            ++noCount;
                            if (!premsiion.shouldShowRequestPermissionRationale)
                                ++defuseCount;
                        }else{
                            // 去除已经通过的权限，避免二次提示
                            preMustPermissions.remove(premsiion.name);
                        }
                    }
                    if (noCount > 0) {
                        if(noCount==defuseCount){
                            // 全部都是永久拒绝
                            // 用户拒绝权限
                            toSet=true;
                            PermissionProcesor(preMustPermissions);
                        }else {
                            //暂时拒绝
                            PermissionProcesor(preMustPermissions);
                        }
                    }else{
                        // 所有权限通过直接开始初始化
                        startInit();
                    }
                }
            }
        };
        /**
         * Post-incremented on each request, so the first request uses 55555, the next 55556, and
         * so on.
         */
        int PRE_PERMISSIONS_REQUEST_CODE = 55555;
        /**
         * Shows a dialog naming the missing permissions, with one choice to retry and one to quit
         * the process.
         */
        private void PermissionProcesor(final ArrayList<String> permissions){

            com.ms.sdk.core.logic.PermissionProcesor.process(getActivity(),
                   MsPrePermissionManager.get().getPermissionsName(permissions),
                            new com.ms.sdk.core.logic.PermissionProcesor.ProcessListener() {
                        @Override
                        public void tryAgain() {
                            // When the permissions were denied without a rationale, a request
                            // would not show the system dialog, so the user is sent to a settings
                            // screen and the flag makes onResume request again afterwards.
                            if(toSet){
                                //去设置界面辅助进入开启权限指导界面给予提示并进行权限请求
                                isCheckPrePermissions=true;
                                Intent intent = new Intent(NPStringFog.decode(""));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setData(Uri.fromParts(NPStringFog.decode(""), getActivity().getPackageName(), null));
                                // Starts the activity only when something resolves the intent,
                                // which avoids ActivityNotFoundException; otherwise nothing opens
                                // and the flag stays set.
                                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                                    getActivity().startActivity(intent);
                                }
                            }else{
                                //重新发起权限请求
                                requestPrePermissions(permissions.toArray(new String[permissions.size()]));
                            }
                        }

                        @Override
                        public void exit() {
                            // Quitting ends the whole process with status 0 rather than finishing
                            // one activity.
                            System.exit(0);
                        }
                    }
            );
        }
        // 支持设置日志开关
        @Override
        public void setDebugEnable(boolean enable) {
            MSLog.setDebugEnable(enable);
        }
        @Override
        public void appStart(Application application) {
            // Caches the application first so the later steps and other modules can reach it.
            ApplicationCache.set(application);
            initEnv(application);
            initSDKRouter(application);
            webviewSetPath(application);
        }
        /** 初始化环境 */
        private void initEnv(Application application) {
            // The log switch is applied only when the environment client reports that it is
            // initialized, through this callback.
            MsEnvClient.getInstance().initialize(application, new MSEnvClientInitCallback() {
                @Override
                public void initialized() {
                   MSLog.setLogSwitchState (MsEnvClient.getInstance().isLogSwitchState());
                }
            });
        }
        /**
         * 初始化SDK路由
         */
        private void initSDKRouter(Application application) {
            final int envMode = MsEnvClient.getInstance().getEnvMode();
            MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + envMode);
            // A non-zero environment mode turns on router debug and logging before SDKRouter.init
            // runs.
            if (envMode != 0) {
                SDKRouter.openDebug();
                SDKRouter.openLog();
            }
            // 初始化SDK路由
            SDKRouter.init(application);
        }
        /**
         * webview多进程处理文件夹共享问题
         */
        @RequiresApi(api = Build.VERSION_CODES.P)
        public void webviewSetPath(Context context) {
            // From Android P on, WebView data directories cannot be shared between processes; a
            // secondary process uses its own process name as the suffix, while the main process,
            // whose name equals the package name, keeps the default directory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName = getProcessName(context);
                if (!context.getPackageName().equals(processName)) { //判断不等于默认进程名称
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        }
        /**
         * Finds the current process name by matching this process id against the running app
         * processes; returns null for a null context or when no entry matches.
         */
        public String getProcessName(Context context) {
            if (context == null) return null;
            ActivityManager manager = (ActivityManager)context.getSystemService(NPStringFog.decode(""));
            for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                if (processInfo.pid == android.os.Process.myPid()) {
                    return processInfo.processName;
                }
            }
            return null;
        }

        @Override
        public void initSDK(Activity activity, MSLDCallback callback) {
            // The callback and activity are stored before the state checks, so a rejected call
            // gets the failure on its own callback, and the field is then cleared.
            mCallBack = callback;
            mWrActivity = new WeakReference<>(activity);

            // Rejects a second call while init is in progress and after it has finished, reporting
            // ERROR_INIT_ERROR in both cases.
            if (mSdkInitState == SDK_INIT_ING) {
                MSLog.d(NPStringFog.decode(""), ResourceToolsUtils.getString(ResourceToolsUtils.getStringId("")));
                initFail(ErrCode.ERROR_INIT_ERROR,
                        ResourceToolsUtils.getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))));
                return;
            }

            if (mSdkInitState == SDK_INIT_ED) {
                initFail(ErrCode.ERROR_INIT_ERROR,
                        ResourceToolsUtils.getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))));
                MSLog.d(NPStringFog.decode(""), ResourceToolsUtils.getString(ResourceToolsUtils.getStringId("")));
                return;
            }

            String[] prePermissions = MsPrePermissionManager.get().getPrePermissions();
            // The required list is read fresh on each call, so retries start from the full set
            // again.
            preMustPermissions = MsPrePermissionManager.get().getPreMustPermissions();
            // With no pre-permissions configured, init starts at once; otherwise
            // permissionCallBack decides when to start.
            if (prePermissions != null && prePermissions.length > 0) {
                requestPrePermissions(prePermissions);
            }else{
                startInit();
            }
        }
        /**
         * 返回配置界面校验权限
         */
        public void checkPrePermissions(){
            // Clearing the flag first stops further onResume calls from requesting again while
            // this request is pending.
            if(isCheckPrePermissions){
                isCheckPrePermissions=false;
                ArrayList<String> mustPermissions = MsPrePermissionManager.get().getPreMustPermissions();
                String[] prePermission =mustPermissions.toArray(new String[mustPermissions.size()]);
                requestPrePermissions(prePermission);
            }
        }
        private void requestPrePermissions(String[] permissions) {
            PermissionManager.getInstance().request(getActivity(),
                    PRE_PERMISSIONS_REQUEST_CODE++,
                    permissionCallBack,
                    permissions);
        }

        private void startInit() {
            MSLog.d(NPStringFog.decode(""), "");
            // Marked in progress before the parameter load, so a concurrent initSDK is rejected.
            mSdkInitState = SDK_INIT_ING;
            if(MsParams.init(getActivity())){
                generateUUID(true);
            }else{
                // A failed parameter load reverts the state so initSDK can be retried, and reports
                // ERROR_CONFIG_ERROR.
                mSdkInitState = SDK_INIT_UNINITIALIZED;
              initFail(ErrCode.ERROR_CONFIG_ERROR,ResourceToolsUtils.getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))));
            }

        }
        /**
         * Builds a UUID request with the app id from DataWarehouse; the flag decides whether the
         * UUID library may show its own permission dialog.
         */
        public void generateUUID(boolean isShowPermissionDialog) {
            UuidGetManager.getInstance().build()
                    .gameId(DataWarehouse.getAppID(getActivity()))
                    .applyPermission(isShowPermissionDialog)
                    .uuidCallBack(new UuidCallback() {
                        @Override
                        public void onSuccess(String uuid) {
                            // Stores the UUID in ParamsWrapper before the next two steps start, so
                            // both can read it.
                            ParamsWrapper.get().put(NPStringFog.decode(""),uuid);
                            // Starts the two branches that each release one latch count.
                            initChannel();
                            getOnlineConfig();
                        }

                        @Override
                        public void onFailed(String errorMsg) {
                            mSdkInitState = SDK_INIT_UNINITIALIZED;
                            initFail(ErrCode.ERROR_INIT_ERROR,errorMsg);
                        }
                    })
                    .inject(getActivity());
        }

        private void initChannel() {
            MSLog.d(NPStringFog.decode(""), "");
            SDKRouter.getInstance().action(getActivity(), NPStringFog.decode(""), null,
                    new SDKRouterCallBack() {
                        @Override
                        public void onSuccess(String msg, Object data) {
                            MSLog.d(NPStringFog.decode(""), "");
                            mCountDownLatch.countDown();
                            initSuccess();
                        }

                        @Override
                        public void onFail(int code, String msg, Object errObj) {
                            // A missing route is treated as success, so init proceeds when no
                            // channel module answers that action; any other failure resets the
                            // state and reports the router's code.
                            if (ErrCode.ERROR_NO_ROUTE_MATCHED == code) {
                                MSLog.d(NPStringFog.decode(""), "");
                                mCountDownLatch.countDown();
                                initSuccess();
                            } else {
                                MSLog.d(NPStringFog.decode(""), "");
                                mSdkInitState = SDK_INIT_UNINITIALIZED;
                                initFail(code, msg);
                            }
                        }
                    });
        }

        /**
         * 获取在线参数
         */
        private void getOnlineConfig() {
            MSLog.d(NPStringFog.decode(""), "");

            // 同步判断是否需要等待拉取在线参数
            Object needWait = SDKRouter.getInstance().syncAction(getActivity(),
                    NPStringFog.decode(""), null);
            // The router is asked synchronously whether to wait for online config; only an
            // explicit false removes the wait, while null or true keeps the current value.
            if (needWait != null && !(boolean) needWait) {
                MSLog.d(NPStringFog.decode(""), "");
                // The zero stays in the field, so any later call in this instance also does not
                // wait.
                INIT_GET_ONLINE_CONFIG_WAITING_TIME = 0;
            }
            MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + INIT_GET_ONLINE_CONFIG_WAITING_TIME);

            SDKRouter.getInstance().action(getActivity(), NPStringFog.decode(""),
                    null, new SDKRouterCallBack() {
                        @Override
                        public void onSuccess(String msg, Object data) {
                            MSLog.d(NPStringFog.decode(""),
                                    NPStringFog.decode("") + isOnlineConfigEnd);
                            // Whichever of the callback or the timeout thread gets here first
                            // releases the count. Example: with a 3000 ms wait and a reply after 1
                            // s, the callback releases it and the timer does nothing at 3 s; with
                            // a reply after 5 s, the timer releases it at 3 s.
                            if (!isOnlineConfigEnd) {
                                isOnlineConfigEnd = true;
                                mCountDownLatch.countDown();
                                initSuccess();
                            }
                        }

                        @Override
                        public void onFail(int errCode, String msg, Object errObj) {
                            MSLog.d(NPStringFog.decode(""),
                                    NPStringFog.decode("") + isOnlineConfigEnd);
                            if (!isOnlineConfigEnd) {
                                isOnlineConfigEnd = true;
                                mCountDownLatch.countDown();
                                initSuccess();
                            }
                        }
                    });

            // 超时
            MSLog.d(NPStringFog.decode(""),
                    "");
            // Timeout branch: sleeps for the wait time on a pool thread, and the finally block
            // still releases the count if the sleep is interrupted.
            ThreadPoolUtil.get().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        try {
                            // 暂停线程
                            Thread.sleep(INIT_GET_ONLINE_CONFIG_WAITING_TIME);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } finally {
                        MSLog.d(NPStringFog.decode(""),
                                NPStringFog.decode("") + isOnlineConfigEnd);
                        if (!isOnlineConfigEnd) {
                            // 防止多次countDown
                            isOnlineConfigEnd = true;
                            mCountDownLatch.countDown();
                            initSuccess();
                        }
                    }
                }
            });
        }

        // 最多等待时间，单位毫秒(ms)
        private long INIT_GET_ONLINE_CONFIG_WAITING_TIME = 3000;
        private void initFail(int code, String msg) {
            MSLog.d(NPStringFog.decode(""), "");
            // Reports once, then clears the callback so later failures or successes in the same
            // run are dropped.
            if (mCallBack != null) {
               mCallBack.onFail(code, msg, null);
               mCallBack = null;
            }
        }

        /**
         * Called once per released count, so normally twice; each call queues a pool task that
         * blocks until both counts are released.
         */
        private synchronized void initSuccess() {
            ThreadPoolUtil.get().execute(new Runnable() {
                @Override
                public void run() {
                    MSLog.d(NPStringFog.decode(""), NPStringFog.decode("")+mCountDownLatch.getCount());
                    // 等待其他的方法执行完
                    try {
                        // The first call blocks here until the other branch also counts down; the
                        // second call then finds the count at zero.
                        mCountDownLatch.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // 回调主线程
                    MsThreadUtil.postMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Both queued tasks reach the main thread; the first marks the SDK
                            // initialized and reports, and the second returns here.
                            if (mSdkInitState == SDK_INIT_ED) {
                                MSLog.d(NPStringFog.decode(""), "" );
                                return;
                            }
                            MSLog.d(NPStringFog.decode(""), "");
                            mSdkInitState = SDK_INIT_ED;
                            // Internal listeners get the init-success and online-config-success
                            // messages before the caller's callback runs.
                            MsldNotifyUpdata.get().post(new MsldMessage(NotifyCode.INNER_CODE_INIT_SUCCESS,
                                    ResourceToolsUtils.getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))), null));
                            MsldNotifyUpdata.get().post(new MsldMessage(NotifyCode.INNER_CODE_ONLINE_CONFIG_SUCCESS,
                                    NPStringFog.decode(""), null));
                            if (mCallBack != null) {
                                mCallBack.onSuccess(ResourceToolsUtils.getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))),
                                        null);
                                mCallBack = null;
                            }
                        }
                    });

                }
            });
        }

        @Override
        public <T> T syncAction(Activity activity, String action, HashMap<String, Object> data) {
            try {
                // The cast is unchecked, so a wrong T only fails at the caller; any exception
                // thrown by the router becomes a null result.
                return (T) SDKRouter.getInstance().syncAction(activity, action, data);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public void action(Activity activity, String action, HashMap<String, Object> data,
                final MSLDCallback callBack) {
            boolean isInitedModule = false;
            // An action containing the marker string is allowed before init finishes; the marker
            // is removed before routing.
            if (!TextUtils.isEmpty(action) && action.contains(NPStringFog.decode(""))) {
                isInitedModule = true;
                action = action.replace(NPStringFog.decode(""),"");
            }
            // Any other action before SDK_INIT_ED fails at once with ERROR_INIT_ERROR and never
            // reaches the router.
            if (!isInitedModule && mSdkInitState != SDK_INIT_ED) {
                MSLog.i(NPStringFog.decode(""), ResourceToolsUtils.getString(ResourceToolsUtils.getStringId(NPStringFog.decode("")))
                        + NPStringFog.decode("") + action);
                if (callBack != null) {
                    callBack.onFail(ErrCode.ERROR_INIT_ERROR,
                            ResourceToolsUtils.getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))), null);
                }
                return;
            }

            // Router results can arrive on any thread, so both outcomes are posted to the main
            // thread before the caller's callback runs.
            SDKRouter.getInstance().action(activity, action, data, new SDKRouterCallBack() {
                @Override
                public void onSuccess(final String msg, final Object data) {
                    // 回调主线程
                    MsThreadUtil.postMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onSuccess(msg, data);
                            }
                        }
                    });

                }

                @Override
                public void onFail(final int code, final String msg, final Object errObj) {
                    // 回调主线程
                    MsThreadUtil.postMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onFail(code, msg, errObj);
                            }
                        }
                    });

                }
            });




        }

        @Override
        public void setListener(MSLDNotifyListener listener) {
            // 设置监听
            NotifyManager.get().register(listener);
        }
    }

    /**
     * Requires mWrActivity to be set by initSDK or onResume first, otherwise this throws
     * NullPointerException; returns null once the activity has been collected.
     */
    public Activity getActivity() {
        return mWrActivity.get();
    }
}
