/*
 * Checks a loading time reported by the caller and records it together with the time the SDK
 * measures since the session start. setValue clears the stored game, common and SDK beans and the
 * result bean. It rejects a negative loadingTime by logging and returning. Otherwise it fills a
 * LoadingCompletedBean. No user bean is gathered here.
 */
package com.calbedex.v2.handler;

import android.text.TextUtils;
import android.util.Log;

import com.calbedex.v2.model.CommonParamBean;
import com.calbedex.v2.model.GameInfoBean;
import com.calbedex.v2.model.LoadingCompletedBean;
import com.calbedex.v2.model.SDKParamBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import obfuse.NPStringFog;

public class LoadingCompletedHandler {
    public static final String TAG = "";
    private static GameInfoBean gameInfoBean;
    private static CommonParamBean commonParamBean;
    private static SDKParamBean sdkParamBean;
    private static LoadingCompletedBean loadingCompletedBean;

    public static void setValue(int loadingTime) {
        // Resetting first means a rejected value leaves every getter returning null.
        gameInfoBean = null;
        commonParamBean = null;
        sdkParamBean = null;
        loadingCompletedBean = null;
        try {
            checkLoadingCompletedParam(loadingTime);
        } catch (Exception e) {
            Log.e(NPStringFog.decode(""), e.getMessage());
            return;
        }
        setLoadingCompletedParam(loadingTime);
    }

    /**
     * Zero is accepted; only a negative value such as -1 is rejected.
     */
    private static void checkLoadingCompletedParam(int loadingTime) throws Exception {
        if (loadingTime < 0) {
            throw new Exception(NPStringFog.decode(""));
        }
    }

    private static void setLoadingCompletedParam(int loadingTime) {
        gameInfoBean = InitParamHandler.getGameInfoBean();
        commonParamBean = InitParamHandler.getCommonParamBean();
        sdkParamBean = InitParamHandler.getSdkParamBean();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(NPStringFog.decode(""), Locale.getDefault());
        commonParamBean.setDtEventTime(TextUtils.isEmpty(simpleDateFormat.format(new Date())) ? NPStringFog.decode("") : simpleDateFormat.format(new Date()));
        commonParamBean.setMethod(NPStringFog.decode(""));

        loadingCompletedBean = new LoadingCompletedBean();
        // The caller's value is stored unchanged, in whatever unit the caller used.
        loadingCompletedBean.setLoadingTime(loadingTime);

        // seconds since the session start, or 0 when no session has started
        long sdkloadingTime = 0;
        // The start time is an object that can be null, which is why it is checked before the
        // subtraction.
        if (commonParamBean.getmSessionStartTime() != null) {
            long nowTime = System.currentTimeMillis();
            // Integer division truncates: a session start at 1,000 ms and a current time of 6,999
            // ms give 5,999 ms, stored as 5.
            sdkloadingTime = (nowTime - commonParamBean.getmSessionStartTime()) / 1000;
        }

        loadingCompletedBean.setSdkloadingTime(sdkloadingTime);
    }

    public static GameInfoBean getGameInfoBean() {
        return gameInfoBean;
    }

    public static CommonParamBean getCommonParamBean() {
        return commonParamBean;
    }

    public static SDKParamBean getSdkParamBean() {
        return sdkParamBean;
    }

    public static LoadingCompletedBean getLoadingCompletedBean() {
        return loadingCompletedBean;
    }
}
