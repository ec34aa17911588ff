/*
 * Builds the record for one share event, following the same pattern as the round handler. setValue
 * clears the five static holders and checks the SnsVo, then fills them only when the check passes.
 * It takes the game, user, common and SDK beans from InitParamHandler, stamps the common bean with
 * time, method and extension string, and copies the share fields into a new SnsFlowBean. Results
 * are read through the static getters before the next setValue call replaces them.
 */
package com.calbedex.v2.handler;

import android.text.TextUtils;
import android.util.Log;

import com.calbedex.v2.model.CommonParamBean;
import com.calbedex.v2.model.GameInfoBean;
import com.calbedex.v2.model.SDKParamBean;
import com.calbedex.v2.model.SnsFlowBean;
import com.calbedex.v2.model.UserParamBean;
import com.calbedex.v2.vo.SnsVo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import obfuse.NPStringFog;

/**
 * 分享流程处理
 */
public class SnsFlowHandler {

    public static final String TAG = "";

    /**
     * These static holders are overwritten on every setValue call and shared across all callers.
     */
    private static GameInfoBean gameInfoBean;
    private static UserParamBean userParamBean;
    private static CommonParamBean commonParamBean;
    private static SDKParamBean sdkParamBean;
    private static SnsFlowBean snsFlowBean;

    /**
     * @return void
     * @Description:分享数据赋值
     * @param:[snsVo]
     */
    public static void setValue(SnsVo snsVo) {
        gameInfoBean = null;
        userParamBean = null;
        commonParamBean = null;
        sdkParamBean = null;
        snsFlowBean = null;

        // 检查参数
        try {
            // A failed check is logged and setValue returns with every holder still null.
            checkSnsFlowParam(snsVo);
        } catch (Exception e) {
            Log.e(NPStringFog.decode(""), e.getMessage());
            return;
        }

        // 设置各个对象的值
        setSnsFlowParam(snsVo);
    }

    private static void checkSnsFlowParam(SnsVo snsVo) throws Exception {

        if (snsVo == null) {
            throw new Exception(NPStringFog.decode(""));
        }

        //分享次数
        if (snsVo.getCount() < 0) {
            // Zero counts are accepted; only a negative share count or a negative recipient number
            // throws.
            throw new Exception(NPStringFog.decode(""));
        }
        //分享人数
        if (snsVo.getRecNum() < 0) {
            throw new Exception(NPStringFog.decode(""));
        }
    }


    private static void setSnsFlowParam(SnsVo snsVo) {
        // 游戏基本信息
        gameInfoBean = InitParamHandler.getGameInfoBean();

        // 游戏用户信息
        userParamBean = InitParamHandler.getUserParamBean();

        // 通用参数列表
        commonParamBean = InitParamHandler.getCommonParamBean();

        // SDK依赖信息
        sdkParamBean = InitParamHandler.getSdkParamBean();

        SimpleDateFormat format = new SimpleDateFormat(NPStringFog.decode(""), Locale.getDefault());
        String currentDateTime = format.format(new Date());
        // A fixed fallback is stored when the first formatting is empty; otherwise the current
        // time is formatted again and stored.
        commonParamBean.setDtEventTime(TextUtils.isEmpty(currentDateTime) ? NPStringFog.decode("") : format.format(new Date()));

        // The method is set to a fixed value for share events, replacing the previous one.
        commonParamBean.setMethod(NPStringFog.decode(""));

        // 扩展字段
        commonParamBean.setExtStr1(NPStringFog.decode(""));
        // extStr1 is reset to a default first, so only a non-empty value from this SnsVo survives.
        if (!TextUtils.isEmpty(snsVo.getExtStr1())) {
            commonParamBean.setExtStr1(snsVo.getExtStr1());
        }

        // 分享数据表
        snsFlowBean = new SnsFlowBean();

        snsFlowBean.setRecNum(snsVo.getRecNum());
        snsFlowBean.setCount(snsVo.getCount());
        // Share type and subtype are copied without validation.
        snsFlowBean.setSnsType(snsVo.getSNSType());
        snsFlowBean.setSnsSubType(snsVo.getSNSSubType());
    }




    /**
     * Getters return null until a setValue call passes its checks.
     */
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

    public static SnsFlowBean getSnsFlowBean() {
        return snsFlowBean;
    }
}
