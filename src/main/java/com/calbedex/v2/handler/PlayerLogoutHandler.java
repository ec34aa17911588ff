/*
 * Fills the shared beans for a logout event, with the same clear-then-fill pattern as login and no
 * validation. Before looking at the request, it computes online time from the session start stored
 * on the common bean, so the duration is set even when the request is null. Non-empty strings and
 * positive numbers from the request then overwrite the server, user, zone, level, friend count,
 * role and ext string values.
 */
package com.calbedex.v2.handler;

import android.text.TextUtils;

import com.calbedex.v2.model.CommonParamBean;
import com.calbedex.v2.model.GameInfoBean;
import com.calbedex.v2.model.SDKParamBean;
import com.calbedex.v2.model.UserParamBean;
import com.calbedex.v2.vo.RequestVo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import obfuse.NPStringFog;

/**
 * 角色登出
 */
public class PlayerLogoutHandler {
    public static final String TAG = "";
    private static GameInfoBean gameInfoBean;
    private static UserParamBean userParamBean;
    private static CommonParamBean commonParamBean;
    private static SDKParamBean sdkParamBean;

    public static void setValue(RequestVo requestVo) {
        gameInfoBean = null;
        userParamBean = null;
        commonParamBean = null;
        sdkParamBean = null;
        setPlayerLogoutParam(requestVo);
    }

    private static void setPlayerLogoutParam(RequestVo requestVo) {
        gameInfoBean = InitParamHandler.getGameInfoBean();
        userParamBean = InitParamHandler.getUserParamBean();
        commonParamBean = InitParamHandler.getCommonParamBean();
        sdkParamBean = InitParamHandler.getSdkParamBean();

        SimpleDateFormat sFormat = new SimpleDateFormat(NPStringFog.decode(""), Locale.getDefault());
        commonParamBean.setDtEventTime(TextUtils.isEmpty(sFormat.format(new Date())) ? NPStringFog.decode("") : sFormat.format(new Date()));
        commonParamBean.setMethod(NPStringFog.decode(""));
        // Stays 0 when the common bean has no session start recorded.
        long duration = 0;

        // online time in seconds since the session started
        if (commonParamBean.getmSessionStartTime() != null) {
            // Integer division truncates. A start of 1,000,000 ms and a clock of 1,065,500 ms give
            // 65,500 / 1000 = 65 seconds.
            duration = (System.currentTimeMillis() - commonParamBean.getmSessionStartTime()) / 1000;
        }
        userParamBean.setOnlineTime(duration);

        // Everything below only overlays request values. A null request leaves the beans with the
        // time, method and online time already set.
        if (requestVo == null) {
            return;
        }
        if (!TextUtils.isEmpty(requestVo.getGameSvrId())) {
            gameInfoBean.setGameSvrId(requestVo.getGameSvrId());
        }

        if (!TextUtils.isEmpty(requestVo.getvUsersid())) {
            userParamBean.setvUsersid(requestVo.getvUsersid());
        }

        if (!TextUtils.isEmpty(requestVo.getZoneId())) {
            gameInfoBean.setZoneId(requestVo.getZoneId());
        }
        if (requestVo.getLevel() > 0) {
            gameInfoBean.setLevel(requestVo.getLevel());
        }
        if (requestVo.getPlayerFriendsNum() > 0) {
            userParamBean.setPlayerFriendsNum(requestVo.getPlayerFriendsNum());
        }
        if (!TextUtils.isEmpty(requestVo.getRoleId())) {
            userParamBean.setRoleId(requestVo.getRoleId());
        }
        if (!TextUtils.isEmpty(requestVo.getExtStr1())) {
            commonParamBean.setExtStr1(requestVo.getExtStr1());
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

    public static SDKParamBean getSdkParamBean() {
        return sdkParamBean;
    }
}
