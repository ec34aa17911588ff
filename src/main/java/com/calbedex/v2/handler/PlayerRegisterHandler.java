/*
 * Prepares the beans for a registration event. setValue clears the three static fields, then
 * checks that the request exists and has a non-empty user id. On failure it logs the message and
 * returns, and every getter yields null. On success it takes the game, user and common beans from
 * InitParamHandler, stamps the time and method, and resets the ext string. It then copies the
 * server id, zone id and user id. No SDK bean is held here.
 */
package com.calbedex.v2.handler;

import android.text.TextUtils;
import android.util.Log;

import com.calbedex.v2.model.CommonParamBean;
import com.calbedex.v2.model.GameInfoBean;
import com.calbedex.v2.model.UserParamBean;
import com.calbedex.v2.vo.RequestVo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import obfuse.NPStringFog;

/**
 * 注册流水
 */
public class PlayerRegisterHandler {
    public static final String TAG = "";
    private static GameInfoBean gameInfoBean;
    private static UserParamBean userParamBean;
    private static CommonParamBean commonParamBean;

    public static void setValue(RequestVo requestVo) {
        gameInfoBean = null;
        userParamBean = null;
        commonParamBean = null;
        try {
            checkPlayerRegisterParam(requestVo);
        } catch (Exception e) {
            Log.e(NPStringFog.decode(""), e.getMessage());
            return;
        }
        setPlayerRegisterParam(requestVo);
    }

    private static void setPlayerRegisterParam(RequestVo requestVo) {
        gameInfoBean = InitParamHandler.getGameInfoBean();
        userParamBean = InitParamHandler.getUserParamBean();
        commonParamBean = InitParamHandler.getCommonParamBean();

        SimpleDateFormat sFormat = new SimpleDateFormat(NPStringFog.decode(""), Locale.getDefault());
        commonParamBean.setDtEventTime(TextUtils.isEmpty(sFormat.format(new Date())) ? NPStringFog.decode("") : sFormat.format(new Date()));
        commonParamBean.setMethod(NPStringFog.decode(""));
        // Reset before the optional override so the ext string always has a defined value for this
        // event.
        commonParamBean.setExtStr1(NPStringFog.decode(""));
        if (!TextUtils.isEmpty(requestVo.getExtStr1())) {
            commonParamBean.setExtStr1(requestVo.getExtStr1());
        }
        if (!TextUtils.isEmpty(requestVo.getGameSvrId())) {
            gameInfoBean.setGameSvrId(requestVo.getGameSvrId());
        }
        if (!TextUtils.isEmpty(requestVo.getZoneId())) {
            gameInfoBean.setZoneId(requestVo.getZoneId());
        }

        // Set without an emptiness check because validation has already rejected a null or empty
        // user id.
        userParamBean.setvUsersid(requestVo.getvUsersid());
    }

    /**
     * Null is tested first so the getter call on the next check never runs on a null request.
     */
    private static void checkPlayerRegisterParam(RequestVo requestVo) throws Exception {
        if (requestVo == null) {
            throw new Exception(NPStringFog.decode(""));
        }

        if (TextUtils.isEmpty(requestVo.getvUsersid())) {
            throw new Exception(NPStringFog.decode(""));
        }
    }

    public static GameInfoBean getGameInfoBean() {
        return gameInfoBean;
    }

    public static UserParamBean getUserParamBean() {
        return userParamBean;
    }

    public static CommonParamBean getCommonParamBean() {
        return commonParamBean;
    }
}
