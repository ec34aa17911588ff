/*
 * Turns a caller's experience-change record into the beans read after each event. setValue clears
 * all five static fields, validates the record, and fills them only if every check passes. A null
 * record, or a negative exp change, before level, after level or time, is rejected: the message is
 * logged and the method returns, so every getter then yields null. On success the four shared
 * beans come from InitParamHandler and a new PlayerExpFlowBean copies the record's fields. Each
 * call replaces the previous result, so callers read the getters after setValue.
 */
package com.calbedex.v2.handler;

import android.text.TextUtils;
import android.util.Log;

import com.calbedex.v2.model.CommonParamBean;
import com.calbedex.v2.model.GameInfoBean;
import com.calbedex.v2.model.PlayerExpFlowBean;
import com.calbedex.v2.model.SDKParamBean;
import com.calbedex.v2.model.UserParamBean;
import com.calbedex.v2.vo.PlayerExpVo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import obfuse.NPStringFog;

public class PlayerExpFlowHandler {
    public static final String TAG = "";
    private static GameInfoBean gameInfoBean;
    private static UserParamBean userParamBean;
    private static CommonParamBean commonParamBean;
    private static SDKParamBean sdkParamBean;
    private static PlayerExpFlowBean playerExpFlowBean;

    public static void setValue(PlayerExpVo playerExpVo) {
        // Clearing first means a rejected record never leaves beans from an earlier call visible
        // through the getters.
        gameInfoBean = null;
        userParamBean = null;
        commonParamBean = null;
        sdkParamBean = null;
        playerExpFlowBean = null;
        try {
            checkPlayerExpFlowParam(playerExpVo);
        } catch (Exception e) {
            Log.e(NPStringFog.decode(""), e.getMessage());
            return;
        }
        setPlayerExpFlowParam(playerExpVo);
    }

    /**
     * Throws on the first failing check, so only one message is logged. Zero passes every numeric
     * check; for example, an exp change of 0 with levels 3 and 3 is accepted.
     */
    private static void checkPlayerExpFlowParam(PlayerExpVo playerExpVo) throws Exception {

        if (playerExpVo == null) {
            throw new Exception(NPStringFog.decode(""));
        }

        if (playerExpVo.getExpChange() < 0) {
            throw new Exception(NPStringFog.decode(""));
        }

        if (playerExpVo.getBeforeLevel() < 0) {
            throw new Exception(NPStringFog.decode(""));
        }

        if (playerExpVo.getAfterLevel() < 0) {
            throw new Exception(NPStringFog.decode(""));
        }

        if (playerExpVo.getTime() < 0) {
            throw new Exception(NPStringFog.decode(""));
        }
    }

    private static void setPlayerExpFlowParam(PlayerExpVo playerExpVo) {
        gameInfoBean = InitParamHandler.getGameInfoBean();
        userParamBean = InitParamHandler.getUserParamBean();
        commonParamBean = InitParamHandler.getCommonParamBean();
        sdkParamBean = InitParamHandler.getSdkParamBean();

        SimpleDateFormat sFormat = new SimpleDateFormat(NPStringFog.decode(""), Locale.getDefault());
        // The event time is the current clock formatted in the default locale. A fixed string is
        // used instead only if the formatted text is empty.
        commonParamBean.setDtEventTime(TextUtils.isEmpty(sFormat.format(new Date())) ? NPStringFog.decode("") : sFormat.format(new Date()));
        commonParamBean.setMethod(NPStringFog.decode(""));
        // The ext string is reset to a fixed value before the optional override, so an empty
        // extStr1 on the record still leaves a defined value.
        commonParamBean.setExtStr1(NPStringFog.decode(""));
        if (!TextUtils.isEmpty(playerExpVo.getExtStr1())) {
            commonParamBean.setExtStr1(playerExpVo.getExtStr1());
        }
        // A fresh bean is built on each call. Reason and subReason are copied without any check.
        playerExpFlowBean = new PlayerExpFlowBean();

        playerExpFlowBean.setExpChange(playerExpVo.getExpChange());

        playerExpFlowBean.setBeforeLevel(playerExpVo.getBeforeLevel());
        playerExpFlowBean.setAfterLevel(playerExpVo.getAfterLevel());
        playerExpFlowBean.setTime(playerExpVo.getTime());
        playerExpFlowBean.setReason(playerExpVo.getReason());
        playerExpFlowBean.setSubReason(playerExpVo.getSubReason());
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

    public static PlayerExpFlowBean getPlayerExpFlowBean() {
        return playerExpFlowBean;
    }
}
