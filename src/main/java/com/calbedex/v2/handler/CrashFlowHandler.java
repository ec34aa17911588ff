/*
 * Builds a crash report from the shared parameter beans kept by InitParamHandler plus a reason
 * from the caller, and sends it through HttpClientRequest.requestData. doCrash reads the terminal,
 * common, game, SDK and user beans, copies chosen fields into an insertion-ordered map along with
 * a freshly formatted timestamp, then hands the whole map over in one call. InitParamHandler.init
 * must have succeeded first: apart from the common bean, which is created on demand, the getters
 * return whatever init stored, and a null bean makes the first getter call on it throw a
 * NullPointerException.
 */
package com.calbedex.v2.handler;

import android.content.Context;

import com.calbedex.v2.model.CommonParamBean;
import com.calbedex.v2.model.GameInfoBean;
import com.calbedex.v2.model.SDKParamBean;
import com.calbedex.v2.model.TerminalBean;
import com.calbedex.v2.model.UserParamBean;
import com.calbedex.v2.utils.HttpClientRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

import obfuse.NPStringFog;

public class CrashFlowHandler {

    /**
     * The reason is stored unchanged as one entry, so a null reason just becomes a null value in
     * the map, which LinkedHashMap allows.
     */
    public static void doCrash(Context context, String reason) {

        //公共参数
        LinkedHashMap<String, Object> dataMap = new LinkedHashMap<>();
        // These are the shared objects themselves, not copies, so values written earlier by other
        // handlers also show up in the report, such as the server and zone ids set by
        // EnterCompletedFlowHandler.
        TerminalBean terminalBean = InitParamHandler.getTerminalBean();
        CommonParamBean commonParamBean = InitParamHandler.getCommonParamBean();
        GameInfoBean gameInfoBean = InitParamHandler.getGameInfoBean();
        SDKParamBean sdkParamBean = InitParamHandler.getSdkParamBean();
        UserParamBean userParamBean = InitParamHandler.getUserParamBean();

        // LinkedHashMap keeps put order, so the request lists fields in this sequence; if two keys
        // are equal, the later put replaces the value but keeps the first position.
        dataMap.put(NPStringFog.decode(""), "");
        dataMap.put(NPStringFog.decode(""), gameInfoBean.getGameSvrId());
        // SimpleDateFormat is not thread-safe, so a new local instance per call keeps concurrent
        // reports from sharing one.
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat(NPStringFog.decode(""), Locale.getDefault());
        // The timestamp is the moment the report is built, not a time carried by the crash itself.
        dataMap.put(NPStringFog.decode(""), simpleDateFormat.format(new Date()));
        dataMap.put(NPStringFog.decode(""), gameInfoBean.getvGameId());
        dataMap.put(NPStringFog.decode(""), gameInfoBean.getvGameAppkey());
        dataMap.put(NPStringFog.decode(""), terminalBean.getPlatID());
        dataMap.put(NPStringFog.decode(""), userParamBean.getvUsersid());
        dataMap.put(NPStringFog.decode(""), gameInfoBean.getClientVersion());
        dataMap.put(NPStringFog.decode(""), gameInfoBean.getChannelID());
        dataMap.put(NPStringFog.decode(""), terminalBean.getDeviceId());
        dataMap.put(NPStringFog.decode(""), gameInfoBean.getZoneId());
        dataMap.put(NPStringFog.decode(""), terminalBean.getSystemSoftware());
        dataMap.put(NPStringFog.decode(""), terminalBean.getSystemHardware());
        dataMap.put(NPStringFog.decode(""), terminalBean.getTelecomOper());
        dataMap.put(NPStringFog.decode(""), terminalBean.getNetwork());
        // Width and height stay at the bean's defaults when DensityUtil did not return exactly two
        // sizes during init.
        dataMap.put(NPStringFog.decode(""), terminalBean.getScreenWidth());
        dataMap.put(NPStringFog.decode(""), terminalBean.getScreenHight());
        dataMap.put(NPStringFog.decode(""), terminalBean.getDensity());
        dataMap.put(NPStringFog.decode(""), terminalBean.getCpuHardware());
        dataMap.put(NPStringFog.decode(""), terminalBean.getMemory());
        dataMap.put(NPStringFog.decode(""), terminalBean.getOpenglRender());
        dataMap.put(NPStringFog.decode(""), terminalBean.getOpenglVersion());
        dataMap.put(NPStringFog.decode(""), terminalBean.getImei());
        dataMap.put(NPStringFog.decode(""), terminalBean.getImsi());
        dataMap.put(NPStringFog.decode(""), terminalBean.getMacAddress());
        dataMap.put(NPStringFog.decode(""), terminalBean.getAndroidSystemID());

        // extStr1 is whatever the last handler left on the shared common bean, for example the
        // extStr1 of the most recent custom event.
        dataMap.put(NPStringFog.decode(""), commonParamBean.getDlogSdkVersion());
        dataMap.put(NPStringFog.decode(""), reason);
        dataMap.put(NPStringFog.decode(""), sdkParamBean.getvOpenId());
        dataMap.put(NPStringFog.decode(""), userParamBean.getvGameUsersid());
        dataMap.put(NPStringFog.decode(""), commonParamBean.getExtStr1());
        dataMap.put(NPStringFog.decode(""), terminalBean.getBrand());
        dataMap.put(NPStringFog.decode(""), sdkParamBean.getSdkVersion());
        dataMap.put(NPStringFog.decode(""), userParamBean.getPlatformUserId());

        // Nothing here checks the outcome or retries, so whether the report is delivered depends
        // entirely on HttpClientRequest.
        HttpClientRequest.requestData(context, NPStringFog.decode(""), "", dataMap);

    }
}
