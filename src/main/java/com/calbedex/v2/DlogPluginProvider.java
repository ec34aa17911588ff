/*
 * Connects SDK router requests and notifications to CalbeDexV2API. Each @MethodRoute handler turns
 * the request Uri into a value object with Uri2BeanObject, passes it to the matching CalbeDexV2API
 * call, and reports the result through the SDKRouterCallBack. Parse failures are reported through
 * the same callback. load subscribes the provider to MsldNotifyListener and MsldLifecycleListener.
 * notify then reacts to message codes by initializing the API or sending login and logout actions,
 * and appOnCreate forwards application creation. regist and login store the player's user, game
 * and open ids in instance fields, and logout clears them. loginOnApplication, logoutOnApplication
 * and the session-tracking listener read those fields to resend a player login or logout without
 * parsing a new request.
 */
package com.calbedex.v2;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.calbedex.v2.handler.CustomEventFlowHandler;
import com.calbedex.v2.itf.DlogParaseDataCallBack;
import com.calbedex.v2.model.UserParamBean;
import com.calbedex.v2.processcheck.TrackSessionStateThread;
import com.calbedex.v2.vo.CustomEventVo;
import com.calbedex.v2.vo.ItemMoneyVo;
import com.calbedex.v2.vo.ItemVo;
import com.calbedex.v2.vo.MoneyVo;
import com.calbedex.v2.vo.PlayerExpVo;
import com.calbedex.v2.vo.RequestVo;
import com.calbedex.v2.vo.RoleVo;
import com.calbedex.v2.vo.RoundVo;
import com.calbedex.v2.vo.SnsVo;
import com.ms.sdk.base.event.lifecycles.MsldLifecycleListener;
import com.ms.sdk.base.event.lifecycles.MsldLifecycles;
import com.ms.sdk.base.event.notify.IMsldNotify;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.ResourceToolsUtils;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import obfuse.NPStringFog;

/**
 * Router-registered provider that also extends MsldLifecycles and implements IMsldNotify, so it
 * receives both routed method calls and SDK-wide messages and lifecycle callbacks.
 */
@Route(path = "dlog")
public class DlogPluginProvider extends MsldLifecycles implements IProvider, IMsldNotify {

    private static final String TAG = "";
    /**
     * Player ids for the current session: regist and login set them from the parsed RequestVo, and
     * logout sets them back to null. The replay methods and the tracking listener send nothing
     * when mUserId is empty.
     */
    private String mUserId;
    private String mGameId;
    private String mOpenId;

    /**
     * Core and maximum size are both 1 and the LinkedBlockingQueue has no bound, so tasks run one
     * at a time in submission order instead of starting extra threads. Because the queue never
     * fills, DiscardPolicy only applies to tasks submitted after shutdown. The 10-second
     * keep-alive does not remove the single core thread unless core timeout is enabled.
     */
    private ThreadPoolExecutor mThreadPool = new ThreadPoolExecutor(1,1,10,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new ThreadFactory() {
                @Override
                public Thread newThread(@NonNull Runnable runnable) {
                    // Each thread's name is a fixed text followed by the runnable's hashCode, so
                    // threads created for different tasks get different names.
                    return new Thread(NPStringFog.decode("") + runnable.hashCode());
                }
            },
            new ThreadPoolExecutor.DiscardPolicy());

    /**
     * Registering with both listeners is how this provider receives notify messages and the
     * appOnCreate lifecycle callback.
     */
    @Override
    public void load(Context context) {
        MsldNotifyListener.get().register(this);

        MsldLifecycleListener.get().register(this);
    }

    @Override
    public void notify(MsldMessage message) {
        // Code 1 sends the logout action and then the login action, code 4098 sends only the login
        // action, and code 4097 runs initApi. Every other code is ignored.
        switch (message.code) {
            case 1:
                dlogLogout();
                dlogLogin();
                break;
            case 4098:
                dlogLogin();
                break;
            case 4097:
                initApi();
                break;
            default:
                break;
        }
    }

