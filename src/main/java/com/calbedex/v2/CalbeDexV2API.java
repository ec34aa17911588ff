/*
 * Static entry point of an event-reporting SDK. initApi sets up handler and config state on a
 * background thread and sends a device-start record. Each event method then stores its argument in
 * a matching handler, asks AssembleHandler for a LinkedHashMap and posts it through
 * HttpClientRequest. All work runs on one shared cached thread pool, so most calls return as soon
 * as their task is queued. The static flag mInitSuccess gates most events, and a one-shot
 * CountDownLatch lets two of them wait for initialization instead of dropping the event. Init
 * parameters are saved to SharedPreferences so that initApiOnBackground can repeat initialization
 * later without being given them again.
 */
package com.calbedex.v2;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.calbedex.v2.BlackList.BlackListUtil;
import com.calbedex.v2.config.SDKConfig;
import com.calbedex.v2.error.DefaultExceptionHandler;
import com.calbedex.v2.error.LogoutDataHandler;
import com.calbedex.v2.error.isEmptyHandler;
import com.calbedex.v2.handler.AssembleHandler;
import com.calbedex.v2.handler.CustomEventFlowHandler;
import com.calbedex.v2.handler.EnterCompletedFlowHandler;
import com.calbedex.v2.handler.InitParamHandler;
import com.calbedex.v2.handler.ItemFlowHandler;
import com.calbedex.v2.handler.ItemMoneyFlowHandler;
import com.calbedex.v2.handler.LevelTaskFlowHandler;
import com.calbedex.v2.handler.LoadingCompletedHandler;
import com.calbedex.v2.handler.MoneyFlowHandler;
import com.calbedex.v2.handler.PlayerExpFlowHandler;
import com.calbedex.v2.handler.PlayerLoginHandler;
import com.calbedex.v2.handler.PlayerLogoutHandler;
import com.calbedex.v2.handler.PlayerRegisterHandler;
import com.calbedex.v2.handler.RoleFlowHandler;
import com.calbedex.v2.handler.RoundFlowHandler;
import com.calbedex.v2.handler.SnsFlowHandler;
import com.calbedex.v2.odr.ODRAPI;
import com.calbedex.v2.utils.HttpClientRequest;
import com.calbedex.v2.utils.LogUtil;
import com.calbedex.v2.utils.OnlineTimeUtil;
import com.calbedex.v2.utils.SafeRunnable;
import com.calbedex.v2.vo.CustomEventVo;
import com.calbedex.v2.vo.ItemMoneyVo;
import com.calbedex.v2.vo.ItemVo;
import com.calbedex.v2.vo.LevelTaskVo;
import com.calbedex.v2.vo.MoneyVo;
import com.calbedex.v2.vo.PlayerExpVo;
import com.calbedex.v2.vo.RequestVo;
import com.calbedex.v2.vo.RoleVo;
import com.calbedex.v2.vo.RoundVo;
import com.calbedex.v2.vo.SnsVo;

import java.util.LinkedHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import obfuse.NPStringFog;

public class CalbeDexV2API {

    /**
     * A cached pool reuses idle threads and creates new ones as needed, so tasks submitted back to
     * back can run in parallel. An event whose task runs before the init task sets mInitSuccess is
     * rejected by its guard, except in the two methods that await the latch.
     */
    private static ExecutorService executorService = Executors.newCachedThreadPool();

    /**
     * Assigned by initApiOnBackground and again inside the init task. Every reporting task passes
     * it to HttpClientRequest, so it has to be set before any event is sent.
     */
    private static Context mApplicationContext;
    /**
     * Set to true only inside the init task, after config and handler setup. Nothing in this class
     * resets it, so once it is true, later initApi calls only update the OAID.
     */
    private static boolean mInitSuccess; //init 成功与否

    // 创建一个CountDownLatch对象，并指定计数器的初始值，初始化完成后归零
    private static CountDownLatch countDownLatch = new CountDownLatch(1);

