/*
 * Keeps one feature switch, a boolean with an expiry time, in memory and in SharedPreferences, and
 * refreshes it from a server in the background. The first call to isEnabled or refresh loads the
 * saved record. If the record is missing or expired, a ConfigFetchTask is queued on the thread
 * pool and the cached value is returned at once. The task posts the app key, a stored timestamp
 * and a random id. It accepts a response only if that id comes back, then parseResponse clamps the
 * expiry, saves the new record and applyState updates the static fields. Refresh runs at most once
 * per class load, because initialized is set and never cleared here.
 */
package cn.jiguang.appinfo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.api.JCoreManager;
import cn.jiguang.cache.PostResult;
import cn.jiguang.cache.RequestSender;
import cn.jiguang.dispatch.BytesUtils;
import cn.jiguang.internal.JConstants;
import cn.jiguang.log2.LogUtil2;
import cn.jiguang.prefs.ConfigKey;
import cn.jiguang.prefs.SpHelper;
import cn.jiguang.threadpool.NamedTask;
import cn.jiguang.threadpool.ThreadPoolManager;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import obfuse.NPStringFog;

import org.json.JSONObject;

/**
 * 功能开关管理类
 * 
 * 缓存服务器下发的开关值及其过期时间，
 * 过期后异步从服务器重新获取。
 */
public class SwitchManager {

    // 配置URL（在运行时解码）
    private static final String configUrl = BytesUtils.decode(new byte[]{
    });

    // 开关状态
    private static AtomicBoolean enabled = new AtomicBoolean(false);
    // 开关值过期时间
    private static long expireTime;
    // 初始化标志
    private static Boolean initialized;

    /**
     * 返回开关状态，尚未初始化时先进行刷新
     * 
     * @return 开关状态
     */
    public static boolean isEnabled() {
        // This unlocked check only avoids the lock. refresh checks again under synchronization.
        // Without an app context, the current value is returned with no refresh, which is false
        // until a record has been loaded.
        if (initialized == null) {
            Context context = JConstants.getAppContext(null);
            if (context != null) {
                LogUtil2.debug(NPStringFog.decode(""), "");
                // The value returned is the loaded or default one. A server result arrives later
                // through applyState.
                return refresh(context);
            }
        }
        return enabled.get();
    }

    /**
     * 从服务器刷新开关配置
     * 
     * 此方法加载缓存的开关值，
     * 如果已过期则从服务器获取更新的配置。
     * 
     * @param context 应用上下文
     * @return 开关状态
     */
    public static synchronized boolean refresh(Context context) {
        // The guard makes later calls return the in-memory value without loading or fetching
        // again.
        if (initialized != null) {
            return enabled.get();
        }
        
        // The flag is set before loading, so a failed load or fetch is not retried in this
        // process.
        initialized = true;
        loadRecord(context);
        
        // expireTime stays 0 when no valid record was loaded, so a first run without a record
        // always fetches. Times are in epoch milliseconds.
        if (System.currentTimeMillis() > expireTime) {
            // 开关值已过期，从服务器获取
            ThreadPoolManager.execute(NPStringFog.decode(""), new ConfigFetchTask(context), false);
        } else {
            if (enabled.get()) {
                LogUtil2.errorInternal(NPStringFog.decode(""), "");
            }
            LogUtil2.debug(NPStringFog.decode(""), "");
        }
        
        return enabled.get();
    }

    /**
     * 开关配置的异步获取任务
     */
    private static class ConfigFetchTask extends NamedTask {

        private Context appContext;

        ConfigFetchTask(Context context) {
            this.appContext = context;
            this.tag = NPStringFog.decode("");
        }

        @Override
        public void doWork() {
            LogUtil2.debug(NPStringFog.decode(""), "");
            // fetchConfig returns 0 for a handled success, -2 when the sender reports -3, and -1
            // for every other failure. Only non-zero codes are logged as warnings.
            int result = fetchConfig(appContext);
            if (result != 0) {
                LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + result);
            }
        }

