/*
 * Checks a currency event from a MoneyVo and, if it passes, gathers the shared beans from
 * InitParamHandler and builds a MoneyFlowBean. setValue nulls all five stored results before
 * calling checkMoneyFlowParam. A failed check is logged and ends the call, leaving the getters
 * null. On success setMoneyFlowParam stamps time, method and extra string on the common bean,
 * writes the event's level into the game info bean, and copies seven money fields into a new flow
 * bean. Each call replaces what the getters returned before.
 */
package com.calbedex.v2.handler;

import android.text.TextUtils;
import android.util.Log;

import com.calbedex.v2.model.CommonParamBean;
import com.calbedex.v2.model.GameInfoBean;
import com.calbedex.v2.model.MoneyFlowBean;
import com.calbedex.v2.model.SDKParamBean;
import com.calbedex.v2.model.UserParamBean;
import com.calbedex.v2.vo.MoneyVo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import obfuse.NPStringFog;

public class MoneyFlowHandler {
    public static final String TAG = "";
    private static GameInfoBean gameInfoBean;
    private static UserParamBean userParamBean;
    private static CommonParamBean commonParamBean;
    private static SDKParamBean sdkParamBean;
    private static MoneyFlowBean moneyFlowBean;

    public static void setValue(MoneyVo moneyVo) {
        // Clearing before validation prevents a rejected event from leaving the previous event's
        // data visible.
        gameInfoBean = null;
        userParamBean = null;
        commonParamBean = null;
        sdkParamBean = null;
        moneyFlowBean = null;
        try {
            checkMoneyFlowParam(moneyVo);
        } catch (Exception e) {
            Log.e(NPStringFog.decode(""), e.getMessage());
            return;
        }
        setMoneyFlowParam(moneyVo);
    }

    /**
     * iMoney and level must be zero or more, and addOrReduce must be exactly 0 or 1, so a value of
     * 3 fails; afterMoney is copied as given.
     */
    private static void checkMoneyFlowParam(MoneyVo moneyVo) throws Exception {
        if (moneyVo == null) {
            throw new Exception(NPStringFog.decode(""));
        }
        if (moneyVo.getiMoney() < 0) {
            throw new Exception(NPStringFog.decode(""));
        }
        if (moneyVo.getAddOrReduce() != 0 && moneyVo.getAddOrReduce() != 1) {
            throw new Exception(NPStringFog.decode(""));
        }
        if (moneyVo.getLevel() < 0) {
            throw new Exception(NPStringFog.decode(""));
        }
    }

    private static void setMoneyFlowParam(MoneyVo moneyVo) {
        gameInfoBean = InitParamHandler.getGameInfoBean();
        userParamBean = InitParamHandler.getUserParamBean();
        commonParamBean = InitParamHandler.getCommonParamBean();
        sdkParamBean = InitParamHandler.getSdkParamBean();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(NPStringFog.decode(""), Locale.getDefault());
        // Formats the time twice and falls back to a fixed decoded string only when the formatted
        // text is empty.
        commonParamBean.setDtEventTime(TextUtils.isEmpty(simpleDateFormat.format(new Date())) ? NPStringFog.decode("") : simpleDateFormat.format(new Date()));
        commonParamBean.setMethod(NPStringFog.decode(""));
        // A default is set first so that a missing or empty caller string does not leave an
        // earlier event's value in place.
        commonParamBean.setExtStr1(NPStringFog.decode(""));
        if (!TextUtils.isEmpty(moneyVo.getExtStr1())) commonParamBean.setExtStr1(moneyVo.getExtStr1());

        // The level is written into the game info bean obtained above, so getGameInfoBean reports
        // this event's level afterwards.
        gameInfoBean.setLevel(moneyVo.getLevel());

        moneyFlowBean = new MoneyFlowBean();
        moneyFlowBean.setAddOrReduce(moneyVo.getAddOrReduce());
        moneyFlowBean.setAfterMoney(moneyVo.getAfterMoney());
        moneyFlowBean.setiMoney(moneyVo.getiMoney());
        moneyFlowBean.setiMoneyType(moneyVo.getiMoneyType());
        moneyFlowBean.setReason(moneyVo.getReason());
        moneyFlowBean.setSubReason(moneyVo.getSubReason());
        moneyFlowBean.setSceneType(moneyVo.getSceneType());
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

    public static MoneyFlowBean getMoneyFlowBean() {
        return moneyFlowBean;
    }
}
