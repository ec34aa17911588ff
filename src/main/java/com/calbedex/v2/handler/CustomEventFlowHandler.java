/*
 * Validates a custom event and stages it for sending. setValue first clears its five static
 * references, checks that the event and its event id are present, and only then fills them. On
 * success the game, user, common and SDK references point at the shared beans from
 * InitParamHandler, with the common bean's time, method and extStr1 overwritten, and a new
 * CustomEventFlowBean holds the event id, parameters and time. Callers read the result through the
 * getters after setValue, and each later setValue replaces it; a failed check leaves every getter
 * returning null.
 */
package com.calbedex.v2.handler;

import android.text.TextUtils;
import android.util.Log;

import com.calbedex.v2.model.CommonParamBean;
import com.calbedex.v2.model.CustomEventFlowBean;
import com.calbedex.v2.model.GameInfoBean;
import com.calbedex.v2.model.SDKParamBean;
import com.calbedex.v2.model.UserParamBean;
import com.calbedex.v2.vo.CustomEventVo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import obfuse.NPStringFog;

public class CustomEventFlowHandler {

    public static final String TAG = "";
    private static GameInfoBean gameInfoBean;
    private static UserParamBean userParamBean;
    private static CommonParamBean commonParamBean;
    private static SDKParamBean sdkParamBean;
    private static CustomEventFlowBean customEventFlowBean;

    /**
     * Clearing first means a failed check never leaves the previous event's values readable
     * through the getters.
     */
    public static void setValue(final CustomEventVo param) {
        gameInfoBean = null;
        userParamBean = null;
        commonParamBean = null;
        sdkParamBean = null;
        customEventFlowBean = null;
        try {
            checkCustomEventFlowParam(param);
        } catch (Exception e) {
            // Errors are only logged; the caller gets no exception or result, so a null from the
            // getters is the only sign of failure.
            Log.e(NPStringFog.decode(""), e.getMessage());
            return;
        }
        setCustomEventFlowParam(param);
    }

    private static void checkCustomEventFlowParam(final CustomEventVo param) throws Exception {
        if (param == null) {
            throw new Exception(NPStringFog.decode(""));
        }

        if (TextUtils.isEmpty(param.getEventId())) {
            throw new Exception(NPStringFog.decode(""));
        }
    }

    private static void setCustomEventFlowParam(final CustomEventVo param) {
        //用户参数
        gameInfoBean =
                InitParamHandler.getGameInfoBean();
        userParamBean =
                InitParamHandler.getUserParamBean();
        commonParamBean =
                InitParamHandler.getCommonParamBean();
        sdkParamBean =
                InitParamHandler.getSdkParamBean();

        //基础参数
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat(NPStringFog.decode(""), Locale.getDefault());
        // The time is formatted again for eventTime below, so the two values can differ if the
        // clock moves past a unit of the pattern between calls.
        commonParamBean.setDtEventTime(
                (TextUtils.isEmpty(
                        simpleDateFormat.format(new Date()))) ? NPStringFog.decode("") : simpleDateFormat.format(new Date()));
        // The method string set on the shared common bean depends on the event's isSDK flag.
        if (param.isSDK) {
            commonParamBean.setMethod(NPStringFog.decode(""));
        } else {
            commonParamBean.setMethod(NPStringFog.decode(""));
        }
        //二级结构
        customEventFlowBean = new CustomEventFlowBean();
        customEventFlowBean.setEventId(param.getEventId());
        customEventFlowBean.setEventParam(param.getEventParam());
        customEventFlowBean.setEventParamValue(param.getEventParamValue());
        customEventFlowBean.setEventTime(simpleDateFormat.format(new Date()));

        // The default is written first, so an event with an empty or null extStr1 resets the value
        // instead of keeping the previous event's; because the bean is shared, crash reports pick
        // up this value too.
        commonParamBean.setExtStr1(NPStringFog.decode(""));
        if (!TextUtils.isEmpty(param.getExtStr1())) {
            commonParamBean.setExtStr1(param.getExtStr1());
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

    public static CustomEventFlowBean getCustomEventFlowBean() {
        return customEventFlowBean;
    }

}
