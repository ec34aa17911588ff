/*
 * Holds the SDK's current SdkConfig and decides when to fetch it again from the server. The single
 * instance comes from a Factory2 that setFactory must install before the first getInstance call.
 * requestVerify sends an encrypted JSON request through SecureSender. On success it parses the
 * reply into the session field and persists it through PrefsCache, while hasCachedSession instead
 * loads that field from PrefsCache. prepareVerify combines both under the instance lock to fill an
 * AuthSession or notify it of a failure code, and verifyAsync wraps a refresh that is skipped
 * within 24 hours of the stored time.
 */
package cn.jiguang.verifysdk.config;

import android.content.Context;
import android.util.Pair;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.verifysdk.cache.PrefsCache;
import cn.jiguang.verifysdk.crypto2.DeviceInfo;
import cn.jiguang.verifysdk.crypto2.Logger;
import cn.jiguang.verifysdk.crypto2.SecureSender;
import cn.jiguang.verifysdk.login.VerifyManager;
import cn.jiguang.verifysdk.test.EventReporter;
import cn.jiguang.verifysdk.ui.ProviderRegistry;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话管理器，获取和管理SDK配置信息
 */

public abstract class SessionManager {

    // 单例实例
    private static volatile SessionManager instance;

    // 当前配置
    private SdkConfig session;