    // 使用已保存的初始化参数尝试初始化
    public static void initApiOnBackground(Context context) {

        // Once initialization has succeeded there is nothing to reload.
        if (mInitSuccess) {
            return;
        }
        // Stored before the reads below because the preferences are opened through this field.
        mApplicationContext = context;

        Log.d(NPStringFog.decode(""), "");

        // Reads the values that saveInitParams wrote during an earlier initialization; a missing
        // key comes back as an empty string.
        SharedPreferences sharedPreferences = mApplicationContext.getSharedPreferences(NPStringFog.decode(""), Context.MODE_PRIVATE);
        String appId = sharedPreferences.getString(NPStringFog.decode(""), "");
        String appKey = sharedPreferences.getString(NPStringFog.decode(""), "");
        String channelID = sharedPreferences.getString(NPStringFog.decode(""), "");
        String deviceId = sharedPreferences.getString(NPStringFog.decode(""), "");
        String sdkVersion = sharedPreferences.getString(NPStringFog.decode(""), "");
        String oaid = sharedPreferences.getString(NPStringFog.decode(""), "");

        // The OAID is not among the required values, so an empty stored OAID still lets
        // initialization go ahead. Any other empty value means nothing usable was saved, and the
        // method returns without queuing any work.
        if (mApplicationContext == null
                || TextUtils.isEmpty(appId)
                || TextUtils.isEmpty(appKey)
                || TextUtils.isEmpty(channelID)
                || TextUtils.isEmpty(deviceId)
                || TextUtils.isEmpty(sdkVersion)
        ) {
            Log.d(NPStringFog.decode(""), "");
            return;
        }
        // Goes through the normal initApi path, which also writes these same values back to
        // preferences.
        initApi(mApplicationContext, appId, appKey, channelID, deviceId, sdkVersion, oaid);
    }

    public static void onCreate(Application application) {
        // Only hands the Application to OnlineTimeUtil; it does not start reporting, so initApi is
        // still required.
        OnlineTimeUtil.getInstance().onCreate(application);

    }

    /**
     * Six-argument form that delegates to the full overload, passing the result of
     * NPStringFog.decode as the OAID.
     */
    public static void initApi(Context ctx,
                                   String appId,
                                   final String appKey,
                                   String channelID,
                                   String deviceId,
                                   String sdkVerison) {
        initApi(ctx, appId, appKey, channelID, deviceId, sdkVerison, NPStringFog.decode(""));
    }

    /**
     * Synchronized, so concurrent callers test mInitSuccess one at a time; the setup itself
     * happens later, in the queued task.
     */
    public static synchronized void initApi(Context ctx,
                                           String appId,
                                           final String appKey,
                                           String channelID,
                                           String deviceId,
                                           String sdkVerison,
                                           String oaid) {
        // After a successful init, calling this again is how an OAID obtained later reaches
        // InitParamHandler. All other arguments are ignored.
        if (mInitSuccess) {
            InitParamHandler.setOaid(oaid);
            return;
        }

        final Context context = ctx;
        final String _appId = appId;
        final String _appKey = appKey;
        final String _channelID = channelID;
        final String _deviceId = deviceId;
        final String _sdkVerison = sdkVerison;
        final String _oaid = oaid;

        executorService.execute(new SafeRunnable() {
            @Override
            public void safeRun() {

                Log.d(NPStringFog.decode(""), "dlog version info: 1.8.5");

                mApplicationContext = context;
                // The blacklist config is requested first, keyed by the app key, before any
                // handler state is built.
                BlackListUtil.getInstance(context, appKey).getConfig();
                // Stores the init parameters in InitParamHandler; setOaid, setGameUid and
                // setNewDeviceId later change the same holder.
                InitParamHandler.init(context, _appId, _appKey, _channelID, _deviceId, _sdkVerison, _oaid);

                // Persists the parameters so initApiOnBackground can replay this call in a later
                // process. It relies on mApplicationContext, which is assigned a few lines above.
                saveInitParams(_appId, _appKey, _channelID, _deviceId, _sdkVerison, _oaid);
                SDKConfig.checkConfigIgnoreServer(context);
                ODRAPI.initialize(context);

                DefaultExceptionHandler.init(context);

                LogoutDataHandler.init(context);

                // The device-start map is built before the flag flips and the latch opens, so
                // waiting events are released only after all the setup above has returned.
                LinkedHashMap<String, Object> TerminalBean_Data = AssembleHandler.getDeviceStartMap();
                // Success is declared even if the device-start map turns out empty below. The
                // empty check only skips the start request and the online-time setup.
                mInitSuccess = true;
                // Releases CustomEventFlow and LoadingCompleted tasks that are parked on await.
                countDownLatch.countDown();
                if (isEmptyHandler.DeviceStartIsEmpty(TerminalBean_Data) == null) {
                    Log.d(NPStringFog.decode(""), "data is null");
                    return;
                }

                // 发送请求
                HttpClientRequest.requestData(context, NPStringFog.decode(""), "POST", TerminalBean_Data);

                // Online-time tracking starts only after the start request has been handed off,
                // and not at all when the start map was empty.
                OnlineTimeUtil.getInstance().init(context);
            }
        });

    }