        private int fetchConfig(Context context) {
            // Both values are passed straight to RequestSender.postString.
            int maxRetryCount = 3;
            int retryInterval = 3;

            try {
                String appKey = AppInfo.getAppKey(context);
                if (TextUtils.isEmpty(appKey)) {
                    LogUtil2.warnInternal(NPStringFog.decode(""), "");
                    return -1;
                }
                
                long timestamp = SpHelper.getValue(context, ConfigKey.timestamp()).longValue();
                String url = configUrl;
                
                // 使用测试URL进行内部测试
                if (JConstants.INTERNAL_USE) {
                    try {
                        // The test URL is used only when this internal build flag is on and the
                        // value is non-empty. Otherwise the decoded production URL stays.
                        url = JConstants.testBannedConfigUrl;
                    } catch (Throwable e) {
                        url = NPStringFog.decode("");
                    }
                    
                    if (!TextUtils.isEmpty(url)) {
                        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + url);
                    } else {
                        url = configUrl;
                    }
                }
                
                // A new random id goes with each request. The server has to echo it for its
                // response to be accepted.
                String handshakeId = UUID.randomUUID().toString();
                JSONObject params = new JSONObject();
                params.put(NPStringFog.decode(""), appKey);
                params.put(NPStringFog.decode(""), timestamp);
                params.put(NPStringFog.decode(""), handshakeId);
                
                LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + url + NPStringFog.decode("") + params.toString());
                
                if (TextUtils.isEmpty(url)) {
                    LogUtil2.warnInternal(NPStringFog.decode(""), "");
                    return -1;
                }
                
                // 发送POST请求
                PostResult response = RequestSender.postString(url, params.toString(), 
                    context, false, maxRetryCount, retryInterval);
                
