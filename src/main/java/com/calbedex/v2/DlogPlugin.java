/*
 * Takes game analytics events as an integer path plus a key-value map and sends each one to a
 * handler. Most handlers check the map, turn it into a value object, pass that object to the
 * matching CalbeDexV2API call and report the result to the PostListener. Login and registration
 * store the user, game and open ids in static fields, and logout clears them. Init registers an
 * observer that sends outside register, login and logout events back through the same handlers. It
 * also starts a thread whose session callbacks repeat a login or logout using those stored ids.
 */
package com.calbedex.v2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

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
import com.ixlavik.zenvidex.utilities.component.share.obs.ZenvidexObserverImpl;
import com.ixlavik.zenvidex.utilities.component.share.obs.ZenvidexObserverableImpl;
import com.ixlavik.zenvidex.utilities.component.share.obs.PostListener;

import java.util.HashMap;

import obfuse.NPStringFog;

/**
 * Every member is static, so all callers in the process share one set of stored ids and one
 * observer instance.
 */
public class DlogPlugin {

    private static final String TAG = "";
    //要处理所有渠道事件可加入的path的值
    public static final int PATH_INIT = 1001;
    /**
     * These codes are the values post switches on. PATH_REGIST, PATH_LOGIN and PATH_LOGOUT are
     * also the only type values the observer below acts on.
     */
    public static final int PATH_REGIST = 1002;
    public static final int PATH_LOGIN = 1003;
    public static final int PATH_LOGOUT = 1004;
    public static final int PATH_MONEY_FLOW = 1005;
    public static final int PATH_ITEM_FLOW = 1006;
    public static final int PATH_ITEM_MONEY_FLOW = 1007;
    public static final int PATH_PLAYER_EXP_FLOW = 1008;
    public static final int PATH_SNS_FLOW = 1009;
    public static final int PATH_ROUND_FLOW = 1010;
    public static final int PATH_ROLE_FLOW = 1011;
    public static final int PATH_LOADING_COMPLETED = 1012;
    public static final int PATH_ENTER_COMPLETED_FLOW = 1013;
    public static final int PATH_CUSTOM_EVENT_FLOW = 1014;
    public static final int PATH_SDK_CUSTOM_EVENT_FLOW = 1015;
    /**
     * Sits outside the 1001 to 1015 run. post handles it without reading the map or calling the
     * listener.
     */
    public static final int PATH_INIT_BACKGROUND = 1051;
    /**
     * Written by login and regist from the built RequestVo and set to null by logout. The session
     * thread's callbacks read them, so they are written on the caller's thread and read on the
     * session thread.
     */
    private static String mUserId;
    private static String mGameId;
    private static String mOpenId;
    /**
     * 按 path 分发事件
     *
     * @see PostListener 监听接口
     */
    public static void post(final Context context, final int path, final HashMap<String, Object> param, final PostListener listener) {
        // A null context or null map fails through the listener before the path is looked at. So
        // even PATH_INIT_BACKGROUND needs a non-null map to reach its case.
        if (context == null) {
            onFail(listener, NPStringFog.decode(""));
            return;
        }
        if (param == null) {
            onFail(listener, NPStringFog.decode(""));
            return;
        }
        // Each known path goes to exactly one handler, and that handler reports success or failure
        // itself. PATH_INIT_BACKGROUND is the one case that reports neither.
        switch (path) {

            case PATH_INIT:
                init(context, param, listener);
                break;
            case PATH_INIT_BACKGROUND:
                CalbeDexV2API.initApiOnBackground(context);
                break;
            case PATH_REGIST:
                regist(context, param, listener);
                break;
            case PATH_LOGIN:
                login(context, param, listener);
                break;
            case PATH_LOGOUT:
                logout(context, param, listener);
                break;
            case PATH_MONEY_FLOW:
                moneyFlow(context, param, listener);
                break;
            case PATH_ITEM_FLOW:
                itemFlow(context, param, listener);
                break;
            case PATH_ITEM_MONEY_FLOW:
                itemMoneyFlow(context, param, listener);
                break;
            case PATH_PLAYER_EXP_FLOW:
                playerExpFlow(context, param, listener);
                break;
            case PATH_SNS_FLOW:
                snsFlow(context, param, listener);
                break;
            case PATH_ROUND_FLOW:
                roundFlow(context, param, listener);
                break;
            case PATH_ROLE_FLOW:
                roleFlow(context, param, listener);
                break;
            case PATH_LOADING_COMPLETED:
                loadingCompleted(context, param, listener);
                break;
            case PATH_ENTER_COMPLETED_FLOW:
                enterCompletedFlow(context, param, listener);
                break;
            case PATH_CUSTOM_EVENT_FLOW:
                customEventFlow(context, param, listener);
                break;
            case PATH_SDK_CUSTOM_EVENT_FLOW:
                sdkCustomEventFlow(context, param, listener);
                break;
            // Any path not listed, for example 1016 or 1050, ends here and fails.
            default:
                onFail(listener, NPStringFog.decode(""));
                break;
        }

    }

