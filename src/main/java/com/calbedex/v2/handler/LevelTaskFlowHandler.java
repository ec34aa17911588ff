/*
 * Checks a level or task event and builds a LevelTaskFlowBean that includes an elapsed time. The
 * common bean serves as a per-task clock. An event with actionType 2 stores the current
 * millisecond time under a key made from the levelId. A later event with actionType 0 or 1 and the
 * same levelId reads that time back to compute the duration. A start event must therefore come
 * before its matching end event. As in the other handlers, setValue clears all results first, and
 * a failed check leaves them null.
 */
package com.calbedex.v2.handler;

import android.text.TextUtils;
import android.util.Log;

import com.calbedex.v2.model.CommonParamBean;
import com.calbedex.v2.model.GameInfoBean;
import com.calbedex.v2.model.LevelTaskFlowBean;
import com.calbedex.v2.model.SDKParamBean;
import com.calbedex.v2.model.UserParamBean;
import com.calbedex.v2.vo.LevelTaskVo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import obfuse.NPStringFog;

public class LevelTaskFlowHandler {
    public static final String TAG = "";

    private static GameInfoBean gameInfoBean;
    private static UserParamBean userParamBean;
    private static CommonParamBean commonParamBean;
    private static SDKParamBean sdkParamBean;
    private static LevelTaskFlowBean levelTaskFlowBean;

    public static void setValue(LevelTaskVo levelTaskVo) {
        // Clearing first keeps a rejected event from leaving older results reachable through the
        // getters.
        gameInfoBean = null;
        userParamBean = null;
        commonParamBean = null;
        sdkParamBean = null;
        levelTaskFlowBean = null;
        try {
            checkLevelTaskFlowParam(levelTaskVo);
        } catch (Exception e) {
            Log.e(NPStringFog.decode(""), e.getMessage());
            return;
        }
        setLevelTaskFlowParam(levelTaskVo);
    }

    /**
     * Negative levelTaskType, actionType or levelId values are rejected, and the first one found
     * throws.
     */
    private static void checkLevelTaskFlowParam(LevelTaskVo levelTaskVo) throws Exception {
        if (levelTaskVo == null) {
            throw new Exception(NPStringFog.decode(""));
        }
        if (levelTaskVo.getLevelTaskType() < 0) {
            throw new Exception(NPStringFog.decode(""));
        }
        if (levelTaskVo.getActionType() < 0) {
            throw new Exception(NPStringFog.decode(""));
        }
        if (levelTaskVo.getLevelId() < 0) {
            throw new Exception(NPStringFog.decode(""));
        }
    }

    private static void setLevelTaskFlowParam(LevelTaskVo levelTaskVo) {
        gameInfoBean = InitParamHandler.getGameInfoBean();
        userParamBean = InitParamHandler.getUserParamBean();
        commonParamBean = InitParamHandler.getCommonParamBean();
        sdkParamBean = InitParamHandler.getSdkParamBean();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(NPStringFog.decode(""), Locale.getDefault());
        commonParamBean.setDtEventTime(TextUtils.isEmpty(simpleDateFormat.format(new Date())) ? NPStringFog.decode("") : simpleDateFormat.format(new Date()));
        commonParamBean.setMethod(NPStringFog.decode(""));
        // The extra string is always reset here and is never taken from the input, unlike in the
        // item and money handlers.
        commonParamBean.setExtStr1(NPStringFog.decode(""));

        // The level is written into the game info bean as well as into the flow bean further down.
        gameInfoBean.setLevel(levelTaskVo.getLevel());

        int actionType = levelTaskVo.getActionType();
        int taskId = levelTaskVo.getLevelId();
        // Stays 0 for actionType 2 and for any type above 2.
        long duration = 0;
        long nowTime = System.currentTimeMillis();
        // actionType 2 records the start time; 0 and 1 measure the time since that start
        if (actionType == 2) {
            // The key joins the levelId with a fixed suffix, so start and end events pair up only
            // when they share a levelId.
            commonParamBean.putTaskTime(taskId+NPStringFog.decode(""), nowTime);
        } else if (actionType == 0 || actionType == 1) {
            duration = nowTime - commonParamBean.getTaskTime(taskId+NPStringFog.decode(""));
        }

        levelTaskFlowBean = new LevelTaskFlowBean();
        levelTaskFlowBean.setActionType(actionType);
        levelTaskFlowBean.setLevel(levelTaskVo.getLevel());
        levelTaskFlowBean.setLevelId(taskId);
        levelTaskFlowBean.setLevelTaskType(levelTaskVo.getLevelTaskType());
        levelTaskFlowBean.setReason(levelTaskVo.getReason());
        // Converts milliseconds to whole seconds by integer division: a start at 10,000 ms and an
        // end at 14,750 ms give 4,750 ms and a stored duration of 4.
        levelTaskFlowBean.setDuration(duration / 1000);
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

    public static LevelTaskFlowBean getLevelTaskFlowBean() {
        return levelTaskFlowBean;
    }
}