                int statusCode = response.getCode();
                String responseBody = response.getBody();
                LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + statusCode + NPStringFog.decode("") + responseBody);
                
                // Example: sender code -3 gives -2, code -1 logs the body and gives -1, and any
                // other non-zero code gives -1.
                switch (response.getCode()) {
                    case 0: // 成功
                        if (!TextUtils.isEmpty(responseBody)) {
                            JSONObject responseJson = new JSONObject(responseBody);
                            String receivedHandshakeId = responseJson.optString(NPStringFog.decode(""));
                            // On an id mismatch the response is dropped and the stored state and
                            // expiry stay as they were. Because initialized stays set, no new
                            // fetch happens in this process.
                            if (handshakeId.equals(receivedHandshakeId)) {
                                // The body is parsed again, and the whole response object goes to
                                // parseResponse.
                                JSONObject dataJson = new JSONObject(responseBody);
                                parseResponse(context, dataJson);
                            } else {
                                LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + handshakeId + NPStringFog.decode("") + receivedHandshakeId);
                            }
                        }
                        // A success with an empty body, or with an ignored body, also returns 0.
                        return 0;
                    case -3:
                        return -2;
                    case -1:
                        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + params.toString() + NPStringFog.decode("") + response.getBody());
                        return -1;
                    default:
                        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + params.toString() + NPStringFog.decode(""));
                        return -1;
                }
            } catch (Throwable e) {
                return -1;
            }
        }
    }

    /**
     * 解析开关配置响应
     * 
     * @param context 应用上下文
     * @param responseJson 解析后的JSON响应
     */
    private static void parseResponse(Context context, JSONObject responseJson) {
        // Reads the switch and its lifetime from the response's data object, then saves and
        // applies them. A missing data object changes nothing.
        if (responseJson == null) return;
        
        try {
            JSONObject dataJson = responseJson.optJSONObject(NPStringFog.decode(""));
            if (dataJson != null) {
                boolean flag = NPStringFog.decode("").equals(dataJson.optString(""));
                // 解析过期时间（默认12小时）
                long expireSeconds = dataJson.optLong(NPStringFog.decode(""), 43200L);
                LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + flag + NPStringFog.decode("") + expireSeconds);
                
                // 确保过期时间在有效范围内
                if (expireSeconds <= 0L) {
                    expireSeconds = 0L;
                }
                
                // 最大过期时间限制为24小时
                if (expireSeconds >= 86400L) {
                    expireSeconds = 86400L;
                }
                
                // 计算过期时间戳（毫秒）
                long expireTimestamp = System.currentTimeMillis() + expireSeconds * 1000L;
                // The record is the flag, a separator, then the expiry timestamp. loadRecord
                // splits on that separator and reads the two parts in this order.
                saveRecord(context, flag + NPStringFog.decode("") + expireTimestamp);
                // The value is saved before it is applied. Both steps run on the fetch thread.
                applyState(context, flag, expireTimestamp);
            }
        } catch (Throwable e) {
            LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        }
    }

    /**
     * 保存开关记录
     * 
     * @param context 应用上下文
     * @param record 要保存的记录
     */
    private static void saveRecord(Context context, String record) {
        try {
            LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + record);
            // apply() writes to disk asynchronously, so the in-memory state can change before the
            // record is persisted.
            context.getSharedPreferences(NPStringFog.decode(""), Context.MODE_PRIVATE)
                .edit().putString(NPStringFog.decode(""), record).apply();
        } catch (Throwable e) {
            LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        }
    }

    /**
     * 加载保存的开关记录
     * 
     * @param context 应用上下文
     * @return 如果记录已加载则返回true，否则返回false
     */
    private static boolean loadRecord(Context context) {
        try {
            String record = context.getSharedPreferences(NPStringFog.decode(""), Context.MODE_PRIVATE)
                .getString(NPStringFog.decode(""), "");
            LogUtil2.info(NPStringFog.decode(""), NPStringFog.decode("") + record);
            
            if (!TextUtils.isEmpty(record)) {
                // Boolean.parseBoolean turns anything other than "true", in any letter case, into
                // false. A missing second part or a non-numeric expiry throws, which is caught,
                // and both fields keep their previous values.
                String[] parts = record.split(NPStringFog.decode(""));
                boolean savedFlag = Boolean.parseBoolean(parts[0]);
                long expireTime = Long.parseLong(parts[1]);
                LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + savedFlag + NPStringFog.decode("") + expireTime);
                // The field has to be named through the class here, because the local variable
                // shadows it.
                SwitchManager.expireTime = expireTime;
                // A new AtomicBoolean replaces the existing one instead of being set in place.
                enabled = new AtomicBoolean(savedFlag);
                return true;
            }
        } catch (Throwable e) {
            LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + e);
        }
        return false;
    }

    /**
     * 应用开关状态更改
     * 
     * @param context 应用上下文
     * @param newState 新的开关状态
     * @param newExpireTime 新的过期时间
     */
    private static void applyState(Context context, boolean newState, long newExpireTime) {
        // The expiry is updated even when the value does not change.
        expireTime = newExpireTime;
        
        // 如果状态已更改，发送事件
        if (enabled.get() != newState) {
            LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + newState);
            // When switching off, the stored value turns false before the event. When switching
            // on, it turns true only after the event, so code that reads it during the event sees
            // false in both cases.
            if (!newState) {
                enabled = new AtomicBoolean(newState);
            }
            
            Bundle extras = new Bundle();
            extras.putBoolean(NPStringFog.decode(""), newState);
            JCoreManager.onEvent(context, NPStringFog.decode(""), 81, null, extras);
        }
        
        if (newState) {
            LogUtil2.errorInternal(NPStringFog.decode(""), "");
        }
        
        // A final assignment covers every case, including an unchanged value.
        enabled = new AtomicBoolean(newState);
        LogUtil2.info(NPStringFog.decode(""), NPStringFog.decode("") + newState + NPStringFog.decode("") + expireTime);
    }
}