    /**
     * Fetches six configuration values through synchronous router actions and initializes
     * CalbeDexV2API with them. The first five must all be non-empty, while the last one falls back
     * to a fixed value. Nothing is returned or reported to a caller: a missing value or an
     * exception only produces a log line.
     */
    public void initApi() {
        MSLog.i(NPStringFog.decode(""), "");
        String API_KEY;
        String API_SECRET;
        String APP_NAME;
        String OPEN_ID;
        String GAME_ID;
        String OFFICIAL_URL;
        try {
            API_KEY = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), null);
            API_SECRET = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), null);
            APP_NAME = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), null);
            OPEN_ID = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), null);
            GAME_ID = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), null);
            Object mapData = SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), null);
            // A null result is replaced by a fixed default. A non-null result is cast to String,
            // and if it is not a String the ClassCastException lands in the catch below.
            OFFICIAL_URL = mapData==null? NPStringFog.decode("") :(String)mapData;

            // OFFICIAL_URL is not part of this check. Returning here leaves CalbeDexV2API
            // uninitialized, and only the log line records that.
            if(TextUtils.isEmpty(API_KEY) || TextUtils.isEmpty(API_SECRET) || TextUtils.isEmpty(APP_NAME) || TextUtils.isEmpty(OPEN_ID)|| TextUtils.isEmpty(GAME_ID)){
                MSLog.i(NPStringFog.decode(""), "");
                return;
            }

            CalbeDexV2API.initApi(ApplicationCache.get(), API_KEY, API_SECRET, APP_NAME, OPEN_ID, GAME_ID, OFFICIAL_URL);
        } catch (Exception e) {
            // Any failure while fetching or initializing is logged and printed here, then
            // swallowed, so a notify call never sees an exception from initApi.
            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + e.toString());
            e.printStackTrace();
        }

    }

    /**
     * Forwards a login event to another router action. The request is rejected with -11001 when a
     * router flag reads true, and with -11005 when the user id query parameter is missing or
     * empty. On success the caller's callback is handed on, so the result comes from that action
     * and not from this method.
     */
    @MethodRoute(methodPath = "loginEvent")
    public void loginEvent(Context context, Uri uri, SDKRouterCallBack sdkRouterCallBack) {
        MSLog.i(NPStringFog.decode(""), "");

        Object object = SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), null);
        // A null result counts as false, so the event goes through when the flag action returns
        // nothing.
        if (object != null && (Boolean) object) {
            sdkRouterCallBack.onFail(-11001, NPStringFog.decode(""), null);
            return;
        }

        final String userId = uri.getQueryParameter(NPStringFog.decode(""));
        if (TextUtils.isEmpty(userId)) {
            sdkRouterCallBack.onFail(-11005, NPStringFog.decode(""), null);
            return;
        }
        // The map is an anonymous HashMap subclass filled by its instance initializer, holding the
        // single user id entry sent to the action.
        SDKRouter.getInstance().action(ApplicationCache.get(), NPStringFog.decode(""), new HashMap<String, Object>() {
            {
                put(NPStringFog.decode(""), userId);
            }
        }, sdkRouterCallBack);
    }

    /**
     * Mirrors loginEvent with the same -11001 flag check and -11005 empty-parameter check. The
     * difference is that it reads an event id from the Uri and passes that id on, together with
     * the caller's callback.
     */
    @MethodRoute(methodPath = "logoutEvent")
    public void logoutEvent(Context context, Uri uri, SDKRouterCallBack sdkRouterCallBack) {
        MSLog.i(NPStringFog.decode(""), "");

        Object object = SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), null);
        if (object != null && (Boolean) object) {
            sdkRouterCallBack.onFail(-11001, NPStringFog.decode(""), null);
            return;
        }

        final String eventId = uri.getQueryParameter(NPStringFog.decode(""));
        if (TextUtils.isEmpty(eventId)) {
            sdkRouterCallBack.onFail(-11005, NPStringFog.decode(""), null);
            return;
        }

        SDKRouter.getInstance().action(ApplicationCache.get(), NPStringFog.decode(""), new HashMap<String, Object>() {
            {
                put(NPStringFog.decode(""), eventId);
            }
        }, sdkRouterCallBack); 
    }

    /**
     * Reads the player id and open id through synchronous router actions at call time and sends
     * both to a router action without a callback, so its outcome is not observed. A null id is
     * cast without error and put into the map as null.
     */
    private void dlogLogin() {
        final String mPlayerId = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), null);
        final String mOpenId = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), null);

        SDKRouter.getInstance().action(ApplicationCache.get(), NPStringFog.decode(""), new HashMap<String, Object>() {
            {
                put(NPStringFog.decode(""), mPlayerId);
                put(NPStringFog.decode(""), mOpenId);
            }
        }, null);
    }

    /**
     * Same shape as dlogLogin, but it sends only the player id. In notify code 1 it runs first, so
     * the logout action is issued before the login action.
     */
    private void dlogLogout() {
        final String mPlayerId = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), null);
        SDKRouter.getInstance().action(ApplicationCache.get(), NPStringFog.decode(""), new HashMap<String, Object>() {
            {
                put(NPStringFog.decode(""), mPlayerId);
            }
        }, null);
    }

    /**
     * Hands the context straight to CalbeDexV2API. The callback is never invoked, so callers get
     * no success or failure reply from this route.
     */
    @MethodRoute(methodPath = "initApiOnBackground")
    public void initApiOnBackground(Context context, Uri uri, SDKRouterCallBack sdkRouterCallBack) {
        CalbeDexV2API.initApiOnBackground(context);
    }

    /**
     * Parses a RequestVo from the Uri, registers the player with CalbeDexV2API, stores the
     * player's ids for later replays and replies with onSuccess. When start() returns null,
     * nothing is registered or stored and onSuccess is not called; any error reply comes only from
     * the parse callback.
     */
    @MethodRoute(methodPath = "regist")
    public void regist(final Context context, Uri uri, final SDKRouterCallBack sdkRouterCallBack) {
        MSLog.i(NPStringFog.decode(""), "");
        // The builder takes the Uri, the target class and a label, plus a context, a failure
        // callback and a per-parameter type-code map. build().start() returns the filled object or
        // null.
        final RequestVo vo = new Uri2BeanObject.Builder<RequestVo>(uri, RequestVo.class, NPStringFog.decode("")).context(context).paraseDataCallBack(new DlogParaseDataCallBack() {
            @Override
            public void onFail(int errorCode, String message, Object attach) {
                sdkRouterCallBack.onFail(errorCode, message, attach);
            }
        }).paramType(new HashMap<String, Integer>(0) {
            {
                put(NPStringFog.decode(""), 2); 
                put(NPStringFog.decode(""), 2); 
                put(NPStringFog.decode(""), 2); 
                put(NPStringFog.decode(""), 2); 
                put(NPStringFog.decode(""), 2); 
            }
        }).build().start();

        if (vo != null) {
            MSLog.i(NPStringFog.decode(""), "");
            CalbeDexV2API.PlayerRegister(vo);
            // These fields are what loginOnApplication, logoutOnApplication and the tracking
            // listener later send, so they must be set only after a successful parse.
            mUserId = vo.getvUsersid();
            mGameId = vo.getvGameId();
            mOpenId = vo.getvOpenId();
            sdkRouterCallBack.onSuccess(ResourceToolsUtils.getString(NPStringFog.decode("")), null);
        }

    }

    /**
     * Same parse-forward-reply flow as regist, calling PlayerLogin and storing the ids. Its type
     * map mixes codes 1 and 2. After that it starts a session.
     */
    @MethodRoute(methodPath = "login")
    public void login(final  Context context,  Uri uri,  final SDKRouterCallBack sdkRouterCallBack) {
        MSLog.i(NPStringFog.decode(""), "");
        final RequestVo vo = new Uri2BeanObject.Builder<RequestVo>(uri, RequestVo.class, NPStringFog.decode("")).context(context).paraseDataCallBack(new DlogParaseDataCallBack() {
            @Override
            public void onFail(int errorCode, String message, Object attach) {
                sdkRouterCallBack.onFail(errorCode, message, attach);
            }
        }).paramType(new HashMap<String, Integer>(0) {
            {
                put(NPStringFog.decode(""), 2); 
                put(NPStringFog.decode(""), 2); 
                put(NPStringFog.decode(""), 2); 
                put(NPStringFog.decode(""), 2); 
                put(NPStringFog.decode(""), 1); 
                put(NPStringFog.decode(""), 1); 
                put(NPStringFog.decode(""), 2); 
                put(NPStringFog.decode(""), 2); 
                put(NPStringFog.decode(""), 2); 
                put(NPStringFog.decode(""), 2); 
                put(NPStringFog.decode(""), 2); 
                put(NPStringFog.decode(""), 2); 
                put(NPStringFog.decode(""), 2); 
                put(NPStringFog.decode(""), 1); 
                put(NPStringFog.decode(""), 2); 
                put(NPStringFog.decode(""), 2); 
                put(NPStringFog.decode(""), 2); 
            }
        }).build().start();
        if (vo != null) {
            MSLog.i(NPStringFog.decode(""), "");
            CalbeDexV2API.PlayerLogin(vo);
            mUserId = vo.getvUsersid();
            mGameId = vo.getvGameId();
            mOpenId = vo.getvOpenId();
            sdkRouterCallBack.onSuccess(ResourceToolsUtils.getString(NPStringFog.decode("")), null);
        }
        // startSession sits outside the null check, so a session is started even when parsing
        // fails and onFail was reported.
        startSession(context);
    }

    /**
     * Parses a RequestVo, sends PlayerLogout and then clears the stored ids before replying with
     * onSuccess. finishSession runs whether or not parsing succeeded.
     */
    @MethodRoute(methodPath = "logout")
    public void logout( final Context context,  Uri uri, final SDKRouterCallBack sdkRouterCallBack) {
        MSLog.i(NPStringFog.decode(""), "");
        final RequestVo vo = new Uri2BeanObject.Builder<RequestVo>(uri, RequestVo.class, NPStringFog.decode("")).context(context).paraseDataCallBack(new DlogParaseDataCallBack() {
            @Override
            public void onFail(int errorCode, String message, Object attach) {
                sdkRouterCallBack.onFail(errorCode, message, attach);
            }
        }).paramType(new HashMap<String, Integer>(0) {
            {
                put(NPStringFog.decode(""), 2); 
                put(NPStringFog.decode(""), 2); 
                put(NPStringFog.decode(""), 2); 
                put(NPStringFog.decode(""), 1); 
                put(NPStringFog.decode(""), 1); 
                put(NPStringFog.decode(""), 2); 
                put(NPStringFog.decode(""), 2); 
            }
        }).build().start();

        if (vo != null) {
            MSLog.i(NPStringFog.decode(""), "");
            CalbeDexV2API.PlayerLogout(vo);
            // Clearing mUserId makes loginOnApplication, logoutOnApplication and the tracking
            // listener skip their calls until the next successful regist or login.
            mUserId = null;
            mGameId = null;
            mOpenId = null;
            sdkRouterCallBack.onSuccess(ResourceToolsUtils.getString(NPStringFog.decode("")), null);
        }
        finishSession(context);
    }

    /**
     * Logs and delegates. login calls it after every attempt, parsed or not.
     */
    public void startSession(Context context) {
        MSLog.i(NPStringFog.decode(""), "");
        CalbeDexV2API.startSession(context);
    }

    /**
     * Counterpart of startSession, called by logout after every attempt.
     */
    public void finishSession(Context context) {
        MSLog.i(NPStringFog.decode(""), "");
        CalbeDexV2API.finishSession(context);
    }

    /**
     * Reached through appOnCreate, which hands over the Application from the lifecycle callback.
     */
    public void onCreate(Application context) {
        MSLog.i(NPStringFog.decode(""), "");
        CalbeDexV2API.onCreate(context);
    }

    /**
     * Variant of customEventFlow for events raised by the SDK itself. When the event id query
     * parameter equals one fixed value, it first copies the user id parameter into the shared
     * UserParamBean. It then marks the parsed CustomEventVo with isSDK before sending it.
     */
    @MethodRoute(methodPath = "sdkCustomEventFlow")
    public void sdkCustomEventFlow( final Context context,  Uri uri, final SDKRouterCallBack sdkRouterCallBack) {
        MSLog.i(NPStringFog.decode(""), "");

        String eventId = uri.getQueryParameter(NPStringFog.decode(""));
        // Calling equals on the constant means a missing eventId yields false instead of a
        // NullPointerException.
        if(NPStringFog.decode("").equals(eventId)){
            String userId = uri.getQueryParameter(NPStringFog.decode(""));
            UserParamBean userParamBean = CustomEventFlowHandler.getUserParamBean();
            // The user id is written even when it is null or empty, overwriting any previous value
            // in the bean; when there is no bean the update is skipped.
            if(userParamBean != null){
                userParamBean.setvUsersid(userId);
            }
        }

        final CustomEventVo vo = new Uri2BeanObject.Builder<CustomEventVo>(uri, CustomEventVo.class, NPStringFog.decode("")).context(context).paraseDataCallBack(new DlogParaseDataCallBack() {
            @Override
            public void onFail(int errorCode, String message, Object attach) {
                sdkRouterCallBack.onFail(errorCode, message, attach);
            }
        }).paramType(new HashMap<String, Integer>(0) {
            {
                put(NPStringFog.decode(""), 2); 
                put(NPStringFog.decode(""), 2); 
                put(NPStringFog.decode(""), 2); 
                put(NPStringFog.decode(""), 2); 
            }
        }).build().start();

        if (vo != null) {
            // Setting isSDK to true is what separates these events from customEventFlow, which
            // sends the object with whatever isSDK value parsing left.
            vo.isSDK = true;
            MSLog.i(NPStringFog.decode(""), "");
            CalbeDexV2API.CustomEventFlow(vo);
            sdkRouterCallBack.onSuccess(ResourceToolsUtils.getString(NPStringFog.decode("")), null);
        }
    }

    @MethodRoute(methodPath = "customEventFlow")
    public void customEventFlow( final Context context,  Uri uri, final SDKRouterCallBack sdkRouterCallBack) {
        MSLog.i(NPStringFog.decode(""), "");
        final CustomEventVo vo = new Uri2BeanObject.Builder<CustomEventVo>(uri, CustomEventVo.class, NPStringFog.decode("")).context(context).paraseDataCallBack(new DlogParaseDataCallBack() {
            @Override
            public void onFail(int errorCode, String message, Object attach) {
                sdkRouterCallBack.onFail(errorCode, message, attach);
            }
        }).paramType(new HashMap<String, Integer>(0) {
            {
                put(NPStringFog.decode(""), 2); 
                put(NPStringFog.decode(""), 2); 
                put(NPStringFog.decode(""), 2); 
                put(NPStringFog.decode(""), 2); 
            }
        }).build().start();

        if (vo != null) {
            MSLog.i(NPStringFog.decode(""), "");
            CalbeDexV2API.CustomEventFlow(vo);
            sdkRouterCallBack.onSuccess(ResourceToolsUtils.getString(NPStringFog.decode("")), null);
        }
    }

    /**
     * Passes one integer query parameter to LoadingCompleted without using Uri2BeanObject. An
     * empty query fails at once with -1.
     */
    @MethodRoute(methodPath = "loadingCompleted")
    public void loadingCompleted( Context context,  Uri uri, SDKRouterCallBack sdkRouterCallBack) {
        MSLog.i(NPStringFog.decode(""), "");
        if (!TextUtils.isEmpty(uri.getQuery())) {
            try {
                // Integer.valueOf throws NumberFormatException for a missing or non-numeric value,
                // and the catch reports it as onFail(-1) with the exception attached. For example,
                // a value of "12" calls LoadingCompleted(12) and then onSuccess, while "abc" goes
                // to onFail.
                CalbeDexV2API.LoadingCompleted(Integer.valueOf(uri.getQueryParameter(NPStringFog.decode(""))));
                sdkRouterCallBack.onSuccess(ResourceToolsUtils.getString(NPStringFog.decode("")), null);
            } catch (Exception e) {
                e.printStackTrace();
                sdkRouterCallBack.onFail(-1, ResourceToolsUtils.getString(NPStringFog.decode("")), e);
            }
        } else {
            sdkRouterCallBack.onFail(-1,ResourceToolsUtils.getString(NPStringFog.decode("")), null);
        }
    }

    /**
     * Parses a RequestVo with a mixed type map and sends it to EnterCompletedFlow. The stored
     * player ids are not changed.
     */
    @MethodRoute(methodPath = "enterCompletedFlow")
    public void enterCompletedFlow( final Context context,  Uri uri, final SDKRouterCallBack sdkRouterCallBack) {
        MSLog.i(NPStringFog.decode(""), "");
        final RequestVo vo = new Uri2BeanObject.Builder<RequestVo>(uri, RequestVo.class, NPStringFog.decode("")).context(context).paraseDataCallBack(new DlogParaseDataCallBack() {
            @Override
            public void onFail(int errorCode, String message, Object attach) {
                sdkRouterCallBack.onFail(errorCode, message, attach);
            }
        }).paramType(new HashMap<String, Integer>(0) {
            {
                put(NPStringFog.decode(""), 2); 
                put(NPStringFog.decode(""), 2); 
                put(NPStringFog.decode(""), 2); 
                put(NPStringFog.decode(""), 1); 
                put(NPStringFog.decode(""), 2); 
            }
        }).build().start();
        if (vo != null) {
            MSLog.i(NPStringFog.decode(""), "");
            CalbeDexV2API.EnterCompletedFlow(vo);
            sdkRouterCallBack.onSuccess(ResourceToolsUtils.getString(NPStringFog.decode("")), null);
        }
    }

    /**
     * Same parse-forward-reply flow as the other handlers, producing a MoneyVo for MoneyFlow. All
     * type codes are 1 except the last, which is 2.
     */
    @MethodRoute(methodPath = "moneyFlow")
    public void moneyFlow( final Context context,  Uri uri, final SDKRouterCallBack sdkRouterCallBack) {
        MSLog.i(NPStringFog.decode(""), "");
        final MoneyVo vo = new Uri2BeanObject.Builder<MoneyVo>(uri, MoneyVo.class, NPStringFog.decode("")).context(context).paraseDataCallBack(new DlogParaseDataCallBack() {
            @Override
            public void onFail(int errorCode, String message, Object attach) {
                sdkRouterCallBack.onFail(errorCode, message, attach);
            }
        }).paramType(new HashMap<String, Integer>(0) {
            {
                put(NPStringFog.decode(""), 1); 
                put(NPStringFog.decode(""), 1); 
                put(NPStringFog.decode(""), 1); 
                put(NPStringFog.decode(""), 1); 
                put(NPStringFog.decode(""), 1); 
                put(NPStringFog.decode(""), 1); 
                put(NPStringFog.decode(""), 1); 
                put(NPStringFog.decode(""), 2); 
            }
        }).build().start();
        if (vo != null) {
            MSLog.i(NPStringFog.decode(""), "");
            CalbeDexV2API.MoneyFlow(vo);
            sdkRouterCallBack.onSuccess(ResourceToolsUtils.getString(NPStringFog.decode("")), null);
        }
    }

    /**
     * Same flow as moneyFlow and with the same pattern of type codes, producing an ItemVo for
     * ItemFlow.
     */
    @MethodRoute(methodPath = "itemFlow")
    public void itemFlow( final Context context,  Uri uri, final SDKRouterCallBack sdkRouterCallBack) {
        MSLog.i(NPStringFog.decode(""), "");
        final ItemVo vo = new Uri2BeanObject.Builder<ItemVo>(uri, ItemVo.class, NPStringFog.decode("")).context(context).paraseDataCallBack(new DlogParaseDataCallBack() {
            @Override
            public void onFail(int errorCode, String message, Object attach) {
                sdkRouterCallBack.onFail(errorCode, message, attach);
            }
        }).paramType(new HashMap<String, Integer>(0) {
            {
                put(NPStringFog.decode(""), 1); 
                put(NPStringFog.decode(""), 1); 
                put(NPStringFog.decode(""), 1); 
                put(NPStringFog.decode(""), 1); 
                put(NPStringFog.decode(""), 1); 
                put(NPStringFog.decode(""), 1); 
                put(NPStringFog.decode(""), 1); 
                put(NPStringFog.decode(""), 2); 
            }
        }).build().start();
        if (vo != null) {
            MSLog.i(NPStringFog.decode(""), "");
            CalbeDexV2API.ItemFlow(vo);
            sdkRouterCallBack.onSuccess(ResourceToolsUtils.getString(NPStringFog.decode("")), null);
        }
    }

    /**
     * Parses an ItemMoneyVo for ItemMoneyFlow. Six type-1 entries are followed by one type-2
     * entry.
     */
    @MethodRoute(methodPath = "itemMoneyFlow")
    public void itemMoneyFlow( final Context context,  Uri uri, final SDKRouterCallBack sdkRouterCallBack) {
        MSLog.i(NPStringFog.decode(""), "");
        final ItemMoneyVo vo = new Uri2BeanObject.Builder<ItemMoneyVo>(uri, ItemMoneyVo.class, NPStringFog.decode("")).context(context).paraseDataCallBack(new DlogParaseDataCallBack() {
            @Override
            public void onFail(int errorCode, String message, Object attach) {
                sdkRouterCallBack.onFail(errorCode, message, attach);
            }
        }).paramType(new HashMap<String, Integer>(0) {
            {
                put(NPStringFog.decode(""), 1); 
                put(NPStringFog.decode(""), 1); 
                put(NPStringFog.decode(""), 1); 
                put(NPStringFog.decode(""), 1); 
                put(NPStringFog.decode(""), 1); 
                put(NPStringFog.decode(""), 1); 
                put(NPStringFog.decode(""), 2); 
            }
        }).build().start();
        if (vo != null) {
            MSLog.i(NPStringFog.decode(""), "");
            CalbeDexV2API.ItemMoneyFlow(vo);
            sdkRouterCallBack.onSuccess(ResourceToolsUtils.getString(NPStringFog.decode("")), null);
        }
    }

    /**
     * Parses a PlayerExpVo for PlayerExpFlow, with the same six-then-one type pattern as
     * itemMoneyFlow.
     */
    @MethodRoute(methodPath = "playerExpFlow")
    public void playerExpFlow(final Context context,  Uri uri, final SDKRouterCallBack sdkRouterCallBack) {
        MSLog.i(NPStringFog.decode(""), "");
        final PlayerExpVo vo = new Uri2BeanObject.Builder<PlayerExpVo>(uri, PlayerExpVo.class, NPStringFog.decode("")).context(context).paraseDataCallBack(new DlogParaseDataCallBack() {
            @Override
            public void onFail(int errorCode, String message, Object attach) {
                sdkRouterCallBack.onFail(errorCode, message, attach);
            }
        }).paramType(new HashMap<String, Integer>(0) {
            {
                put(NPStringFog.decode(""), 1); 
                put(NPStringFog.decode(""), 1); 
                put(NPStringFog.decode(""), 1); 
                put(NPStringFog.decode(""), 1); 
                put(NPStringFog.decode(""), 1); 
                put(NPStringFog.decode(""), 1); 
                put(NPStringFog.decode(""), 2); 
            }
        }).build().start();
        if (vo != null) {
            MSLog.i(NPStringFog.decode(""), "");
            CalbeDexV2API.PlayerExpFlow(vo);
            sdkRouterCallBack.onSuccess(ResourceToolsUtils.getString(NPStringFog.decode("")), null);
        }
    }

    /**
     * Parses a SnsVo for SnsFlow. Four type-1 entries are followed by one type-2 entry.
     */
    @MethodRoute(methodPath = "snsFlow")
    public void snsFlow( final Context context,  Uri uri, final SDKRouterCallBack sdkRouterCallBack) {
        MSLog.i(NPStringFog.decode(""), "");
        final SnsVo vo = new Uri2BeanObject.Builder<SnsVo>(uri, SnsVo.class, NPStringFog.decode("")).context(context).paraseDataCallBack(new DlogParaseDataCallBack() {
            @Override
            public void onFail(int errorCode, String message, Object attach) {
                sdkRouterCallBack.onFail(errorCode, message, attach);
            }
        }).paramType(new HashMap<String, Integer>(0) {
            {
                put(NPStringFog.decode(""), 1); 
                put(NPStringFog.decode(""), 1); 
                put(NPStringFog.decode(""), 1); 
                put(NPStringFog.decode(""), 1); 
                put(NPStringFog.decode(""), 2); 
            }
        }).build().start();
        if (vo != null) {
            MSLog.i(NPStringFog.decode(""), "");
            CalbeDexV2API.SnsFlow(vo);
            sdkRouterCallBack.onSuccess(ResourceToolsUtils.getString(NPStringFog.decode("")), null);
        }
    }

    /**
     * Parses a RoundVo for RoundFlow, with seven type-1 entries followed by one type-2 entry.
     */
    @MethodRoute(methodPath = "roundFlow")
    public void roundFlow( final Context context,  Uri uri, final SDKRouterCallBack sdkRouterCallBack) {
        MSLog.i(NPStringFog.decode(""), "");
        final RoundVo vo = new Uri2BeanObject.Builder<RoundVo>(uri, RoundVo.class, NPStringFog.decode("")).context(context).paraseDataCallBack(new DlogParaseDataCallBack() {
            @Override
            public void onFail(int errorCode, String message, Object attach) {
                sdkRouterCallBack.onFail(errorCode, message, attach);
            }
        }).paramType(new HashMap<String, Integer>(0) {
            {
                put(NPStringFog.decode(""), 1); 
                put(NPStringFog.decode(""), 1); 
                put(NPStringFog.decode(""), 1); 
                put(NPStringFog.decode(""), 1); 
                put(NPStringFog.decode(""), 1); 
                put(NPStringFog.decode(""), 1); 
                put(NPStringFog.decode(""), 1); 
                put(NPStringFog.decode(""), 2); 
            }
        }).build().start();
        if (vo != null) {
            MSLog.i(NPStringFog.decode(""), "");
            CalbeDexV2API.RoundFlow(vo);
            sdkRouterCallBack.onSuccess(ResourceToolsUtils.getString(NPStringFog.decode("")), null);
        }
    }

    /**
     * Parses a RoleVo for RoleFlow with a mixed type map. As in the other handlers, onSuccess is
     * sent only after the API call returns.
     */
    @MethodRoute(methodPath = "roleFlow")
    public void roleFlow( final Context context,  Uri uri, final SDKRouterCallBack sdkRouterCallBack) {
        MSLog.i(NPStringFog.decode(""), "");
        final RoleVo vo = new Uri2BeanObject.Builder<RoleVo>(uri, RoleVo.class, NPStringFog.decode("")).context(context).paraseDataCallBack(new DlogParaseDataCallBack() {
            @Override
            public void onFail(int errorCode, String message, Object attach) {
                sdkRouterCallBack.onFail(errorCode, message, attach);
            }
        }).paramType(new HashMap<String, Integer>(0) {
            {
                put(NPStringFog.decode(""), 2); 
                put(NPStringFog.decode(""), 2); 
                put(NPStringFog.decode(""), 1); 
                put(NPStringFog.decode(""), 2); 
                put(NPStringFog.decode(""), 1); 
                put(NPStringFog.decode(""), 1); 
                put(NPStringFog.decode(""), 2); 
            }
        }).build().start();
        if (vo != null) {
            MSLog.i(NPStringFog.decode(""), "");
            CalbeDexV2API.RoleFlow(vo);
            sdkRouterCallBack.onSuccess(ResourceToolsUtils.getString(NPStringFog.decode("")), null);
        }
    }


    /**
     * Resends PlayerLogin from the stored ids without reading the Uri. The callback is never
     * invoked, and any Throwable is logged rather than passed to the router. With no stored user
     * id it only logs.
     */
    @MethodRoute(methodPath = "loginOnApplication")
    public void loginOnApplication( Context context,  Uri uri, SDKRouterCallBack sdkRouterCallBack) {
        try{
            MSLog.d(NPStringFog.decode(""), "");
            if(!TextUtils.isEmpty(mUserId)){
                // A new RequestVo carries only the three stored ids. Its other fields keep
                // whatever defaults the RequestVo constructor gives them.
                RequestVo requestVo = new RequestVo();
                requestVo.setvUsersid(mUserId);
                requestVo.setvOpenId(mOpenId);
                requestVo.setvGameId(mGameId);
                CalbeDexV2API.PlayerLogin(requestVo);
            }else {
                MSLog.d(NPStringFog.decode(""), "");
            }
        } catch (Throwable e) {
            MSLog.e(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        }
    }

    /**
     * Logout counterpart of loginOnApplication. It sends PlayerLogout from the stored ids but does
     * not clear them, so a later replay can send them again.
     */
    @MethodRoute(methodPath = "logoutOnApplication")
    public void logoutOnApplication( Context context,  Uri uri, SDKRouterCallBack sdkRouterCallBack) {
        try{
            MSLog.d(NPStringFog.decode(""), "");
            if(!TextUtils.isEmpty(mUserId)){
                RequestVo requestVo = new RequestVo();
                requestVo.setvUsersid(mUserId);
                requestVo.setvOpenId(mOpenId);
                requestVo.setvGameId(mGameId);
                CalbeDexV2API.PlayerLogout(requestVo);
            }else {
                MSLog.d(NPStringFog.decode(""), "");
            }
        } catch (Throwable e) {
            MSLog.e(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        }
    }
    

    /**
     * Creates a TrackSessionStateThread whose listener resends login or logout from the stored
     * ids, and queues it on the single-thread pool.
     */
    private void startProcessCheckThread(Context context) {
        MSLog.i(NPStringFog.decode(""), "");
        TrackSessionStateThread trackSessionStateThread = new TrackSessionStateThread(context,new TrackSessionStateThread.TrackSessionStateListener(){
            @Override
            public void onPlayerLogin(Context context) {
                MSLog.d(NPStringFog.decode(""), "");
                try{
                    // Each field is read once into a local, so the emptiness check and the
                    // RequestVo use one consistent set of values even if the fields change between
                    // reads.
                    String userId = mUserId;
                    String openId = mOpenId;
                    String gameId = mGameId;
                    if(!TextUtils.isEmpty(userId)){
                        RequestVo requestVo = new RequestVo();
                        requestVo.setvUsersid(userId);
                        requestVo.setvOpenId(openId);
                        requestVo.setvGameId(gameId);
                        CalbeDexV2API.PlayerLogin(requestVo);
                    }else {
                        MSLog.d(NPStringFog.decode(""), "");
                    }
                } catch (Throwable e) {
                    MSLog.e(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
                }
            }

            @Override
            public void onPlayerLogout(Context context) {
                MSLog.d(NPStringFog.decode(""), "");
                try{
                    // Same snapshot as in onPlayerLogin. Like logoutOnApplication, this callback
                    // leaves the stored ids in place after sending PlayerLogout.
                    String userId = mUserId;
                    String openId = mOpenId;
                    String gameId = mGameId;
                    if(!TextUtils.isEmpty(userId)){
                        RequestVo requestVo = new RequestVo();
                        requestVo.setvUsersid(userId);
                        requestVo.setvOpenId(openId);
                        requestVo.setvGameId(gameId);
                        CalbeDexV2API.PlayerLogout(requestVo);
                    }else {
                        MSLog.d(NPStringFog.decode(""), "");
                    }
                } catch (Throwable e) {
                    MSLog.e(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
                }
            }
        });
        // With one worker and an unbounded queue, a second tracking task submitted here waits
        // until the first task's run method returns.
        mThreadPool.execute(trackSessionStateThread);
    }
    
    /**
     * Lifecycle callback received because load registered this provider; it forwards the
     * Application to onCreate.
     */
    @Override
    public void appOnCreate(Application application) {
        onCreate(application);
    }
}
