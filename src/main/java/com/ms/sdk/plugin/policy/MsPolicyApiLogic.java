/*
 * Applies the policy plugin's play-time and payment limits from one shared singleton. That
 * singleton holds a cached remaining-time result, a lazily filled certification map and per-type
 * notice timestamps. getRemainTime passes through getRemainTimeAdvice, which reports the
 * @PolicyReport event through DlogReport and then runs getRemainTimeImpl. getRemainTimeImpl
 * answers from TimeCountManager's local count when it is non-negative; otherwise it uses
 * checkRemainTime, which merges concurrent callers onto one RequestHelper request. playLimit and
 * policyLimit choose a message from the certification and minor status, and notifyByInterval
 * throttles each message type using times saved in SPUtils under a token-plus-type key.
 */
package com.ms.sdk.plugin.policy;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyUpdata;
import com.google.gson.Gson;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.policy.bean.RemainderAmount;
import com.ms.sdk.plugin.policy.bean.RemainderTime;
import com.ms.sdk.plugin.policy.manager.RequestHelper;
import com.ms.sdk.plugin.policy.manager.TimeCountManager;
import com.ms.sdk.plugin.policy.report.DlogReport;
import com.ms.sdk.plugin.policy.report.normal.PolicyReport;
import com.ms.sdk.plugin.policy.report.normal.PolicyReportAspectJ;
import com.blankj.utilcode.util.SPUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import obfuse.NPStringFog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Instances come from the InnerClass holder, so the cache, callback list and certification map
 * below are shared by every caller of getInstance.
 */