    /**
     * Same as customEventFlow except that isSDK is set on the built object before it is sent on.
     * That flag is the only difference between the two custom-event paths.
     */
    private static void sdkCustomEventFlow(final Context context, final HashMap<String, Object> param, final PostListener listener) {
        Log.i(NPStringFog.decode(""), "");
        // The builder gets the map, the target class, the context and the listener, and start()
        // returns the filled object or null. The result is cast here, so the builder must return
        // an instance of the requested class.
        CustomEventVo vo = (CustomEventVo) new HashMap2BeanObject.Builder<Object>(param, CustomEventVo.class,NPStringFog.decode(""))
                .context(context)
                .postListener(listener)
                .paramType(new HashMap<String, Integer>() {//描述对象属性必须赋值和是否为空
                    {
                        // One entry for each field the builder checks, paired with a requirement
                        // code. Every object-building handler below uses this same field-to-code
                        // map pattern.
                        put(NPStringFog.decode(""), 2);
                        put(NPStringFog.decode(""), 2);
                        put(NPStringFog.decode(""), 2);
                        put(NPStringFog.decode(""), 2);
                    }
                }).build().start();
        // When the builder returns null, this method sends no callback itself. Any failure report
        // depends on the builder, which already holds the listener.
        if (!(vo == null)) {
            vo.isSDK = true;
            Log.i(NPStringFog.decode(""), "");
            CalbeDexV2API.CustomEventFlow(vo);//功能点使用
            // Success carries a null payload, and onSuccess accepts null for its HashMap cast.
            onSuccess(listener, null);
        }
    }

    /**
     * Builds a CustomEventVo from the same four checked fields as sdkCustomEventFlow but leaves
     * isSDK as the builder set it.
     */
    private static void customEventFlow(final Context context, final HashMap<String, Object> param, final PostListener listener) {
        Log.i(NPStringFog.decode(""), "");
        CustomEventVo vo = (CustomEventVo) new HashMap2BeanObject.Builder<Object>(param, CustomEventVo.class,NPStringFog.decode(""))
                .context(context)
                .postListener(listener)
                .paramType(new HashMap<String, Integer>() {//描述对象属性必须赋值和是否为空
                    {
                        put(NPStringFog.decode(""), 2);
                        put(NPStringFog.decode(""), 2);
                        put(NPStringFog.decode(""), 2);
                        put(NPStringFog.decode(""), 2);
                    }
                }).build().start();

        if (!(vo == null)) {
            Log.i(NPStringFog.decode(""), "");
            CalbeDexV2API.CustomEventFlow(vo);//功能点使用
            onSuccess(listener, null);
        }
    }

    private static void enterCompletedFlow(final Context context, final HashMap<String, Object> param, final PostListener listener) {
        Log.i(NPStringFog.decode(""), "");
        // Uses RequestVo, the same class that login, logout and regist build, but checks its own
        // list of five fields.
        RequestVo vo = (RequestVo) new HashMap2BeanObject.Builder<Object>(param, RequestVo.class,NPStringFog.decode(""))
                .context(context)
                .postListener(listener)
                .paramType(new HashMap<String, Integer>() {//描述对象属性必须赋值和是否为空
                    {
                        put(NPStringFog.decode(""), 2);
                        put(NPStringFog.decode(""), 2);
                        put(NPStringFog.decode(""), 2);
                        put(NPStringFog.decode(""), 1);
                        put(NPStringFog.decode(""), 2);
                    }
                }).build().start();
        if (!(vo == null)) {
            Log.i(NPStringFog.decode(""), "");
            // Unlike login and regist, this sends the event without changing the stored ids.
            CalbeDexV2API.EnterCompletedFlow(vo);//功能点使用
            onSuccess(listener, null);
        }

    }

