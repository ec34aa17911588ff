/*
 * Validates a RequestVo and writes its server, zone, level, role and game user values into the
 * shared beans from InitParamHandler. setValue clears the four static references, runs the checks,
 * and fills the references only when every check passes. It also stamps a fresh event time and
 * method on the common bean. Because the beans are shared, the new ids persist and appear in later
 * crash reports and custom events; after a failed check the getters return null.
 */
package com.calbedex.v2.handler;

import android.text.TextUtils;
import android.util.Log;

import com.calbedex.v2.model.CommonParamBean;
import com.calbedex.v2.model.GameInfoBean;
import com.calbedex.v2.model.SDKParamBean;
import com.calbedex.v2.model.UserParamBean;
import com.calbedex.v2.vo.RequestVo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import obfuse.NPStringFog;

public class EnterCompletedFlowHandler {

    public static final String TAG = "";
    private static GameInfoBean gameInfoBean;
    private static UserParamBean userParamBean;
    private static CommonParamBean commonParamBean;
    private static SDKParamBean sdkParamBean;

    /**
     * 公共方法设置参数
     *
     * @param param 参数
     */
    public static void setValue(RequestVo param) {
        gameInfoBean = null;
        userParamBean = null;
        commonParamBean = null;
        sdkParamBean = null;
        try {
            checkEnterCompletedFlowParam(param);
        } catch (Exception e) {
            // Failure is only logged, so callers must check the getters for null.
            Log.e(NPStringFog.decode(""), e.getMessage());
            return;
        }
        setEnterCompletedFlowParam(param);
    }

    /**
     * Checks stop at the first failure; level 0 passes and only negative levels fail, e.g. -1 is
     * rejected.
     */
    private static void checkEnterCompletedFlowParam(RequestVo param) throws Exception {
        if (param == null) {
            throw new Exception(NPStringFog.decode(""));
        }

        if (TextUtils.isEmpty(param.getGameSvrId())) {
            throw new Exception(NPStringFog.decode(""));
        }

        if (TextUtils.isEmpty(param.getZoneId())) {
            throw new Exception(NPStringFog.decode(""));
        }

        if (TextUtils.isEmpty(param.getRoleId())) {
            throw new Exception(NPStringFog.decode(""));
        }

        if (param.getLevel() < 0) {
            throw new Exception(NPStringFog.decode(""));
        }

        if (TextUtils.isEmpty(param.getvGameUsersid())) {
            throw new Exception(NPStringFog.decode(""));
        }
    }

    /**
     * The writes go straight into the InitParamHandler objects. If init never succeeded, the game
     * and user beans are null and the setters below throw a NullPointerException, while the common
     * bean is created on demand.
     */
    private static void setEnterCompletedFlowParam(RequestVo param) {
        //用户参数
        gameInfoBean = InitParamHandler.getGameInfoBean();
        userParamBean = InitParamHandler.getUserParamBean();
        commonParamBean = InitParamHandler.getCommonParamBean();
        sdkParamBean = InitParamHandler.getSdkParamBean();
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat(NPStringFog.decode(""), Locale.getDefault());
        commonParamBean.setDtEventTime((TextUtils.isEmpty(simpleDateFormat.format(new Date()))) ? NPStringFog.decode("") : simpleDateFormat.format(new Date()));
        commonParamBean.setMethod(NPStringFog.decode(""));

        gameInfoBean.setGameSvrId(param.getGameSvrId());
        gameInfoBean.setZoneId(param.getZoneId());
        gameInfoBean.setLevel(param.getLevel());

        userParamBean.setRoleId(param.getRoleId());
        userParamBean.setvGameUsersid(param.getvGameUsersid());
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
