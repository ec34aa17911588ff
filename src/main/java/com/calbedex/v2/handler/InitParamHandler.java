/*
 * Holds the process-wide parameter beans the reporting handlers read: device details, SDK info,
 * game info, user ids and common session fields. init validates its arguments, then builds each
 * bean in a fixed order; if validation fails nothing is rebuilt and the getters keep returning the
 * previous beans, which are null before the first successful init. getCommonParamBean instead
 * creates its bean when it is missing. The setters for oaid, device id and game uid change the
 * existing beans and do nothing when those beans do not exist yet.
 */
package com.calbedex.v2.handler;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.calbedex.v2.model.CommonParamBean;
import com.calbedex.v2.model.GameInfoBean;
import com.calbedex.v2.model.SDKParamBean;
import com.calbedex.v2.model.TerminalBean;
import com.calbedex.v2.model.UserParamBean;
import com.calbedex.v2.utils.ContextUtil;
import com.calbedex.v2.utils.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import obfuse.NPStringFog;

public class InitParamHandler {

    public static final String TAG = "";
    /**
     * These static references are handed out to every handler, so changes made elsewhere are
     * visible here and last until the next init replaces the objects.
     */
    private static TerminalBean terminalBean;
    private static SDKParamBean sdkParamBean;
    private static GameInfoBean gameInfoBean;
    private static UserParamBean userParamBean;
    private static CommonParamBean commonParamBean;

    /**
     * 初始化设备参数
     */
    private static void initTerminal(Context context,
                                     String devicesID,
                                     String oaid) {
        // A new bean is built on each init, so any oaid or device id set earlier through the
        // setters is dropped in favour of the arguments.
        terminalBean = new TerminalBean();
        terminalBean.setPlatID(1);
        terminalBean.setDeviceId(devicesID);
        terminalBean.setSystemSoftware(ContextUtil.getOsVersion());
        terminalBean.setSystemHardware(Build.MODEL);
        terminalBean.setTelecomOper(ContextUtil.getSimCardTypeDesc(context));
        terminalBean.setNetwork(String.valueOf(ContextUtil.isConnected(context).value()));
        int[] sizes = DensityUtil.getInstance().getScreenSize(context);
        // Width and height are set only when exactly two values come back; otherwise they stay at
        // the bean's defaults.
        if (sizes != null && sizes.length == 2) {
            terminalBean.setScreenWidth(String.valueOf(sizes[0]));
            terminalBean.setScreenHight(String.valueOf(sizes[1]));
        }
        WindowManager wm = (WindowManager) context.getSystemService(NPStringFog.decode(""));
        DisplayMetrics dm = new DisplayMetrics();
        // density is the logical density factor, e.g. a 320 dpi screen gives 2.0, stored as the
        // string 2.0.
        wm.getDefaultDisplay().getMetrics(dm);
        terminalBean.setDensity(String.valueOf(dm.density));
        terminalBean.setCpuHardware(ContextUtil.getCpuInfo());
        terminalBean.setMemory(ContextUtil.getTotalMemory());
        terminalBean.setOpenglRender(NPStringFog.decode(""));
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(NPStringFog.decode(""));
        ConfigurationInfo info = activityManager.getDeviceConfigurationInfo();
        String openglVersion = NPStringFog.decode("");
        // reqGlEsVersion keeps the major version in the high 16 bits and the minor in the low 16,
        // so 0x10001 is 1.1 and 0x20000 is 2.0; any other value, such as 0x30000, keeps the
        // default label.
        if (info.reqGlEsVersion == 0x10001) {
            openglVersion = NPStringFog.decode("");
        } else if (info.reqGlEsVersion == 0x20000) {
            openglVersion = NPStringFog.decode("");
        }
        terminalBean.setOpenglVersion(openglVersion);
        terminalBean.setImei(ContextUtil.getIMEI(context));
        terminalBean.setImsi(ContextUtil.getIMSI(context));
        terminalBean.setMacAddress(ContextUtil.getLocalMacAddress(context));
        terminalBean.setAndroidSystemID(ContextUtil.getAndroidId(context));
        terminalBean.setSysLang(ContextUtil.getLanguage());
        terminalBean.setBrand(Build.BRAND);
        terminalBean.setIdfa(ContextUtil.getAdvertisingId(context));
        terminalBean.setSsid(ContextUtil.getSSID(context));
        terminalBean.setOwnerName(ContextUtil.getOwnerName());
        terminalBean.setSignMd5(ContextUtil.getSignMd5Str(context));
        //添加 oaid 参数
        terminalBean.setOaid(oaid);
    }

    /**
     * Empty values and calls made before init are ignored, so this can replace an oaid but never
     * clear it.
     */
    public static void setOaid(String oaid) {
        if (!TextUtils.isEmpty(oaid) && terminalBean != null) {
            terminalBean.setOaid(oaid);
        }
    }

    /**
     * Unlike setOaid, this accepts an empty or null id and stores it.
     */
    public static void setNewDeviceId(String newDeviceId) {
        if (terminalBean != null)
            terminalBean.setDeviceId(newDeviceId);
    }