    /**
     * The guard runs inside the task, so it reflects the flag when the task runs, not when the
     * method was called. Unlike login and logout, the assembled map gets no empty check.
     */
    public static void PlayerRegister(final RequestVo entity) {
        executorService.execute(new SafeRunnable() {
            @Override
            public void safeRun() {
                if (!mInitSuccess) {
                    Log.e(NPStringFog.decode(""), " init CalbeDexAPI error !!! ");
                    return;
                }
                // The handler stores the entity and AssembleHandler reads it back on the next
                // line, so both steps run in the same task.
                PlayerRegisterHandler.setValue(entity);
                LinkedHashMap<String, Object> PlayerRegister_Data = AssembleHandler.getPlayerRegisterMap();
                HttpClientRequest.requestData(mApplicationContext, NPStringFog.decode(""), "POST", PlayerRegister_Data);
            }
        });
    }

    /**
     * Unlike the other events, the init check and PlayerLoginHandler.setValue run on the caller's
     * thread. A login made before the init task finishes is therefore dropped at once.
     */
    public static void PlayerLogin(final RequestVo entity) {
        if (!mInitSuccess) {
            Log.e(NPStringFog.decode(""), " init CalbeDexAPI error !!! ");
            return;
        }
        PlayerLoginHandler.setValue(entity);
        executorService.execute(new SafeRunnable() {
            @Override
            public void safeRun() {
                LinkedHashMap<String, Object> PlayerLogin_Data = AssembleHandler.getPlayerLoginMap();
                // When the login map is judged empty, neither the login nor the logout payload
                // prepared below is sent.
                if (isEmptyHandler.PlayerLoginIsEmpty(PlayerLogin_Data) == null) {
                    Log.d(NPStringFog.decode(""), "data is null");
                    return;
                }
                HttpClientRequest.requestData(mApplicationContext, NPStringFog.decode(""), "POST", PlayerLogin_Data);
                // After the login is sent, the same entity is stored as logout data. The resulting
                // map goes to insertLogoutDataqurest rather than requestData.
                PlayerLogoutHandler.setValue(entity);
                LinkedHashMap<String, Object> PlayerLogout_Data = AssembleHandler.getPlayerLogoutMap();
                if (isEmptyHandler.PlayerLogoutIsEmpty(PlayerLogout_Data) == null) {
                    Log.d(NPStringFog.decode(""), "data is null");
                    return;
                }
                HttpClientRequest.insertLogoutDataqurest(mApplicationContext, NPStringFog.decode(""), "POST", PlayerLogout_Data);


            }
        });

    }

    /**
     * Sends through logoutrequestData, a different HttpClientRequest method from the one used by
     * the other events.
     */
    public static void PlayerLogout(final RequestVo entity) {
        executorService.execute(new SafeRunnable() {
            @Override
            public void safeRun() {
                if (!mInitSuccess) {
                    Log.e(NPStringFog.decode(""), " init CalbeDexAPI error !!! ");
                    return;
                }
                PlayerLogoutHandler.setValue(entity);
                LinkedHashMap<String, Object> PlayerLogout_Data = AssembleHandler.getPlayerLogoutMap();
                if (isEmptyHandler.PlayerLogoutIsEmpty(PlayerLogout_Data) == null) {
                    Log.d(NPStringFog.decode(""), "data is null");
                    return;
                }
                HttpClientRequest.logoutrequestData(mApplicationContext, NPStringFog.decode(""), "POST", PlayerLogout_Data);
            }
        });

    }

