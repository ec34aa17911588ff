/*
 * Singleton that forwards game and ad events (init, login, purchase, custom event, ad click) to a
 * shared API client. Each advised public method builds a JoinPoint and a matching closure holding
 * its arguments, links them into a ProceedingJoinPoint and hands that to AdReportAspect.report;
 * the static *Body method runs only when the closure's run is called. Every body except initBody
 * returns early until initBody has set the static mInit flag, so init must come first. initBody
 * also stores settings in AdsTrackHelper and schedules a delayed packages call on the calling
 * thread's Looper.
 */
package com.ms.sdk.plugin.adtrack.cl.sdk;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresPermission;
import android.util.Log;

import com.ms.sdk.plugin.adtrack.cl.request.API;
import com.ms.sdk.plugin.adtrack.cl.utils.AdsTrackHelper;
import com.ms.sdk.plugin.adtrack.report.AdReport;
import com.ms.sdk.plugin.adtrack.report.AdReportAspect;

import java.util.HashMap;
import java.util.Map;

import obfuse.NPStringFog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

public class AdsTrackManager {


    private static final String TAG = "CL-AdsTrackManager";
    //创角
    public static final String KEY_CREATE_ROLE = "create_role";
    //升级
    public static final String KEY_LEVEL_UP = "level_up";
    public static final String PARAM_KEY_LEVEL_UP = "level";
    public static final String PARAM_KEY_CREATE_ROLE = "";
    private static final String name="";

    /**
     *激励视频广告
     */
    public static final int AD_TYPE_REWARD_VIDEO=1;

    /**
     *插屏视频广告
     */
    public static final int AD_TYPE_INTERSTITIAL=2;

    /**
     *Banner广告
     */
    public static final int AD_TYPE_BANNER=3;


    /**
     * Since only one manager instance exists, every body method shares this single client.
     */
    API api = new API();
    /**
     * volatile makes the double-checked locking in getInstance see a fully constructed instance
     * from other threads.
     */
    private static volatile AdsTrackManager sAdsTrackManager;
    /**
     * Zero-length array used only as the lock object for getInstance.
     */
    private static byte[] syncByte = new byte[0];
    /**
     * Static and set only by initBody; every other body checks it and drops the event while it is
     * false.
     */
    private static boolean mInit = false;

    /**
     * The outer null check avoids locking once the instance exists; the inner check stops two
     * threads that both passed the outer check from creating two instances.
     */
    public static AdsTrackManager getInstance() {
        if (sAdsTrackManager == null) {
            synchronized (syncByte) {
                if (sAdsTrackManager == null) {
                    sAdsTrackManager = new AdsTrackManager();
                }
            }
        }
        return sAdsTrackManager;
    }

    /**
     * Private so the only way to obtain the manager is getInstance.
     */
    private AdsTrackManager() {
    }


    /**
     * One static part per advised method, built once in preClinit and reused for every call's
     * JoinPoint.
     */
    private static JoinPoint.StaticPart initJoinPoint;
    private static JoinPoint.StaticPart loginJoinPoint;
    private static JoinPoint.StaticPart purchaseJoinPoint;
    private static JoinPoint.StaticPart customEventJoinPoint;
    private static JoinPoint.StaticPart adClickEventJoinPoint;


