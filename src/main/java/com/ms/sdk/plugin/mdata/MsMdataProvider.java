/*
 * Router provider at path "mdata" that bridges SDK events to MDataApi. load registers the instance
 * for lifecycle and notification callbacks, and onCreate keeps the latest Activity, which notify
 * uses as the context for router lookups. Routed methods turn URI query parameters into report
 * calls and convert the boolean outcome into SDKRouterCallBack success or failure. notify keeps
 * user info and the heartbeat session in step with login, account switch and logout. On init
 * success it flushes cached data and sets isChannel from the lowest bit of the launch mode, which
 * getUserinfoBean later reads.
 */
package com.ms.sdk.plugin.mdata;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.ms.sdk.base.event.lifecycles.MsldLifecycleListener;
import com.ms.sdk.base.event.lifecycles.MsldLifecycles;
import com.ms.sdk.base.event.notify.IMsldNotify;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.constant.code.NotifyCode;
import com.ms.sdk.plugin.mdata.bean.UserinfoBean;
import com.ms.sdk.plugin.mdata.bean.report.BaseReportBean;
import com.ms.sdk.plugin.mdata.report.ReportHelper;

import java.util.HashMap;

import obfuse.NPStringFog;

import org.json.JSONObject;

/**
 * mshld hf data统计监听器
 */
@Route(path = "mdata")
public class MsMdataProvider extends MsldLifecycles implements IProvider, IMsldNotify {
    private static final String TAG = "";

    /**
     * Stays false until an init-success notification sets it, so a login notified before that is
     * treated as non-channel.
     */
    public static boolean isChannel = false;//是否是渠道模块

    /**
     * Null until the first Activity is created, and notify passes it as the router context, so
     * early notifications use a null context.
     */
    private Activity mActivity;

    @Override
    public void load(Context context) {
        MSLog.d(NPStringFog.decode(""), "");
        // Registration makes appOnCreate, onCreate and notify reach this instance.
        MsldLifecycleListener.get().register(this);
        MsldNotifyListener.get().register(this);

    }

    @MethodRoute(methodPath = "userEventDataUpload")
    public void UserEventDataUpload(Context context, Uri uri, SDKRouterCallBack callBack) {
        // A missing parameter yields null, which is handed to ReportHelper as is.
        String params = uri.getQueryParameter(NPStringFog.decode(""));

        ReportHelper.userEventDataUpload(params, callBack);

    }