    /**
     * Session timing is left entirely to OnlineTimeUtil. No init check applies, so this can run
     * before initApi has completed.
     */
    public static void startSession(Context context) {
        LogUtil.d(NPStringFog.decode(""), "=== startSession");
        OnlineTimeUtil.getInstance().startSession(context);
    }

    /**
     * Like startSession, this forwards straight to OnlineTimeUtil without checking mInitSuccess.
     */
    public static void finishSession(Context context) {
        LogUtil.d(NPStringFog.decode(""), "=== finishSession");
        OnlineTimeUtil.getInstance().finishSession(context);
    }

    /**
     * @deprecated 当前api不需要调用
     */
    @Deprecated
    public static void onPause(Context context) {
    }

    /**
     * @deprecated 当前api不需要调用
     */
    @Deprecated
    public static void onResume(Context context) {
    }


    /**
     * This and the flow methods below follow one pattern: check the flag on the pool thread, store
     * the entity in its handler, assemble the map and post it. An event whose task runs before
     * init succeeds is logged and lost.
     */
    public static void MoneyFlow(final MoneyVo entity) {
        executorService.execute(new SafeRunnable() {
            @Override
            public void safeRun() {

                if (!mInitSuccess) {
                    Log.e(NPStringFog.decode(""), " init CalbeDexAPI error !!! ");
                    return;
                }
                MoneyFlowHandler.setValue(entity);
                LinkedHashMap<String, Object> MoneyFlow_Data = AssembleHandler.getMoneyFlowMap();
                HttpClientRequest.requestData(mApplicationContext, NPStringFog.decode(""), "POST", MoneyFlow_Data);
            }
        });
    }

    /**
     * Same pattern as MoneyFlow, with ItemFlowHandler and the item-flow map.
     */
    public static void ItemFlow(final ItemVo entity) {
        executorService.execute(new SafeRunnable() {
            @Override
            public void safeRun() {

                if (!mInitSuccess) {
                    Log.e(NPStringFog.decode(""), " init CalbeDexAPI error !!! ");
                    return;
                }
                ItemFlowHandler.setValue(entity);
                LinkedHashMap<String, Object> ItemFlow_Data = AssembleHandler.getItemFlowMap();
                HttpClientRequest.requestData(mApplicationContext, NPStringFog.decode(""), "POST", ItemFlow_Data);
            }
        });
    }

    /**
     * Same pattern, using ItemMoneyFlowHandler; it has no empty-map check.
     */
    public static void ItemMoneyFlow(final ItemMoneyVo entity) {
        executorService.execute(new SafeRunnable() {
            @Override
            public void safeRun() {

                if (!mInitSuccess) {
                    Log.e(NPStringFog.decode(""), " init CalbeDexAPI error !!! ");
                    return;
                }
                ItemMoneyFlowHandler.setValue(entity);
                LinkedHashMap<String, Object> ItemMoneyFlow_Data = AssembleHandler.getItemMoneyFlowMap();
                HttpClientRequest.requestData(mApplicationContext, NPStringFog.decode(""), "POST", ItemMoneyFlow_Data);
            }
        });
    }

    /**
     * Same pattern, using PlayerExpFlowHandler and its map.
     */
    public static void PlayerExpFlow(final PlayerExpVo entity) {
        executorService.execute(new SafeRunnable() {
            @Override
            public void safeRun() {

                if (!mInitSuccess) {
                    Log.e(NPStringFog.decode(""), " init CalbeDexAPI error !!! ");
                    return;
                }
                PlayerExpFlowHandler.setValue(entity);
                LinkedHashMap<String, Object> PlayerExpFlow_Data = AssembleHandler.getPlayerExpFlowMap();
                HttpClientRequest.requestData(mApplicationContext, NPStringFog.decode(""), "POST", PlayerExpFlow_Data);
            }
        });
    }