public class MsPolicyApiLogic {
    private final static String TAG = "";
    /**
     * Retry count handed to TimeCountManager.checkRemainTime by handleRemainTime;
     * getRemainTimeImpl passes 1 to checkRemainTime instead.
     */
    private static final int CHECK_BEFORE_LOGIN_RETRY_TIMES = 4;
    /**
     * Callbacks waiting on the remaining-time request; a non-empty list means a request is in
     * flight. Iteration over the synchronized wrapper must hold its lock, which the request
     * callbacks do.
     */
    private List cacheCallBacks = Collections.synchronizedList(new ArrayList<SDKRouterCallBack>());
    /**
     * Last parsed server result; together with lastGetTime it lets checkRemainTime answer repeat
     * calls within one second without a request.
     */
    private RemainderTime cacheRemainderTime = null;
    private long lastGetTime = 0;
    private String mTimeLimitTips;
    /**
     * Empty means not loaded yet; getCertificationInfo fills it on first read and
     * updateCertificationInfo clears and refills it. It is a plain HashMap, so nothing here guards
     * it against concurrent writes.
     */
    HashMap<String, String> certificationInfoMap = new HashMap<>();
    /**
     * The advice reads these eventId and eventParam values back through reflection on the method
     * signature, so renaming or removing the annotation changes what gets reported.
     */
    @PolicyReport(eventId = "sdk_TimeAntiAddiction", eventParam = "RemainingTimeQuery_request")
    public void getRemainTime(Context context, SDKRouterCallBack back) {
        // Builds the join point from the static part prepared in the static initializer, with this
        // as target and (context, back) as arguments. The cast relies on makeJP returning an
        // object that is also a ProceedingJoinPoint.
        JoinPoint point = Factory.makeJP(getRemainTimePoint, this, this, context, back);
        getRemainTimeAdvice(this, context, back, point, PolicyReportAspectJ.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Body of getRemainTime, run by the advice after reporting. Both paths fill the same three
     * result slots: the local path uses TimeCountManager's remaining time, status and describe,
     * and the server path uses remainderTime, forceTimeLimit and describe. For example, a local
     * value of 1800 is answered at once, while -1 sends the call to checkRemainTime.
     */
    private static final void getRemainTimeImpl(MsPolicyApiLogic logic, Context context, SDKRouterCallBack back, JoinPoint point) {
            final HashMap<String, Object> map = new HashMap<>();
            long localRemainTime = TimeCountManager.getImp().checkLocalRemainTime();
            // A non-negative local value is answered directly; otherwise ask the server
            if (localRemainTime >= 0) {
                String status = TimeCountManager.getImp().checkLocalLimitStatus();
                MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + localRemainTime);
                map.put(NPStringFog.decode(""), localRemainTime);
                map.put(NPStringFog.decode(""), status);
                map.put(NPStringFog.decode(""), TimeCountManager.getImp().getDescribe());
                back.onSuccess(NPStringFog.decode(""), map);
            } else {
                // Asks with a single retry; the answer may come from the one-second cache or from
                // a request another caller already started.
                logic.checkRemainTime(context, 1, new SDKRouterCallBack<RemainderTime>() {
                    @Override
                    public void onSuccess(String msg, RemainderTime remainderTime) {
                        // Any exception in this block, including one from a null result or from
                        // back.onSuccess itself, is turned into onFail with code -11001.
                        try {
                            map.put(NPStringFog.decode(""), remainderTime.getRemainderTime());
                            map.put(NPStringFog.decode(""), remainderTime.getForceTimeLimit());
                            map.put(NPStringFog.decode(""), remainderTime.getDescribe());
                            back.onSuccess(msg, map);
                        } catch (Exception e) {
                            MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
                            back.onFail(-11001, NPStringFog.decode(""), null);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg, Object data) {
                        // Server and network failures reach the caller unchanged.
                        back.onFail(code, msg, data);
                    }
                });
            }
    }

    /**
     * Starts TimeCountManager's check only when the real-name limit or the minors limit switch is
     * on; with both off, nothing happens.
     */
    void handleRemainTime(Context context) {
        MSLog.d(NPStringFog.decode(""), "");
        if (isLimitEnable(context)) {
            TimeCountManager.getImp().checkRemainTime(context, CHECK_BEFORE_LOGIN_RETRY_TIMES, true);
        }
    }

    /**
     * The lock on this makes the cache check, the size read and the add one step, so among
     * concurrent callers only the first sends a request. The response callbacks lock
     * cacheCallBacks instead, so they do not wait for this monitor.
     */
    synchronized public void checkRemainTime(Context context, final int retryTimes, final SDKRouterCallBack sdkRouterCallBack) {
        MSLog.d(NPStringFog.decode(""), "");
        // A result fetched less than a second ago is reused
        if (cacheRemainderTime != null && System.currentTimeMillis() - lastGetTime < (1000L)) {
            MSLog.d(NPStringFog.decode(""), "");
            sdkRouterCallBack.onSuccess(NPStringFog.decode(""), cacheRemainderTime);
            return;
        }
        // The size is read before the add, so 0 means this caller is the first of a batch and must
        // send the request itself.
        final int size = cacheCallBacks.size();
        cacheCallBacks.add(sdkRouterCallBack);
        // A request is already running; this callback is served when it returns
        if (size > 0) {
            MSLog.d(NPStringFog.decode(""), "");
            return;
        }
        RequestHelper.getRemainPlayTime(context, retryTimes, new MsRequestCallback() {

            @Override
            public void onSuccess(int code, String msg, Object data) {
                // The time is recorded and the cache replaced before any callback runs, so a
                // callback that calls checkRemainTime again gets the cached result. The data is
                // cast to String before parsing.
                lastGetTime = System.currentTimeMillis();
                MSLog.d(TAG, NPStringFog.decode("") + data.toString());
                Gson gson = new Gson();
                cacheRemainderTime = gson.fromJson((String) data, RemainderTime.class);
                // Each callback is removed after it is notified, so the list is empty again when
                // the drain ends and the next uncached call starts a fresh request. An add from
                // another thread waits on the same lock until the drain finishes.
                synchronized (cacheCallBacks) {
                    for (Iterator iterator = cacheCallBacks.iterator(); iterator.hasNext(); ) {
                        MSLog.d(NPStringFog.decode(""), "");
                        SDKRouterCallBack sdkCallBack = (SDKRouterCallBack) iterator.next();
                        sdkCallBack.onSuccess(msg, cacheRemainderTime);
                        iterator.remove();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg, Object data) {
                MSLog.d(TAG, NPStringFog.decode("") + msg);
                // On failure every waiting callback gets the same code, message and data; the
                // cache is left as it was.
                synchronized (cacheCallBacks) {
                    for (Iterator iterator = cacheCallBacks.iterator(); iterator.hasNext(); ) {
                        SDKRouterCallBack sdkCallBack = (SDKRouterCallBack) iterator.next();
                        sdkCallBack.onFail(code, msg, data);
                        iterator.remove();
                    }
                }
            }
        });
    }

    /**
     * Stores the current time under the token returned by the router action joined with limitKey,
     * so each user token has its own notice history per limit type.
     */
    public void savaLimitNoticeTime(Context context, String limitKey) {
        long time = System.currentTimeMillis();
        String GET_TOKEN = (String) SDKRouter.getInstance().syncAction(context, NPStringFog.decode(""), null);
        SPUtils.getInstance(NPStringFog.decode("")).put(GET_TOKEN + limitKey, time);
        MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + time + NPStringFog.decode("") + GET_TOKEN + limitKey);
    }

    /**
     * Reads the key written by savaLimitNoticeTime. SPUtils.getLong returns -1 when the key is
     * absent, which notifyByInterval treats as never notified.
     */
    public long getLastLimitNoticeTime(Context context, String limitKey) {
        String GET_TOKEN = (String) SDKRouter.getInstance().syncAction(context, NPStringFog.decode(""), null);
        long time = SPUtils.getInstance(NPStringFog.decode("")).getLong(GET_TOKEN + limitKey);
        MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + time + NPStringFog.decode("") + GET_TOKEN + limitKey);
        return time;
    }

    /**
     * Like the three switches below, this reads a boolean from its own router action through
     * getSwitchStatus, which gives false when the action is absent or fails.
     */
    public boolean isRealNameEnable(Context context) {
        return getSwitchStatus(context, NPStringFog.decode(""));
    }

    public boolean isForceRealName(Context context) {
        return getSwitchStatus(context, NPStringFog.decode(""));
    }

    public boolean isRealNameLimitEnable(Context context) {
        return getSwitchStatus(context, NPStringFog.decode(""));
    }

    public boolean isMinorsLimitEnable(Context context) {
        return getSwitchStatus(context, NPStringFog.decode(""));
    }

    /**
     * Time limits count as active if either the real-name limit or the minors limit switch is on.
     */
    public boolean isLimitEnable(Context context) {
        return isRealNameLimitEnable(context) || isMinorsLimitEnable(context);
    }

    /**
     * Loads the map on first use and then compares one entry with a fixed value; if loading leaves
     * the map empty, the answer is false.
     */
    public boolean isRealNameCertification() {
        if (certificationInfoMap.isEmpty()) {
            getCertificationInfo();
        }
        return certificationInfoMap.isEmpty() ? false : certificationInfoMap.get(NPStringFog.decode("")).equals(NPStringFog.decode(""));
    }

    /**
     * Same lazy load as isRealNameCertification, comparing a different entry.
     */
    public boolean isMinors() {
        if (certificationInfoMap.isEmpty()) {
            getCertificationInfo();
        }
        return certificationInfoMap.isEmpty() ? false : certificationInfoMap.get(NPStringFog.decode("")).equals(NPStringFog.decode(""));
    }

    /**
     * The map is filled from one of two sources. In channel mode it copies whatever map the router
     * action returns, and adds nothing if that is null. Otherwise it builds three string entries
     * from two switch states and the age. putAll and put add to the existing contents, so fresh
     * values need updateCertificationInfo.
     */
    private void getCertificationInfo() {
        if (MsPolicyProvider.isChannel) {
            MSLog.d(NPStringFog.decode(""), "");
            Object syncAction = SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), null);
            if (syncAction != null) {
                certificationInfoMap.putAll((Map) syncAction);
            }
        } else {
            final Context context = ApplicationCache.get();
            String isRealName = getSwitchStatus(context, NPStringFog.decode(""))
                    ? NPStringFog.decode("") : NPStringFog.decode("");
            String isMinors = getSwitchStatus(context, "")
                    ? NPStringFog.decode("") : NPStringFog.decode("");
            // The age is stored as a string; getAge gives 0 when no age is available, which
            // becomes "0".
            String age = String.valueOf(MsPolicyApiLogic.getInstance().getAge(context));
            certificationInfoMap.put(NPStringFog.decode(""), isRealName);
            certificationInfoMap.put(NPStringFog.decode(""), isMinors);
            certificationInfoMap.put(NPStringFog.decode(""), age);
        }
    }

