/*
 * Builds the record for one finished game round. setValue first clears the five static holders,
 * then checks the RoundVo, and only if every check passes fills them. It takes the game, user,
 * common and SDK beans that InitParamHandler returns, stamps the common bean with the event time,
 * method and extension string, and copies the round fields into a new RoundFlowBean. Callers read
 * the result through the static getters after setValue returns. Because the holders are static and
 * replaced on every call, one round's values must be read before the next setValue call.
 */
package com.calbedex.v2.handler;

import android.text.TextUtils;
import android.util.Log;

import com.calbedex.v2.model.CommonParamBean;
import com.calbedex.v2.model.GameInfoBean;
import com.calbedex.v2.model.RoundFlowBean;
import com.calbedex.v2.model.SDKParamBean;
import com.calbedex.v2.model.UserParamBean;
import com.calbedex.v2.vo.RoundVo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import obfuse.NPStringFog;

/**
 * 回合数流水处理类
 */
public class RoundFlowHandler {
    public static final String TAG = "";
    /**
     * These five static fields hold only the outcome of the latest setValue call and are shared by
     * every caller in the process.
     */
    private static GameInfoBean gameInfoBean;
    private static UserParamBean userParamBean;
    private static CommonParamBean commonParamBean;
    private static SDKParamBean sdkParamBean;
    private static RoundFlowBean roundFlowBean;



    /**
     * @return void
     * @Description:设置回合数流水对象值
     * @param:[roundVo]
     */
    public static void setValue(RoundVo roundVo) {
        // 清空各个对象的值
        gameInfoBean = null;
        // Clearing before the check means a rejected RoundVo leaves every getter returning null
        // rather than the previous round's data.
        userParamBean = null;
        commonParamBean = null;
        sdkParamBean = null;
        roundFlowBean = null;
        // 检查参数
        try {
            // Any failed check is logged here and setValue returns with all holders still null, so
            // a half-filled record is never exposed.
            checkRoundFlowParam(roundVo);
        } catch (Exception e) {
            Log.e(NPStringFog.decode(""), e.getMessage());
            return;
        }
        // 设置各个对象的值
        setRoundFlowParam(roundVo);
    }

    /**
     * @return void
     * @Description:校验回合数流水参数
     * @param:[roundVo]
     */
    private static void checkRoundFlowParam(RoundVo roundVo) throws Exception {
        // The null test comes first so the getter calls below never run on a missing RoundVo.
        if (roundVo == null) {
            throw new Exception(NPStringFog.decode(""));
        }
        //回合得分
        if (roundVo.getRoundScore() < 0) {
            // Only strictly negative values are rejected, so zero passes each of these four
            // checks: rank 0 is accepted while rank -1 throws.
            throw new Exception(NPStringFog.decode(""));
        }
        //回合时长
        if (roundVo.getRoundTime() < 0) {
            throw new Exception(NPStringFog.decode(""));
        }
        //当局排名
        if (roundVo.getRank() < 0) {
            throw new Exception(NPStringFog.decode(""));
        }
        //当局金币
        if (roundVo.getGold() < 0) {
            throw new Exception(NPStringFog.decode(""));
        }
    }

    /**
     * @return void
     * @Description:参数值赋值
     * @param:[roundVo]
     */
    private static void setRoundFlowParam(RoundVo roundVo) {

        // 游戏基本信息
        gameInfoBean = InitParamHandler.getGameInfoBean();

        // 游戏用户信息
        userParamBean = InitParamHandler.getUserParamBean();

        // 通用参数列表
        commonParamBean = InitParamHandler.getCommonParamBean();

        // SDK依赖信息
        sdkParamBean = InitParamHandler.getSdkParamBean();

        // The event time is formatted from the current time with the device's default locale.
        SimpleDateFormat format = new SimpleDateFormat(NPStringFog.decode(""), Locale.getDefault());
        String currentDateTime = format.format(new Date());
        // If the first formatting gives an empty string, a fixed fallback is stored; otherwise the
        // time is formatted again and that second result is stored.
        commonParamBean.setDtEventTime(TextUtils.isEmpty(currentDateTime) ? NPStringFog.decode("") : format.format(new Date()));

        // A fixed method value for this event kind replaces whatever the common bean held before.
        commonParamBean.setMethod(NPStringFog.decode(""));

        // 扩展字段
        commonParamBean.setExtStr1(NPStringFog.decode(""));
        // extStr1 was just reset to a default, so a value from an earlier event cannot carry over;
        // only a non-empty value from the RoundVo replaces it.
        if (!TextUtils.isEmpty(roundVo.getExtStr1())) {
            commonParamBean.setExtStr1(roundVo.getExtStr1());
        }

        // 回合数数据表
        roundFlowBean = new RoundFlowBean();

        // Battle ID, battle type and result are copied without any check, unlike the four numeric
        // fields validated above.
        roundFlowBean.setBattleID(roundVo.getBattleID());
        roundFlowBean.setBattleType(roundVo.getBattleType());
        roundFlowBean.setGold(roundVo.getGold());
        roundFlowBean.setRank(roundVo.getRank());
        roundFlowBean.setResult(roundVo.getResult());
        roundFlowBean.setRoundScore(roundVo.getRoundScore());
        roundFlowBean.setRoundTime(roundVo.getRoundTime());
    }



    /**
     * Each getter returns null before the first successful setValue and after any call whose
     * checks failed.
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


    public static RoundFlowBean getRoundFlowBean() {
        return roundFlowBean;
    }





}
