/*
 * Declares local login storage: user records kept per player id and phone number, a refresh token,
 * access token and token type held in memory and read back by the getters, the current login
 * result bean, and an object cache addressed by string key.
 */
package com.ms.sdk.plugin.login.ledou.data;

import android.support.annotation.Nullable;

import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.bean.DatabaseUserBean;

import java.util.ArrayList;

public interface ILocalData {

    /**
     * 保存Token到数据库
     */
    void saveTokenToDatabase(String phone, int loginType, String playerId, String nickname, String refreshToken, String accessToken, @Nullable String tokenType, String expiresIn, @Nullable String openId);

    /**
     * 更新本地保存的Token刷新信息
     */
    void updateLocalTokenByPlayerId(String playerId, String refreshToken, String accessToken, String tokenType);

    /**
     * Takes only the three token values that the getters below read back; with no player id or
     * phone it addresses no stored user.
     */
    void saveTokenToMemory(String refreshToken, String accessToken, String tokenType);

    /**
     * 查询最近一次登录的用户
     */
    DatabaseUserBean queryRecentUser();

    /**
     * 获取所有保存的用户信息
     */
    ArrayList<DatabaseUserBean> queryAllUser();

    DatabaseUserBean queryUserByPlayerId(String playerId);
    /**
     * 根据playerId清除本地保存的用户信息
     * @param playerId
     */
    void deleteUserByPlayerId(String playerId);
    /**
     * Deletion by phone number alone, or by phone and player id together.
     */
    void deleteUserByPhone(String phoneNumber);
    /**
     * The two-key variant narrows deletion to the record that matches both the phone number and
     * the player id.
     */
    void deleteUserByPhoneAndPlayerId(String phoneNumber, String playerId);
    /**
     * 清除所有token
     */
    void clearToken();

    /**
     * 获取内存保存的 refreshToken
     */
    String getRefreshToken();

    /**
     * 获取内存保存的 accessToken
     */
    String getAccessToken();
    /**
     * 获取内存保存的 tokenType
     */
    String getTokenType();

    /**取消自动登录*/
    void cancelAutoLogin();

    // *****************************************************************
    // ***********账号信息相关****************
    // *****************************************************************

    void saveMsLoginResultBean(MsLoginResultBean resultBean);

    /**
     * Returns what saveMsLoginResultBean stored, until clearMsLoginResultBean removes it.
     */
    MsLoginResultBean getMsLoginResultBean();

    void clearMsLoginResultBean();


    /**
     * 保存到缓存
     * @param key
     * @param object
     */
    void saveObjectToCache(String key, Object object);

    /**
     * 从缓存中取出String数据
     * @param key
     */
    String getCacheString(String key);
}
