/*
 * Fills the shared beans for a login event. setValue clears the four static fields and then always
 * fills them, since there is no validation step. The beans come from InitParamHandler and get the
 * current event time and a fixed method string. When a request is given, they also receive each of
 * its fields that is non-empty or positive. A null request still yields populated beans that carry
 * only the time and method. Login also stamps the session start time on the common bean, the value
 * the logout handler reads to compute online time.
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

public class PlayerLoginHandler {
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
        setPlayerLoginParam(requestVo);
    }

    private static void setPlayerLoginParam(RequestVo requestVo) {
        gameInfoBean = InitParamHandler.getGameInfoBean();
        userParamBean = InitParamHandler.getUserParamBean();
        commonParamBean = InitParamHandler.getCommonParamBean();
        sdkParamBean = InitParamHandler.getSdkParamBean();

        SimpleDateFormat sFormat = new SimpleDateFormat(NPStringFog.decode(""), Locale.getDefault());

        commonParamBean.setDtEventTime(TextUtils.isEmpty(sFormat.format(new Date())) ? NPStringFog.decode("") : sFormat.format(new Date()));

        commonParamBean.setMethod(NPStringFog.decode(""));
        // Returning here also skips the session start stamp, so a login with a null request leaves
        // whatever start time the common bean already held.
        if (requestVo == null) {
            return;
        }
        // Each string field is written only when non-empty, so an empty or null value keeps what
        // the bean already held instead of clearing it.
        if (!TextUtils.isEmpty(requestVo.getExtStr1())) {
            commonParamBean.setExtStr1(requestVo.getExtStr1());
        }
        // The guest flag is copied unconditionally, unlike the string fields around it.
        commonParamBean.setGuestFlag(requestVo.getGuestFlag());
        if (!TextUtils.isEmpty(requestVo.getChannelOpenId())) {
            commonParamBean.setChannelOpenId(requestVo.getChannelOpenId());
        }
        if (!TextUtils.isEmpty(requestVo.getInnerExtProps())) {
            commonParamBean.setInnerExtProps(requestVo.getInnerExtProps());
        }

        if (!TextUtils.isEmpty(requestVo.getLoginType())) {
            commonParamBean.setLoginType(requestVo.getLoginType());
        }
        // Session start is in epoch milliseconds. The logout handler subtracts it from its own
        // clock reading to get online seconds.
        commonParamBean.setmSessionStartTime(System.currentTimeMillis());

        if (!TextUtils.isEmpty(requestVo.getGameSvrId())) {
            gameInfoBean.setGameSvrId(requestVo.getGameSvrId());
        }

        if (!TextUtils.isEmpty(requestVo.getvGameId())) {
            gameInfoBean.setvGameId(requestVo.getvGameId());
        }

        if (!TextUtils.isEmpty(requestVo.getvUsersid())) {
            userParamBean.setvUsersid(requestVo.getvUsersid());
        }

        if (!TextUtils.isEmpty(requestVo.getZoneId())) {
            gameInfoBean.setZoneId(requestVo.getZoneId());
        }
        // Level and friend count are taken only when above zero, so 0 or a negative value leaves
        // the existing bean value in place.
        if (requestVo.getLevel() > 0) {
            gameInfoBean.setLevel(requestVo.getLevel());
        }
        if (requestVo.getPlayerFriendsNum() > 0) {
            userParamBean.setPlayerFriendsNum(requestVo.getPlayerFriendsNum());
        }

        if (!TextUtils.isEmpty(requestVo.getvOpenId())) {
            sdkParamBean.setvOpenId(requestVo.getvOpenId());
        }

        if (!TextUtils.isEmpty(requestVo.getvGameUsersid())) {
            userParamBean.setvGameUsersid(requestVo.getvGameUsersid());
        }

        if (!TextUtils.isEmpty(requestVo.getRoleId())) {
            userParamBean.setRoleId(requestVo.getRoleId());
        }
        if (!TextUtils.isEmpty(requestVo.getUserProperty())) {
            userParamBean.setUserProperty(requestVo.getUserProperty());
        }

        if (!TextUtils.isEmpty(requestVo.getBandFlag())) {
            gameInfoBean.setBandFlag(requestVo.getBandFlag());
        }

        if (!TextUtils.isEmpty(requestVo.getvPlatformUserId())) {
            userParamBean.setvPlatformUserId(requestVo.getvPlatformUserId());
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