    /**
     * Double-checked creation: the volatile instance field lets threads skip the lock once it is
     * set, and the second null check under the lock keeps two racing threads from each calling
     * factory.create().
     */
    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = factory.create();
                }
            }
        }
        return instance;
    }


    private static final Object lock = new Object();

    public static void setFactory(Factory2 _factory) {
        factory = _factory;
    }

    private static Factory2 factory;

    public interface Factory2 {
        SessionManager create();
    }


    /**
     * Passed through requestVerify to SecureSender.sendEncrypted; requestVerify never calls these
     * methods itself.
     */
    public interface Listener {
        void onSuccess();

        void onFailure();
    }


    /**
     * 构建类型列表
     *
     * @param ctx 上下文
     * @return 类型列表
     */
    private JSONArray buildPackageList(Context ctx) {
        // Entries keep the order in which ProviderRegistry.getTypes yields them.
        JSONArray types = new JSONArray();
        for (String type : ProviderRegistry.getTypes()) {
            types.put(type);
        }
        return types;
    }

    /**
     * 检查是否在24小时内已经校验过
     *
     * @return 是否24小时内已校验
     */
    private boolean isRecentlyVerified() {
        // The stored time comes from PrefsCache with -1 as the argument, and Math.abs makes a
        // stored time up to 24 hours in the future count as recent too. Example: a time stored
        // 3,600,000 ms ago gives 3,600,000 < 86,400,000, so the result is true.
        long prev = PrefsCache.getLong(-1);
        long diff = Math.abs(System.currentTimeMillis() - prev);
        boolean sameDay = diff < 24 * 60 * 60 * 1000;
        return sameDay;
    }

    /**
     * 请求验证配置
     *
     * @param ctx      上下文
     * @param listener 请求回调，可为null
     * @return Pair<错误信息, 配置信息> - 如果成功，错误信息为null
     */
    public Pair<Pair<Integer, String>, SdkConfig> requestVerify(Context ctx, SessionManager.Listener listener) {

        long start_time = System.currentTimeMillis();

        Logger.debug(NPStringFog.decode(""), "");
        String tag = SdkTagHolder.getTaggedValue();
        SecureSender sender = new SecureSender(tag);

        Pair<Integer, ? extends Object> resp = null;

        // Starting at 2011 means any throw before a reply is read, including a failed cast of the
        // response, ends in the generic failure code.
        int code = 2011;
        String respBody = "";
        try {
            String appKey = JCoreInterface.getAppKey();
            // 构建请求JSON
            JSONObject json = new JSONObject();
            json.put(NPStringFog.decode(""), appKey);
            json.put(NPStringFog.decode(""), DeviceInfo.getSignatureMd5(ctx));
            json.put(NPStringFog.decode(""), buildPackageList(ctx));
            json.put(NPStringFog.decode(""), "");

            Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + tag);
            EventReporter.report(5001, NPStringFog.decode(""), tag);

            resp = sender.sendEncrypted(json.toString(), appKey, true, listener);

            code = (int) resp.first;
            respBody = (String) resp.second;

            // The cache is cleared before parsing. If SdkConfig.fromJson throws, the catch below
            // turns the result into 2011, the new body is never saved, and the session field keeps
            // its previous value.
            if (code == 0) {
                PrefsCache.reset();
                session = SdkConfig.fromJson(respBody);
                PrefsCache.saveRecord(respBody);
            }

        } catch (Throwable e) {
            respBody = e.toString();
            code = 2011;
        }


        // Success returns (null, config), so callers test first for null to tell the outcomes
        // apart.
        if (code == 0) {
            EventReporter.report(5003, NPStringFog.decode(""), respBody);
            Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + respBody);
            Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + (System.currentTimeMillis() - start_time));
            return new Pair<>(null, session);
        } else {
            // 错误信息
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + respBody);
            Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + (System.currentTimeMillis() - start_time));

            boolean hasSim = false;
            // These four server codes map to 2013 with the body left as is. Every other code maps
            // to 2011 and has the original code prefixed to the message; for example, code 500
            // yields (2011, "500" plus a fixed separator plus the body).
            if (code == 2998 || code == 3001 || code == 3003 || code == 3004) {
                hasSim = true;
            }
            int verifyCode = hasSim ? 2013 : 2011;

            if (!hasSim) {
                respBody = code + NPStringFog.decode("") + respBody;
            }

            EventReporter.report(5004, NPStringFog.decode(""), respBody);

            return new Pair<>(new Pair<>(verifyCode, respBody), null);

        }
    }

    /**
     * 异步验证配置
     *
     * @param ctx 上下文
     * @return FutureTask<Boolean>
     */
    public FutureTask<Boolean> verifyAsync(final Context ctx) {
        // The task is returned unstarted and runs only when the caller submits or runs it. A
        // Throwable from the recency check or the request yields false rather than an exception
        // from get().
        return new FutureTask<>(new Callable<Boolean>() {
            public Boolean verify() {
                boolean success;
                try {
                    success = isRecentlyVerified();
                    if (!success) {
                        EventReporter.report(5005, NPStringFog.decode(""));
                        Logger.debug(NPStringFog.decode(""), "");
                        // Goes through getInstance() rather than this instance and passes no
                        // listener. Success means a config came back, and that config has also
                        // replaced the shared session field.
                        success = SessionManager.getInstance().requestVerify(ctx, null).second != null;
                    } else {
                        EventReporter.report(5006, NPStringFog.decode(""));
                    }
                } catch (Throwable e) {
                    Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
                    success = false;
                }

                EventReporter.report(5007, NPStringFog.decode(""), success);
                return success;
            }

            @Override
            public Boolean call() throws Exception {
                return verify();
            }
        });
    }

    /**
     * 同步准备验证流程
     *
     * @param fromCacheOrNetwork 为true且已有配置时，另行异步刷新配置
     * @param logFlag            操作类型标识
     * @param authSession        当前认证会话
     */
    public synchronized boolean prepareVerify(boolean fromCacheOrNetwork, String logFlag, final AuthSession authSession) {
        // Synchronized on the instance so that concurrent callers do not interleave these steps on
        // the session field; requestVerify and hasCachedSession take no lock themselves.
        try {
            EventReporter.report(5009, NPStringFog.decode(""), fromCacheOrNetwork);

            // hasCachedSession may load session from PrefsCache as a side effect, so the checks
            // below can see a cached config. The refresh task submitted here is not awaited and
            // may later replace session from another thread.
            if (fromCacheOrNetwork && getInstance().hasCachedSession()) {
                // 异步刷新配置，不等待结果
                VerifyManager.getInstance().submitTask(verifyAsync(authSession.context));
            }

            // When a config exists and isValid(logFlag) returns false, it is used as is with
            // fromCache false. Otherwise a fetch runs whose listener forwards to the session
            // callback, and a failure notifies the mapped code and message.
            if (session != null && !session.isValid(logFlag)) {
                authSession.config = session;
                authSession.fromCache = false;
            } else {
                Pair<Pair<Integer, String>, SdkConfig> fetchResult = requestVerify(authSession.context, new Listener() {
                    @Override
                    public void onSuccess() {
                        authSession.callback.dispatchSuccess();
                    }

                    @Override
                    public void onFailure() {
                        authSession.callback.dispatchFailure();
                    }
                });
                if (fetchResult.first != null) {
                    authSession.message = fetchResult.first.second;
                    authSession.notifyResult(fetchResult.first.first);
                    return false;
                }

                session = fetchResult.second;
                authSession.fromCache = true;
            }

            // A config without candidates for logFlag stops the flow. One of two logFlag values
            // gets 4031 and the other gets 4033; any other value returns false without a
            // notification.
            if (session != null && !session.hasCandidates(logFlag)) {
                if (NPStringFog.decode("").equals(logFlag)) {
                    authSession.message = NPStringFog.decode("");
                    authSession.notifyResult(4031);
                } else if (NPStringFog.decode("").equals(logFlag)) {
                    authSession.message = NPStringFog.decode("");
                    authSession.notifyResult(4033);
                }
                return false;
            }

            // 重新获取配置
            if (session != null && session.isValid(logFlag)) {
                // Because the reuse branch requires isValid to be false, a true result here comes
                // from a freshly fetched config. This second fetch uses no listener and replaces
                // the config again.
                Pair<Pair<Integer, String>, SdkConfig> fetchResult = requestVerify(authSession.context, null);
                if (fetchResult.first != null) {
                    authSession.message = fetchResult.first.second;
                    authSession.notifyResult(fetchResult.first.first);
                    return false;
                }

                session = fetchResult.second;
                authSession.fromCache = true;
            }

            // 检查配置的有效性
            if (session != null && !session.isValid(logFlag)) {
                // This is the only path that returns true, after it stores the config on the
                // session and sets VerifyManager's verified flag.
                authSession.config = session;
                VerifyManager.getInstance().verified.set(true);
                return true;
            }

            // Reached when session is null or isValid still returns true after the refetch.
            authSession.notifyResult(2006);
            return false;
        } catch (Throwable e) {
            // 异常处理
            Logger.trace(NPStringFog.decode(""), NPStringFog.decode("") + e);
            // Exceptions are only logged and give false; the AuthSession is not notified on this
            // path.
            return false;
        }
    }


    /**
     * 获取当前会话配置
     *
     * @return 会话配置
     */
    public SdkConfig getSession() {
        // Null until requestVerify succeeds or hasCachedSession loads a stored config.
        return session;
    }

    /**
     * 检查是否有缓存的会话
     *
     * @return 是否有缓存会话
     */
    public boolean hasCachedSession() {
        // An in-memory config wins without touching PrefsCache.
        if (session != null) {
            EventReporter.report(5008, NPStringFog.decode(""), true);
            return true;
        }
        String cachedConfig = PrefsCache.getString((String) null);
        if (cachedConfig != null) {
            try {
                EventReporter.report(5011, NPStringFog.decode(""), cachedConfig);
                // A JSONException is printed and swallowed, which leaves session null, so the
                // method reports false.
                session = SdkConfig.fromJson(cachedConfig);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        boolean hasTime = session != null;
        EventReporter.report(5008, NPStringFog.decode(""), hasTime);
        return hasTime;
    }
}
