package cn.jiguang.verifysdk.config;

import android.content.Context;
import android.content.SharedPreferences;

import obfuse.NPStringFog;

/**
 * SessionPrefs：管理与会话相关的SharedPreferences存储
 * <p>
 * 提供单例模式访问
 */
public class SessionPrefs {

    // 单例实例
    private static volatile SessionPrefs instance;

    // 共享配置对象
    private SharedPreferences prefs = null;

    /**
     * 获取单例实例
     *
     * @return SessionPrefs实例
     */
    public static SessionPrefs getInstance() {
        if (instance == null) {
            synchronized (SessionPrefs.class) {
                if (instance == null) {
                    instance = new SessionPrefs();
                }
            }
        }
        return instance;
    }

    /**
     * 获取共享配置
     *
     * @param ctx 上下文
     * @return SharedPreferences对象
     */
    private SharedPreferences getPrefs(Context ctx) {
        if (prefs == null) {
            synchronized (SessionPrefs.class) {
                if (prefs == null) {
                    prefs = ctx.getSharedPreferences(NPStringFog.decode(""), Context.MODE_PRIVATE);
                }
            }
        }
        return prefs;
    }

    /**
     * 获取存储的字符串值
     *
     * @param ctx 上下文
     * @return 字符串值，不存在时为空串
     */
    public String getStoredValue(Context ctx) {
        return getPrefs(ctx).getString(NPStringFog.decode(""), "");
    }

    /**
     * 保存字符串值
     *
     * @param ctx   上下文
     * @param token 要保存的值
     */
    public void saveToken(Context ctx, String token) {
        getPrefs(ctx).edit().putString(NPStringFog.decode(""), token).apply();
    }

    /**
     * 保存标志
     *
     * @param ctx     上下文
     * @param isValid 标志值
     */
    public void saveFlag(Context ctx, boolean isValid) {
        getPrefs(ctx).edit().putBoolean(NPStringFog.decode(""), isValid).apply();
    }

    /**
     * 清除配置
     *
     * @param ctx 上下文
     */
    public void clearPrefs(Context ctx) {
        getPrefs(ctx).edit().clear().apply();
    }

    /**
     * 保存字符串值
     *
     * @param ctx       上下文
     * @param signature 要保存的值
     */
    public void saveSignature(Context ctx, String signature) {
        getPrefs(ctx).edit().putString(NPStringFog.decode(""), signature).apply();
    }

    /**
     * 获取存储的标志
     *
     * @param ctx 上下文
     * @return 标志布尔值
     */
    public boolean getStoredFlag(Context ctx) {
        return getPrefs(ctx).getBoolean(NPStringFog.decode(""), false);
    }

    /**
     * 获取存储的字符串值
     *
     * @param ctx 上下文
     * @return 字符串值，不存在时为空串
     */
    public String getStoredKey(Context ctx) {
        return getPrefs(ctx).getString(NPStringFog.decode(""), "");
    }
}
