/*
 * Base class for a channel integration. load registers the instance with lifecycle events,
 * notifications and MsChannelManager, then calls channelLoad for subclass setup. init succeeds by
 * default, and most other IChannel operations fail with ERROR_NO_ROUTE_MATCHED, so a subclass
 * overrides only what its channel supports. Application lifecycle calls are forwarded to
 * ApplicationHelper. Static helpers keep the last user event data, upload it, run the logout and
 * switch-account flows, and show an exit confirmation dialog. switchAccount calls its report
 * advice directly, using a join point whose static part is set up in the class initializer.
 */
package com.ms.sdk.plugin.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ms.sdk.base.event.lifecycles.IMsldLifecycles;
import com.ms.sdk.base.event.lifecycles.MsldLifecycleListener;
import com.ms.sdk.base.event.lifecycles.MsldLifecycles;
import com.ms.sdk.base.event.notify.IMsldNotify;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.base.event.notify.MsldNotifyUpdata;
import com.ms.sdk.base.gson.custom.MSGson;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.constant.code.ErrCode;
import com.ms.sdk.constant.code.NotifyCode;
import com.ms.sdk.plugin.channel.base.IChannel;
import com.ms.sdk.plugin.channel.bean.UserEventData;
import com.ms.sdk.plugin.channel.bean.UserEventDataUpload;
import com.ms.sdk.plugin.channel.custom.report.DlogReport;
import com.ms.sdk.plugin.channel.custom.report.channel.ChannelReport;
import com.ms.sdk.plugin.channel.custom.report.channel.ChannelReportAspectJ;
import com.ms.sdk.plugin.channel.helper.ApplicationHelper;
import com.ms.sdk.plugin.channel.helper.ChannelLoginHelper;
import com.ms.sdk.plugin.channel.manager.MsChannelManager;

import java.util.HashMap;

import obfuse.NPStringFog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

