/*
 * Keeps the login plugin's local state in two separate stores: a process-wide memory cache reached
 * through CacheMemoryUtils, and a SQLite store reached through the SQLiteData singleton. Tokens
 * and the current login result go into the cache through saveObjectToCache and are read back by
 * casting. User rows, saved tokens and login info go to the database. The two stores are updated
 * independently, so clearing the cached copy leaves database rows in place.
 */
package com.ms.sdk.plugin.login.ledou.data.local;

import android.support.annotation.Nullable;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.bean.DatabaseUserBean;
import com.ms.sdk.plugin.login.ledou.data.ILocalData;
import com.blankj.utilcode.util.CacheMemoryUtils;

import java.util.ArrayList;

import obfuse.NPStringFog;

/**
 * 本地数据
 */
public class LocalDataImpl implements ILocalData {
    private static final String TAG = "";

    /**
     * 保存token数据到内存
     *
     * @param accessToken  accessToken
     * @param tokenType    tokenType
     * @param refreshToken refreshToken
     */
    @Override
    public void saveTokenToMemory(final String accessToken, final String tokenType, final String refreshToken) {
        // Each value goes through saveObjectToCache, so a null token is skipped and whatever was
        // cached earlier under that key stays; call clearToken first to drop old tokens.
        saveObjectToCache(NPStringFog.decode(""), accessToken);
        saveObjectToCache(NPStringFog.decode(""), tokenType);
        saveObjectToCache(NPStringFog.decode(""), refreshToken);
    }

    /**
     * 保存登录成功后的token等信息到数据库
     *
     * @param phone 手机号
     */
    @Override
    public void saveTokenToDatabase(String playerId, int loginType, final String accessToken, final String tokenType, final String refreshToken, final String expiresIn, @Nullable final String phone, String uname, @Nullable String avatar) {
        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + playerId);
        SQLiteData.getInstance().insertUser(playerId, loginType, accessToken, tokenType, refreshToken, expiresIn, phone, uname, avatar);
    }

    /**
     * 获取access_token
     *
     * @return access_token
     */
    @Override
    public String getAccessToken() {
        // Reads only the memory cache, so the result is null when nothing is cached under the key,
        // for example after clearToken. The cast assumes only a String was stored there.
        return (String) CacheMemoryUtils.getInstance().get(NPStringFog.decode(""));
    }

    /**
     * 获取access_token_type
     *
     * @return access_token_type
     */
    @Override
    public String getTokenType() {
        return (String) CacheMemoryUtils.getInstance().get(NPStringFog.decode(""));
    }

    /**
     * 获取 refresh_token
     *
     * @return refresh_token
     */
    @Override
    public String getRefreshToken() {
        return (String) CacheMemoryUtils.getInstance().get(NPStringFog.decode(""));
    }

    @Override
    public DatabaseUserBean queryUserByPlayerId(String playerId) {
        return SQLiteData.getInstance().queryUserByPlayerId(playerId);
    }

    /**
     * 查询最近的用户
     *
     * @return DatabaseUserBean
     */
    @Nullable
    @Override
    public DatabaseUserBean queryRecentUser() {
        return SQLiteData.getInstance().queryRecentUser();
    }

    /**
     * 根据playerId删除用户
     *
     * @param playerId
     */
    @Override
    public void deleteUserByPlayerId(String playerId) {
        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + playerId);
        SQLiteData.getInstance().deleteUserByPlayerId(playerId);
    }

    @Override
    public void deleteUserByPhoneAndPlayerId(String phone, String playerId) {
        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + playerId);
        SQLiteData.getInstance().deleteUserByPhoneAndPlayerId(phone, playerId);
    }

    @Override
    public void deleteUserByPhone(String phone) {
        SQLiteData.getInstance().deleteUserByPhone(phone);
    }

    /**
     * 取消自动登陆
     */
    @Override
    public void cancelAutoLogin() {
        SQLiteData.getInstance().cancelAutoLogin();
    }

    /**
     * 保存登录信息
     *
     * @param msLoginResultBean
     */
    @Override
    public void saveMsLoginResultBean(MsLoginResultBean msLoginResultBean) {
        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + msLoginResultBean);
        // The cache write happens before the database insert, so the memory copy is already set if
        // the insert throws. A null bean is skipped here but then fails with NullPointerException
        // on getPlayer below, as does a bean whose player is null.
        saveObjectToCache(NPStringFog.decode(""), msLoginResultBean);
        SQLiteData.getInstance().insertLoginInfo(msLoginResultBean.getPlayer().getPlayerId(), msLoginResultBean);
    }

    /**
     * 获取登录信息
     *
     * @return MsLoginResultBean
     */
    @Override
    public MsLoginResultBean getMsLoginResultBean() {
        // Reads only the memory cache and never the row written by insertLoginInfo. It returns
        // null until saveMsLoginResultBean has run in this process, and again after
        // clearMsLoginResultBean.
        return (MsLoginResultBean) CacheMemoryUtils.getInstance().get(NPStringFog.decode(""));
    }

    /**
     * 清除登录信息
     */
    @Override
    public void clearMsLoginResultBean() {
        // Removes only the memory copy; the login info row in the database is kept.
        CacheMemoryUtils.getInstance().remove(NPStringFog.decode(""));
    }

    /**
     * 清除token相关的信息
     */
    @Override
    public void clearToken() {
        // Drops the three cached token entries; tokens saved in the database are left as they are.
        CacheMemoryUtils.getInstance().remove(NPStringFog.decode(""));
        CacheMemoryUtils.getInstance().remove(NPStringFog.decode(""));
        CacheMemoryUtils.getInstance().remove(NPStringFog.decode(""));
    }

    @Override
    public ArrayList<DatabaseUserBean> queryAllUser() {
        return SQLiteData.getInstance().queryAllUser();
    }

    @Override
    public void updateLocalTokenByPlayerId(String playerId, String accessToken, String tokenType, String refreshToken) {
        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + playerId);
        SQLiteData.getInstance().updateLocalTokenByPlayerId(playerId, accessToken, tokenType, refreshToken);
    }

    @Override
    public String getCacheString(String key) {
        // A null key returns a fixed fallback string without touching the cache. Any other key
        // returns null when absent and must map to a String.
        if (key == null) {
            return NPStringFog.decode("");
        }
        return (String) CacheMemoryUtils.getInstance().get(key);
    }

    @Override
    public void saveObjectToCache(String key, Object value) {
        // Null keys and null values are ignored rather than stored, so this cannot clear an entry;
        // removal goes through CacheMemoryUtils.remove, as in clearToken.
        if (key == null || value == null) {
            return;
        }
        CacheMemoryUtils.getInstance().put(key, value);
    }

}