    /**
     * Unlike the other event handlers, reads one value straight from the map instead of building
     * an object.
     */
    private static void loadingCompleted(final Context context, final HashMap<String, Object> param, final PostListener listener) {
        Log.i(NPStringFog.decode(""), "");
        boolean notNull = param != null;//检查不为空
        // An empty map fails here. post has already rejected a null map, so notNull is true for
        // every call that comes through post.
        if (notNull & param.size() != 0) {
            try {
                // The value must be an Integer. A String or Long under that key throws
                // ClassCastException and goes to onFail without calling LoadingCompleted.
                CalbeDexV2API.LoadingCompleted((Integer) param.get(NPStringFog.decode("")));//功能点使用
                onSuccess(listener, null);
            } catch (ClassCastException e) {
                e.printStackTrace();
                // The success report on the line above is skipped when the cast throws, so only
                // one callback is sent.
                onFail(listener, NPStringFog.decode(""));
            }
        } else {
            onFail(listener, NPStringFog.decode(""));
        }
    }

    /**
     * Builds a RoleVo from seven checked fields and sends it on. A null result means no callback
     * from here.
     */
    private static void roleFlow(final Context context, final HashMap<String, Object> param, final PostListener listener) {
        Log.i(NPStringFog.decode(""), "");
        RoleVo vo = (RoleVo) new HashMap2BeanObject.Builder<Object>(param, RoleVo.class,NPStringFog.decode(""))
                .context(context)
                .postListener(listener)
                .paramType(new HashMap<String, Integer>() {//描述对象属性必须赋值和是否为空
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
        if (!(vo == null)) {
            Log.i(NPStringFog.decode(""), "");
            CalbeDexV2API.RoleFlow(vo);//功能点使用
            onSuccess(listener, null);
        }
    }

    /**
     * Builds a RoundVo from eight checked fields, the same build, null check and send steps as the
     * other flow handlers.
     */
    private static void roundFlow(final Context context, final HashMap<String, Object> param, final PostListener listener) {
        Log.i(NPStringFog.decode(""), "");
        RoundVo vo = (RoundVo) new HashMap2BeanObject.Builder<Object>(param, RoundVo.class,NPStringFog.decode(""))
                .context(context)
                .postListener(listener)
                .paramType(new HashMap<String, Integer>() {//描述对象属性必须赋值和是否为空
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
        if (!(vo == null)) {
            Log.i(NPStringFog.decode(""), "");
            CalbeDexV2API.RoundFlow(vo);//功能点使用
            onSuccess(listener, null);
        }

    }

    /**
     * Builds an SnsVo from five checked fields and sends it through SnsFlow.
     */
    private static void snsFlow(final Context context, final HashMap<String, Object> param, final PostListener listener) {
        Log.i(NPStringFog.decode(""), "");
        SnsVo vo = (SnsVo) new HashMap2BeanObject.Builder<Object>(param, SnsVo.class,NPStringFog.decode(""))
                .context(context)
                .postListener(listener)
                .paramType(new HashMap<String, Integer>() {//描述对象属性必须赋值和是否为空
                    {
                        put(NPStringFog.decode(""), 1);
                        put(NPStringFog.decode(""), 1);
                        put(NPStringFog.decode(""), 1);
                        put(NPStringFog.decode(""), 1);
                        put(NPStringFog.decode(""), 2);
                    }
                }).build().start();
        if (!(vo == null)) {
            Log.i(NPStringFog.decode(""), "");
            CalbeDexV2API.SnsFlow(vo);//功能点使用
            onSuccess(listener, null);
        }
    }

    /**
     * Builds a PlayerExpVo from seven checked fields and sends it through PlayerExpFlow.
     */
    private static void playerExpFlow(final Context context, final HashMap<String, Object> param, final PostListener listener) {

        Log.i(NPStringFog.decode(""), "");
        PlayerExpVo vo = (PlayerExpVo) new HashMap2BeanObject.Builder<Object>(param, PlayerExpVo.class,NPStringFog.decode(""))
                .context(context)
                .postListener(listener)
                .paramType(new HashMap<String, Integer>() {//描述对象属性必须赋值和是否为空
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
        if (!(vo == null)) {
            Log.i(NPStringFog.decode(""), "");
            CalbeDexV2API.PlayerExpFlow(vo);//功能点使用
            onSuccess(listener, null);
        }
    }

    /**
     * Builds an ItemMoneyVo from seven checked fields and sends it through ItemMoneyFlow.
     */
    private static void itemMoneyFlow(final Context context, final HashMap<String, Object> param, final PostListener listener) {
        Log.i(NPStringFog.decode(""), "");
        ItemMoneyVo vo = (ItemMoneyVo) new HashMap2BeanObject.Builder<Object>(param, ItemMoneyVo.class,NPStringFog.decode(""))
                .context(context)
                .postListener(listener)
                .paramType(new HashMap<String, Integer>() {//描述对象属性必须赋值和是否为空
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
        if (!(vo == null)) {
            Log.i(NPStringFog.decode(""), "");
            CalbeDexV2API.ItemMoneyFlow(vo);//功能点使用
            onSuccess(listener, null);
        }

    }

    /**
     * Builds an ItemVo from eight checked fields and sends it through ItemFlow.
     */
    private static void itemFlow(final Context context, final HashMap<String, Object> param, final PostListener listener) {

        Log.i(NPStringFog.decode(""), "");
        ItemVo vo = (ItemVo) new HashMap2BeanObject.Builder<Object>(param, ItemVo.class,NPStringFog.decode(""))
                .context(context)
                .postListener(listener)
                .paramType(new HashMap<String, Integer>() {//描述对象属性必须赋值和是否为空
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
        if (!(vo == null)) {
            Log.i(NPStringFog.decode(""), "");
            CalbeDexV2API.ItemFlow(vo);//功能点使用
            onSuccess(listener, null);
        }
    }

    /**
     * Builds a MoneyVo from eight checked fields and sends it through MoneyFlow.
     */
    private static void moneyFlow(final Context context, final HashMap<String, Object> param, final PostListener listener) {
        Log.i(NPStringFog.decode(""), "");
        MoneyVo vo = (MoneyVo) new HashMap2BeanObject.Builder<Object>(param, MoneyVo.class,NPStringFog.decode(""))
                .context(context)
                .postListener(listener)
                .paramType(new HashMap<String, Integer>() {//描述对象属性必须赋值和是否为空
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
        if (!(vo == null)) {
            Log.i(NPStringFog.decode(""), "");
            CalbeDexV2API.MoneyFlow(vo);//功能点使用
            onSuccess(listener, null);
        }
    }

    /**
     * Sends the logout first and clears the stored ids afterwards. A later session-thread callback
     * then finds an empty user id and sends nothing.
     */
    private static void logout(final Context context, final HashMap<String, Object> param, final PostListener listener) {
        Log.i(NPStringFog.decode(""), "");
        RequestVo vo = (RequestVo) new HashMap2BeanObject.Builder<Object>(param, RequestVo.class,NPStringFog.decode(""))
                .context(context)
                .postListener(listener)
                .paramType(new HashMap<String, Integer>() {//描述对象属性必须赋值和是否为空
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
        if (!(vo == null)) {
            Log.i(NPStringFog.decode(""), "");
            CalbeDexV2API.PlayerLogout(vo);//功能点使用
            //玩家已注销，清除存起来的数据
            mUserId = null;
            mGameId = null;
            mOpenId = null;
            onSuccess(listener, null);
        }
    }

    /**
     * Checks sixteen fields, the longest list here, then stores the ids from the built object so
     * the session thread can repeat this login later.
     */
    private static void login(final Context context, final HashMap<String, Object> param, final PostListener listener) {
        Log.i(NPStringFog.decode(""), "");
        RequestVo vo = (RequestVo) new HashMap2BeanObject.Builder<Object>(param, RequestVo.class,NPStringFog.decode(""))
                .context(context)
                .postListener(listener)
                .paramType(new HashMap<String, Integer>() {//描述对象属性必须赋值和是否为空
                    {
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
        if (!(vo == null)) {
            Log.i(NPStringFog.decode(""), "");
            CalbeDexV2API.PlayerLogin(vo);//功能点使用
            //将数据存起来
            mUserId = vo.getvUsersid();
            mGameId = vo.getvGameId();
            mOpenId = vo.getvOpenId();
            onSuccess(listener, null);
        }
    }

    /**
     * Registration stores the same three ids as login. The session thread can therefore repeat a
     * login after a registration even if no explicit login call was made.
     */
    private static void regist(final Context context, final HashMap<String, Object> param, final PostListener listener) {
        Log.i(NPStringFog.decode(""), "");
        RequestVo vo = (RequestVo) new HashMap2BeanObject.Builder<Object>(param, RequestVo.class, NPStringFog.decode(""))
                .context(context)
                .postListener(listener)
                .paramType(new HashMap<String, Integer>() {//描述对象属性必须赋值和是否为空
                    {
                        put(NPStringFog.decode(""), 2);
                        put(NPStringFog.decode(""), 2);
                        put(NPStringFog.decode(""), 2);
                        put(NPStringFog.decode(""), 2);
                        put(NPStringFog.decode(""), 2);
                    }
                }).build().start();
        if (!(vo == null)) {
            Log.i(NPStringFog.decode(""), "");
            CalbeDexV2API.PlayerRegister(vo);//功能点使用
            //将数据存起来
            mUserId = vo.getvUsersid();
            mGameId = vo.getvGameId();
            mOpenId = vo.getvOpenId();
            onSuccess(listener, null);
        }
    }

    /**
     * Reads six String settings from the map, checks that five of them are present, starts the API
     * and the session thread, then reports success.
     */
    private static void init(final Context context, final HashMap<String, Object> param, final PostListener listener) {
        Log.i(NPStringFog.decode(""), "");
        // Runs before any check below, so the observer is registered on every PATH_INIT call,
        // including calls that end in onFail.
        registObserver();
        try {
            // Each value must be a String. Any other type throws ClassCastException, which is
            // caught below and reported as a failure.
            String appId = (String) param.get(NPStringFog.decode(""));
            String gameId = (String) param.get(NPStringFog.decode(""));
            String gameName = (String) param.get(NPStringFog.decode(""));
            String channelId = (String) param.get(NPStringFog.decode(""));
            String release = (String) param.get(NPStringFog.decode(""));
            String subchannelIds = (String) param.get(NPStringFog.decode(""));
            // A missing or empty value in any of these five fails here, before initApi or the
            // thread starts. For example, a map without gameName never reaches initApi.
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(gameId) || TextUtils.isEmpty(gameName) || TextUtils.isEmpty(channelId) ||
                    TextUtils.isEmpty(release)//subchannelIds可为空
            ) {
                onFail(listener, NPStringFog.decode(""));
                return;
            }
            // subchannelIds is passed on even when it is null or empty.
            CalbeDexV2API.initApi(context, appId, gameId, gameName, channelId, release, subchannelIds);
            // The session thread starts only after initApi returns normally. Each successful
            // PATH_INIT call starts one more thread.
            startProcessCheckThread(context);
            onSuccess(listener, null);
        } catch (ClassCastException e) {
            e.printStackTrace();
            onFail(listener, NPStringFog.decode(""));
        }

    }

    /**
     * 启动进程状态监听线程
     */
    private static void startProcessCheckThread(Context context) {
        // The listener's two callbacks build a RequestVo from the stored static ids and call
        // PlayerLogin or PlayerLogout directly. They skip both the builder checks and any
        // PostListener.
        Log.i(NPStringFog.decode(""), "");
        Runnable trackSessionStateTask = new TrackSessionStateThread(context, new TrackSessionStateThread.TrackSessionStateListener() {
            /**
             * 玩家登录
             */
            @Override
            public void onPlayerLogin(Context c) {
                Log.d(NPStringFog.decode(""), "");
                try {
                    // Each static is read once into a local. The emptiness check and the setters
                    // then see the same value even if logout clears the field during this
                    // callback.
                    String userId = mUserId;
                    String openId = mOpenId;
                    String serverId = mGameId;
                    // Only the user id is checked. The open id and game id are passed on even when
                    // they are null.
                    if (!TextUtils.isEmpty(userId)) {
                        RequestVo vo = new RequestVo();
                        vo.setvUsersid(userId);
                        vo.setvOpenId(openId);
                        vo.setvGameId(serverId);
                        CalbeDexV2API.PlayerLogin(vo);
                    } else {
                        Log.d(NPStringFog.decode(""), "");
                    }
                } catch (Throwable throwable) {
                    Log.e(NPStringFog.decode(""), NPStringFog.decode("") + throwable.getMessage());
                }

            }

            /**
             * 玩家注销
             */
            @Override
            public void onPlayerLogout(Context c) {
                Log.d(NPStringFog.decode(""), "");
                try {
                    String userId = mUserId;
                    String openId = mOpenId;
                    String serverId = mGameId;
                    // Same rule as onPlayerLogin: with no stored user id nothing is sent, which is
                    // the case once logout has cleared the fields.
                    if (!TextUtils.isEmpty(userId)) {
                        RequestVo vo = new RequestVo();
                        vo.setvUsersid(userId);
                        vo.setvOpenId(openId);
                        vo.setvGameId(serverId);
                        CalbeDexV2API.PlayerLogout(vo);
                    } else {
                        Log.d(NPStringFog.decode(""), "");
                    }
                } catch (Throwable throwable) {
                    // Swallowed the same way as in onPlayerLogin, so a failing logout send does
                    // not reach the thread.
                    Log.e(NPStringFog.decode(""), NPStringFog.decode("") + throwable.getMessage());
                }
            }
        });
        // The thread is kept only in a local variable, so nothing here can stop or join it later.
        Thread trackProcessTask = new Thread(trackSessionStateTask);
        trackProcessTask.start();
    }

    /**
     * Synchronized on the class, so failure and success reports from different threads go out one
     * at a time. A null listener causes a NullPointerException, which is caught and logged as a
     * warning, so callers such as the observer can pass null.
     */
    private static synchronized void onFail(PostListener listener, Object o) {
        try {
            // The message is cast to String. A non-String message throws ClassCastException before
            // the listener is called, and that exception is caught below.
            Log.e(NPStringFog.decode(""), (String) o);
            listener.onFail((String) o);
        } catch (NullPointerException e) {
            Log.w(NPStringFog.decode(""), "");
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Guards the listener the same way as onFail. Every caller here passes a null payload, which
     * the HashMap cast accepts.
     */
    private static synchronized void onSuccess(PostListener listener, Object o) {
        try {
            // String.valueOf turns a null payload into the text null instead of throwing.
            Log.i(NPStringFog.decode(""), String.valueOf(o));
            listener.onSuccess((HashMap) o);
        } catch (NullPointerException e) {
            Log.w(NPStringFog.decode(""), "");
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the one static observer with the shared observable instance. This is called from
     * init on each PATH_INIT call.
     */
    private static void registObserver() {
        ZenvidexObserverableImpl.getInstance().register(zenvidexObserver);
    }

    //注册第三方事件监听者
    private static ZenvidexObserverImpl zenvidexObserver = new ZenvidexObserverImpl() {

        @Override
        public void zenvidexListerner(Context context, int type, HashMap<String, Object> hashMap) {
            // Builds a new map with four entries copied from the incoming map, so the handlers
            // never receive the caller's map itself.
            HashMap<String, Object> logoutParams = new HashMap<String, Object>();
            logoutParams.put(NPStringFog.decode(""), hashMap.get(""));
            logoutParams.put(NPStringFog.decode(""), hashMap.get(""));
            logoutParams.put(NPStringFog.decode(""), hashMap.get(""));
            logoutParams.put(NPStringFog.decode(""), hashMap.get(""));
            //接入第三方监控事件
            try {
                // Logging has its own try block, so an exception from building the log text cannot
                // stop the dispatch below.
                Log.i(NPStringFog.decode(""),NPStringFog.decode("") + logoutParams.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only register, login and logout types are acted on, and any other type is ignored
            // silently. Context and listener are passed as null, so nothing is reported back, and
            // onFail or onSuccess absorb the null listener. These calls still update or clear the
            // stored ids just as a post call would.
            switch (type) {
                case PATH_REGIST:
                    regist(null, logoutParams, null);
                    break;
                case PATH_LOGIN:
                    login(null, logoutParams, null);
                    break;
                case PATH_LOGOUT:
                    logout(null, logoutParams, null);
                    break;
            }
        }
    };
}