    /**
     * This may run first through getCommonParamBean, before init; init then runs it again, giving
     * a new session id and a new session start time.
     */
    private static void initCommonParam() {
        //基础参数
        commonParamBean = new CommonParamBean();
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat(NPStringFog.decode(""), Locale.getDefault());
        commonParamBean.setDtEventTime((TextUtils.isEmpty(simpleDateFormat.format(new Date()))) ? NPStringFog.decode("") : simpleDateFormat.format(new Date()));
        // The session start is in epoch milliseconds, taken once per bean.
        commonParamBean.setmSessionStartTime(System.currentTimeMillis());
        commonParamBean.setExtStr1(NPStringFog.decode(""));
        commonParamBean.setDlogSdkVersion(NPStringFog.decode(""));
        commonParamBean.setRequestIP(NPStringFog.decode(""));
        commonParamBean.setMethod(NPStringFog.decode(""));
        // Each call draws a new random UUID, a 36-character string in 8-4-4-4-12 hex groups.
        commonParamBean.setSessionId(UUID.randomUUID().toString());
    }

    /**
     * sdkVersion has already been checked as non-empty by init.
     */
    private static void initSDKParamBean(String sdkVersion) {
        sdkParamBean = new SDKParamBean();
        sdkParamBean.setSdkVersion(sdkVersion);
        sdkParamBean.setvOpenId(NPStringFog.decode(""));
    }

    /**
     * vGameId is not checked by checkInitParam, so it may be null or empty here.
     */
    private static void initGameInfoBean(Context context,
                                         String vGameId,
                                         String vGameAppkey,
                                         String channelId) {
        gameInfoBean = new GameInfoBean();
        gameInfoBean.setChannelID(channelId);
        gameInfoBean.setClientVersion(ContextUtil.getAppVersion(context));
        gameInfoBean.setBuildNumber(ContextUtil.getVersionCode(context));
        gameInfoBean.setGameSvrId(NPStringFog.decode(""));
        gameInfoBean.setvGameAppkey(vGameAppkey);
        gameInfoBean.setvGameId(vGameId);
        gameInfoBean.setZoneId(NPStringFog.decode(""));
        gameInfoBean.setGpkg(context.getPackageName());
    }

    private static void initUserParamBean() {
        userParamBean = new UserParamBean();
        userParamBean.setvGameUsersid(NPStringFog.decode(""));
        userParamBean.setvUsersid(NPStringFog.decode(""));
    }

    /**
     * 初始化参数
     *
     * @param context 上下文
     * @param vGameId 游戏唯一标识
     * @param vGameAppkey 游戏appkey
     * @param channelId 渠道id
     * @param devicesID 设备id
     * @param sdkVersion sdk版本
     */
    public static void init(Context context,
                            String vGameId,
                            String vGameAppkey,
                            String channelId,
                            String devicesID,
                            String sdkVersion,
                            String oaid) {
        // Validation runs first, and a failure returns before any bean is touched, leaving the
        // previous beans in place.
        try {
            checkInitParam(context, vGameId, vGameAppkey, channelId, devicesID, sdkVersion);
        } catch (Exception e) {
            Log.e(NPStringFog.decode(""), e.getMessage());
            return;
        }
        // Only checkInitParam is inside the try, so an exception thrown while building the device
        // bean propagates out of init, and the beans built after it keep their old values.
        initTerminal(context, devicesID, oaid);
        initSDKParamBean(sdkVersion);
        initGameInfoBean(context, vGameId, vGameAppkey, channelId);
        initUserParamBean();
        initCommonParam();
    }

    /**
     * The value is stored as the platform user id; the call does nothing until init has built the
     * user bean, and a later init drops it by creating a new UserParamBean.
     */
    public static void setGameUid(String vPlatformUserid) {
        if (userParamBean != null) {
            userParamBean.setvPlatformUserId(vPlatformUserid);
        }
    }

    /**
     * Checks run in order, so the first missing value decides the logged message; vGameId and oaid
     * are not checked.
     */
    private static void checkInitParam(Context context,
                                       String vGameId,
                                       String vGameAppkey,
                                       String channelId,
                                       String devicesID,
                                       String sdkVersion) throws Exception {
        if (context == null) {
            throw new Exception(NPStringFog.decode(""));
        }

        if (TextUtils.isEmpty(vGameAppkey)) {
            throw new Exception(NPStringFog.decode(""));
        }

        if (TextUtils.isEmpty(channelId)) {
            throw new Exception(NPStringFog.decode(""));
        }

        if (TextUtils.isEmpty(devicesID)) {
            throw new Exception(NPStringFog.decode(""));
        }

        if (TextUtils.isEmpty(sdkVersion)) {
            throw new Exception(NPStringFog.decode(""));
        }
    }

    public static TerminalBean getTerminalBean() {
        return terminalBean;
    }

    /**
     * Creating the bean on first use means handlers never get null from this getter; the second
     * check inside the class lock stops two callers that both saw null from each building a bean.
     */
    public static CommonParamBean getCommonParamBean() {
        if (commonParamBean == null) {
            synchronized (InitParamHandler.class) {
                if (commonParamBean == null) {
                    initCommonParam();
                }
            }
        }
        return commonParamBean;
    }

    public static SDKParamBean getSdkParamBean() {
        return sdkParamBean;
    }

    public static GameInfoBean getGameInfoBean() {
        return gameInfoBean;
    }

    public static UserParamBean getUserParamBean() {
        return userParamBean;
    }

}
