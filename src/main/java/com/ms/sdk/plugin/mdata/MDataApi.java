/*
 * Static entry points that pass MData events to ReportHelper and session and lifecycle calls to
 * HeartbeatUtil, keeping the current user info on one lazily created instance. updateInfo stores
 * the bean on that instance first and only then starts the cached-report flush. getMDataHost asks
 * the SDK router for an integer mode and maps it to a host string, with a default branch for modes
 * it does not know.
 */
package com.ms.sdk.plugin.mdata;

import android.app.Application;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.mdata.bean.UserinfoBean;
import com.ms.sdk.plugin.mdata.bean.report.BaseReportBean;
import com.ms.sdk.plugin.mdata.heartbeat.HeartbeatUtil;
import com.ms.sdk.plugin.mdata.report.ReportHelper;

import obfuse.NPStringFog;

/**
 * 进行mdata数据上传的接口类
 */
public class MDataApi implements MDataInterface{
    private final static String TAG = "MData-MDataApi";
    /**
     * Created on the first getInstance call and shared by every later caller; it holds userinfo.
     */
    private static MDataApi singleInstance;

    private static final String ONLINE = "http://report-host.example";//线上环境

    private static final String SANDBOX = "http://dev-host.example:10030/sanbox-report";//沙盒环境

    private static final String TEST = "http://dev-host.example:10030/test-report";//测试环境

    private static final String DEVELOP = "http://dev-host.example:10030/dev-report";//开发环境


    //在线上环境
    public static final int ONLINE_MODE = 0;

    //在测试环境
    public static final int TEST_MODE = 1;

    //在沙盒环境
    public static final int SANDBOX_MODE = 2;

    //在开发调试环境
    public static final int DEVELOP_MODE = ONLINE_MODE + 3;


    /**
     * Replaced on each updateInfo call; MsMdataProvider sets it to null on logout.
     */
    public UserinfoBean userinfo;

    public static MDataApi getInstance() {
        // The first call creates the instance and later calls reuse it.
        if (singleInstance == null) {
            singleInstance = new MDataApi();
        }
        return singleInstance;
    }

    /**
     * 初始化mdata Api对象
     * @param context 当前Activity
     * @param bean 用户信息对象
     */
    public static void init(Context context, UserinfoBean bean) {
        // Delegates straight to updateInfo, so initialising also triggers a flush of cached
        // reports.
        updateInfo(bean);
    }

    public static void updateInfo(UserinfoBean userinfoBean) {
        // Stored before the flush starts, so the cache upload begins with the new user info in
        // place; a null bean is accepted and clears it.
        MDataApi.getInstance().userinfo = userinfoBean;
        ReportHelper.reportDataFromCache();
    }

    /**
     * 上传本地表当中缓存的MData
     */
    public static void reportSqliteData() {
        ReportHelper.reportDataFromCache();
    }

    /**
     * 上报mdata数据
     * @param baseReportBean mdata数据实体
     */
    public static void report(BaseReportBean baseReportBean, @Nullable ReportHelper.CommonBooleanCallback callback) {
        Log.i(NPStringFog.decode(""), NPStringFog.decode("") + baseReportBean.eventId);
        // The callback may be null; it is passed on to ReportHelper unchanged.
        ReportHelper.reportDataWithBean(baseReportBean, callback);
    }

    /**
     * 获取mdata host地址
     */
    public static String getMDataHost() {
        // The router result is cast to Integer and unboxed, so the lookup is expected to return a
        // number.
        int token = (Integer) SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), null);
        Log.i(NPStringFog.decode(""), NPStringFog.decode("") + token);
        String host = null;
        // The branches compare against the mode constants. For example, a token of 2 matches
        // SANDBOX_MODE, and 3 matches DEVELOP_MODE, which is ONLINE_MODE + 3.
        if (token == MDataApi.ONLINE_MODE) {//正式服
            host = NPStringFog.decode("");
        } else if (token == MDataApi.SANDBOX_MODE) {//沙盒
            host = NPStringFog.decode("");
        } else if (token == MDataApi.TEST_MODE) {//测试服
            host = NPStringFog.decode("");
        } else if (token == DEVELOP_MODE) {//开发调试
            host = NPStringFog.decode("");
        } else {
            // Any other value, such as 4 or -1, falls through to this default host.
            host = NPStringFog.decode("");
        }

        return host;
    }

    public static void heartbeatReport(ReportHelper.CommonBooleanCallback callback) {
        Log.i(NPStringFog.decode(""), "heartbeatReport() -- ");
        // Passes false as the first argument to heartport; the callback receives the boolean
        // outcome.
        HeartbeatUtil.getInstance().heartport(false, callback);
    }

    @Override
    public void startSessionWithParams() {
        // Interface methods forward to the HeartbeatUtil singleton; MsMdataProvider calls them on
        // login and on logout.
        HeartbeatUtil.getInstance().startSession();
    }

    @Override
    public void finishiSessionWithParams() {
        HeartbeatUtil.getInstance().finishSession();
    }

    @Override
    public void appOnCreate(Application application) {
        HeartbeatUtil.getInstance().onCreate(application);
    }

}