    static {
        // Runs at class load, so the static parts exist before any advised method can call
        // Factory.makeJP with them.
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory(NPStringFog.decode(""), AdsTrackManager.class);
        // The parameter name list here must match the argument array that the matching public
        // method gives Factory.makeJP.
        initJoinPoint = factory.makeSJP(NPStringFog.decode(""), factory.makeMethodSig("1", NPStringFog.decode(""), "com.ms.sdk.plugin.adtrack.cl.sdk.AdsTrackManager", NPStringFog.decode(""), "context:appKey:oaid", NPStringFog.decode(""), "void"), 69);
        loginJoinPoint = factory.makeSJP(NPStringFog.decode(""), factory.makeMethodSig("1", NPStringFog.decode(""), "com.ms.sdk.plugin.adtrack.cl.sdk.AdsTrackManager", NPStringFog.decode(""), "playId", NPStringFog.decode(""), "void"), 114);
        purchaseJoinPoint = factory.makeSJP(NPStringFog.decode(""), factory.makeMethodSig("1", NPStringFog.decode(""), "com.ms.sdk.plugin.adtrack.cl.sdk.AdsTrackManager", NPStringFog.decode(""), "playId:amount", NPStringFog.decode(""), "void"), 131);
        customEventJoinPoint = factory.makeSJP(NPStringFog.decode(""), factory.makeMethodSig("1", NPStringFog.decode(""), "com.ms.sdk.plugin.adtrack.cl.sdk.AdsTrackManager", NPStringFog.decode(""), "eventId:extras", NPStringFog.decode(""), "void"), 147);
        adClickEventJoinPoint = factory.makeSJP(NPStringFog.decode(""), factory.makeMethodSig("1", NPStringFog.decode(""), "com.ms.sdk.plugin.adtrack.cl.sdk.AdsTrackManager", NPStringFog.decode(""), "platform:adType", NPStringFog.decode(""), "void"), 161);
    }


