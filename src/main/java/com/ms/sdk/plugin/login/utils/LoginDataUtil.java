/*
 * Builds the JSON string handed back after a successful login. It holds a serialized MSLDAccount
 * built from the server's MsLoginResultBean and a serialized OAuth built from the third-party user
 * data and openId. Building the account has side effects: it stores the user id in
 * LoginHelper.mUserId. When the server sends a device id that differs from the local one, it also
 * updates the stored UUID and pushes the new id through an SDK router action.
 */
package com.ms.sdk.plugin.login.utils;

import com.zenvidex.library.nuuid.UuidGetManager;
import com.ms.sdk.base.gson.custom.MSGson;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.login.bean.MSLDAccount;
import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.bean.OAuth;
import com.ms.sdk.plugin.login.logic.LoginHelper;

import java.util.HashMap;
import java.util.Map;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginDataUtil {
    private static final String TAG = "";

    /**
     * 获取 mldAccount
     *
     * @param openId
     * @param userData
     * @param msLoginResultBean
     * @return
     */
    public static String generate(String openId, String userData, MsLoginResultBean msLoginResultBean) {

        JSONObject object = new JSONObject();

        try {
            // A JSONException on either put is only printed, so the returned string may lack one
            // or both entries. Each value is itself a JSON string, so consumers must parse twice.
            object.put(NPStringFog.decode(""), MSGson.newGson().toJson(generateAccount(msLoginResultBean)));
            object.put(NPStringFog.decode(""), MSGson.newGson().toJson(new OAuth(userData, openId)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // the result holds the session and OAuth data, so it is not written to the log
        MSLog.d(NPStringFog.decode(""), NPStringFog.decode(""));
        return object.toString();
    }

    /**
     * Every getter chain assumes that the bean's account, player, session and game parts are
     * present. A null part throws NullPointerException out of generate, which only catches
     * JSONException.
     */
    private static MSLDAccount generateAccount(MsLoginResultBean data) {
        // Set before anything else, so the user id is stored even if a later step throws.
        LoginHelper.mUserId = data.getAccount().getUserId();

        //保存服务器返回的设备id
        saveDeviceId(data.getPlayer().getOldDeviceId());

        // The server flags below treat only 1 as true, so 0, 2 or any other value becomes false.
        MSLDAccount msldAccount = new MSLDAccount();
        //实名标识
        boolean realName = data.getPlayer().getRealNameFlag() == 1;
        boolean isNewbie = Integer.valueOf(data.getPlayer().getIsNewComer()) == 1;
        String phoneNum = data.getPhone();
        boolean isSetPwd = data.getAccount().getHasPassword() == 1;
        boolean isMinors = data.getPlayer().getMinors() == 1;
        boolean isVisitor = data.getAccount().getIsVisitor() == 1;
        msldAccount.playerId = data.getPlayer().getPlayerId();
        msldAccount.nickName = data.getNickName();
        msldAccount.avatarUrl = data.getPlayer().getImage();
        // phoneBound is derived from the phone string, so a null or empty number counts as
        // unbound.
        msldAccount.phoneBound = !TextUtils.isEmpty(phoneNum);
        msldAccount.phoneNumber = phoneNum;
        msldAccount.realNameVerified = realName;
        msldAccount.passwordSetted = isSetPwd;
        msldAccount.realName = data.getRealName();
        msldAccount.newPlayer = isNewbie;
        msldAccount.openId = data.getSession().getOpenId();
        msldAccount.sessionId = data.getSession().getSessionId();
        msldAccount.gameId = String.valueOf(data.getGame().getId());
        msldAccount.lastLoginTime = String.valueOf(data.getPlayer().getLoginTime());
        msldAccount.loginType = data.getCurrentLoginType();
        msldAccount.isMinors = isMinors;
        msldAccount.age = data.getPlayer().getAge();
        msldAccount.isVisitor = isVisitor;
        msldAccount.thirdPartyOpenId = data.getPlayer().getOpenId();
        msldAccount.thirdPartyUnionId = data.getPlayer().getUnionid();

        // extend keeps the fallback value unless the player carries an extend map, in which case
        // that map is serialized to JSON.
        String extend = NPStringFog.decode("");
        Map extendMap = data.getPlayer().getExtend();
        if (extendMap != null) {
            extend = MSGson.newGson().toJson(extendMap);
        }
        msldAccount.extend = extend;
        return msldAccount;
    }

    /**
     * 保存服务器返回的设备id
     *
     * @param serverDeviceId
     */
    private static void saveDeviceId(final String serverDeviceId) {
        // A null or empty server id leaves the local device id untouched.
        if (TextUtils.isEmpty(serverDeviceId)) {
            return;
        }

        // Reads the current device id synchronously through the router. If it already equals the
        // server value nothing is written, so repeated logins with the same id cause no updates.
        String deviceId = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), null);
        if (serverDeviceId.equals(deviceId)) {
            return;
        }

        // The update runs only when an application context is available. The UUID store is updated
        // first, and then the same id is sent through a second router action in a two-entry map.
        if (ApplicationCache.get() != null) {
            UuidGetManager.getInstance().updateUuid(ApplicationCache.get(), serverDeviceId);
            SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), new HashMap<String, Object>() {{
                put(NPStringFog.decode(""), "");
                put(NPStringFog.decode(""), serverDeviceId);
            }});
        }
    }

    private static boolean isRealName(MsLoginResultBean data) {
        // True only for a non-null bean whose id card field is non-empty.
        return data != null && !TextUtils.isEmpty(data.getIdCard());
    }
}