public abstract class MsChannelProvider extends MsldLifecycles
        implements IChannel, IMsldLifecycles, IMsldNotify{

    /**
     * 实名认证唯一实例
     */
    private static UserEventData userEventData;


    /**
     * Returns false here. Subclasses override it to change the answer.
     */
    protected boolean isUseCustomExitDialog(){
        return false;
    }

    public void registerApplication(Class cls){
        ApplicationHelper.registerApplication(cls);
    }

    /**
     * The three registrations happen before channelLoad, so a subclass's setup runs with this
     * instance already registered for lifecycle and notify events and with MsChannelManager.
     */
    public void load(Context context) {
        MsldLifecycleListener.get().register(this);
        MsldNotifyListener.get().register(this);
        MsChannelManager.get().register(this);
        channelLoad(context);
    }

    /**
     * 渠道可在此方法进行初始化
     * @param context
     */
    public void channelLoad(Context context){

    }

    protected int relyingOnLedouPolicy(){
        return 0;
    }

    /**
     * Controls whether login-success and switch-account notifications trigger the certification
     * router action. It is true by default, so a subclass returns false to suppress the action.
     */
    protected boolean isCallGetCertification(){
        return true;
    }

    @Override
    public void notify(MsldMessage message) {
        // Only the switch-account and inner login-success codes are handled. Every other code is
        // ignored.
        switch (message.code){
            case NotifyCode.SWITCH_ACCOUNT:
            case NotifyCode.INNER_CODE_LOGIN_SUCCESS:
                callGetCertification();
                break;
        }
    }

    /**
     * The router action fires only when all three hold: MsChannelManager has a channel,
     * isCallGetCertification returns true, and getActivity finds an activity. Otherwise the method
     * returns silently.
     */
    private void callGetCertification() {
        if(MsChannelManager.get().getIChannel() == null){
            return;
        }
        if(!isCallGetCertification()){
            return;
        }
        Activity activity = getActivity();
        if(activity != null){
            SDKRouter.getInstance().action(activity, NPStringFog.decode(""),null,null);
        }
    }

    @Override
    public String getPayMethodId(Context context, Uri uri) {
        return null;
    }

    @Override
    public void init(Context context, Uri uri, SDKRouterCallBack callBack) {
        // Unlike the other defaults, init reports success at once with no data, so a subclass
        // without its own init still passes initialisation.
        callBack.onSuccess(NPStringFog.decode(""),null);
    }

    @Override
    public void login(Context context, Uri uri, SDKRouterCallBack callBack) {
        // This and the operation defaults below fail with ERROR_NO_ROUTE_MATCHED until a subclass
        // overrides them.
        callBack.onFail(ErrCode.ERROR_NO_ROUTE_MATCHED,NPStringFog.decode(""),null);
    }

    @Override
    public void pay(Context context, Uri uri, SDKRouterCallBack callBack) {
        callBack.onFail(ErrCode.ERROR_NO_ROUTE_MATCHED,NPStringFog.decode(""),null);
    }

    @Override
    public void logout(Context context, Uri uri, SDKRouterCallBack callBack) {
        callBack.onFail(ErrCode.ERROR_NO_ROUTE_MATCHED,NPStringFog.decode(""),null);
    }

    @Override
    public void switchAccount(Context context, Uri uri, SDKRouterCallBack callBack) {
        callBack.onFail(ErrCode.ERROR_NO_ROUTE_MATCHED,NPStringFog.decode(""),null);
    }

    @Override
    public Object setThirdLoginInfo(Context context, Uri uri) {
        // The default result is the boxed Integer 0.
        return 0;
    }

    @Override
    public void exit(Context context, Uri uri, SDKRouterCallBack callBack) {
        callBack.onFail(ErrCode.ERROR_NO_ROUTE_MATCHED,NPStringFog.decode(""),null);
    }

    @Override
    public void showFloatView(Context context, Uri uri, SDKRouterCallBack callBack) {
        callBack.onFail(ErrCode.ERROR_NO_ROUTE_MATCHED,NPStringFog.decode(""),null);
    }

    @Override
    public void dismissFloatView(Context context, Uri uri, SDKRouterCallBack callBack) {
        callBack.onFail(ErrCode.ERROR_NO_ROUTE_MATCHED,NPStringFog.decode(""),null);
    }

    @Override
    public void dataReport(Context context, Uri uri, SDKRouterCallBack callBack) {
        callBack.onFail(ErrCode.ERROR_NO_ROUTE_MATCHED,NPStringFog.decode(""),null);
    }

    @Override
    public void getPaymentParam(Context context, Uri uri, SDKRouterCallBack callBack) {
        callBack.onFail(ErrCode.ERROR_NO_ROUTE_MATCHED,NPStringFog.decode(""),null);
    }

    @Override
    public void showDashBoard(Context context, Uri uri, SDKRouterCallBack callBack) {
        callBack.onFail(ErrCode.ERROR_NO_ROUTE_MATCHED,NPStringFog.decode(""),null);
    }

    @Override
    public void getCertification(Context context, Uri uri, SDKRouterCallBack callBack) {
        callBack.onFail(ErrCode.ERROR_NO_ROUTE_MATCHED,NPStringFog.decode(""),null);
    }

    @Override
    public void callCertification(Context context, Uri uri, SDKRouterCallBack callBack) {
        callBack.onFail(ErrCode.ERROR_NO_ROUTE_MATCHED,NPStringFog.decode(""),null);
    }

    @Override
    public void gotoPrivilege(Context context, Uri uri, SDKRouterCallBack callBack) {
        callBack.onFail(ErrCode.ERROR_NO_ROUTE_MATCHED,NPStringFog.decode(""),null);
    }

    @Override
    public void gotoForum(Context context, Uri uri, SDKRouterCallBack callBack) {
        callBack.onFail(ErrCode.ERROR_NO_ROUTE_MATCHED,NPStringFog.decode(""),null);
    }

    @Override
    public void querySubscription(Context context, Uri uri, SDKRouterCallBack callBack) {
        callBack.onFail(ErrCode.ERROR_NO_ROUTE_MATCHED,NPStringFog.decode(""),null);
    }

    @Override
    public void manageSubscription(Context context, Uri uri, SDKRouterCallBack callBack) {
        callBack.onFail(ErrCode.ERROR_NO_ROUTE_MATCHED,NPStringFog.decode(""),null);
    }

    @Override
    public void reportComsumed(Context context, Uri uri, SDKRouterCallBack callBack) {
        callBack.onFail(ErrCode.ERROR_NO_ROUTE_MATCHED,NPStringFog.decode(""),null);
    }

    @Override
    public void appOnCreate(Application application) {
        // The lifecycle callbacks pass only the context, level or configuration on to
        // ApplicationHelper, never the Application itself.
        ApplicationHelper.onCreate();
    }

    @Override
    public void appAttachBaseContext(Application application, Context context) {
        ApplicationHelper.attachBaseContext(context);
    }

    @Override
    public void appOnLowMemory(Application application) {
        ApplicationHelper.onLowMemory();
    }

    @Override
    public void appOnTrimMemory(Application application, int level) {
        ApplicationHelper.onTrimMemory(level);
    }

    @Override
    public void appOnConfigurationChanged(Application application, Configuration newConfig) {
        ApplicationHelper.onConfigurationChanged(newConfig);
    }


    /**
     * Returns null until userEventDataUpload has been called with a non-null value.
     */
    public static UserEventData getUserEventData() {
        return userEventData;
    }

    /**
     * 埋点上报
     * @param userEventData
     */
    public static void userEventDataUpload(UserEventData userEventData){
        // A null argument returns before anything changes, so neither the stored data nor the
        // notification is affected.
        if(userEventData == null)
            return;
        //通知用户实名认证状态发生改变
        if(MsChannelProvider.userEventData == null || (!MsChannelProvider.userEventData.equalsRealNameFlag(userEventData.realNameFlag) ||
                !MsChannelProvider.userEventData.equalsMinors(userEventData.minors) || !MsChannelProvider.userEventData.equalsAge(userEventData.age))){
            // Posted on the first upload, when nothing is stored yet. It is also posted when any
            // of equalsRealNameFlag, equalsMinors or equalsAge reports a mismatch against the
            // stored data.
            MsldNotifyUpdata.get().post(new MsldMessage(NotifyCode.INNER_CODE_CHANNEL_CERTIFICATION_UPDATA,NPStringFog.decode(""),null));
        }
        // The new data is stored before the pid lookup, so getUserEventData reflects it even when
        // the upload below is skipped.
        MsChannelProvider.userEventData = userEventData;

        final Context application = ApplicationCache.get();
        Object pid = SDKRouter.getInstance().syncAction(application, NPStringFog.decode(""),null);
        // Without a pid from the router, the upload is skipped entirely.
        if(pid == null){
            return;
        }
        UserEventDataUpload userEventDataUpload = new UserEventDataUpload(userEventData);
        // The cast expects the router to return a String. Any other type throws ClassCastException
        // out of this method.
        userEventDataUpload.pid = (String) pid;
        HashMap<String,Object> params = new HashMap<>();
        // The upload object, now carrying the pid, is sent as one JSON string under a single key.
        params.put(NPStringFog.decode(""),MSGson.newGson().toJson(userEventDataUpload));
        SDKRouter.getInstance().action(application,NPStringFog.decode(""),params,null);
    }

    /**
     * 通过渠道登录辅助类切换账号
     * @param userInfo
     */
    public static void realSwitchAccount(JSONObject userInfo){
        ChannelLoginHelper.switchAccount(userInfo,null);
    }

    /**
     * The real work sits in switchAccountBody. Here a join point carrying the boxed argument is
     * built from switchAccountStaticPart and passed to switchAccountAdvice along with
     * ChannelReportAspectJ's instance.
     */
    @ChannelReport(eventId = "switchAccount")
    public static void switchAccount(boolean isAccountChanged){
        JoinPoint joinPoint = Factory.makeJP(switchAccountStaticPart,null,null,Conversions.booleanObject(isAccountChanged));
        switchAccountAdvice(isAccountChanged,joinPoint , ChannelReportAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * First asks the current channel to log out, then posts the inner logout notification. Neither
     * parameter is used.
     */
    private static final void switchAccountBody(boolean isAccountChanged, JoinPoint joinPoint) {
        logoutFunction();
        logout();
    }

    /**
     * Reads the ChannelReport annotation from the join point's method and reports an event chosen
     * by its eventId, before running the body. Every branch runs switchAccountBody exactly once
     * and returns null.
     */
    private static final Object switchAccountAdvice(boolean isAccountChanged, final JoinPoint joinPoint, ChannelReportAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        MSLog.i(NPStringFog.decode(""),"");
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        ChannelReport methodAnnotation = signature.getMethod().getAnnotation(ChannelReport.class);
        // Without the annotation, the body still runs but nothing is reported.
        if (methodAnnotation == null) {
            MSLog.w(NPStringFog.decode(""),"");
            switchAccountBody(isAccountChanged,proceedingJoinPoint);
            return null;
        }else{
            if(NPStringFog.decode("").equals(methodAnnotation.eventId())){
                MSLog.d(NPStringFog.decode(""),"");
                DlogReport.report(NPStringFog.decode(""),"",NPStringFog.decode(""),"");
                switchAccountBody(isAccountChanged,proceedingJoinPoint);
                return null;
            }else if(NPStringFog.decode("").equals(methodAnnotation.eventId())){
                // The first join-point argument is the boxed isAccountChanged. It is unboxed here
                // to pick which of two values is reported.
                boolean params = (boolean) proceedingJoinPoint.getArgs()[0];
                //判定是登录或者切换账号
                MSLog.d(NPStringFog.decode(""),NPStringFog.decode("")+(params?NPStringFog.decode(""):NPStringFog.decode(""))+NPStringFog.decode(""));
                DlogReport.report(NPStringFog.decode(""),"",params?NPStringFog.decode(""):NPStringFog.decode(""),"");
                switchAccountBody(isAccountChanged,proceedingJoinPoint);
                return null;
            }else{
                switchAccountBody(isAccountChanged,proceedingJoinPoint);
                return null;
            }
        }
    }

    /**
     * Assigned by preClinit in the static initializer, so it is set before switchAccount can run.
     */
    private static JoinPoint.StaticPart switchAccountStaticPart;

    private static void preClinit() {
        Factory factory = new Factory(NPStringFog.decode(""), MsChannelProvider.class);
        // The signature built here is what getSignature returns in the advice. Its getMethod must
        // resolve to the annotated switchAccount for the ChannelReport lookup to find the
        // annotation.
        switchAccountStaticPart = factory.makeSJP(NPStringFog.decode(""), factory.makeMethodSig("9", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), ""), 309);
    }

    static {
        preClinit();
    }

    /**
     * 通用的登出处理方式
     */
    public static void logoutFunction(){
        // Does nothing when no channel is registered.
        IChannel iChannel = MsChannelManager.get().getIChannel();
        if(iChannel != null){
            // Prefers the current activity and falls back to the application context when none is
            // found.
            Context activity = getActivity();
            if(activity == null){
                activity = ApplicationCache.get();
            }
            // Logs out with an empty Uri and a callback that ignores both outcomes, so the
            // channel's result is discarded.
            iChannel.logout(activity, new Uri.Builder().build(), new SDKRouterCallBack() {
                @Override
                public void onSuccess(String message, Object data) {

                }

                @Override
                public void onFail(int cord, String message, Object data) {

                }
            });
        }
    }

    /**
     * switchAccountBody calls this right after logoutFunction, so listeners hear of the logout
     * after the channel was asked to log out.
     */
    public static void logout(){
        MsldNotifyUpdata.get().post(new MsldMessage(NotifyCode.INNER_CODE_LOGOUT,NPStringFog.decode(""),""));
    }

    public static Activity getActivity(){
        // Returns null when the router gives nothing. A result that is not an Activity would throw
        // ClassCastException at the cast.
        Object activity = SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""),null);
        return activity != null ? (Activity) activity : null;
    }

    /**
     * Shows a two-button confirmation dialog: the positive button reports success to callBack, and
     * the negative one reports ERROR_UNKNOWN_ERROR. Posting through a Handler on the main looper
     * lets callers invoke this from any thread.
     */
    protected void realExit(final Context context, final SDKRouterCallBack callBack){
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only the two buttons have listeners, so cancelling the dialog with back or an
                // outside touch calls neither callback.
                new AlertDialog.Builder(context, 5)
                        .setMessage(NPStringFog.decode(""))
                        .setPositiveButton(NPStringFog.decode(""), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callBack.onSuccess(NPStringFog.decode(""),"");
                            }
                        }).setNegativeButton(NPStringFog.decode(""),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR,NPStringFog.decode(""),"");
                    }
                }).create().show();
            }
        });
    }
}