    /**
     * Same pattern, using SnsFlowHandler.
     */
    public static void SnsFlow(final SnsVo entity) {
        executorService.execute(new SafeRunnable() {
            @Override
            public void safeRun() {

                if (!mInitSuccess) {
                    Log.e(NPStringFog.decode(""), " init CalbeDexAPI error !!! ");
                    return;
                }
                SnsFlowHandler.setValue(entity);
                LinkedHashMap<String, Object> SnsFlow_Data = AssembleHandler.getSnsFlowMap();
                HttpClientRequest.requestData(mApplicationContext, NPStringFog.decode(""), "POST", SnsFlow_Data);
            }
        });
    }

    /**
     * Same pattern, using RoundFlowHandler.
     */
    public static void RoundFlow(final RoundVo entity) {
        executorService.execute(new SafeRunnable() {
            @Override
            public void safeRun() {

                if (!mInitSuccess) {
                    Log.e(NPStringFog.decode(""), " init CalbeDexAPI error !!! ");
                    return;
                }
                RoundFlowHandler.setValue(entity);
                LinkedHashMap<String, Object> RoundFlow_Data = AssembleHandler.getRoundFlowMap();
                HttpClientRequest.requestData(mApplicationContext, NPStringFog.decode(""), "POST", RoundFlow_Data);
            }
        });
    }

    /**
     * Same pattern, using RoleFlowHandler.
     */
    public static void RoleFlow(final RoleVo entity) {
        executorService.execute(new SafeRunnable() {
            @Override
            public void safeRun() {

                if (!mInitSuccess) {
                    Log.e(NPStringFog.decode(""), " init CalbeDexAPI error !!! ");
                    return;
                }
                RoleFlowHandler.setValue(entity);
                LinkedHashMap<String, Object> RoleFlow_Data = AssembleHandler.getRoleFlowMap();
                HttpClientRequest.requestData(mApplicationContext, NPStringFog.decode(""), "POST", RoleFlow_Data);
            }
        });
    }

