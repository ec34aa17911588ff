/*
 * Fetches the online configuration from the server, caches the raw response in a local file and
 * passes the parsed result to OnlieConfigManager. request throttles calls through the static
 * lastUpdateTime field. On success, saveConfig writes a JSON envelope of time, app version and
 * data, and then parseOnlineConfig applies it. getConfigCache restores that envelope into
 * lastRequestSuccessTime and lastAppVersion, which isNeedWaitingGetOnlineConfig uses to decide
 * whether a new fetch is needed.
 */
package com.ms.sdk.plugin.onlineconfig.logic;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.MsFileUtil;
import com.ms.sdk.constant.code.ErrCode;
import com.ms.sdk.plugin.onlineconfig.OnlineConfigProvider;
import com.ms.sdk.plugin.onlineconfig.bean.ConfigRequestBean;
import com.ms.sdk.plugin.onlineconfig.constants.ConfigConstants;
import com.ms.sdk.plugin.onlineconfig.manager.OnlieConfigManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class OnlineConfigRequest {

    /***数据存储相关参数***/
    private static final String onlineConfigPath = NPStringFog.decode("")
                                                   + File.separator
                                                   + NPStringFog.decode("");
    /**
     * These keys name the fields of the JSON envelope that saveConfig writes and getConfigCache
     * reads back, so both methods depend on the same three keys.
     */
    private static final String KEY_TIME = "";
    private static final String KEY_APP_VERSION = "";
    private static final String KEY_DATA = "";

    private static final String TAG = "";

    /**
     * 配置项最后更新时间，防止频繁请求
     **/
    private static long lastUpdateTime = 0;
    /**
     * 配置项上次获取成功时间，防止冷启动非常频繁;(主要用于，无网络的时候，直接读取缓存)
     **/
    private static long lastRequestSuccessTime = 0;
    /**
     * 配置项上次获取时的游戏版本号
     **/
    private static String lastAppVersion;
    /**
     * 配置文件数据
     **/
    private static String cacheConfigContent;

    /**
     * 立即发起请求
     */
    public static void update(Context context) {
        // A call made before the plugin is initialised is dropped rather than queued.
        if (!OnlineConfigProvider.isInit) {
            MSLog.d(
                    TAG,
                    "");
            return;
        }
        request(context, 1, null);
    }

    /**
     * 发起请求
     */
    public static synchronized void request(
            Context context, int requestType, SDKRouterCallBack callBack) {

        // lastUpdateTime starts at 0, so the first call always passes. After that, a call 240000
        // ms after the last one is rejected (240000 < 300000), while a call at 300000 ms proceeds.
        if ((System.currentTimeMillis() - lastUpdateTime) < ConfigConstants.GET_INTERVAL) {
            MSLog.d(
                    TAG,
                    "");
            if (callBack != null) {
                callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR,
                        NPStringFog.decode(""),
                        null);
            }
            return;
        }

        MSLog.d(TAG, "");
        // The time is recorded before the request is sent, so a request that later fails still
        // blocks new ones for the full interval.
        lastUpdateTime = System.currentTimeMillis();//记录最后请求时间
        //获取域名
        String url =
                (String) SDKRouter.getInstance().syncAction(
                        context,
                        NPStringFog.decode(""),
                        null) + NPStringFog.decode("");
        MSLog.d(TAG, NPStringFog.decode("") + url);
        MsRequest.get(context, url, null, requestType, new MsRequestCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                // Saving comes before parsing, so the raw response is cached even if Gson parsing
                // then throws.
                MSLog.d(TAG, NPStringFog.decode("") + data.toString());
                //保存配置
                saveConfig(context,data.toString());
                //解析数据
                parseOnlineConfig(data.toString());

                if (callBack != null) {//返回成功
                    callBack.onSuccess(NPStringFog.decode(""), null);
                }
            }

            @Override
            public void onFailure(int code, String msg, Object data) {
                MSLog.d(TAG, NPStringFog.decode("") + msg);
                if (callBack != null) {//请求失败时同样回调成功
                    callBack.onSuccess(NPStringFog.decode(""), null);
                }
            }
        });
    }

    /**
     * 解析Json数据
     */
    private static void parseOnlineConfig(String response) {
        // A Gson exception is not caught here and reaches the caller: either the network callback
        // or the catch block in getConfigCache.
        ConfigRequestBean configRequestBean = new Gson().fromJson(response, ConfigRequestBean.class);
        OnlieConfigManager.getInstance().initOnlineConfig(configRequestBean);
    }

    /**
     * 保存配置项，为网络较差或断网状态下，游戏可以正常启动
     */
    private static void saveConfig(final Context context, final String content) {
        try {
            JSONObject object = new JSONObject();
            object.put(KEY_TIME, System.currentTimeMillis()); //存入当前时间
            Object offlieGameCode = SDKRouter.getInstance().syncAction(context, NPStringFog.decode(""), null);
            // Storing the router's app version lets isNeedWaitingGetOnlineConfig detect a game
            // update by comparing against it.
            object.put(KEY_APP_VERSION, offlieGameCode == null ? NPStringFog.decode("") : (String)offlieGameCode); //存入与app version
            object.put(KEY_DATA,content);//数据
            MsFileUtil.saveFileFromString(context, onlineConfigPath, object.toString());
            MSLog.d(TAG, "");
        } catch (Exception e) {
            // Errors while building or writing the file are only logged, so the caller still goes
            // on to parse the data.
            MSLog.d(TAG, "");
            e.printStackTrace();
        }
    }

    /**
     * 读取上一次获取到的云控缓存
     */
    public static  void getConfigCache() {
        MSLog.d(TAG, "");
        if (!TextUtils.isEmpty(cacheConfigContent)) {
            MSLog.d(TAG, "");
            return;
        }
        String cacheContent =
                MsFileUtil.readMsFile2String(ApplicationCache.get(), onlineConfigPath);
        if (!TextUtils.isEmpty(cacheContent)) {
            try {
                JSONObject object = new JSONObject(cacheContent);
                // Fields are set in the order time, version, data. If a later key is missing or
                // parsing fails, the fields already set keep their new values.
                lastRequestSuccessTime = object.getLong(KEY_TIME);
                lastAppVersion = object.getString(KEY_APP_VERSION);
                //解析缓存数据
                parseOnlineConfig(object.getString(KEY_DATA));
                MSLog.d(TAG, "");
            } catch (Exception e) {
                MSLog.d(
                        TAG,
                        NPStringFog.decode("") + e.toString());
                e.printStackTrace();
            }
        } else {
            MSLog.d(TAG, "");
        }
    }

    /**
     * @return： true 获取新信息，false:在一定时间内不重新请求
     */
    public static boolean isNeedWaitingGetOnlineConfig() {

        MSLog.d(TAG, "");
        // A null version means the cache has not been read yet in this process. An empty one after
        // the read means there was no usable cache.
        if (lastAppVersion == null) {
            getConfigCache();
        }
        //1、如果没有请求成功的时间，说明没有缓存;直接返回true
        if (TextUtils.isEmpty(lastAppVersion)) {
            return true;
        }

        //2、游戏更新后，清空缓存数据
        Object offlieGameCode = SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), null);
        // A null router result is treated like a version change and falls through to deleting the
        // cache.
        if(offlieGameCode!=null && ((String)offlieGameCode).equals(lastAppVersion)){

            //3、如果没有成功时间，或者超过上次保存的时间N天，再次获取
            if (lastRequestSuccessTime == 0 || isTimeout(lastRequestSuccessTime, System.currentTimeMillis(), 5)) {
                MSLog.d(TAG, "");
                return true;
            }else {
                MSLog.d(TAG, "");
                return false;
            }
        }

        //清空缓存数据
        MSLog.d(TAG, "");
        // Only the file is removed. lastAppVersion and lastRequestSuccessTime keep their old
        // values in memory, so later calls in the same process take this branch again.
        MsFileUtil.deleteFile(ApplicationCache.get(), onlineConfigPath);

        return true;
    }

    /**
     * Returns true when the gap between the two formatted-then-reparsed times exceeds validTime
     * days counted in hours. With validTime 5 the limit is 120 hours, so a 121-hour gap times out
     * and exactly 120 hours does not.
     */
    private static boolean isTimeout(long lastRequestSuccessTime, long currentTime, int validTime) {
        boolean isTimeOut=false;
        try {
            //两个时间按同一格式截断后，比较相差的小时数
            SimpleDateFormat sdf = new SimpleDateFormat(NPStringFog.decode(""));
            long lastTime=sdf.parse(sdf.format(new Date(lastRequestSuccessTime))).getTime();
            long currTime=sdf.parse(sdf.format(new Date(currentTime))).getTime();
            double minuteNumber= ((double)(currTime-lastTime)*1.0 / (3600 * 1000));

            double validHour=validTime*24*1.0;
            if(minuteNumber>validHour){
                isTimeOut=true;
            }

        } catch (Exception e) {
            // On a format or parse error isTimeOut stays false, so the cache still counts as
            // fresh.
            e.printStackTrace();
        }
        return isTimeOut;
    }
}