    @AdReport(eventId = "mssdk_ad", eventParam = "CL", eventParamValue = "ad_active")
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public void init(Context context, String appKey,String oaid ) {
        try {
            // The argument array order (context, appKey, oaid) matches the parameter names given
            // to this static part.
            JoinPoint joinPoint = Factory.makeJP(initJoinPoint, this, this, new Object[]{context, appKey, oaid});
            AdReportAspect aspectOf = AdReportAspect.aspectOf();
            // The state array must keep the order InitClosure.run reads: manager, context, appKey,
            // oaid, join point.
            ProceedingJoinPoint proceedingJoinPoint = new AdsTrackManager$InitClosure(new Object[]{this, context, appKey, oaid, joinPoint}).linkClosureAndJoinPoint(69648);
            aspectOf.report(proceedingJoinPoint);
        } catch (Throwable throwable) {
            // Any Throwable from the aspect, checked ones included, is rethrown unchanged without
            // a throws clause.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The log call runs before the guard, so repeated init calls are logged but only the first one
     * that gets past the null check changes any state.
     */
    static final void initBody(AdsTrackManager adsTrackManager, Context context, String appKey,String oaid, JoinPoint joinPoint) {
        Log.i(NPStringFog.decode(""), "CL init");
        if (mInit) return;
        if (null == context) {
            // A null context fails before any helper state is set or mInit is changed.
            throw new RuntimeException(NPStringFog.decode(""));
        }
        // The application context is stored rather than the one passed in, so a short-lived
        // context such as an Activity is not retained.
        AdsTrackHelper.setContext(context.getApplicationContext());
        AdsTrackHelper.setAppKey(appKey);
        AdsTrackHelper.setOaid(oaid);
        AdsTrackHelper.obtainIMEI();
        // Set after the helper is configured, so events sent after this point find the app key and
        // oaid in place.
        mInit = true;
        adsTrackManager.api.open();
        adsTrackManager.api.flushCache();
        // new Handler() binds to the calling thread's Looper, so init must be called on a thread
        // that has one, or the Handler constructor throws; 60 * 1000 ms delays packages by one
        // minute.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adsTrackManager.api.packages();
            }
        }, 60 * 1000);
    }


    /**
     * Not advised and not guarded by mInit, so the channel can be set before init.
     */
    public void setChannel(String channel) {
        AdsTrackHelper.setChannel(channel);
    }


    @AdReport(eventId = "mssdk_ad", eventParam = "CL", eventParamValue = "ad_login")
    public void login(String playId) {
        try {
            JoinPoint joinPoint = Factory.makeJP(loginJoinPoint, this, this, playId);
            AdReportAspect aspectOf = AdReportAspect.aspectOf();
            // State order (manager, playId, join point) must match LoginClosure.run.
            ProceedingJoinPoint proceedingJoinPoint = new AdsTrackManager$LoginClosure(new Object[]{this, playId, joinPoint}).linkClosureAndJoinPoint(69648);
            aspectOf.report(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void loginBody(AdsTrackManager adsTrackManager, String playId, JoinPoint joinPoint) {
        if (!mInit) {
            // Before init the login is logged and dropped; the player id is not stored.
            Log.d(NPStringFog.decode(""), "login failed, CL not init!");
            return;
        }
        // The player id is kept in the helper before the API call, and purchaseBody stores it
        // again.
        AdsTrackHelper.setPlayId(playId);
        adsTrackManager.api.login(playId);
    }


    @AdReport(eventId = "mssdk_ad", eventParam = "CL", eventParamValue = "ad_purchase")
    public void purchase(String playId, float amount) {
        try {
            // The float is boxed because JoinPoint arguments and closure state are Object arrays.
            JoinPoint joinPoint = Factory.makeJP(purchaseJoinPoint, this, this, playId, Conversions.floatObject(amount));
            AdReportAspect aspectOf = AdReportAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new AdsTrackManager$PurchaseClosure(new Object[]{this, playId, Conversions.floatObject(amount), joinPoint}).linkClosureAndJoinPoint(69648);
            aspectOf.report(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void purchaseBody(AdsTrackManager adsTrackManager, String playId, float amount, JoinPoint joinPoint) {
        // Unlike loginBody, this drops the purchase silently when init has not run.
        if (!mInit) return;
        AdsTrackHelper.setPlayId(playId);
        adsTrackManager.api.purchase(playId, amount);
    }


    @AdReport(eventId = "mssdk_ad", eventParam = "CL", eventParamValue = "ad_custom")
    public void customEvent(String eventId, JSONObject extras) {
        try {
            JoinPoint joinPoint = Factory.makeJP(customEventJoinPoint, this, this, eventId, extras);
            AdReportAspect aspectOf = AdReportAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new AdsTrackManager$CustomEventClosure(new Object[]{this, eventId, extras, joinPoint}).linkClosureAndJoinPoint(69648);
            aspectOf.report(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Event id and extras are forwarded unchanged once init has run.
     */
    static final void customEventBody(AdsTrackManager adsTrackManager, String eventId, JSONObject extras, JoinPoint joinPoint) {
        if (!mInit) return;
        adsTrackManager.api.customEvent(eventId, extras);
    }


    @AdReport(eventId = "mssdk_ad", eventParam = "CL", eventParamValue = "ad_adClick")
    public void adClickEvent(int platform, int adType) {
        try {
            // Both ints are boxed for the Object-based join point and closure state, and
            // AdClickClosure unboxes them again.
            JoinPoint joinPoint = Factory.makeJP(adClickEventJoinPoint, this, this, Conversions.intObject(platform), Conversions.intObject(adType));
            AdReportAspect aspectOf = AdReportAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new AdsTrackManager$AdClickClosure(new Object[]{this, Conversions.intObject(platform), Conversions.intObject(adType), joinPoint}).linkClosureAndJoinPoint(69648);
            aspectOf.report(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void adClickEventBody(AdsTrackManager adsTrackManager, int platform, int adType, JoinPoint joinPoint) {
        if (!mInit) return;

        Map<String, Integer> map = new HashMap<String, Integer>();
        map.put(NPStringFog.decode(""), adType);

        // Only platform and adType reach the API client.
        adsTrackManager.api.adClick(platform, adType);
    }


    /**
     * Does not check mInit, so it can run before init; a null application is ignored.
     */
    public static void onApplicationOnCreate(final Application application) {
        if (application == null) return;
        // Posting to the main Looper makes processWebView run on the main thread after the current
        // message, whatever thread calls this.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdsTrackHelper.processWebView(application);
            }
        });
    }

    // Rethrows any throwable without declaring it as checked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is; the
        // RuntimeException return type lets callers write throw sneakyThrow(t) so the compiler
        // sees the path end.
        throw (T) thrown;
    }

}