    /**
     * Waits on the latch, so an event sent right after initApi is held rather than dropped; once
     * init has succeeded the wait costs nothing.
     */
    public static void CustomEventFlow(final CustomEventVo entity) {
        executorService.execute(new SafeRunnable() {
            @Override
            public void safeRun() {
                try {
                    // If the thread is interrupted the wait ends early, and the flag check below
                    // decides whether to send.
                    countDownLatch.await(); // 阻塞等待初始化完成
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (!mInitSuccess) {
                    Log.e(NPStringFog.decode(""), " init CalbeDexAPI error !!! ");
                    return;
                }

                // Exceptions from the handler, the assembler or the request are caught and printed
                // here, so a bad custom event ends only this task.
                try {
                    CustomEventFlowHandler.setValue(entity);
                    LinkedHashMap<String, Object> CustomEventFlow_Data = AssembleHandler.getCustomEventFlowMap();
                    HttpClientRequest.requestData(mApplicationContext, NPStringFog.decode(""), "POST", CustomEventFlow_Data);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Takes a plain int instead of a value object, and waits on the latch as CustomEventFlow does.
     */
    public static void LoadingCompleted(final int loadingTime) {
        executorService.execute(new SafeRunnable() {
            @Override
            public void safeRun() {
                try {
                    countDownLatch.await(); // 阻塞等待初始化完成
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (!mInitSuccess) {
                    Log.e(NPStringFog.decode(""), " init CalbeDexAPI error !!! ");
                    return;
                }
                LoadingCompletedHandler.setValue(loadingTime);
                LinkedHashMap<String, Object> LoadingCompleted_Data = AssembleHandler.getLoadingCompletedMap();
                HttpClientRequest.requestData(mApplicationContext, NPStringFog.decode(""), "POST", LoadingCompleted_Data);
            }
        });
    }

    /**
     * Uses the same RequestVo type as register, login and logout, but has its own handler and map.
     */
    public static void EnterCompletedFlow(final RequestVo entity) {
        executorService.execute(new SafeRunnable() {
            @Override
            public void safeRun() {

                if (!mInitSuccess) {
                    Log.e(NPStringFog.decode(""), " init CalbeDexAPI error !!! ");
                    return;
                }
                EnterCompletedFlowHandler.setValue(entity);
                LinkedHashMap<String, Object> EnterCompletedFlow_Data = AssembleHandler.getEnterCompletedFlowMap();
                HttpClientRequest.requestData(mApplicationContext, NPStringFog.decode(""), "POST", EnterCompletedFlow_Data);
            }
        });
    }

    /**
     * Posts the caller's map as given, without a handler, an assembler or a check of mInitSuccess.
     * The map is read later on the pool thread, so the caller should not change it after this
     * call.
     */
    public static void MutableFlow(final LinkedHashMap<String, Object> dataMap) {
        executorService.execute(new SafeRunnable() {
            @Override
            public void safeRun() {
                HttpClientRequest.requestData(mApplicationContext, NPStringFog.decode(""), "POST", dataMap);
            }
        });
    }

    /**
     * Same flag-handler-assemble-post pattern as MoneyFlow, using LevelTaskFlowHandler.
     */
    public static void LevelTaskFlow(final LevelTaskVo entity) {
        executorService.execute(new SafeRunnable() {
            @Override
            public void safeRun() {

                if (!mInitSuccess) {
                    Log.e(NPStringFog.decode(""), " init CalbeDexAPI error !!! ");
                    return;
                }
                LevelTaskFlowHandler.setValue(entity);
                LinkedHashMap<String, Object> LevelTaskFlow_Data = AssembleHandler.getLevelTaskFlowMap();
                HttpClientRequest.requestData(mApplicationContext, NPStringFog.decode(""), "POST", LevelTaskFlow_Data);
            }
        });
    }

    /**
     * Only updates InitParamHandler and sends nothing; like the event methods, it needs a
     * successful init first.
     */
    @Deprecated
    public static void setGameUid(final String uid) {
        executorService.execute(new SafeRunnable() {
            @Override
            public void safeRun() {
                if (!mInitSuccess) {
                    Log.e(NPStringFog.decode(""), " init CalbeDexAPI error !!! ");
                    return;
                }
                InitParamHandler.setGameUid(uid);
            }
        });
    }

    /**
     * A null or empty ID, or a call made before init succeeds, is rejected before anything
     * changes.
     */
    public static void setNewDeviceId(final String newDeviceId){
        executorService.execute(new SafeRunnable() {
            @Override
            public void safeRun() {
                if (!mInitSuccess || TextUtils.isEmpty(newDeviceId)) {
                    Log.e(NPStringFog.decode(""), "not invoke init or the deviceId you set is null");
                    return;
                }
                // Logs the ID currently held by the terminal bean before it is replaced.
                Log.d(NPStringFog.decode(""), NPStringFog.decode("") + InitParamHandler.getTerminalBean().getDeviceId() + NPStringFog.decode("") + newDeviceId);
                // The in-memory ID changes first, and the new ID is then committed to preferences.
                // If that write fails, the error is printed and the in-memory change stays.
                InitParamHandler.setNewDeviceId(newDeviceId);
                try {
                    SharedPreferences sharedPreferences = mApplicationContext.getSharedPreferences(NPStringFog.decode(""), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString(NPStringFog.decode(""), newDeviceId);
                    editor.commit();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Called only from the init task, on a pool thread. It writes all six values through one
     * editor and saves them with a synchronous commit. Any exception is printed and swallowed, so
     * init carries on without persisted values.
     */
    private static void saveInitParams(String appId, String appKey, String channelID, String deviceId, String sdkVersion, String oaid) {
        Log.i(NPStringFog.decode(""), "");
        try {
            SharedPreferences sharedPreferences = mApplicationContext.getSharedPreferences(NPStringFog.decode(""), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(NPStringFog.decode(""), appId);
            editor.putString(NPStringFog.decode(""), appKey);
            editor.putString(NPStringFog.decode(""), channelID);
            editor.putString(NPStringFog.decode(""), deviceId);
            editor.putString(NPStringFog.decode(""), sdkVersion);
            editor.putString(NPStringFog.decode(""), oaid);
            editor.commit();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

}