    /**
     * 在线时长
     */
    @MethodRoute(methodPath = "HeartbeatEvent")
    public void heartbeatEventReport(Context context, Uri uri, final SDKRouterCallBack callBack) {
        MSLog.i(NPStringFog.decode(""), "");
        // The anonymous callback converts HeartbeatUtil's boolean into the router callback's
        // success or failure form.
        MDataApi.heartbeatReport(new ReportHelper.CommonBooleanCallback() {
            @Override
            public void onResult(boolean result) {
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + result);
                // Routed callers may pass no callback; the result is still logged.
                if (callBack == null) return;
                if (result) {
                    callBack.onSuccess(ResourceToolsUtils.getString(NPStringFog.decode("")),null);
                } else {
                    callBack.onFail(-1,ResourceToolsUtils.getString(NPStringFog.decode("")), null);
                }
            }
        });

    }



    /**
     * 自定义事件
     */
    @MethodRoute(methodPath = "customEvent")
    public void customEventReport(Context context, Uri uri, final SDKRouterCallBack callBack) {
        // String.valueOf turns a missing parameter into the text "null", so absent values reach
        // the bean as that string rather than as null.
        String eventId = String.valueOf(uri.getQueryParameter(NPStringFog.decode("")));
        String eventType = String.valueOf(uri.getQueryParameter(NPStringFog.decode("")));
        String eventTime = String.valueOf(uri.getQueryParameter(NPStringFog.decode("")));
        // When ext is missing it becomes "null", which is not a JSON object, so getExt falls back
        // to an empty object.
        String ext = String.valueOf(uri.getQueryParameter(NPStringFog.decode(""))); //参数，json传入
        JSONObject extJson = getExt(ext);

        BaseReportBean baseReportBean = new BaseReportBean(eventId, eventType, eventTime, extJson);

        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + eventId);

        MDataApi.report(baseReportBean, new ReportHelper.CommonBooleanCallback() {
            @Override
            public void onResult(boolean result) {
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + result);
                if (callBack == null) return;
                if (result) {
                    callBack.onSuccess(ResourceToolsUtils.getString(NPStringFog.decode("")), null);
                } else {
                    callBack.onFail(-1,ResourceToolsUtils.getString(NPStringFog.decode("")), null);
                }

            }
        });

    }

    /**
     * Returns a parsed object, or an empty JSONObject on any parse failure, so callers never
     * receive null.
     */
    private JSONObject getExt(String data){
        JSONObject json;
        try {
            json = new JSONObject(data);
        } catch (Exception e) {
            Log.e(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
            json = new JSONObject();
        }
        return json;
    }

    @Override
    public void notify(MsldMessage message) {
        Log.i(NPStringFog.decode(""),NPStringFog.decode("") + message.code + NPStringFog.decode("") + message.msg);
        switch (message.code) {
            case NotifyCode.SWITCH_ACCOUNT:
            case NotifyCode.INNER_CODE_LOGIN_SUCCESS:
            case NotifyCode.INNER_CODE_CHANNEL_CERTIFICATION_UPDATA:
                // User info is refreshed before the session starts, so the new session begins with
                // the current user already stored.
                MDataApi.updateInfo(getUserinfoBean(mActivity));
                MDataApi.getInstance().startSessionWithParams();
                break;
            case NotifyCode.LOGOUT:
                // The session is finished while the old user info is still set, and only then
                // cleared.
                MDataApi.getInstance().finishiSessionWithParams();
                MDataApi.updateInfo(null);
                break;
            case NotifyCode.INNER_CODE_INIT_SUCCESS:
                // Cached reports are flushed before the launch mode is read.
                MDataApi.reportSqliteData();
                Object flagObj = SDKRouter.getInstance().syncAction(mActivity, NPStringFog.decode(""), null);
                if (flagObj != null) {
                    // The lowest bit marks channel mode. For example, mode 3 (binary 11) gives
                    // true and mode 2 gives false. If the router returns null, isChannel keeps its
                    // previous value.
                    int currentLaunchMode = (Integer) flagObj;
                    // 最低位表示渠道模式
                    isChannel = (currentLaunchMode & 1) > 0;
                }
                break;
        }
    }

    /**
     * 组装MData的用户信息
     */
    private static UserinfoBean getUserinfoBean(Context context) {
        // realNameAuth defaults to true, so the channel branch runs only when the router
        // explicitly reports false.
        String realNameFlag = NPStringFog.decode("");
        String minors = "";
        boolean realNameAuth = true;

        try {
            //是否进行实名认证
            Object realnameObject = SDKRouter.getInstance().syncAction(context, NPStringFog.decode(""), null);
            if (realnameObject != null) {
                realNameAuth = (Boolean) realnameObject;
            }

            // Channel values are used only in channel mode without real-name auth; otherwise two
            // Boolean router lookups decide the fields.
            if (isChannel && !realNameAuth) {
                Object channelResponse = SDKRouter.getInstance().syncAction(context, NPStringFog.decode(""), null);
                if (channelResponse != null) {
                    // Unchecked cast to a String map; a missing key leaves the field null.
                    HashMap<String, String> channelMap = (HashMap<String, String>) channelResponse;
                    realNameFlag = channelMap.get(NPStringFog.decode(""));
                    minors = channelMap.get(NPStringFog.decode(""));
                }
            } else {
                // Each Boolean lookup chooses between two strings. A null result fails on
                // unboxing, jumps to the catch, and keeps the values assigned so far.
                realNameFlag = (Boolean) SDKRouter.getInstance().syncAction(context, NPStringFog.decode(""), null) ? NPStringFog.decode("") : NPStringFog.decode("");
                minors = (Boolean) SDKRouter.getInstance().syncAction(context, NPStringFog.decode(""), null) ? NPStringFog.decode("") : NPStringFog.decode("");
            }

        } catch (Exception e) {
            // Failures are swallowed, and the bean is still built from the defaults or partial
            // values.
            e.printStackTrace();
        }

        // This lookup sits outside the try, so a failure here propagates out of notify.
        String pid = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), null);

        UserinfoBean bean = new UserinfoBean();
        bean.pid = pid;
        bean.minors = minors;
        bean.realNameFlag = realNameFlag;
        return bean;
    }

    @Override
    public void appOnCreate(Application application) {
        MSLog.d(NPStringFog.decode(""), "");
        // Application startup is forwarded to MDataApi, which passes it on to HeartbeatUtil.
        MDataApi.getInstance().appOnCreate(application);
    }

    @Override
    public void onCreate(Activity activity,Bundle bundle) {
        // Overwritten by each newly created Activity, so notify uses the most recent one.
        this.mActivity = activity;
    }
}