    /**
     * Clearing first means no entry from the previous source survives the reload.
     */
    public void updateCertificationInfo() {
        certificationInfoMap.clear();
        getCertificationInfo();
    }

    /**
     * Returns the live field rather than a copy, so changes made by the caller affect later
     * isRealNameCertification and isMinors results.
     */
    public HashMap<String, String> getCertificationInfoMap() {
        if (certificationInfoMap.isEmpty()) {
            getCertificationInfo();
        }
        return certificationInfoMap;
    }

    /**
     * A null result, an exception from the router, or a non-Boolean result (ClassCastException on
     * the cast) all give false, so a missing switch reads as off.
     */
    private boolean getSwitchStatus(Context context, String switchName) {
        boolean isSwitch = false;
        try {
            Object syncAction = SDKRouter.getInstance().syncAction(context, switchName, null);
            if (syncAction != null) {
                isSwitch = (boolean) syncAction;
            }
        } catch (Exception e) {
        }
        MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + isSwitch);
        return isSwitch;
    }

    /**
     * Same fallback pattern as getSwitchStatus: a null result, a failure or a non-Integer value
     * gives 0.
     */
    public int getAge(Context context) {
        int age = 0;
        try {
            Object syncAction = SDKRouter.getInstance().syncAction(context, NPStringFog.decode(""), null);
            if (syncAction != null) {
                age = (int) syncAction;
            }
        } catch (Exception e) {
        }
        MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + age);
        return age;
    }

    /**
     * Holder idiom: INSTANCE is created when InnerClass is first initialized, on the first
     * getInstance call, and JVM class initialization runs that only once, even across threads.
     */
    private static class InnerClass {
        private static final MsPolicyApiLogic INSTANCE = new MsPolicyApiLogic();
    }

    public static MsPolicyApiLogic getInstance() {
        return InnerClass.INSTANCE;
    }

    void onCreate(Activity activity) {

    }

    /**
     * These lifecycle hooks forward to TimeCountManager's singleton and take no action on the
     * Activity itself.
     */
    void onPause(Activity activity) {
        TimeCountManager.getImp().onPause();
    }

    void onResume(Activity activity) {
        TimeCountManager.getImp().onResume();
    }

    void onDestroy(Activity activity) {
        TimeCountManager.getImp().onDestroy();
    }

    public void setTimeLimitTips(String tips) {
        mTimeLimitTips = tips;
    }

    public String getTimeLimitTips() {
        return mTimeLimitTips;
    }

    /**
     * The flag named isRealName is true when the user is not certified. Uncertified users get
     * message 5 through MsldNotifyUpdata; certified minors get message 11 or 4, depending on which
     * of two describe values matches; any other user gets nothing. Each notice passes through
     * notifyByInterval with remainderTime.getHours() as its minimum gap, and the limit map carries
     * forceTimeLimit.
     */
    public void playLimit(Context context, final RemainderTime remainderTime) {
        boolean isRealName = !isRealNameCertification();
        boolean isMinors = isMinors();
        try {
            final Map limit = new HashMap();
            limit.put(NPStringFog.decode(""), remainderTime.getForceTimeLimit());
            if (isRealName) {
                notifyByInterval(context, NPStringFog.decode(""), remainderTime.getHours(), new SDKRouterCallBack() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        MsldNotifyUpdata.get().post(new MsldMessage(5, NPStringFog.decode(""), limit));
                    }

                    @Override
                    public void onFail(int code, String msg, Object data) {
                    }
                });
            } else if (isMinors) {
                // The constant is compared on the left so a null describe gives false instead of
                // throwing; a describe matching neither value sends no notice.
                if (NPStringFog.decode("").equals(remainderTime.getDescribe())) {
                    notifyByInterval(context, NPStringFog.decode(""), remainderTime.getHours(), new SDKRouterCallBack() {
                        @Override
                        public void onSuccess(String msg, Object data) {
                            MsldNotifyUpdata.get().post(new MsldMessage(11,
                                    NPStringFog.decode(""), limit));
                        }

                        @Override
                        public void onFail(int code, String msg, Object data) {

                        }
                    });
                } else if (NPStringFog.decode("").equals(remainderTime.getDescribe())) {
                    notifyByInterval(context, NPStringFog.decode(""), remainderTime.getHours(), new SDKRouterCallBack() {
                        @Override
                        public void onSuccess(String msg, Object data) {
                            // This branch posts through MsPolicyProvider.polocyNotify rather than
                            // MsldNotifyUpdata.
                            MsPolicyProvider.polocyNotify(new MsldMessage(4,
                                    NPStringFog.decode(""), limit));
                        }

                        @Override
                        public void onFail(int code, String msg, Object data) {
                        }
                    });
                }
            } else {
                MSLog.d(NPStringFog.decode(""), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Results reach callBack.onSuccess as an int, never onFail: 0 when a notice was sent, 1 when
     * notifyByInterval suppressed it, and 2 when limits are off, the server reports enabled == 1,
     * the user is neither uncertified nor a minor, the request fails, or a branch throws.
     */
    public void policyLimit(Context context, Uri uri, SDKRouterCallBack callBack) {
        if (isLimitEnable(context)) {
            // This query parameter holds a JSON array; getProductId replaces it with one field
            // from its first element, which may be null.
            String validationDescribe = uri.getQueryParameter(NPStringFog.decode(""));
            validationDescribe = getProductId(validationDescribe);
            String gameUserId = uri.getQueryParameter(NPStringFog.decode(""));
            RequestHelper.getRemainderAmount(context, validationDescribe, gameUserId, new MsRequestCallback() {
                @Override
                public void onSuccess(int code, String msg, Object data) {
                    Gson gson = new Gson();
                    // The data is cast to String and parsed outside the try below, so a parse
                    // failure here skips the callback entirely.
                    RemainderAmount remainderAmount = gson.fromJson((String) data, RemainderAmount.class);
                    // enabled == 1 returns the same code 2 as when limits are switched off.
                    if (remainderAmount.getEnabled() == 1) {
                        callBack.onSuccess(NPStringFog.decode(""), 2);
                    } else {
                        boolean isRealName = !isRealNameCertification();
                        boolean isMinors = isMinors();
                        try {
                            final Map limit = new HashMap();
                            limit.put(NPStringFog.decode(""), remainderAmount.getPaymentLimit());
                            // As in playLimit, this flag is true for uncertified users, who get
                            // message 7 through polocyNotify; minors get message 6 through
                            // MsldNotifyUpdata. Both use the amount's hours as the notice
                            // interval.
                            if (isRealName) {
                                notifyByInterval(context, NPStringFog.decode(""), remainderAmount.getHours(), new SDKRouterCallBack() {
                                    @Override
                                    public void onSuccess(String msg, Object data) {
                                        MsPolicyProvider.polocyNotify(new MsldMessage(7,
                                                NPStringFog.decode(""), limit));
                                        callBack.onSuccess(NPStringFog.decode(""), 0);
                                    }

                                    @Override
                                    public void onFail(int code, String msg, Object data) {
                                        callBack.onSuccess(NPStringFog.decode(""), 1);
                                    }
                                });
                            } else if (isMinors) {
                                notifyByInterval(context, NPStringFog.decode(""), remainderAmount.getHours(), new SDKRouterCallBack() {
                                    @Override
                                    public void onSuccess(String msg, Object data) {
                                        MsldNotifyUpdata.get().post(new MsldMessage(6,
                                                NPStringFog.decode(""), limit));
                                        callBack.onSuccess(NPStringFog.decode(""), 0);
                                    }

                                    @Override
                                    public void onFail(int code, String msg, Object data) {
                                        callBack.onSuccess(NPStringFog.decode(""), 1);
                                    }
                                });
                            } else {
                                callBack.onSuccess(NPStringFog.decode(""), 2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callBack.onSuccess(NPStringFog.decode(""), 2);
                        }
                    }
                }

                @Override
                public void onFailure(int code, String msg, Object data) {
                    MSLog.d(TAG, NPStringFog.decode("") + msg);
                    callBack.onSuccess(NPStringFog.decode(""), 2);
                }
            });
        } else {
            callBack.onSuccess(NPStringFog.decode(""), 2);
        }
    }

    /**
     * Parses the text as a JSON array and returns one string field of element 0. An empty array,
     * malformed text or a missing field throws inside the try and yields null.
     */
    private String getProductId(String validationDescribe) {
        String productId = null;
        try {
            JSONArray productinfos = new JSONArray(validationDescribe);
            JSONObject productinfo = productinfos.getJSONObject(0);
            productId = productinfo.getString(NPStringFog.decode(""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return productId;
    }

    // Notifies at most once per given number of hours for each type
    private void notifyByInterval(Context context, String type, float hours, SDKRouterCallBack back) {
        boolean isOverStepNotifyTime = true;
        long lastNotifyTime = MsPolicyApiLogic.getInstance().getLastLimitNoticeTime(context, type);
        if (lastNotifyTime != -1) {
            long difference = System.currentTimeMillis() - lastNotifyTime;
            float minDifference = hours * 60 * 60 * 1000;
            isOverStepNotifyTime = difference >= minDifference;
        }
        if (isOverStepNotifyTime) {
            MsPolicyApiLogic.getInstance().savaLimitNoticeTime(context, type);
            reportData(type);
            back.onSuccess(NPStringFog.decode(""), true);
        } else {
            MSLog.d(NPStringFog.decode(""), "");
            back.onFail(200, NPStringFog.decode(""), false);
        }
    }

    /**
     * Static parts used by reportData and getRemainTime to build join points. They are set in the
     * static initializer, which runs before any instance exists.
     */
    private static JoinPoint.StaticPart reportDataPoint;
    private static JoinPoint.StaticPart getRemainTimePoint;

    private static void initJoinPoints() {
        Factory factory = new Factory(NPStringFog.decode(""), MsPolicyApiLogic.class);
        getRemainTimePoint = factory.makeSJP(NPStringFog.decode(""),
                factory.makeMethodSig("1", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), ""), 148);
        reportDataPoint = factory.makeSJP(NPStringFog.decode(""),
                factory.makeMethodSig("2", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), ""), 664);
    }

    static {
        initJoinPoints();
    }

    /**
     * Sends limitType through reportDataAdvice, which reports the notice event and then runs
     * reportDataImpl.
     */
    @PolicyReport(eventId = "sdk_AntiAddictionNotice", eventParam = "AntiAddictionNotice_request")
    private void reportData(String limitType) {
        PolicyReportAspectJ aspect = PolicyReportAspectJ.aspectOf();
        JoinPoint joinPoint = Factory.makeJP(reportDataPoint, this, this, limitType);
        reportDataAdvice(this, limitType, joinPoint, aspect, (ProceedingJoinPoint) joinPoint);
    }

    // Reports the event described by the method's @PolicyReport, then runs the method body
    private static final Object reportDataAdvice(MsPolicyApiLogic logic, String limitType, JoinPoint joinPoint, PolicyReportAspectJ aspectOf, ProceedingJoinPoint proceedingPoint) {
        MSLog.i(NPStringFog.decode(""), "");
        MethodSignature methodSignature = (MethodSignature) proceedingPoint.getSignature();
        Method method = methodSignature.getMethod();
        PolicyReport methodAnnotation = method.getAnnotation(PolicyReport.class);
        if (methodAnnotation == null) {
            MSLog.w(NPStringFog.decode(""), "");
            reportDataImpl(logic, limitType, proceedingPoint);
            return null;
        } else {
            Object[] objArray = proceedingPoint.getArgs();
            boolean proceeded = false;
            try {
                // A failure before proceeded is set, such as the String cast of objArray[0], is
                // only logged, and control falls through to the default report below.
                if (methodAnnotation.eventId().equalsIgnoreCase(NPStringFog.decode("")) && methodAnnotation.eventParam().equalsIgnoreCase(NPStringFog.decode(""))) {
                    String paramValue = (String) objArray[0];
                    MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + paramValue);
                    DlogReport.report(methodAnnotation.eventId(), methodAnnotation.eventParam(), paramValue, methodAnnotation.extraStr());
                    proceeded = true;
                    reportDataImpl(logic, limitType, proceedingPoint);
                    return null;
                }
            } catch (Exception e) {
                // The method's own throw goes to the caller; it is not run a second time
                if (proceeded) {
                    throw e;
                }
                MSLog.w(NPStringFog.decode(""), NPStringFog.decode("") + e);
            }

            DlogReport.report(methodAnnotation.eventId(), methodAnnotation.eventParam(), methodAnnotation.eventParamValue(), methodAnnotation.extraStr());
            reportDataImpl(logic, limitType, proceedingPoint);
            return null;
        }
    }

    private static final void reportDataImpl(MsPolicyApiLogic logic, String limitType, JoinPoint joinPoint) {
    }

    // Reports the event described by the method's @PolicyReport, then runs the method body
    private static final Object getRemainTimeAdvice(MsPolicyApiLogic logic, Context ctx, SDKRouterCallBack callback, JoinPoint joinPoint, PolicyReportAspectJ policyReport, ProceedingJoinPoint reportPoint) {
        // Same pattern as reportDataAdvice. If the fixed pair matched here, args[0] would be the
        // Context, so the String cast would throw before proceeded is set and the default report
        // would be used.
        MSLog.i(NPStringFog.decode(""), "");
        MethodSignature methodSignature = (MethodSignature) reportPoint.getSignature();
        Method method = methodSignature.getMethod();
        PolicyReport annotation = method.getAnnotation(PolicyReport.class);
        if (annotation == null) {
            MSLog.w(NPStringFog.decode(""), "");
            getRemainTimeImpl(logic, ctx, callback, reportPoint);
            return null;
        } else {
            Object[] args = reportPoint.getArgs();

            boolean proceeded = false;
            try {
                if (annotation.eventId().equalsIgnoreCase(NPStringFog.decode("")) && annotation.eventParam().equalsIgnoreCase(NPStringFog.decode(""))) {
                    String paramValue = (String) args[0];
                    MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + paramValue);
                    DlogReport.report(annotation.eventId(), annotation.eventParam(), paramValue, annotation.extraStr());
                    proceeded = true;
                    getRemainTimeImpl(logic, ctx, callback, reportPoint);
                    return null;
                }
            } catch (Exception e) {
                // The method's own throw goes to the caller; it is not run a second time
                if (proceeded) {
                    throw e;
                }
                MSLog.w(NPStringFog.decode(""), NPStringFog.decode("") + e);
            }

            // Reports the annotation's fixed eventParamValue, then runs getRemainTimeImpl; this is
            // the only path reached for the annotation on getRemainTime unless its values equal
            // the fixed pair.
            DlogReport.report(annotation.eventId(), annotation.eventParam(), annotation.eventParamValue(), annotation.extraStr());
            getRemainTimeImpl(logic, ctx, callback, reportPoint);
            return null;
        }
    }
}
