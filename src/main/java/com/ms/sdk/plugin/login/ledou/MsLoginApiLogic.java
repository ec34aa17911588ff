/*
 * Provides the login plugin's single entry point. Its public methods cover account, phone, guest,
 * token, one-tap, QQ, WeChat, Facebook and Google login, and each hands the work to an IDataLogic.
 * Results go back to the caller's callback and, in most flows, to the global login callbacks in
 * CallBackUtil. Each annotated entry method builds an AspectJ join point and calls its matching
 * advice method; the advice reads the method's report annotation, sends a DlogReport event and
 * only then runs the real body. The LoginReportAspectJ advice share one stack of LoginInfo start
 * times: a request event pushes an entry and a later result event pops it to report elapsed time.
 * The os-prefixed flows answer through an IResultHandler with a PluginResultBean, while saved
 * users, tokens and cached settings go through a LocalDataImpl.
 */
package com.ms.sdk.plugin.login.ledou;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.ms.sdk.base.gson.custom.MSGson;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.MsThreadUtil;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.constant.code.ErrCode;
import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.bean.DatabaseUserBean;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.bean.RefreshTokenBean;
import com.ms.sdk.plugin.login.ledou.callback.IResultHandler;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.callback.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.login.ledou.custom.report.DlogReport;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginInfo;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReport;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReportAspectJ;
import com.ms.sdk.plugin.login.ledou.custom.report.oslogin.OsLoginReport;
import com.ms.sdk.plugin.login.ledou.custom.report.oslogin.OsLoginReportAspectJ;
import com.ms.sdk.plugin.login.ledou.custom.report.qq.QQAuthReport;
import com.ms.sdk.plugin.login.ledou.custom.report.qq.QQAuthReportAspectJ;
import com.ms.sdk.plugin.login.ledou.custom.report.wechat.WeChatAuthReport;
import com.ms.sdk.plugin.login.ledou.custom.report.wechat.WeChatAuthReportAspectJ;
import com.ms.sdk.plugin.login.ledou.data.local.LocalDataImpl;
import com.ms.sdk.plugin.login.ledou.fuction.ChannelUserMigrationLogic;
import com.ms.sdk.plugin.login.ledou.logic.DataLogicImpl;
import com.ms.sdk.plugin.login.ledou.logic.IDataLogic;
import com.ms.sdk.plugin.login.ledou.util.CallBackUtil;
import com.ms.sdk.plugin.login.ledou.util.CheckNullUtil;
import com.ms.sdk.plugin.login.utils.LoginDataUtil;
import com.blankj.utilcode.util.CacheMemoryUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import obfuse.NPStringFog;

import org.apache.http.StatusLine;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

/**
 * Used as a lazily created singleton. The instance fields (the WeChat auth flag, the data logic
 * and the local store) are therefore shared by every caller of getInstance, across all login
 * flows.
 */
public class MsLoginApiLogic {

    /**
     * Log tag built from a fixed prefix and the simple class name. The QQ, WeChat and third-party
     * callbacks log with it, while most other log calls use tags decoded at run time.
     */
    private static final String TAG = "login-ledou-" + MsLoginApiLogic.class.getSimpleName();

    public static final String EVENT_ID_LOGIN = "";

    /**
     * Parameter names for the request, success and failure stages of the login event. The
     * LoginReport and OsLoginReport annotations below repeat these literals directly rather than
     * referring to these constants.
     */
    public static final String EVENT_PARAM_LOGIN_REQUEST = "login_request";
    public static final String EVENT_PARAM_LOGIN_SUCCESS = "login_success";
    public static final String EVENT_PARAM_LOGIN_FAILED = "login_failed";

    //微信授权登录start
    public static final String EVENT_PARAM_WECHAT_AUTH_REQUEST = "WeChatAuthorization_Request";
    /**
     * Event parameter for the WeChat authorization callback stage. The WeChat report annotations
     * on the methods below spell out their own literals for the request, server-request and
     * timeout stages.
     */
    public static final String EVENT_PARAM_WECHAT_AUTH_CALLBACK = "WeChatAuthorization_WeChatCallback";
    public static final String WX_LOGIN_TYPE_TAG = "ids_Hwx_login_identifier";
    //微信授权登录end

    //qq授权登录start
    private static final String QQ_LOGIN_TYPE_TAG = "ids_Hqq_login_identifier";
    private static final String EVENT_PARAM_QQ_AUTH_REQUEST = "qqAuthorization_Request";
    private static final String EVENT_PARAM_QQ_AUTH_CALLBACK = "qqAuthorization_qqCallback";
    //qq授权登录end

    private static JoinPoint.StaticPart ajc$tjp_0;
    /**
     * Static join point descriptors, one per advised method. ajc$preClinit fills them once at
     * class load, and each call of the matching method passes one to Factory.makeJP. The numeric
     * suffix follows no order of declaration, so the pairing must be read from the makeJP calls.
     */
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_10;
    private static JoinPoint.StaticPart ajc$tjp_11;
    private static JoinPoint.StaticPart ajc$tjp_12;
    private static JoinPoint.StaticPart ajc$tjp_13;
    private static JoinPoint.StaticPart ajc$tjp_14;
    private static JoinPoint.StaticPart ajc$tjp_15;
    private static JoinPoint.StaticPart ajc$tjp_16;
    private static JoinPoint.StaticPart ajc$tjp_17;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_3;
    private static JoinPoint.StaticPart ajc$tjp_4;
    private static JoinPoint.StaticPart ajc$tjp_5;
    private static JoinPoint.StaticPart ajc$tjp_6;
    private static JoinPoint.StaticPart ajc$tjp_7;
    private static JoinPoint.StaticPart ajc$tjp_8;
    private static JoinPoint.StaticPart ajc$tjp_9;
    /**
     * The one shared instance, created by the first getInstance call and never replaced
     * afterwards.
     */
    private static MsLoginApiLogic instance;
    /**
     * True while a WeChat info request is in flight. Only the static getWeChatInfo body sets it,
     * through its logic parameter, and only the delayed check posted from onResume clears it.
     */
    boolean isWechatAuth = false;
    /**
     * Performs the network and credential work. Every login flow here delegates to it and only
     * adapts the callbacks, adding the reports and global notifications around the results.
     */
    IDataLogic iDataLogic = new DataLogicImpl();
    /**
     * Local store for saved users, tokens and cached key-value settings. autoLogin and osAutoLogin
     * read it first to decide whether a saved user exists to log in with.
     */
    private LocalDataImpl localData = new LocalDataImpl();

    static {
        // Runs once at class load, so every descriptor exists before any advised method builds its
        // join point. Without it, makeJP would receive null descriptors.
        ajc$preClinit();
    }

    // Builds the AspectJ join point descriptors used by the reported methods below.
    private static void ajc$preClinit() {
        // The Factory binds descriptors to this class. In each makeMethodSig call the first
        // argument is the Java modifier mask as text (1 for public, 2 for private), followed by
        // the decoded name, the declaring type, the parameter types, the colon-separated parameter
        // names, the exception types and the return type. The trailing int of makeSJP is a source
        // line recorded in the join point metadata.
        Factory factory = new Factory(NPStringFog.decode(""),
                MsLoginApiLogic.class);
        // Descriptor for callAutoLoginRequestDlog. It takes no parameters, which matches the empty
        // argument array that method passes to makeJP.
        ajc$tjp_0 = factory.makeSJP(NPStringFog.decode(""),
                factory.makeMethodSig("2", NPStringFog.decode(""),
                "com.ms.sdk.plugin.login.ledou.MsLoginApiLogic", NPStringFog.decode(""), "", NPStringFog.decode(""),
                "void"), 205);
        // Descriptor used by tokenLogin. Its recorded parameter names come from this list and not
        // from tokenLogin's own declaration, so names read from the join point signature follow
        // this list.
        ajc$tjp_1 = factory.makeSJP(NPStringFog.decode(""),
                factory.makeMethodSig("1", NPStringFog.decode(""),
                "com.ms.sdk.plugin.login.ledou.MsLoginApiLogic",
                NPStringFog.decode(""),
                "playerId:token:tokenType:refreshToken:callback", NPStringFog.decode(""), "void"), 213);
        // Descriptors 10 and 11 serve qqLogin and wechatLogin. Both methods share the parameter
        // list context, needGlobalCallback, callBack.
        ajc$tjp_10 = factory.makeSJP(NPStringFog.decode(""),
                factory.makeMethodSig("1", NPStringFog.decode(""),
                "com.ms.sdk.plugin.login.ledou.MsLoginApiLogic",
                NPStringFog.decode(""),
                "context:needGlobalCallback:callBack", NPStringFog.decode(""), "void"), 875);
        ajc$tjp_11 = factory.makeSJP(NPStringFog.decode(""),
                factory.makeMethodSig("1", NPStringFog.decode(""),
                "com.ms.sdk.plugin.login.ledou.MsLoginApiLogic",
                NPStringFog.decode(""),
                "context:needGlobalCallback:callBack", NPStringFog.decode(""), "void"), 958);
        // Descriptors 12 and 13 serve thirdLoginWeChat and thirdLoginQQ. Each has two parameters:
        // the token string from the authorization step and the callback.
        ajc$tjp_12 = factory.makeSJP(NPStringFog.decode(""),
                factory.makeMethodSig("2", NPStringFog.decode(""),
                "com.ms.sdk.plugin.login.ledou.MsLoginApiLogic",
                NPStringFog.decode(""),
                "params:callBack", NPStringFog.decode(""), "void"), 1029);
        ajc$tjp_13 = factory.makeSJP(NPStringFog.decode(""),
                factory.makeMethodSig("2", NPStringFog.decode(""),
                "com.ms.sdk.plugin.login.ledou.MsLoginApiLogic",
                NPStringFog.decode(""),
                "params:callBack", NPStringFog.decode(""), "void"), 1034);
        // Descriptor for showJgLoginPage; descriptor 15 below serves getWeChatInfo.
        ajc$tjp_14 = factory.makeSJP(NPStringFog.decode(""),
                factory.makeMethodSig("1", NPStringFog.decode(""),
                "com.ms.sdk.plugin.login.ledou.MsLoginApiLogic",
                NPStringFog.decode(""),
                "context:uri:callBack", NPStringFog.decode(""), "void"), 1067);
        ajc$tjp_15 = factory.makeSJP(NPStringFog.decode(""),
                factory.makeMethodSig("1", NPStringFog.decode(""),
                "com.ms.sdk.plugin.login.ledou.MsLoginApiLogic",
                NPStringFog.decode(""),
                "context:type:callBack", NPStringFog.decode(""), "void"), 1345);
        ajc$tjp_16 = factory.makeSJP(NPStringFog.decode(""),
                factory.makeMethodSig("2", NPStringFog.decode(""),
                "com.ms.sdk.plugin.login.ledou.MsLoginApiLogic",
                NPStringFog.decode(""),
                "type:data:callBack", NPStringFog.decode(""), "void"), 1375);
        // Descriptor for reportWechatAuthCallback. It has no parameters, like descriptor 0.
        ajc$tjp_17 = factory.makeSJP(NPStringFog.decode(""),
                factory.makeMethodSig("2", NPStringFog.decode(""),
                "com.ms.sdk.plugin.login.ledou.MsLoginApiLogic", NPStringFog.decode(""), "", NPStringFog.decode(""),
                "void"), 1406);
        // Descriptors 2, 3 and 4 serve guestLogin, phoneLogin and accountLogin. Each of them takes
        // the needGlobalCallback flag as its first parameter.
        ajc$tjp_2 = factory.makeSJP(NPStringFog.decode(""),
                factory.makeMethodSig("1", NPStringFog.decode(""),
                "com.ms.sdk.plugin.login.ledou.MsLoginApiLogic",
                NPStringFog.decode(""),
                "needGlobalCallback:callback", NPStringFog.decode(""), "void"), 254);
        ajc$tjp_3 = factory.makeSJP(NPStringFog.decode(""),
                factory.makeMethodSig("1", NPStringFog.decode(""),
                "com.ms.sdk.plugin.login.ledou.MsLoginApiLogic",
                NPStringFog.decode(""),
                "needGlobalCallback:phone:smsCode:callback", NPStringFog.decode(""), "void"), 303);
        ajc$tjp_4 = factory.makeSJP(NPStringFog.decode(""),
                factory.makeMethodSig("1", NPStringFog.decode(""),
                "com.ms.sdk.plugin.login.ledou.MsLoginApiLogic",
                NPStringFog.decode(""),
                "needGlobalCallback:name:pwd:callback", NPStringFog.decode(""), "void"), 350);
        // Descriptors 5 and 6 serve callOsAutoLoginRequest and osGuestLogin, whose only parameter
        // is the result handler.
        ajc$tjp_5 = factory.makeSJP(NPStringFog.decode(""),
                factory.makeMethodSig("2", NPStringFog.decode(""),
                "com.ms.sdk.plugin.login.ledou.MsLoginApiLogic",
                NPStringFog.decode(""),
                "callback", NPStringFog.decode(""), "void"), 440);
        ajc$tjp_6 = factory.makeSJP(NPStringFog.decode(""),
                factory.makeMethodSig("1", NPStringFog.decode(""),
                "com.ms.sdk.plugin.login.ledou.MsLoginApiLogic",
                NPStringFog.decode(""),
                "callback", NPStringFog.decode(""), "void"), 471);
        ajc$tjp_7 = factory.makeSJP(NPStringFog.decode(""),
                factory.makeMethodSig("1", NPStringFog.decode(""),
                "com.ms.sdk.plugin.login.ledou.MsLoginApiLogic",
                NPStringFog.decode(""),
                "loginType:params:callBack", NPStringFog.decode(""), "void"), 506);
        // Descriptors 8 and 9 serve onLoginFail and onLoginSuccess, the two exits every
        // os-prefixed flow uses to answer its handler.
        ajc$tjp_8 = factory.makeSJP(NPStringFog.decode(""),
                factory.makeMethodSig("2", NPStringFog.decode(""),
                "com.ms.sdk.plugin.login.ledou.MsLoginApiLogic",
                NPStringFog.decode(""),
                "loginType:code:msg:errorData:callback", NPStringFog.decode(""), "void"), 629);
        ajc$tjp_9 = factory.makeSJP(NPStringFog.decode(""),
                factory.makeMethodSig("2", NPStringFog.decode(""),
                "com.ms.sdk.plugin.login.ledou.MsLoginApiLogic",
                NPStringFog.decode(""),
                "loginType:object:callback", NPStringFog.decode(""), "void"), 643);
    }

    // Each reported method builds its join point and hands the call to the matching aspect advice.
    @LoginReport(eventId = "mssdk_login", eventParam = "login_request", eventParamValue = "auto")
    private void callAutoLoginRequestDlog() {
        // Built fresh on each call, with this as both the executing and the target object and no
        // arguments. The advice therefore sees an empty getArgs array here.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
        // LoginReportAspectJ.aspectOf returns the aspect whose LoginInfo stack every LoginReport
        // advice in this class shares. The body this leads to is empty, so the report and its
        // stack update are the whole effect.
        callAutoLoginRequestDlog_aroundBody1$advice(this, point, LoginReportAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    @OsLoginReport(eventId = "ossdk_login", eventParam = "login_request", eventParamValue = "auto")
    private void callOsAutoLoginRequest(IResultHandler handler) {
        // The handler is the only join point argument. Any advice branch that reads args[0] for
        // this call therefore gets the IResultHandler.
        JoinPoint point = Factory.makeJP(ajc$tjp_5, this, this, handler);
        callOsAutoLoginRequest_aroundBody11$advice(this, handler, point, OsLoginReportAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    @WeChatAuthReport(eventId = "mssdk_WeChatAuthorization", eventParam = "WeChatAuthorization_Request")
    public void getWeChatInfo(final Context context, final String type, final SDKRouterCallBack callBack) {
        // Arguments are packed in declaration order. The WeChat advice may read args[1], which for
        // this method is the type string.
        JoinPoint point = Factory.makeJP(ajc$tjp_15, this, this, new Object[]{context, type, callBack});
        getWeChatInfo_aroundBody31$advice(this, context, type, callBack, point, WeChatAuthReportAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    @WeChatAuthReport(eventId = "mssdk_WeChatAuthorization", eventParam = "WeChatAuthorization_mssdkRequest")
    final void fetchResultForServer(String type, Object data, SDKRouterCallBack callBack) {
        // For this join point args[1] is the router payload data, so the WeChat advice's
        // String.valueOf(args[1]) would turn it into text.
        JoinPoint point = Factory.makeJP(ajc$tjp_16, this, this, new Object[]{type, data, callBack});
        fetchResultForServer_aroundBody33$advice(this, type, data, callBack, point, WeChatAuthReportAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    @LoginReport(eventId = "mssdk_login", eventParam = "login_request", eventParamValue = "username")
    public void accountLogin(boolean needGlobalCallback, String name, String pwd, MsAccountCallback callback) {
        // Conversions.booleanObject boxes the flag so it fits in the Object[] of join point
        // arguments. args[1] seen by the advice is the account name.
        JoinPoint point = Factory.makeJP(ajc$tjp_4, this, this,
                new Object[]{Conversions.booleanObject(needGlobalCallback), name, pwd, callback});
        accountLogin_aroundBody9$advice(this, needGlobalCallback, name, pwd, callback, point, LoginReportAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    @LoginReport(eventId = "mssdk_login", eventParam = "login_request", eventParamValue = "phone")
    public void phoneLogin(boolean needGlobalCallback, String phone, String smsCode, MsAccountCallback callback) {
        // As with accountLogin, the flag is boxed first and args[1] is the phone number string.
        JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this,
                new Object[]{Conversions.booleanObject(needGlobalCallback), phone, smsCode, callback});
        phoneLogin_aroundBody7$advice(this, needGlobalCallback, phone, smsCode, callback, point, LoginReportAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    @LoginReport(eventId = "mssdk_login", eventParam = "login_request", eventParamValue = "guest")
    public void guestLogin(boolean needGlobalCallback, MsAccountCallback callback) {
        // Here args[1] is the callback, not a String. An advice branch that only takes args[1]
        // when it is a String therefore keeps its decoded default for guest login.
        JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this, Conversions.booleanObject(needGlobalCallback), callback);
        guestLogin_aroundBody5$advice(this, needGlobalCallback, callback, point, LoginReportAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    @OsLoginReport(eventId = "ossdk_login", eventParam = "login_request", eventParamValue = "guest")
    public void osGuestLogin(IResultHandler handler) {
        // osGuestLogin and callOsAutoLoginRequest both pass only the handler, so their advice sees
        // a one-element argument array.
        JoinPoint point = Factory.makeJP(ajc$tjp_6, this, this, handler);
        osGuestLogin_aroundBody13$advice(this, handler, point, OsLoginReportAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    @OsLoginReport(eventId = "ossdk_login", eventParam = "login_request")
    public void osThirdLogin(String loginType, String params, IResultHandler handler) {
        // The login type string comes first, so OsLoginReport branches that read args[0] report
        // this type. The JSON params and the handler follow.
        JoinPoint point = Factory.makeJP(ajc$tjp_7, this, this, new Object[]{loginType, params, handler});
        osThirdLogin_aroundBody15$advice(this, loginType, params, handler, point, OsLoginReportAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    @LoginReport(eventId = "mssdk_login", eventParam = "login_request", eventParamValue = "WeChat")
    final void thirdLoginWeChat(String params, MsAccountCallback callback) {
        // The join point carries the token and the callback. args[1] is the callback, so the
        // second-argument branch of the advice keeps its default.
        JoinPoint point = Factory.makeJP(ajc$tjp_12, this, this, params, callback);
        thirdLoginWeChat_aroundBody25$advice(this, params, callback, point, LoginReportAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    @LoginReport(eventId = "mssdk_login", eventParam = "login_request", eventParamValue = "QQ")
    final void thirdLoginQQ(String params, MsAccountCallback callback) {
        // Same layout as thirdLoginWeChat. The two differ only in the annotation, and so in the
        // reported eventParamValue.
        JoinPoint point = Factory.makeJP(ajc$tjp_13, this, this, params, callback);
        thirdLoginQQ_aroundBody27$advice(this, params, callback, point, LoginReportAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    @WeChatAuthReport(eventId = "mssdk_WeChatAuthorization", eventParam = "WeChatAuthorization_WeChatTimeOut")
    private void reportWechatAuthCallback() {
        // No arguments. This exists so that the WeChat timeout event is reported through the
        // annotation.
        JoinPoint point = Factory.makeJP(ajc$tjp_17, this, this);
        reportWechatAuthCallback_aroundBody35$advice(this, point, WeChatAuthReportAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    @OsLoginReport(eventId = "ossdk_login", eventParam = "login_failed")
    final void onLoginFail(String loginType, int ret, String msg, Object obj, IResultHandler handler) {
        // The int code is boxed through Conversions.intObject. The resulting arguments are
        // loginType, code, msg, obj, handler, so args[0] is the login type and args[3] the failure
        // data.
        JoinPoint point = Factory.makeJP(ajc$tjp_8, this, this,
                new Object[]{loginType, Conversions.intObject(ret), msg, obj, handler});
        onLoginFail_aroundBody17$advice(this, loginType, ret, msg, obj, handler, point, OsLoginReportAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    @OsLoginReport(eventId = "ossdk_login", eventParam = "login_success")
    final void onLoginSuccess(String loginType, MsLoginResultBean result, IResultHandler handler) {
        // Arguments are loginType, result bean and handler. The success advice reads args[0] as
        // the login type.
        JoinPoint point = Factory.makeJP(ajc$tjp_9, this, this, new Object[]{loginType, result, handler});
        onLoginSuccess_aroundBody19$advice(this, loginType, result, handler, point, OsLoginReportAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    /**
     * Private so that getInstance is the only way to obtain an instance and all callers share its
     * state.
     */
    private MsLoginApiLogic() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MsLoginApiLogic getInstance() {
        if (instance == null) {
            instance = new MsLoginApiLogic();
        }
        return instance;
    }


    /**
     * onResume方法中调用，处理微信授权回调事件上报
     */
    public void onResume(Activity context) {
        // Called from an activity's onResume. It does anything only while a WeChat info request
        // has set the flag.
        MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + isWechatAuth);
        if (isWechatAuth) {
            // 延迟检查，若仍处于授权状态则上报回调
            MsThreadUtil.postDelayedMainThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again after the 5000 ms delay on the main thread, so a flag cleared
                    // in the meantime suppresses the report. Otherwise the timeout report fires
                    // once and the flag is reset. A second onResume within the delay posts a
                    // second check, which then finds the flag cleared and does nothing.
                    if (isWechatAuth) {
                        reportWechatAuthCallback();
                        isWechatAuth = false;
                    }
                }
            }, 5000L);
        }
    }

    /**
     * 初始化登录 SDK，缓存公共信息
     */
    public void init(Context context, Uri uri, SDKRouterCallBack sdkRouterCallBack) {
        // Caching must finish without throwing before success is reported. sdkRouterCallBack is
        // called on every path, so it must not be null.
        try {
            cacheCommonInfo(context, uri);
            sdkRouterCallBack.onSuccess(NPStringFog.decode(""), "");
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from caching is answered with ERROR_INIT_ERROR and a
            // message from a string resource. The stack trace is also printed.
            MSLog.w(NPStringFog.decode(""), "");
            e.printStackTrace();
            sdkRouterCallBack.onFail(ErrCode.ERROR_INIT_ERROR, ResourceToolsUtils.getString(NPStringFog.decode("")), null);
        } catch (Exception e) {
            // Any other exception also fails with ERROR_INIT_ERROR, but with a fixed decoded
            // message. This includes a NullPointerException from a null uri, or a
            // ClassCastException from the router result.
            e.printStackTrace();
            sdkRouterCallBack.onFail(ErrCode.ERROR_INIT_ERROR, NPStringFog.decode(""), null);
        }
    }

    /**
     * 缓存基础信息
     */
    private void cacheCommonInfo(Context context, Uri uri) throws Exception {
        // Each of the six query parameters goes through CheckNullUtil.checkNotEmpty with its own
        // decoded label. All six reads and checks run before the first save, so if a check throws,
        // none of them is cached.
        String msUrl = CheckNullUtil.checkNotEmpty(uri.getQueryParameter(NPStringFog.decode("")), NPStringFog.decode(""));
        String msReportUrl = CheckNullUtil.checkNotEmpty(uri.getQueryParameter(NPStringFog.decode("")), NPStringFog.decode(""));
        String gameId = CheckNullUtil.checkNotEmpty(uri.getQueryParameter(NPStringFog.decode("")), NPStringFog.decode(""));
        String appNameProp = CheckNullUtil.checkNotEmpty(uri.getQueryParameter(NPStringFog.decode("")), NPStringFog.decode(""));
        String privacyUrl = CheckNullUtil.checkNotEmpty(uri.getQueryParameter(NPStringFog.decode("")), NPStringFog.decode(""));
        String userUrl = CheckNullUtil.checkNotEmpty(uri.getQueryParameter(NPStringFog.decode("")), NPStringFog.decode(""));

        // Each value is stored under its own decoded key through saveObjectToCache, which hands
        // the pair to localData.
        saveObjectToCache(NPStringFog.decode(""), msUrl);
        saveObjectToCache(NPStringFog.decode(""), msReportUrl);
        saveObjectToCache(NPStringFog.decode(""), gameId);
        saveObjectToCache(NPStringFog.decode(""), appNameProp);
        saveObjectToCache(NPStringFog.decode(""), privacyUrl);
        saveObjectToCache(NPStringFog.decode(""), userUrl);

        // A synchronous router action supplies the last value, given an empty parameter map. The
        // cast requires the result to be a String or null; anything else throws
        // ClassCastException, which init reports as a generic failure.
        Object result = SDKRouter.getInstance().syncAction(context, NPStringFog.decode(""), new HashMap<>());
        // Checked like the query parameters before it is saved, so a rejected router result leaves
        // the first six values cached but not this one.
        String cacheKey = CheckNullUtil.checkNotEmpty((String) result, NPStringFog.decode(""));
        saveObjectToCache(NPStringFog.decode(""), cacheKey);
    }



    /**
     * Global-callback version of auto login. Its result goes to CallBackUtil's global callbacks,
     * or to a one-time callback, and never to a callback supplied by the caller.
     */
    public void autoLogin() {
        //自动登录之前先检测老渠道账号数据迁移
        ChannelUserMigrationLogic.getInstance().migrateChannelAccount();
        // Without a saved user there is nothing to log in with. A PluginResultBean with code
        // -14007 goes to the one-time callback registered under a decoded key, and neither a
        // report nor a network call follows.
        if(localData.queryRecentUser() == null) {
            MSLog.d(NPStringFog.decode(""), "");
            PluginResultBean ret = new PluginResultBean(-14007, NPStringFog.decode(""),null);
            //全局一次性回调
            OneTimeResultCallbackMap.get(NPStringFog.decode("")).onFinish(ret);
            return;
        }
        // The request report runs before iDataLogic.autoLogin. Any stack entry it pushes therefore
        // exists before a result advice for this flow looks for one.
        callAutoLoginRequestDlog();
        // Two steps: autoLogin authenticates the saved user, and only its success triggers
        // verifyCredentials. The global success callback fires only after both steps succeed,
        // while either step's failure goes to the global failure callback.
        iDataLogic.autoLogin(new MsAccountCallback() {
            // The anonymous callback keeps its own descriptor, because its onFailure carries a
            // LoginReport annotation and is advised like the outer methods.
            private static JoinPoint.StaticPart ajc$tjp_0;

            static {
                ajc$preClinit();
            }

            private static void ajc$preClinit() {
                Factory factory = new Factory(NPStringFog.decode(""), MsLoginApiLogic.class);
                // The descriptor's declaring type and names are decoded or left empty. The advice
                // reads the annotation from the Method it resolves, not from these strings.
                ajc$tjp_0 = factory.makeSJP(NPStringFog.decode(""), factory.makeMethodSig("1", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), ""), 198);
            }

            @Override
            @LoginReport(eventId = "mssdk_login", eventParam = "login_failed", eventParamValue = "auto")
            public void onFailure(int code, String msg, Object data) {
                // The join point arguments are code, msg and data. A branch that takes a String
                // from args[1] therefore receives the failure message here.
                JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{Conversions.intObject(code), msg, data});
                onFailure_aroundBody1$advice(this, code, msg, data, makeJP, LoginReportAspectJ.aspectOf(), (ProceedingJoinPoint) makeJP);
            }

            // A failure of the first auto-login step goes only to the global failure callback,
            // with the data-layer code and message.
            private static final void onFailure_aroundBody0(Object thiz, int code, String msg, Object data, JoinPoint joinPoint) {
                //自动登录失败
                CallBackUtil.onGlobalLoginFail(code, msg);
            }

            // Dispatches on the annotation's eventParam. A match on the first decoded name pushes
            // a LoginInfo with the current time and sends the request report. A non-empty param
            // matching one of two further decoded names pops the latest LoginInfo and reports the
            // elapsed milliseconds, the second variant adding args[1] when it is a String. The
            // body runs after the report in every case.
            private static final Object onFailure_aroundBody1$advice(Object thiz, int code, String msg, Object data, JoinPoint thisJoinPoint, LoginReportAspectJ aspect, ProceedingJoinPoint joinPoint) {
                MSLog.i(NPStringFog.decode(""), "");
                // The annotation is read by reflection from the Method behind the join point
                // signature. Without one, only a warning is logged and the body still runs.
                LoginReport loginReport = ((MethodSignature) joinPoint.getSignature()).getMethod().getAnnotation(LoginReport.class);
                if(loginReport == null) {
                    MSLog.w(NPStringFog.decode(""), "");
                } else if(NPStringFog.decode("").equals(loginReport.eventParam())) {
                    // The pushed entry records the eventParamValue and the start time. The request
                    // report itself carries a decoded extra string.
                    LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect).push(new LoginInfo(loginReport.eventParamValue(), System.currentTimeMillis()));
                    DlogReport.report(loginReport.eventId(), loginReport.eventParam(), loginReport.eventParamValue(), NPStringFog.decode(""));
                    MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue());
                    MSLog.i(NPStringFog.decode(""), "");
                } else if(!TextUtils.isEmpty(loginReport.eventParam())) {
                    Object[] args = joinPoint.getArgs();
                    // Checked before any pop, so a result event with no earlier request is only
                    // logged as an error and sends no timing report.
                    if(LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect).empty()) {
                        MSLog.e(NPStringFog.decode(""), "");
                    } else {
                        LoginInfo loginInfo;
                        if(NPStringFog.decode("").equals(loginReport.eventParam())) {
                            // Entries are matched by order alone: the most recent push is popped,
                            // whichever login pushed it.
                            loginInfo = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect).pop();
                            JsonObject jsonObject = new JsonObject();
                            // Elapsed time is now minus the popped entry's loginTime. For example,
                            // a push at 1000 and a result at 3500 report 2500, stored as a string
                            // property.
                            jsonObject.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));
                            DlogReport.report(NPStringFog.decode(""), "", loginReport.eventParamValue(), jsonObject.toString());
                            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue() + NPStringFog.decode("") + jsonObject.toString());
                            MSLog.i(NPStringFog.decode(""), "");
                        } else if(NPStringFog.decode("").equals(loginReport.eventParam())) {
                            // Starts from a decoded default and takes args[1] only when it is a
                            // String. For this callback args[1] is the failure message.
                            String secondArg = NPStringFog.decode("");
                            if(args.length > 1) {
                                Object arg = args[1];
                                if(arg instanceof String) {
                                    secondArg = (String) arg;
                                }
                            }
                            loginInfo = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect).pop();
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty(NPStringFog.decode(""), secondArg);
                            jsonObject.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));
                            DlogReport.report(NPStringFog.decode(""), "", loginReport.eventParamValue(), jsonObject.toString());
                            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue() + NPStringFog.decode("") + jsonObject.toString());
                            MSLog.i(NPStringFog.decode(""), "");
                        }
                    }
                }
                // The original failure handling runs last, so the global failure callback always
                // follows whatever report was sent.
                onFailure_aroundBody0(thiz, code, msg, data, joinPoint);
                return null;
            }

            @Override
            public void onSuccess(int code, String msg, Object data) {
                // Only reached after the first step succeeds. Its code, msg and data are not used,
                // and the verified bean from verifyCredentials is what the global success callback
                // receives.
                iDataLogic.verifyCredentials(new MsAccountCallback<MsLoginResultBean>() {
                    private static JoinPoint.StaticPart ajc$tjp_0;
                    private static JoinPoint.StaticPart ajc$tjp_1;

                    static {
                        ajc$preClinit();
                    }

                    // Two descriptors, one each for this nested callback's annotated onSuccess and
                    // onFailure.
                    private static void ajc$preClinit() {
                        Factory factory = new Factory(NPStringFog.decode(""), MsLoginApiLogic.class);
                        ajc$tjp_0 = factory.makeSJP(NPStringFog.decode(""), factory.makeMethodSig("1", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), ""), 184);
                        ajc$tjp_1 = factory.makeSJP(NPStringFog.decode(""), factory.makeMethodSig("1", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), ""), 190);
                    }

                    @Override
                    @LoginReport(eventId = "mssdk_login", eventParam = "login_success", eventParamValue = "auto")
                    public void onSuccess(int code, String msg, MsLoginResultBean data) {
                        // Arguments are code, msg and the result bean. args[1] is the success
                        // message.
                        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{Conversions.intObject(code), msg, data});
                        onSuccess_aroundBody1$advice(this, code, msg, data, makeJP, LoginReportAspectJ.aspectOf(), (ProceedingJoinPoint) makeJP);
                    }

                    // Auto-login success goes only to the global success callback, carrying the
                    // verified result bean.
                    private static final void onSuccess_aroundBody0(Object thiz, int code, String msg, MsLoginResultBean data, JoinPoint joinPoint) {
                        //自动登录成功直接回调
                        CallBackUtil.onGlobalLoginSuccess(data);
                    }

                    // Same push-or-pop dispatch as the outer failure advice, applied to the
                    // auto-login success annotation. The global success callback runs after it.
                    private static final Object onSuccess_aroundBody1$advice(Object thiz, int code, String msg, MsLoginResultBean data, JoinPoint thisJoinPoint, LoginReportAspectJ aspect, ProceedingJoinPoint joinPoint) {
                        MSLog.i(NPStringFog.decode(""), "");
                        LoginReport loginReport = ((MethodSignature) joinPoint.getSignature()).getMethod().getAnnotation(LoginReport.class);
                        if(loginReport == null) {
                            MSLog.w(NPStringFog.decode(""), "");
                        } else if(NPStringFog.decode("").equals(loginReport.eventParam())) {
                            LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect).push(new LoginInfo(loginReport.eventParamValue(), System.currentTimeMillis()));
                            DlogReport.report(loginReport.eventId(), loginReport.eventParam(), loginReport.eventParamValue(), NPStringFog.decode(""));
                            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue());
                            MSLog.i(NPStringFog.decode(""), "");
                        } else if(!TextUtils.isEmpty(loginReport.eventParam())) {
                            Object[] args = joinPoint.getArgs();
                            // If no request entry is on the stack, the timing report is skipped
                            // and only an error is logged.
                            if(LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect).empty()) {
                                MSLog.e(NPStringFog.decode(""), "");
                            } else {
                                LoginInfo loginInfo;
                                if(NPStringFog.decode("").equals(loginReport.eventParam())) {
                                    // Pops the newest entry; the elapsed time is measured from
                                    // that entry's loginTime to now.
                                    loginInfo = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect).pop();
                                    JsonObject jsonObject = new JsonObject();
                                    jsonObject.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));
                                    DlogReport.report(NPStringFog.decode(""), "", loginReport.eventParamValue(), jsonObject.toString());
                                    MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue() + NPStringFog.decode("") + jsonObject.toString());
                                    MSLog.i(NPStringFog.decode(""), "");
                                } else if(NPStringFog.decode("").equals(loginReport.eventParam())) {
                                    // For this success callback args[1] is the server message, so
                                    // that text becomes the added property when it is a String.
                                    String secondArg = NPStringFog.decode("");
                                    if(args.length > 1) {
                                        Object arg = args[1];
                                        if(arg instanceof String) {
                                            secondArg = (String) arg;
                                        }
                                    }
                                    loginInfo = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect).pop();
                                    JsonObject jsonObject = new JsonObject();
                                    jsonObject.addProperty(NPStringFog.decode(""), secondArg);
                                    jsonObject.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));
                                    DlogReport.report(NPStringFog.decode(""), "", loginReport.eventParamValue(), jsonObject.toString());
                                    MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue() + NPStringFog.decode("") + jsonObject.toString());
                                    MSLog.i(NPStringFog.decode(""), "");
                                }
                            }
                        }
                        // Runs after the report so the global success callback sees the
                        // already-reported state. No caller callback exists in this flow.
                        onSuccess_aroundBody0(thiz, code, msg, data, joinPoint);
                        return null;
                    }

                    @Override
                    @LoginReport(eventId = "mssdk_login", eventParam = "login_failed", eventParamValue = "auto")
                    public void onFailure(int code, String msg, Object data) {
                        // Join point for a failure of the verification step, with the same code,
                        // msg, data layout as the first-step failure.
                        JoinPoint makeJP = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{Conversions.intObject(code), msg, data});
                        onFailure_aroundBody3$advice(this, code, msg, data, makeJP, LoginReportAspectJ.aspectOf(), (ProceedingJoinPoint) makeJP);
                    }

                    // Verification failures also go only to the global failure callback.
                    private static final void onFailure_aroundBody2(Object thiz, int code, String msg, Object data, JoinPoint joinPoint) {
                        //自动登录失败
                        CallBackUtil.onGlobalLoginFail(code,msg);
                    }

                    // Mirrors the first-step failure advice, so a failed verification produces the
                    // same kind of result report as a failed first step.
                    private static final Object onFailure_aroundBody3$advice(Object thiz, int code, String msg, Object data, JoinPoint thisJoinPoint, LoginReportAspectJ aspect, ProceedingJoinPoint joinPoint) {
                        MSLog.i(NPStringFog.decode(""), "");
                        LoginReport loginReport = ((MethodSignature) joinPoint.getSignature()).getMethod().getAnnotation(LoginReport.class);
                        if(loginReport == null) {
                            MSLog.w(NPStringFog.decode(""), "");
                        } else if(NPStringFog.decode("").equals(loginReport.eventParam())) {
                            LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect).push(new LoginInfo(loginReport.eventParamValue(), System.currentTimeMillis()));
                            DlogReport.report(loginReport.eventId(), loginReport.eventParam(), loginReport.eventParamValue(), NPStringFog.decode(""));
                            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue());
                            MSLog.i(NPStringFog.decode(""), "");
                        } else if(!TextUtils.isEmpty(loginReport.eventParam())) {
                            // Read before the stack check, but only the second result branch uses
                            // the arguments.
                            Object[] args = joinPoint.getArgs();
                            if(LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect).empty()) {
                                MSLog.e(NPStringFog.decode(""), "");
                            } else {
                                LoginInfo loginInfo;
                                if(NPStringFog.decode("").equals(loginReport.eventParam())) {
                                    // Pops the newest start entry, which after a normal auto login
                                    // is the one pushed by callAutoLoginRequestDlog.
                                    loginInfo = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect).pop();
                                    JsonObject jsonObject = new JsonObject();
                                    jsonObject.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));
                                    DlogReport.report(NPStringFog.decode(""), "", loginReport.eventParamValue(), jsonObject.toString());
                                    MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue() + NPStringFog.decode("") + jsonObject.toString());
                                    MSLog.i(NPStringFog.decode(""), "");
                                } else if(NPStringFog.decode("").equals(loginReport.eventParam())) {
                                    // Takes the failure message from args[1] when it is a String,
                                    // otherwise keeps the decoded default.
                                    String secondArg = NPStringFog.decode("");
                                    if(args.length > 1) {
                                        Object arg = args[1];
                                        if(arg instanceof String) {
                                            secondArg = (String) arg;
                                        }
                                    }
                                    loginInfo = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect).pop();
                                    JsonObject jsonObject = new JsonObject();
                                    jsonObject.addProperty(NPStringFog.decode(""), secondArg);
                                    jsonObject.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));
                                    DlogReport.report(NPStringFog.decode(""), "", loginReport.eventParamValue(), jsonObject.toString());
                                    MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue() + NPStringFog.decode("") + jsonObject.toString());
                                    MSLog.i(NPStringFog.decode(""), "");
                                }
                            }
                        }
                        // The global failure callback is notified last, after any report.
                        onFailure_aroundBody2(thiz, code, msg, data, joinPoint);
                        return null;
                    }
                });
            }
        });
    }

    /**
     * Token登录的实现
     */
    private static final void tokenLogin_aroundBody2(final MsLoginApiLogic logic, String userId, String accessToken,
            String refreshToken, String extra, final MsAccountCallback callBack, JoinPoint point) {
        // Passes the four strings straight to iDataLogic.tokenLogin and relays both outcomes to
        // the caller unchanged. Unlike the other flows, no global callback is invoked here.
        logic.iDataLogic.tokenLogin(userId, accessToken, refreshToken, extra, new MsAccountCallback<MsLoginResultBean>() {
            @Override
            public void onSuccess(int code, String message, MsLoginResultBean data) {
                callBack.onSuccess(code, message, data);
            }

            @Override
            public void onFailure(int code, String message, Object data) {
                callBack.onFailure(code, message, data);
            }
        });
    }

    /**
     * 游客登录
     *
     * @param callBack
     */
    public void guestLogin(final MsAccountCallback callBack) {
        // Shorthand that sets needGlobalCallback to true. Success reaches the global callback
        // either way; the flag only decides whether failures do too.
        guestLogin(true, callBack);
    }

    /**
     * 游客登录的实现
     */
    private static final void guestLogin_aroundBody4(final MsLoginApiLogic logic, final boolean needGlobalCallback,
            final MsAccountCallback callBack, JoinPoint point) {
        // The caller hears first, then the global callbacks. On success the global callback fires
        // whatever needGlobalCallback says; the flag gates only the global failure callback.
        logic.iDataLogic.guestLogin(new MsAccountCallback<MsLoginResultBean>() {
            @Override
            public void onSuccess(int code, String message, MsLoginResultBean data) {
                callBack.onSuccess(code, message, data);
                CallBackUtil.onGlobalLoginSuccess(data);
            }

            @Override
            public void onFailure(int code, String message, Object data) {
                callBack.onFailure(code, message, data);
                if (needGlobalCallback) {
                    CallBackUtil.onGlobalLoginFail(code, message);
                }
            }
        });
    }

    /**
     * 手机号登陆
     *
     * @param accountName ： 手机号
     * @param password    ： 密码
     * @param callBack
     */
    public void phoneLogin(String accountName, final String password, final MsAccountCallback callBack) {
        // Shorthand for phone login with needGlobalCallback set to true, so failures also reach
        // the global failure callback.
        phoneLogin(true, accountName, password, callBack);
    }

    /**
     * 手机号登陆的实现
     */
    private static final void phoneLogin_aroundBody6(final MsLoginApiLogic logic, final boolean needGlobalCallback,
            String accountName, String password, final MsAccountCallback callBack, JoinPoint point) {
        // The password parameter is the SMS code passed in by phoneLogin. The relay order matches
        // guest login: caller first, then global success, or global failure if needGlobalCallback
        // is set.
        logic.iDataLogic.phoneLogin(accountName, password, new MsAccountCallback<MsLoginResultBean>() {
            @Override
            public void onSuccess(int code, String message, MsLoginResultBean data) {
                callBack.onSuccess(code, message, data);
                CallBackUtil.onGlobalLoginSuccess(data);
            }

            @Override
            public void onFailure(int code, String message, Object data) {
                callBack.onFailure(code, message, data);
                if (needGlobalCallback) {
                    CallBackUtil.onGlobalLoginFail(code, message);
                }
            }
        });
    }

    /**
     * 账号登陆
     *
     * @param accountName ： 账号
     * @param password    ： 密码
     * @param callBack
     */
    public void accountLogin(String accountName, String password, final MsAccountCallback callBack) {
        // Shorthand for account login with needGlobalCallback set to true.
        accountLogin(true, accountName, password, callBack);
    }

    /**
     * 账号登陆的实现
     */
    private static final void accountLogin_aroundBody8(final MsLoginApiLogic logic, final boolean needGlobalCallback,
            String accountName, String password, final MsAccountCallback callBack, JoinPoint point) {
        // Same relay as the other credential logins: the caller's callback, then CallBackUtil,
        // with needGlobalCallback affecting only the failure path.
        logic.iDataLogic.accountLogin(accountName, password, new MsAccountCallback<MsLoginResultBean>() {
            @Override
            public void onSuccess(int code, String message, MsLoginResultBean data) {
                callBack.onSuccess(code, message, data);
                CallBackUtil.onGlobalLoginSuccess(data);
            }

            @Override
            public void onFailure(int code, String message, Object data) {
                callBack.onFailure(code, message, data);
                if (needGlobalCallback) {
                    CallBackUtil.onGlobalLoginFail(code, message);
                }
            }
        });
    }

    /**
     * 极光登陆
     *
     * @param token
     * @param callBack
     */

    public void jgLogin(String token, final MsAccountCallback callBack) {
        // Shorthand for one-tap login with needGlobalCallback set to true. Neither overload
        // carries a report annotation, so no login report is sent from here.
        jgLogin(true, token, callBack);
    }

    /**
     * 极光登陆
     *
     * @param token
     * @param callBack
     */

    public void jgLogin(final boolean needGlobalCallback, String token, final MsAccountCallback callBack) {
        // Two steps: jgLogin exchanges the token, then verifyCredentials loads the account. The
        // first step's success data is discarded, and the caller and the global callback receive
        // the verified bean.
        iDataLogic.jgLogin(token, new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String message, Object data) {
                iDataLogic.verifyCredentials(new MsAccountCallback<MsLoginResultBean>() {
                    @Override
                    public void onSuccess(int code, String message, MsLoginResultBean data) {
                        callBack.onSuccess(code, message, data);
                        CallBackUtil.onGlobalLoginSuccess(data);

                    }

                    @Override
                    public void onFailure(int code, String message, Object data) {
                        // A verification failure reaches the caller, and reaches the global
                        // failure callback only when needGlobalCallback is true.
                        callBack.onFailure(code, message, data);
                        if (needGlobalCallback) {
                            CallBackUtil.onGlobalLoginFail(code, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, String message, Object data) {
                // A failure of the token step is relayed the same way as a verification failure.
                callBack.onFailure(code, message, data);
                if (needGlobalCallback) {
                    CallBackUtil.onGlobalLoginFail(code, message);
                }
            }
        });
    }


    /**
     * 自动登录接口，无参数
     *
     * @param handler
     */
    public void osAutoLogin(IResultHandler handler) {
        // Same saved-user precondition as autoLogin. Here the -14007 result goes to the supplied
        // handler rather than a one-time global callback.
        DatabaseUserBean recentUserBean = localData.queryRecentUser();
        if (recentUserBean == null) {
            MSLog.d(NPStringFog.decode(""), "");
            handler.onFinish(new PluginResultBean(-14007, NPStringFog.decode(""), null));
            return;
        }
        // Both the request report and the login itself happen inside callOsAutoLoginRequest's
        // advice and body.
        callOsAutoLoginRequest(handler);

    }

    /**
     * 自动登录请求的实现
     */
    private static final void callOsAutoLoginRequest_aroundBody10(final MsLoginApiLogic logic,
            final IResultHandler handler, JoinPoint point) {
        // The auto login here is a single step, with no verifyCredentials call, unlike autoLogin.
        logic.iDataLogic.autoLogin(new MsAccountCallback<MsLoginResultBean>() {
            @Override
            public void onSuccess(int code, String message, MsLoginResultBean data) {
                // On success, LoginDataUtil.generate combines the result bean with two values read
                // from the in-memory cache under decoded keys. The string it returns becomes the
                // handler's data, with code 0 and the server message. Success does not go through
                // onLoginSuccess, so no success report is sent for this flow.
                String reduce = LoginDataUtil.generate((String) CacheMemoryUtils.getInstance().get(NPStringFog.decode("")), (String) CacheMemoryUtils.getInstance().get(NPStringFog.decode("")), data);
                handler.onFinish(new PluginResultBean(0, message, reduce));

            }

            @Override
            public void onFailure(int code, String message, Object data) {
                // Failure goes through onLoginFail and is reported, but null data is passed in
                // place of the data-layer payload.
                logic.onLoginFail(NPStringFog.decode(""), code, message, null, handler);
            }
        });
    }

    /**
     * 游客登录
     *
     * @param handler
     */
    private static final void osGuestLogin_aroundBody12(final MsLoginApiLogic logic, final IResultHandler handler,
            JoinPoint point) {
        // Both outcomes go through onLoginSuccess or onLoginFail, whose advice sends a result
        // report before the handler is told.
        logic.iDataLogic.guestLogin(new MsAccountCallback<MsLoginResultBean>() {
            @Override
            public void onSuccess(int code, String message, MsLoginResultBean data) {

                // The guest result bean is reduced by LoginDataUtil in onLoginSuccess, so the
                // handler receives a generated string, not the bean.
                logic.onLoginSuccess(NPStringFog.decode(""), data, handler);
            }

            @Override
            public void onFailure(int code, String message, Object data) {

                // Unlike the auto-login failure, the data-layer payload is kept and reaches the
                // handler as PluginResultBean data.
                logic.onLoginFail(NPStringFog.decode(""), code, message, data, handler);

            }
        });
    }

    /**
     * 第三方登录
     *
     * @param type    第三方登录类型
     * @param data    json参数
     * @param handler
     */
    private static final void osThirdLogin_aroundBody14(final MsLoginApiLogic logic, final String type, String data,
            final IResultHandler handler, JoinPoint point) {
        // Only the JSON data goes to the data layer. type only labels the onLoginSuccess and
        // onLoginFail calls, reaching their reports through args[0] and the handler's result.
        logic.iDataLogic.thirdLogin(data, new MsAccountCallback<RefreshTokenBean>() {
            @Override
            public void onSuccess(int code, String message, RefreshTokenBean tokenBean) {
                // The refresh token bean from the first step is ignored. Success requires a
                // second, verifying call, and its bean is what gets reported and reduced.
                logic.iDataLogic.verifyCredentials(new MsAccountCallback<MsLoginResultBean>() {
                    @Override
                    public void onSuccess(int resultCode, String resultMessage, MsLoginResultBean resultBean) {
                        logic.onLoginSuccess(type, resultBean, handler);
                    }

                    @Override
                    public void onFailure(int resultCode, String resultMessage, Object resultData) {
                        logic.onLoginFail(type, resultCode, resultMessage, resultData, handler);
                    }
                });
            }

            @Override
            public void onFailure(int code, String message, Object failData) {
                // A failure of the third-party step skips verification and answers the handler
                // directly.
                logic.onLoginFail(type, code, message, failData, handler);
            }
        });

    }

    /**
     * facebook 登录
     *
     * @param context
     * @param handler
     */

    public void facebookLogin(Context context, final IResultHandler handler) {
        // Gets a token from a router action and wraps it as JSON: a decoded type key holding a
        // decoded type, and a content object holding the token under a decoded key. The JSON is
        // fed to osThirdLogin, so reporting and verification follow that flow.
        try {
            MSLog.i(NPStringFog.decode(""), "");
            SDKRouter.getInstance().action(context, NPStringFog.decode(""), null, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String msg, Object data) {
                    MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + data);
                    // The local type goes into the JSON body. osThirdLogin receives a separately
                    // decoded label as its type argument.
                    String type = NPStringFog.decode("");
                    JSONObject request = new JSONObject();
                    try {
                        JSONObject content = new JSONObject();
                        // The router data must be a String. A ClassCastException or JSON error is
                        // caught just below and answered with -14003.
                        content.put(NPStringFog.decode(""), (String) data);
                        request.put(NPStringFog.decode(""), type);
                        request.put(NPStringFog.decode(""), content);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The return stops osThirdLogin from running with a half-built request
                        // once a failure has been sent.
                        onLoginFail(NPStringFog.decode(""), -14003, e.getMessage(), e.getMessage(), handler);
                        return;
                    }
                    osThirdLogin(NPStringFog.decode(""), request.toString(), handler);
                }

                @Override
                public void onFail(int resultCode, String msg, Object data) {
                    MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + resultCode + NPStringFog.decode("") + msg + NPStringFog.decode("") + data);
                    // Router failure codes, messages and data pass through to onLoginFail
                    // unchanged.
                    onLoginFail(NPStringFog.decode(""), resultCode, msg, data, handler);
                }
            });
        } catch (Exception e) {
            // The outer catch covers exceptions raised while starting the router action;
            // exceptions inside the callback are handled by the inner try.
            e.printStackTrace();
            // The exception message is used both as the text and as the data. A null message is
            // replaced by the default text in onLoginFail's body.
            onLoginFail(NPStringFog.decode(""), -14003, e.getMessage(), e.getMessage(), handler);
        }
    }

    /**
     * google 登录
     *
     * @param context
     * @param handler
     */

    public void googleLogin(Context context, final IResultHandler handler) {
        // Same shape as facebookLogin, but the router result is an array of two strings, both
        // placed in the content object.
        try {
            MSLog.i(NPStringFog.decode(""), "");
            SDKRouter.getInstance().action(context, NPStringFog.decode(""), null, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String msg, Object data) {
                    MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + data);
                    String type = NPStringFog.decode("");
                    JSONObject request = new JSONObject();
                    try {
                        // data must be a String[] with at least two entries. A wrong type or a
                        // shorter array throws, and the catch below answers with -14003.
                        String[] result = (String[]) data;
                        JSONObject content = new JSONObject();
                        content.put(NPStringFog.decode(""), result[0]);
                        content.put(NPStringFog.decode(""), result[1]);
                        request.put(NPStringFog.decode(""), type);
                        request.put(NPStringFog.decode(""), content);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onLoginFail(NPStringFog.decode(""), -14003, e.getMessage(), e.getMessage(), handler);
                        return;
                    }
                    // Goes through osThirdLogin, so the request report, verification and result
                    // reports follow from there.
                    osThirdLogin(NPStringFog.decode(""), request.toString(), handler);
                }

                @Override
                public void onFail(int resultCode, String msg, Object data) {
                    MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + resultCode + NPStringFog.decode("") + msg + NPStringFog.decode("") + data);
                    // Router failures are reported with the router's own code and message.
                    onLoginFail(NPStringFog.decode(""), resultCode, msg, data, handler);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions raised while starting the router action also end as -14003.
            onLoginFail(NPStringFog.decode(""), -14003, e.getMessage(), e.getMessage(), handler);
        }
    }

    /**
     * 登录失败
     *
     * @param type    参数 type
     * @param code    结果code
     * @param message 提示信息，为空时使用默认信息
     * @param data    附带数据
     */
    private static final void onLoginFail_aroundBody16(MsLoginApiLogic logic, final String type, final int code,
            final String message, final Object data, final IResultHandler handler, JoinPoint point) {
        // A null or empty message is replaced by a decoded default before reaching the handler.
        // Code and data pass through, so an exception with no message still yields (-14003,
        // default text, data).
        String desc = message;
        if (TextUtils.isEmpty(message)) {
            desc = NPStringFog.decode("");
        }
        // Reaches the handler only through the onLoginFail advice, which has already sent any
        // report.
        handler.onFinish(new PluginResultBean(code, desc, data));
    }


    /**
     * 登录成功
     *
     * @param type
     * @param data
     */
    private static final void onLoginSuccess_aroundBody18(MsLoginApiLogic logic, final String type,
            final MsLoginResultBean data, final IResultHandler handler, JoinPoint point) {

        // The result bean is reduced with the same two cached values as osAutoLogin. The handler
        // gets code 0, a decoded message and the generated string as data.
        String reduce = LoginDataUtil.generate((String) CacheMemoryUtils.getInstance().get(NPStringFog.decode("")), (String) CacheMemoryUtils.getInstance().get(NPStringFog.decode("")), data);
        handler.onFinish(new PluginResultBean(0, NPStringFog.decode(""), reduce));

    }

    /**
     * 绑定手机号
     *
     * @param bindPhone
     * @param verificaCode
     * @param accountCallback
     */
    public void bindPhone(String bindPhone, String verificaCode, MsAccountCallback accountCallback) {
        // Direct pass-through: the callback goes to iDataLogic unchanged, so this method adds no
        // report and no global notification.
        iDataLogic.bindPhone(bindPhone, verificaCode, accountCallback);
    }


    /**
     * 换绑手机号
     *
     * @param bindPhone1
     * @param verificaCode1
     * @param bindPhone2
     * @param verificaCode2
     * @param accountCallback
     */
    public void changeBindPhone(String bindPhone1, String verificaCode1, String bindPhone2, String verificaCode2, MsAccountCallback accountCallback) {
        // Pass-through for changing the bound phone; both phones and both codes are forwarded in
        // order.
        iDataLogic.changeBindPhone(bindPhone1, verificaCode1, bindPhone2, verificaCode2, accountCallback);
    }

    /**
     * 校验验证码(需要Token)
     *
     * @param verificaCodeType 类型
     * @param verificaCode     验证码
     * @param accountCallback
     */
    public void checkVerificationCodeNeedToken(String verificaCodeType, String verificaCode, MsAccountCallback accountCallback) {
        // Pass-through; whether a token is attached is decided by iDataLogic.
        iDataLogic.checkVerificationCodeNeedToken(verificaCodeType, verificaCode, accountCallback);
    }


    /**
     * 校验验证码(不需要Token)
     *
     * @param verificaCodeType 类型
     * @param verificaCode     验证码
     * @param accountCallback
     */
    public void checkVerificationCodeWithoutToken(String verificaCodeType, String verificaCode, MsAccountCallback accountCallback) {
        // Pass-through counterpart that does not need a token.
        iDataLogic.checkVerificationCodeWithoutToken(verificaCodeType, verificaCode, accountCallback);
    }

    /**
     * 获取验证码(需要Token)
     *
     * @param task
     * @param accountCallback
     */
    public void sendVerificationCodeNeedToken(NormalTask task, MsAccountCallback accountCallback) {
        // Logs both the new and the current phone before choosing which one to send.
        MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + task.getNewPhone() + NPStringFog.decode("") + task.getPhone());
        String sendPhone;
        // Starts from a decoded default code, which is kept when none of the mapped phone types
        // matches.
        String phoneType = NPStringFog.decode("");
        // One decoded phone type selects the task's new phone; every other type, including null or
        // empty, uses the current phone.
        if (NPStringFog.decode("").equals(task.getPhoneType())) {
            sendPhone = task.getNewPhone();
        } else {
            sendPhone = task.getPhone();
        }
        // An empty type, or one particular decoded type, gets a fixed code. Four other decoded
        // types each map to their own code. A null type enters this branch, matches none of them
        // and keeps the default.
        if (!"".equals(task.getPhoneType()) && !NPStringFog.decode("").equals(task.getPhoneType())) {
            if (NPStringFog.decode("").equals(task.getPhoneType())) {
                phoneType = NPStringFog.decode("");
            } else if (NPStringFog.decode("").equals(task.getPhoneType())) {
                phoneType = NPStringFog.decode("");
            } else if (NPStringFog.decode("").equals(task.getPhoneType())) {
                phoneType = NPStringFog.decode("");
            } else if (NPStringFog.decode("").equals(task.getPhoneType())) {
                phoneType = NPStringFog.decode("");
            }
        } else {
            phoneType = NPStringFog.decode("");
        }
        // The chosen phone and the mapped code go to the token-requiring request.
        iDataLogic.sendVerificationCodeNeedToken(sendPhone, phoneType, accountCallback);
    }

    /**
     * 获取验证码(不需要Token)
     *
     * @param task
     * @param accountCallback
     */
    public void sendVerificationCodeWithoutToken(NormalTask task, MsAccountCallback accountCallback) {
        // Logs both phones, but this variant always sends the current phone.
        MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + task.getPhone() + NPStringFog.decode("") + task.getNewPhone());
        String phoneType = NPStringFog.decode("");
        // Empty or one decoded type gives a fixed code. Four more decoded types each map to their
        // own code, and anything else, null included, keeps the initial default.
        if ("".equals(task.getPhoneType()) || NPStringFog.decode("").equals(task.getPhoneType())) {
            phoneType = NPStringFog.decode("");
        } else if (NPStringFog.decode("").equals(task.getPhoneType())) {
            phoneType = NPStringFog.decode("");
        } else if (NPStringFog.decode("").equals(task.getPhoneType())) {
            phoneType = NPStringFog.decode("");
        } else if (NPStringFog.decode("").equals(task.getPhoneType())) {
            phoneType = NPStringFog.decode("");
        } else if (NPStringFog.decode("").equals(task.getPhoneType())) {
            phoneType = NPStringFog.decode("");
        }
        // Always sends task.getPhone(), even for types that would select the new phone in the
        // token variant.
        iDataLogic.sendVerificationCodeWithoutToken(task.getPhone(), phoneType, accountCallback);
    }

    /**
     * 指定手机号 获取验证码(需要Token)
     *
     * @param phone
     * @param phoneType
     * @param accountCallback
     */
    public void sendVerificationCodeNeedToken(String phone, String phoneType, MsAccountCallback accountCallback) {
        // Explicit-phone variant; the caller supplies the phone type code directly, with no
        // mapping.
        MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + phone);
        iDataLogic.sendVerificationCodeNeedToken(phone, phoneType, accountCallback);
    }

    /**
     * 指定手机号 获取验证码(不需要Token)
     *
     * @param phone
     * @param phoneType
     * @param accountCallback
     */
    public void sendVerificationCodeWithoutToken(String phone, String phoneType, MsAccountCallback accountCallback) {
        // Same as above for the request that does not need a token.
        MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + phone);
        iDataLogic.sendVerificationCodeWithoutToken(phone, phoneType, accountCallback);
    }

    /**
     * 查询手机号是否绑定账号
     *
     * @param phone
     * @param accountCallback
     */
    public void queryIsBoundByPhone(String phone, MsAccountCallback accountCallback) {
        // Pass-through query of whether a phone is bound to an account.
        iDataLogic.queryIsBoundByPhone(phone, accountCallback);
    }

    /**
     * 修改密码
     *
     * @param accessToken
     * @param originPassword
     * @param newPassWord
     * @param accountCallback
     */
    public void updatePassword(String accessToken, String originPassword, String newPassWord, MsAccountCallback accountCallback) {
        // Pass-through; the access token is supplied by the caller rather than read from
        // localData.
        iDataLogic.updatePassword(accessToken, originPassword, newPassWord, accountCallback);
    }

    /**
     * 重置密码
     *
     * @param accessToken
     * @param phone
     * @param newPassWord
     * @param accountCallback
     */
    public void resetPassowrd(String accessToken, String phone, String newPassWord, MsAccountCallback accountCallback) {
        // The public name is spelled resetPassowrd, but the call goes to iDataLogic.resetPassword.
        iDataLogic.resetPassword(accessToken, phone, newPassWord, accountCallback);
    }


    /**
     * 实名认证
     *
     * @param idCard
     * @param realName
     * @param accountCallback
     */
    public void realNameAuthentication(String idCard, String realName, MsAccountCallback accountCallback) {
        // Pass-through for real-name authentication with the ID number and name.
        iDataLogic.realNameAuthentication(idCard, realName, accountCallback);
    }


    /**
     * 创建游客账号
     *
     * @param accountCallback
     */
    public void createVisitor(MsAccountCallback accountCallback) {
        // Creates a guest account without logging in or notifying the global callbacks.
        iDataLogic.createVisitor(accountCallback);
    }

    /**
     * 主动获取或者刷新协议选中状态
     *
     * @param activityContext
     * @param callBack
     */
    public void protocolChecked(Context activityContext, SDKRouterCallBack callBack) {
        // The action needs no parameters, so an empty map is passed. The caller's callback gets
        // the router result directly.
        HashMap<String, Object> loginProtocol = new HashMap<>(0);
        SDKRouter.getInstance().
                action(activityContext, NPStringFog.decode(""),
                        loginProtocol,
                        callBack);

    }

    /**
     * 显示声明
     *
     * @param activityContext
     * @param type
     * @param callBack
     */
    public void showProtocol(Context activityContext, int type, SDKRouterCallBack callBack) {
        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + type);
        HashMap<String, Object> params = new HashMap<>(1);
        // The int type is autoboxed into the map under a decoded key for the router action.
        params.put(NPStringFog.decode(""), type);

        SDKRouter.getInstance().
                action(activityContext, NPStringFog.decode(""),
                        params, callBack);
    }

    /**
     * 帮助中心
     *
     * @param accountCallback
     */
    public void userCenterHelp(MsAccountCallback accountCallback) {
        // Pass-through to the help centre.
        iDataLogic.userCenterHelp(accountCallback);
    }

    /**
     * The answer comes from the data layer, not from localData.
     */
    public Boolean hasAccountList() {
        return iDataLogic.hasAccountList();
    }

    public void deleteUserByPhone(String phone) {
        iDataLogic.deleteUserByPhone(phone);
    }

    /**
     * The bean held by the data layer. null means no login is active, which isLogined relies on.
     */
    public MsLoginResultBean getMsLoginResultBean() {
        return iDataLogic.getMsLoginResultBean();
    }

    /**
     * Logout is left to the data layer; localData is not touched here.
     */
    public void logout() {
        iDataLogic.logout();
    }

    /**
     * 用户信息刷新后通知悬浮窗刷新；本程序没有悬浮窗，无需刷新
     */
    public void refreshFloatView() {
    }

    /**
     * 按代金券余额刷新悬浮窗红点；本程序没有悬浮窗，无需刷新
     */
    public void refreshFloatViewRedDot(int realTimeVoucherBalance) {
    }

    /**
     * QQ登录的实现，授权在主线程发起
     */
    private static final void qqLogin_aroundBody20(final MsLoginApiLogic logic, final Context context,
            final boolean needGlobalCallback, final MsAccountCallback callBack, JoinPoint point) {
        // The try covers building the listener and posting the work. The router action itself runs
        // later on the main thread, outside this try block.
        try {
            MSLog.i(NPStringFog.decode(""), "");
            // Relays in the same order as the credential logins: caller first, then the global
            // success callback, or the global failure callback when needGlobalCallback is set.
            final MsAccountCallback<MsLoginResultBean> listerner = new MsAccountCallback<MsLoginResultBean>() {
                @Override
                public void onSuccess(int code, String message, MsLoginResultBean data) {
                    callBack.onSuccess(code, message, data);
                    CallBackUtil.onGlobalLoginSuccess(data);
                }

                @Override
                public void onFailure(int code, String message, Object data) {
                    callBack.onFailure(code, message, data);
                    if (needGlobalCallback) {
                        CallBackUtil.onGlobalLoginFail(code, message);
                    }
                }
            };
            // Posted to the main thread. The router action receives no parameters and its result
            // arrives through the callback below.
            MsThreadUtil.postMainThread(() -> SDKRouter.getInstance().action(context, NPStringFog.decode(""), null, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String msg, Object data) {
                    MSLog.i(TAG, NPStringFog.decode("") + data);
                    // The router data must be a String[] with at least two entries. Only result[1]
                    // is used, as the token for thirdLoginQQ.
                    String[] result = (String[]) data;
                    // Goes through thirdLoginQQ, not thirdLogin directly, so the QQ login report
                    // is sent before the data layer is called.
                    logic.thirdLoginQQ(result[1], listerner);
                }

                @Override
                public void onFail(int resultCode, String msg, Object data) {
                    MSLog.i(TAG, NPStringFog.decode("") + resultCode + NPStringFog.decode("") + msg + NPStringFog.decode("") + data);
                    // Authorization failures skip thirdLoginQQ and go straight to the listener, so
                    // they send no QQ login report.
                    listerner.onFailure(resultCode, msg, data);
                }
            }));

        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions raised while preparing or posting become ERROR_UNKNOWN_ERROR with the
            // exception message and null data.
            callBack.onFailure(ErrCode.ERROR_UNKNOWN_ERROR, e.getMessage(), null);
            if (needGlobalCallback) {
                CallBackUtil.onGlobalLoginFail(ErrCode.ERROR_UNKNOWN_ERROR, e.getMessage());
            }
        }
    }

    /**
     * 微信登录的实现，授权在主线程发起
     */
    private static final void wechatLogin_aroundBody22(final MsLoginApiLogic logic, final Context context,
            final boolean needGlobalCallback, final MsAccountCallback callBack, JoinPoint point) {
        // Same structure as the QQ body; only the router action and the report wrapper differ.
        try {
            MSLog.i(NPStringFog.decode(""), "");
            // The listener adds the global notifications that thirdLogin itself never makes.
            final MsAccountCallback<MsLoginResultBean> listerner = new MsAccountCallback<MsLoginResultBean>() {
                @Override
                public void onSuccess(int code, String message, MsLoginResultBean data) {
                    callBack.onSuccess(code, message, data);
                    CallBackUtil.onGlobalLoginSuccess(data);
                }

                @Override
                public void onFailure(int code, String message, Object data) {
                    callBack.onFailure(code, message, data);
                    if (needGlobalCallback) {
                        CallBackUtil.onGlobalLoginFail(code, message);
                    }
                }
            };
            // Posted to the main thread like the QQ authorization. The try block does not cover
            // code that runs inside the callback.
            MsThreadUtil.postMainThread(() -> SDKRouter.getInstance().action(context, NPStringFog.decode(""), null, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String msg, Object data) {
                    MSLog.i(TAG, NPStringFog.decode("") + data);
                    String[] result = (String[]) data;
                    // result[1] is the token passed to thirdLoginWeChat, whose WeChat login report
                    // runs first.
                    logic.thirdLoginWeChat(result[1], listerner);
                }

                @Override
                public void onFail(int resultCode, String msg, Object data) {
                    MSLog.i(TAG, NPStringFog.decode("") + resultCode + NPStringFog.decode("") + msg + NPStringFog.decode("") + data);
                    // Router failures reach the caller and, when requested, the global failure
                    // callback, without a login report.
                    listerner.onFailure(resultCode, msg, data);
                }
            }));

        } catch (Exception e) {
            e.printStackTrace();
            // Synchronous exceptions are reported as ERROR_UNKNOWN_ERROR, to the global callback
            // only when needGlobalCallback is true.
            callBack.onFailure(ErrCode.ERROR_UNKNOWN_ERROR, e.getMessage(), null);
            if (needGlobalCallback) {
                CallBackUtil.onGlobalLoginFail(ErrCode.ERROR_UNKNOWN_ERROR, e.getMessage());
            }
        }
    }

    private static final void thirdLoginWeChat_aroundBody24(MsLoginApiLogic logic, final String token,
            final MsAccountCallback callBack, JoinPoint point) {
        // Same call as the QQ body. The two differ only in which annotation's report runs before
        // it.
        logic.thirdLogin(token, callBack);

    }

    private static final void thirdLoginQQ_aroundBody26(MsLoginApiLogic logic, final String token,
            final MsAccountCallback callBack, JoinPoint point) {
        logic.thirdLogin(token, callBack);

    }

    /**
     * Public and unannotated, so calling it directly sends no login report. It invokes no global
     * callback either; the QQ and WeChat listeners add those.
     */
    public void thirdLogin(String token, MsAccountCallback callBack) {
        // The RefreshTokenBean from the first step is not used. A second call, verifyCredentials,
        // supplies the bean the caller receives.
        iDataLogic.thirdLogin(token, new MsAccountCallback<RefreshTokenBean>() {
            @Override
            public void onSuccess(int code, String message, RefreshTokenBean data) {
                MSLog.i(TAG, NPStringFog.decode(""));
                iDataLogic.verifyCredentials(new MsAccountCallback<MsLoginResultBean>() {
                    @Override
                    public void onSuccess(int code, String message, MsLoginResultBean data) {
                        // The inner code and message come from the verification call, shadowing
                        // the outer step's values.
                        callBack.onSuccess(code, message, data);
                    }

                    @Override
                    public void onFailure(int code, String message, Object data) {
                        callBack.onFailure(code, message, data);
                    }
                });
            }

            @Override
            public void onFailure(int code, String message, Object data) {
                // A failure of the first step is relayed without attempting verification.
                callBack.onFailure(code, message, data);
            }
        });
    }

    /**
     * 打开极光登录页面，参数取自uri
     */
    private static final void showJgLoginPage_aroundBody28(MsLoginApiLogic logic, Context context, Uri uri,
            SDKRouterCallBack callBack, JoinPoint point) {
        // Two query parameters are read under decoded names. Either may be null when absent from
        // the uri, and null values are placed in the map as they are.
        final String queryParameter = uri.getQueryParameter(NPStringFog.decode(""));
        final String queryParameter1 = uri.getQueryParameter(NPStringFog.decode(""));
        // The map is an anonymous HashMap subclass filled in its instance initializer.
        SDKRouter.getInstance().action(context, NPStringFog.decode(""),
                new HashMap<String, Object>() {
                    {
                        put(NPStringFog.decode(""), queryParameter);
                        put(NPStringFog.decode(""), queryParameter1);
                    }
                },
                new SDKRouterCallBack() {
                    // The callback passed in by the caller is never invoked by this method.
                    @Override
                    public void onSuccess(String msg, Object data) {
                        // 页面结果不回传给调用方
                    }

                    @Override
                    public void onFail(int resultCode, String msg, Object data) {
                        // 页面结果不回传给调用方
                    }
                });
    }

    /**
     * Deprecated pass-through, kept callable.
     */
    @Deprecated
    public void officiallyLogout(MsAccountCallback accountCallback) {
        iDataLogic.officiallyLogout(accountCallback);
    }

    /**
     * 查询本地保存的所有用户
     *
     * @return
     */
    public ArrayList<DatabaseUserBean> queryLocalDataAllUser() {
        // Returns the same list as queryAllUser; both read localData.queryAllUser.
        return localData.queryAllUser();
    }



    /**
     * 获取最近的本地登录账号
     */
    @Nullable
    public DatabaseUserBean queryRecentUser() {
        // null when no user has been saved locally. autoLogin and osAutoLogin use that case to
        // answer -14007.
        return localData.queryRecentUser();
    }

    /**
     * Deletes by player id only. deleteUserByPhone, by contrast, goes through the data layer.
     */
    public void deleteUserByPlayerId(String playerId) {
        localData.deleteUserByPlayerId(playerId);
    }

    public void deleteUserByPhoneAndPlayerId(String playerId, String phone) {
        localData.deleteUserByPhoneAndPlayerId(playerId, phone);
    }

    /**
     * Same as queryLocalDataAllUser.
     */
    public ArrayList<DatabaseUserBean> queryAllUser() {
        return localData.queryAllUser();
    }

    /**
     * 本地存储用户登录token信息和登录方式
     */
    public void saveTokenToDatabase(String playerId, int autoLogin, String newAccessToken, String newTokenType, String newRefreshToken, String loginTimeStr, @Nullable String phone, String oldLoginType, @Nullable String userName) {
        // Forwards all nine fields in order. phone and userName may be null.
        localData.saveTokenToDatabase(playerId, autoLogin, newAccessToken, newTokenType, newRefreshToken, loginTimeStr, phone, oldLoginType, userName);
    }

    /**
     * Updates the tokens of the row matching the given player id.
     */
    public void updateLocalTokenByPlayerId(String oldPlayerId, String newAccessToken, String newTokenType, String newRefreshToken) {
        localData.updateLocalTokenByPlayerId(oldPlayerId, newAccessToken, newTokenType, newRefreshToken);
    }

    /**
     * Starts from a decoded default, which is returned when reading the token throws.
     */
    public String getToken() {
        String token = NPStringFog.decode("");
        try {
            token = localData.getAccessToken();
        } catch (Exception e) {
            // The exception is only logged at debug level and the default is returned.
            MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + e);
        }
        return token;
    }

    /**
     * Shared by cacheCommonInfo; all cached init values pass through here into localData.
     */
    public void saveObjectToCache(String key, Object data) {
        localData.saveObjectToCache(key, data);
    }

    //校验用户是否实名
    public Boolean isRealName(MsLoginResultBean loginResultBean) {
        if (loginResultBean != null) {
            // Only a flag of exactly 1 counts as real-named; any other value gives false, as does
            // a null bean.
            return 1 == loginResultBean.getPlayer().getRealNameFlag();
        }
        return false;
    }

    /**
     * true :已经登录；false：未登录
     */
    public boolean isLogined() {
        // Logged in means only that the data layer holds a result bean.
        return getMsLoginResultBean() != null;
    }

    public boolean isCanChangePwd() {
        if (isLogined()) {
            // Password change is allowed only for a logged-in account with a non-empty phone.
            String phone = getInstance().getMsLoginResultBean().getPhone();
            return !TextUtils.isEmpty(phone);

        }
        return false;
    }

    public String getChangePwdTips() {
        // The router action must return a non-null Boolean, because it is unboxed by the if below.
        // It selects one of two string resources by decoded name.
        Boolean routerFlag = (Boolean) SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), null);
        String tips;
        if (routerFlag) {
            tips = ApplicationCache.get().getString(ResourceToolsUtils.getStringId(NPStringFog.decode("")));
        } else {
            tips = ApplicationCache.get().getString(ResourceToolsUtils.getStringId(NPStringFog.decode("")));
        }
        return tips;
    }

    /******************
     * sy wechat auth start
     ************************/

    // sy wechat auth
    public void authWithSyWeChatInfo(Context context, Uri uri, SDKRouterCallBack loginSDKRouterCallBack) {
        // The uri parameter is not read. The router action runs with no parameters and its result
        // feeds fetchReportResult.
        SDKRouter.getInstance().action(context, NPStringFog.decode(""), null, new SDKRouterCallBack() {

            @Override
            public void onSuccess(String method, Object data) {
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + data);
                // The router payload is forwarded whatever its type; fetchReportResult turns it
                // into text.
                fetchReportResult(data, loginSDKRouterCallBack);
            }

            @Override
            public void onFail(int code, String error, Object extra) {
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + code + NPStringFog.decode("") + error);
                // Router failures reach the caller unchanged.
                loginSDKRouterCallBack.onFail(code, error, extra);
            }
        });
    }

    /**
     * Builds a JSON body, posts it to a URL derived from the router, and answers the caller with a
     * map holding a sy_info object of userId and token.
     */
    private void fetchReportResult(Object data, final SDKRouterCallBack loginSDKRouterCallBack) {
        JSONObject resultValue = new JSONObject();
        try {
            resultValue.put(NPStringFog.decode(""), "");
            JSONObject ge = new JSONObject();
            // String.valueOf turns the payload into text, so a null payload is sent as the four
            // letters null.
            ge.put(NPStringFog.decode(""), String.valueOf(data));
            resultValue.put(NPStringFog.decode(""), ge);
        } catch (Exception e) {
            // A JSON error fails with ERROR_UNKNOWN_ERROR and a message from a string resource.
            loginSDKRouterCallBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, ResourceToolsUtils.getString(NPStringFog.decode("")), null);
            return;
        }

        // The base URL comes from a synchronous router action and must be a String. A decoded path
        // is appended to it.
        String baseUrl = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), null);
        String url = baseUrl + NPStringFog.decode("");
        MsRequest.post(ApplicationCache.get(), url, resultValue.toString(), new MsRequest.CallBack() {

            @Override
            public void onHandleResponse(String content) {
                // Only non-null content is parsed. optString returns an empty string for missing
                // fields, so a response without a token still succeeds, with empty values in
                // sy_info.
                if (content != null) {
                    try {
                        JSONObject contentJsonObj = new JSONObject(content);
                        String token = contentJsonObj.optString("token");
                        String userId = contentJsonObj.optString("userId");
                        JSONObject syInfo = new JSONObject();
                        syInfo.put("userId", userId);
                        syInfo.put("token", token);

                        HashMap<String, Object> hashMap = new HashMap<>();
                        // The caller receives a HashMap whose sy_info entry is a JSONObject, not a
                        // string.
                        hashMap.put("sy_info", syInfo);
                        loginSDKRouterCallBack.onSuccess("", hashMap);

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Unparseable content fails with -11001 and the ms_param_error_msg
                        // resource text.
                        loginSDKRouterCallBack.onFail(-11001, ResourceToolsUtils.getString("ms_param_error_msg"), null);
                    }
                }
            }

            @Override
            public void onFailure(Exception e, int code, StatusLine responseStatusLine) {
                // Network failures pass the HTTP code and the reason phrase of the status line.
                loginSDKRouterCallBack.onFail(code, responseStatusLine.getReasonPhrase(), null);
            }
        });
    }

    /******************
     * Real-name auth start
     ************************/

    //实名认证
    public void getRealnameInfo(final SDKRouterCallBack resultRouterCallBack) {
        // Status is computed from the bean currently held by the data layer.
        MsLoginResultBean loginResultBean = getMsLoginResultBean();

        // No login gives -14001 with a decoded message, and nothing else is reported.
        if (null == loginResultBean) {
            resultRouterCallBack.onFail(-14001, NPStringFog.decode(""), null);
            return;
        }

        // A flag of exactly 1 means real-named, as in isRealName.
        int realnameFlag = loginResultBean.getPlayer().getRealNameFlag();
        //判断用户是否实名
        boolean isRealName = (realnameFlag == 1 ? true : false);
        // A minors value of exactly 1 marks the player as under age.
        int minors = loginResultBean.getPlayer().getMinors();
        //判断用户是否未成年
        boolean isMinor = (minors == 1 ? true : false);
        int age = loginResultBean.getPlayer().getAge();

        int authStatus;
        String authStatusStr;
        // Not real-named gives 1. Real-named and minor gives 2, and real-named adult gives 3. For
        // example, flag 1 with minors 0 yields 3, and flag 0 yields 1 whatever minors says.
        if (isRealName) {
            if (isMinor) {
                authStatus = 2;
                authStatusStr = NPStringFog.decode("");
            } else {
                authStatus = 3;
                authStatusStr = NPStringFog.decode("");
            }
        } else {
            authStatus = 1;
            authStatusStr = NPStringFog.decode("");
        }
        Map<String, Object> authResultMap = new HashMap();
        authResultMap.put("", authStatus);
        authResultMap.put(NPStringFog.decode(""), authStatusStr);
        // Age is added whatever the status, including for players who are not real-named.
        authResultMap.put(NPStringFog.decode(""), age);

        // Success is always reported when a bean exists; the status code in the map carries the
        // result.
        resultRouterCallBack.onSuccess(NPStringFog.decode(""), authResultMap);
    }

    private static final void getWeChatInfo_aroundBody30(final MsLoginApiLogic logic, final Context context, final String appId, final SDKRouterCallBack loginSDKRouterCallBack, JoinPoint point) {
        // Set before the router action starts, so an onResume during the authorization sees it.
        // Nothing in this method clears it.
        logic.isWechatAuth = true;
        SDKRouter.getInstance().action(context, NPStringFog.decode(""), null, new SDKRouterCallBack() {
            @Override
            public void onSuccess(String msg, Object data) {
                // The type argument of getWeChatInfo arrives here as appId and is forwarded to the
                // server request.
                logic.fetchResultForServer(appId, data, loginSDKRouterCallBack);
            }

            @Override
            public void onFail(int code, String msg, Object data) {

            }


        });
    }


    /**
     * Builds a JSON body with the appId and the router payload as text, posts it, and returns the
     * raw response.
     */
    private static final void fetchResultForServer_aroundBody32(MsLoginApiLogic logic, String appId, Object data, final SDKRouterCallBack resultRouterCallBack, JoinPoint point) {

        JSONObject resultValue = new JSONObject();
        try {
            resultValue.put(NPStringFog.decode(""), appId);
            JSONObject ge = new JSONObject();
            // String.valueOf is used, so a null payload is sent as the text null.
            ge.put(NPStringFog.decode(""), String.valueOf(data));
            resultValue.put(NPStringFog.decode(""), ge);
        } catch (Exception e) {
            // A JSON error fails with ERROR_UNKNOWN_ERROR and a decoded message.
            resultRouterCallBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, NPStringFog.decode(""), null);
            return;
        }
        // The base URL comes from the router, and a decoded path is appended as in
        // fetchReportResult.
        String baseUrl = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), null);

        String url = baseUrl + NPStringFog.decode("");
        MsRequest.post(ApplicationCache.get(), url, resultValue.toString(), new MsRequest.CallBack() {

            @Override
            public void onHandleResponse(String content) {
                // The response text is passed on unparsed with a null message, and the caller must
                // parse it.
                resultRouterCallBack.onSuccess(null, content);
            }

            @Override
            public void onFailure(Exception e, int arg1, StatusLine arg2) {
                // Failure passes the code and the reason phrase of the status line.
                resultRouterCallBack.onFail(arg1, arg2.getReasonPhrase(), null);
            }

        });
    }


    /**
     * The body only logs. The timeout event itself is sent by the advice around
     * reportWechatAuthCallback.
     */
    private static final void reportWechatAuthCallback_aroundBody34(MsLoginApiLogic logic, JoinPoint point) {
        MSLog.d(NPStringFog.decode(""), "");
    }

    /**
     * playerFlag 为 2 时提示账号删除信息，并将标志置为 0
     */
    public void showDeleteAccountTip() {
        // Does nothing unless a login bean exists.
        if (isLogined()) {
            int playerFlag = MsLoginApiLogic.getInstance().getMsLoginResultBean().getPlayer().getPlayerFlag();
            // Only flag value 2 triggers the tip.
            if (2 == playerFlag) {
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + playerFlag);
                //使用handler将弹窗消息推送到主线程中
                Handler handler = new Handler(Looper.getMainLooper());
                // The toast is posted to the main looper, so this method may be called from any
                // thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(ResourceToolsUtils.getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))));
                    }
                });
                // Reset on the calling thread right away, before the posted toast runs. A repeated
                // call therefore does not show the tip twice.
                MsLoginApiLogic.getInstance().getMsLoginResultBean().getPlayer().setPlayerFlag(0);
            }
        }
    }

    public String getPlayerInfo() {
        // Reads the most recent saved user, which may be null.
        DatabaseUserBean userBean = localData.queryRecentUser();

        // Serialised with MSGson, the counterpart of the parsing in savePlayerInfo.
        return MSGson.newGson().toJson(userBean);

    }

    public void savePlayerInfo(String playerInfo) {
        try {

            // Parses the JSON back into a DatabaseUserBean with MSGson.
            DatabaseUserBean userBean = MSGson.newGson().fromJson(playerInfo, DatabaseUserBean.class);
            // Saves the parsed fields in the same order as saveTokenToDatabase's parameters,
            // reusing that method's storage.
            localData.saveTokenToDatabase(userBean.getPlayerId(), userBean.getAutoLogin(), userBean.getAccessToken(), userBean.getTokenType(), userBean.getRefreshToken(), userBean.getLastLoginTime(), userBean.getPhone(), userBean.getCurrentLoginType(), userBean.getUserName());
        } catch (Exception e) {
            // Any exception while parsing or saving is printed and not passed on, so the caller
            // gets no signal.
            e.printStackTrace();
        }

    }

    // 空方法，仅作为切面的织入点
    private static final void callAutoLoginRequestDlog_aroundBody0(MsLoginApiLogic logic, JoinPoint point) {
    }

    /**
     * Reported as a request with value OneClick. The request branch of the advice pushes a start
     * entry for later timing.
     */
    @LoginReport(eventId = "mssdk_login", eventParam = "login_request", eventParamValue = "OneClick")
    public void showJgLoginPage(Context context, Uri uri, SDKRouterCallBack sdkRouterCallBack) {
        //添加埋点上报
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_14, this, this, new Object[]{context, uri, sdkRouterCallBack});
        // The join point carries context, uri and callback, so args[1] is the uri.
        showJgLoginPage_aroundBody29$advice(this, context, uri, sdkRouterCallBack, joinPoint, LoginReportAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Shares the request value auto with callAutoLoginRequestDlog, so their request reports carry
     * the same value.
     */
    @LoginReport(eventId = "mssdk_login", eventParam = "login_request", eventParamValue = "auto")
    public void tokenLogin(String jgToken, String oaid, String channel, String customerChannelId, MsAccountCallback msAccountCallBack) {
        //添加埋点上报
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{jgToken, oaid, channel, customerChannelId, msAccountCallBack});
        // The four strings are forwarded in order to iDataLogic.tokenLogin through the body
        // method.
        tokenLogin_aroundBody3$advice(this, jgToken, oaid, channel, customerChannelId, msAccountCallBack, joinPoint, LoginReportAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * qq授权
     */
    @QQAuthReport(eventId = "mssdk_login", eventParam = "qqAuthorization_Request")
    public void qqLogin(Context context, boolean needGlobalCallback, MsAccountCallback msAccountCallBack) {
        //添加埋点上报
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_10, this, this, new Object[]{context, Conversions.booleanObject(needGlobalCallback), msAccountCallBack});
        // QQ authorization is reported by QQAuthReportAspectJ, which keeps no stack, not by the
        // LoginReport aspect.
        qqLogin_aroundBody21$advice(this, context, needGlobalCallback, msAccountCallBack, joinPoint, QQAuthReportAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * 微信授权
     */
    @WeChatAuthReport(eventId = "mssdk_login", eventParam = "WeChatAuthorization_Request")
    public void wechatLogin(Context context, boolean needGlobalCallback, MsAccountCallback msAccountCallBack) {
        //添加埋点上报
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_11, this, this, new Object[]{context, Conversions.booleanObject(needGlobalCallback), msAccountCallBack});
        // Reported by WeChatAuthReportAspectJ before the authorization is posted to the main
        // thread.
        wechatLogin_aroundBody23$advice(this, context, needGlobalCallback, msAccountCallBack, joinPoint, WeChatAuthReportAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Keeps no stack. It reads the four annotation fields, replaces extraStr with args[1] when
     * eventId, eventParam and eventParamValue match decoded names, reports once, and then runs the
     * body.
     */
    private static final Object qqLogin_aroundBody21$advice(MsLoginApiLogic msLoginApiLogic, Context context, boolean needGlobalCallback, MsAccountCallback msAccountCallBack, JoinPoint joinPoint, QQAuthReportAspectJ qQAuthReportAspectJ, ProceedingJoinPoint proceedingJoinPoint) {
        //逻辑执行前添加上报埋点
        QQAuthReport qQAuthReport = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(QQAuthReport.class);
        // Without an annotation, the login still runs but no report is sent.
        if (qQAuthReport == null) {
            MSLog.w(NPStringFog.decode(""), "");
            qqLogin_aroundBody20(msLoginApiLogic, context, needGlobalCallback, msAccountCallBack, proceedingJoinPoint);
            return null;
        }
        String eventId = qQAuthReport.eventId();
        String eventParam = qQAuthReport.eventParam();
        String eventParamValue = qQAuthReport.eventParamValue();
        String extraStr = qQAuthReport.extraStr();
        // args[1] here is the boxed needGlobalCallback, so the replaced extra is the text true or
        // false.
        if (NPStringFog.decode("").equals(eventId) && NPStringFog.decode("").equals(eventParam)) {
            Object[] args = proceedingJoinPoint.getArgs();
            if (NPStringFog.decode("").equals(eventParamValue)) {
                //这里取第二个参数
                extraStr = String.valueOf(args[1]);
            }
        }
        MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + eventId + NPStringFog.decode("") + eventParam + NPStringFog.decode("") + eventParamValue + NPStringFog.decode("") + extraStr);
        // Exactly one report per call, sent before the authorization is posted.
        DlogReport.report(eventId, eventParam, eventParamValue, extraStr);
        qqLogin_aroundBody20(msLoginApiLogic, context, needGlobalCallback, msAccountCallBack, proceedingJoinPoint);
        //逻辑执行后
        return null;
    }

    /**
     * Same four-way dispatch on eventParam as the other OsLoginReport advice. Whichever branch is
     * taken, the body runs once, after any report.
     */
    private static final Object callOsAutoLoginRequest_aroundBody11$advice(MsLoginApiLogic msLoginApiLogic, IResultHandler iResultHandler, JoinPoint joinPoint, OsLoginReportAspectJ osLoginReportAspectJ, ProceedingJoinPoint proceedingJoinPoint) {
        //逻辑执行前添加上报埋点
        MSLog.i(NPStringFog.decode(""), "");
        OsLoginReport osLoginReport = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(OsLoginReport.class);
        // Without an annotation, the body runs without a report.
        if (osLoginReport == null) {
            MSLog.w(NPStringFog.decode(""), "");
            callOsAutoLoginRequest_aroundBody10(msLoginApiLogic, iResultHandler, proceedingJoinPoint);
        } else {
            // Applies only when the annotation leaves eventParamValue empty. The first join point
            // argument then supplies the reported value.
            if (NPStringFog.decode("").equals(osLoginReport.eventParam()) && TextUtils.isEmpty(osLoginReport.eventParamValue())) {
                Object[] args = proceedingJoinPoint.getArgs();
                if (args.length == 0) {
                    MSLog.e(NPStringFog.decode(""), "");
                    callOsAutoLoginRequest_aroundBody10(msLoginApiLogic, iResultHandler, proceedingJoinPoint);
                } else {
                    String resultStr = (String) args[0];
                    MSLog.i(NPStringFog.decode(""), "");
                    // The value is lower-cased, so for example QQ is reported as qq.
                    DlogReport.report(osLoginReport.eventId(), osLoginReport.eventParam(), resultStr.toLowerCase(), NPStringFog.decode(""));
                    callOsAutoLoginRequest_aroundBody10(msLoginApiLogic, iResultHandler, proceedingJoinPoint);
                }
            } else if (NPStringFog.decode("").equals(osLoginReport.eventParam())) {
                Object[] args = proceedingJoinPoint.getArgs();
                if (args.length == 0) {
                    MSLog.e(NPStringFog.decode(""), "");
                    callOsAutoLoginRequest_aroundBody10(msLoginApiLogic, iResultHandler, proceedingJoinPoint);
                } else {
                    String resultStr = (String) args[0];
                    MSLog.i(NPStringFog.decode(""), "");
                    // The second branch reports args[0] as the value, together with the
                    // annotation's extraStr.
                    DlogReport.report(osLoginReport.eventId(), osLoginReport.eventParam(), resultStr, osLoginReport.extraStr());
                    callOsAutoLoginRequest_aroundBody10(msLoginApiLogic, iResultHandler, proceedingJoinPoint);
                }
            } else if (NPStringFog.decode("").equals(osLoginReport.eventParam())) {
                Object[] args = proceedingJoinPoint.getArgs();
                if (args.length == 0) {
                    MSLog.e(NPStringFog.decode(""), "");
                    callOsAutoLoginRequest_aroundBody10(msLoginApiLogic, iResultHandler, proceedingJoinPoint);
                } else {
                    String token = (String) args[0];
                    // In the third branch, a first argument equal to a decoded value skips the
                    // report, though the body still runs.
                    if (NPStringFog.decode("").equals(token)) {
                        callOsAutoLoginRequest_aroundBody10(msLoginApiLogic, iResultHandler, proceedingJoinPoint);
                    } else {
                        // Otherwise the fourth join point argument is reported as extra.
                        String extra = (String) args[3];
                        MSLog.i(NPStringFog.decode(""), "");
                        DlogReport.report(osLoginReport.eventId(), osLoginReport.eventParam(), token, extra);
                        callOsAutoLoginRequest_aroundBody10(msLoginApiLogic, iResultHandler, proceedingJoinPoint);
                    }
                }
            } else {
                // Any other eventParam reports the annotation's own four fields unchanged.
                MSLog.i(NPStringFog.decode(""), "");
                DlogReport.report(osLoginReport.eventId(), osLoginReport.eventParam(), osLoginReport.eventParamValue(), osLoginReport.extraStr());
                callOsAutoLoginRequest_aroundBody10(msLoginApiLogic, iResultHandler, proceedingJoinPoint);
            }
        }
        //逻辑执行后
        return null;
    }

    /**
     * Same flow as the QQ advice, except that eventId may match either of two decoded ids. When
     * the condition fails, the annotation's values are reported unchanged.
     */
    private static final Object wechatLogin_aroundBody23$advice(MsLoginApiLogic msLoginApiLogic, Context context, boolean needGlobalCallback, MsAccountCallback msAccountCallBack, JoinPoint joinPoint, WeChatAuthReportAspectJ weChatAuthReportAspectJ, ProceedingJoinPoint proceedingJoinPoint) {
        //逻辑执行前添加上报埋点
        MSLog.i(NPStringFog.decode(""), "");
        WeChatAuthReport weChatAuthReport = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(WeChatAuthReport.class);
        // The body still runs without an annotation, but nothing is reported.
        if (weChatAuthReport == null) {
            MSLog.w(NPStringFog.decode(""), "");
            wechatLogin_aroundBody22(msLoginApiLogic, context, needGlobalCallback, msAccountCallBack, proceedingJoinPoint);
            return null;
        }
        String eventId = weChatAuthReport.eventId();
        String eventParam = weChatAuthReport.eventParam();
        String eventParamValue = weChatAuthReport.eventParamValue();
        String extraStr = weChatAuthReport.extraStr();
        // On a match, extraStr may be replaced by args[1], the boxed needGlobalCallback, giving
        // true or false.
        if ((NPStringFog.decode("").equals(eventId) || NPStringFog.decode("").equals(eventId)) && NPStringFog.decode("").equals(eventParam)) {
            Object[] args = proceedingJoinPoint.getArgs();
            if (NPStringFog.decode("").equals(eventParamValue)) {
                //这里取第二个参数
                extraStr = String.valueOf(args[1]);
            }
            DlogReport.report(eventId, eventParam, eventParamValue, extraStr);
        } else {
            MSLog.i(NPStringFog.decode(""), "");
            DlogReport.report(weChatAuthReport.eventId(), weChatAuthReport.eventParam(), weChatAuthReport.eventParamValue(), weChatAuthReport.extraStr());
        }
        // Logs the local values, which differ from the annotation only when extraStr was replaced.
        MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + eventId + NPStringFog.decode("") + eventParam + NPStringFog.decode("") + eventParamValue + NPStringFog.decode("") + extraStr);
        wechatLogin_aroundBody22(msLoginApiLogic, context, needGlobalCallback, msAccountCallBack, proceedingJoinPoint);
        //逻辑执行后
        return null;
    }

    /**
     * Reports the timeout event from reportWechatAuthCallback, whose body only logs.
     */
    private static final Object reportWechatAuthCallback_aroundBody35$advice(MsLoginApiLogic msLoginApiLogic, JoinPoint joinPoint, WeChatAuthReportAspectJ weChatAuthReportAspectJ, ProceedingJoinPoint proceedingJoinPoint) {
        //逻辑执行前添加上报埋点
        MSLog.i(NPStringFog.decode(""), "");
        WeChatAuthReport weChatAuthReport = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(WeChatAuthReport.class);
        if (weChatAuthReport == null) {
            MSLog.w(NPStringFog.decode(""), "");
            reportWechatAuthCallback_aroundBody34(msLoginApiLogic, proceedingJoinPoint);
            return null;
        }
        String eventId = weChatAuthReport.eventId();
        String eventParam = weChatAuthReport.eventParam();
        String eventParamValue = weChatAuthReport.eventParamValue();
        String extraStr = weChatAuthReport.extraStr();
        // The join point here has no arguments, so the report goes through the else branch, which
        // uses the annotation's values.
        if ((NPStringFog.decode("").equals(eventId) || NPStringFog.decode("").equals(eventId)) && NPStringFog.decode("").equals(eventParam)) {
            Object[] args = proceedingJoinPoint.getArgs();
            if (NPStringFog.decode("").equals(eventParamValue)) {
                //这里取第二个参数
                extraStr = String.valueOf(args[1]);
            }
            DlogReport.report(eventId, eventParam, eventParamValue, extraStr);
        } else {
            MSLog.i(NPStringFog.decode(""), "");
            DlogReport.report(weChatAuthReport.eventId(), weChatAuthReport.eventParam(), weChatAuthReport.eventParamValue(), weChatAuthReport.extraStr());
        }
        MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + eventId + NPStringFog.decode("") + eventParam + NPStringFog.decode("") + eventParamValue + NPStringFog.decode("") + extraStr);
        reportWechatAuthCallback_aroundBody34(msLoginApiLogic, proceedingJoinPoint);
        //逻辑执行后
        return null;
    }

    /**
     * Reports the WeChat info request before getWeChatInfo's body sets the flag and starts the
     * router action.
     */
    private static final Object getWeChatInfo_aroundBody31$advice(MsLoginApiLogic msLoginApiLogic, Context context, String value, SDKRouterCallBack sDKRouterCallBack, JoinPoint joinPoint, WeChatAuthReportAspectJ weChatAuthReportAspectJ, ProceedingJoinPoint proceedingJoinPoint) {
        //逻辑执行前添加上报埋点
        MSLog.i(NPStringFog.decode(""), "");
        WeChatAuthReport weChatAuthReport = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(WeChatAuthReport.class);
        if (weChatAuthReport == null) {
            MSLog.w(NPStringFog.decode(""), "");
            getWeChatInfo_aroundBody30(msLoginApiLogic, context, value, sDKRouterCallBack, proceedingJoinPoint);
            return null;
        }
        String eventId = weChatAuthReport.eventId();
        String eventParam = weChatAuthReport.eventParam();
        String eventParamValue = weChatAuthReport.eventParamValue();
        String extraStr = weChatAuthReport.extraStr();
        // On a match, args[1] is the type string, which then becomes the extra value as it is.
        if ((NPStringFog.decode("").equals(eventId) || NPStringFog.decode("").equals(eventId)) && NPStringFog.decode("").equals(eventParam)) {
            Object[] args = proceedingJoinPoint.getArgs();
            if (NPStringFog.decode("").equals(eventParamValue)) {
                //这里取第二个参数
                extraStr = String.valueOf(args[1]);
            }
            DlogReport.report(eventId, eventParam, eventParamValue, extraStr);
        } else {
            MSLog.i(NPStringFog.decode(""), "");
            DlogReport.report(weChatAuthReport.eventId(), weChatAuthReport.eventParam(), weChatAuthReport.eventParamValue(), weChatAuthReport.extraStr());
        }
        MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + eventId + NPStringFog.decode("") + eventParam + NPStringFog.decode("") + eventParamValue + NPStringFog.decode("") + extraStr);
        getWeChatInfo_aroundBody30(msLoginApiLogic, context, value, sDKRouterCallBack, proceedingJoinPoint);
        //逻辑执行后
        return null;
    }

    /**
     * Reports the server request stage before the payload is posted.
     */
    private static final Object fetchResultForServer_aroundBody33$advice(MsLoginApiLogic msLoginApiLogic, String value, Object data, SDKRouterCallBack sDKRouterCallBack, JoinPoint joinPoint, WeChatAuthReportAspectJ weChatAuthReportAspectJ, ProceedingJoinPoint proceedingJoinPoint) {
        //逻辑执行前添加上报埋点
        MSLog.i(NPStringFog.decode(""), "");
        WeChatAuthReport weChatAuthReport = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(WeChatAuthReport.class);
        if (weChatAuthReport == null) {
            MSLog.w(NPStringFog.decode(""), "");
            fetchResultForServer_aroundBody32(msLoginApiLogic, value, data, sDKRouterCallBack, proceedingJoinPoint);
            return null;
        }
        String eventId = weChatAuthReport.eventId();
        String eventParam = weChatAuthReport.eventParam();
        String eventParamValue = weChatAuthReport.eventParamValue();
        String extraStr = weChatAuthReport.extraStr();
        // On a match, args[1] is the router payload, whose String.valueOf text becomes the extra
        // value.
        if ((NPStringFog.decode("").equals(eventId) || NPStringFog.decode("").equals(eventId)) && NPStringFog.decode("").equals(eventParam)) {
            Object[] args = proceedingJoinPoint.getArgs();
            if (NPStringFog.decode("").equals(eventParamValue)) {
                //这里取第二个参数
                extraStr = String.valueOf(args[1]);
            }
            DlogReport.report(eventId, eventParam, eventParamValue, extraStr);
        } else {
            MSLog.i(NPStringFog.decode(""), "");
            DlogReport.report(weChatAuthReport.eventId(), weChatAuthReport.eventParam(), weChatAuthReport.eventParamValue(), weChatAuthReport.extraStr());
        }
        MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + eventId + NPStringFog.decode("") + eventParam + NPStringFog.decode("") + eventParamValue + NPStringFog.decode("") + extraStr);
        fetchResultForServer_aroundBody32(msLoginApiLogic, value, data, sDKRouterCallBack, proceedingJoinPoint);
        //逻辑执行后
        return null;
    }

	/**
	 * Around advice for onLoginFail: reports the event described by the method's OsLoginReport
	 * annotation, then always proceeds with the original body.
	 */
	private static final Object onLoginFail_aroundBody17$advice(MsLoginApiLogic logic, String loginType, int errorCode, String message,
			Object data, IResultHandler handler, JoinPoint point, OsLoginReportAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
		// Every exit path calls onLoginFail_aroundBody16 exactly once and returns null, so the
		// handler is notified even when reporting is skipped.
		MSLog.i(NPStringFog.decode(""), "reportLoginRequest: ");
		OsLoginReport osLoginReport = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod()
				.getAnnotation(OsLoginReport.class);
		// Without an annotation, the handler is answered without a report.
		if (osLoginReport == null) {
			MSLog.w(NPStringFog.decode(""),
					"reportLoginRequest: loginReport\u4e3a\u7a7a???");
			onLoginFail_aroundBody16(logic, loginType, errorCode, message, data, handler, proceedingJoinPoint);
			return null;
		}

		//如果没有在登录注解中定义登录埋点参数,就用请求参数中携带的参数作为登录埋点参数
		if (NPStringFog.decode("").equals(osLoginReport.eventParam())
				&& TextUtils.isEmpty(osLoginReport.eventParamValue())) {
			// For onLoginFail, args[0] is the login type string.
			Object[] args = proceedingJoinPoint.getArgs();
			if (args.length == 0) {
				MSLog.e(NPStringFog.decode(""),
						"\u767b\u5f55\u6570\u636e\u57cb\u70b9,\u89e3\u6790\u51fa\u6765\u7684\u53c2\u6570\u6570\u91cf\u4e3a0???");
				onLoginFail_aroundBody16(logic, loginType, errorCode, message, data, handler, proceedingJoinPoint);
				return null;
			}
			String eventValue = (String) args[0];
			MSLog.i(NPStringFog.decode(""),
					"reportLoginRequest: \u8bf7\u6c42\u767b\u5f55\u6570\u636e\u4e0a\u62a5");
			// The login type is lower-cased, so for example WeChat is reported as wechat, with a
			// decoded extra.
			DlogReport.report(osLoginReport.eventId(), osLoginReport.eventParam(), eventValue.toLowerCase(), NPStringFog.decode(""));
			onLoginFail_aroundBody16(logic, loginType, errorCode, message, data, handler, proceedingJoinPoint);
			return null;
		}
		// Second branch: the login type is reported as it is, with the annotation's extraStr.
		if (NPStringFog.decode("").equals(osLoginReport.eventParam())) {
			Object[] args = proceedingJoinPoint.getArgs();
			if (args.length == 0) {
				MSLog.e(NPStringFog.decode(""),
						"\u767b\u5f55\u6570\u636e\u57cb\u70b9,\u89e3\u6790\u51fa\u6765\u7684\u53c2\u6570\u6570\u91cf\u4e3a0???");
				onLoginFail_aroundBody16(logic, loginType, errorCode, message, data, handler, proceedingJoinPoint);
				return null;
			}
			String eventValue = (String) args[0];
			MSLog.i(NPStringFog.decode(""),
					"reportLoginResult: \u767b\u5f55\u7ed3\u679c\u6570\u636e\u4e0a\u62a5");
			DlogReport.report(osLoginReport.eventId(), osLoginReport.eventParam(), eventValue, osLoginReport.extraStr());
			onLoginFail_aroundBody16(logic, loginType, errorCode, message, data, handler, proceedingJoinPoint);
			return null;
		}
		// Third branch: reports args[0] together with args[3], which for onLoginFail is the
		// failure data.
		if (NPStringFog.decode("").equals(osLoginReport.eventParam())) {
			Object[] args = proceedingJoinPoint.getArgs();
			if (args.length == 0) {
				MSLog.e(NPStringFog.decode(""),
						"\u767b\u5f55\u6570\u636e\u57cb\u70b9,\u89e3\u6790\u51fa\u6765\u7684\u53c2\u6570\u6570\u91cf\u4e3a0???");
				onLoginFail_aroundBody16(logic, loginType, errorCode, message, data, handler, proceedingJoinPoint);
				return null;
			}
			String eventValue = (String) args[0];
			// A login type equal to a decoded value skips the report but still answers the
			// handler.
			if (NPStringFog.decode("").equals(eventValue)) {
				onLoginFail_aroundBody16(logic, loginType, errorCode, message, data, handler, proceedingJoinPoint);
				return null;
			}
			String extraValue = (String) args[3];
			MSLog.i(NPStringFog.decode(""),
					"reportLoginResult: \u767b\u5f55\u7ed3\u679c\u6570\u636e\u4e0a\u62a5");
			DlogReport.report(osLoginReport.eventId(), osLoginReport.eventParam(), eventValue, extraValue);
			onLoginFail_aroundBody16(logic, loginType, errorCode, message, data, handler, proceedingJoinPoint);
			return null;
		}
		// Fallback: reports the annotation's own fields unchanged.
		MSLog.i(NPStringFog.decode(""),
				"report: \u901a\u7528\u7684\u6570\u636e\u4e0a\u62a5(\u56e0\u65e0\u7279\u6b8a\u5904\u7406,\u4e0d\u505a\u9884\u89e3\u6790,\u65e0\u533a\u5206\u5730\u8fdb\u884c\u4e0a\u62a5)");
		DlogReport.report(osLoginReport.eventId(), osLoginReport.eventParam(), osLoginReport.eventParamValue(),
				osLoginReport.extraStr());
		onLoginFail_aroundBody16(logic, loginType, errorCode, message, data, handler, proceedingJoinPoint);
		return null;
	}

	/**
	 * Around advice for onLoginSuccess: reports the event described by the method's OsLoginReport
	 * annotation, then always proceeds with the original body.
	 */
	private static final Object onLoginSuccess_aroundBody19$advice(MsLoginApiLogic logic, String loginType,
			MsLoginResultBean bean, IResultHandler handler, JoinPoint point, OsLoginReportAspectJ aspect,
			ProceedingJoinPoint proceedingJoinPoint) {
		// Same dispatch as the failure advice. The handler receives the generated result only
		// after the report.
		MSLog.i(NPStringFog.decode(""), "reportLoginRequest: ");
		OsLoginReport osLoginReport = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod()
				.getAnnotation(OsLoginReport.class);
		// Without an annotation, the handler still gets the success result, without a report.
		if (osLoginReport == null) {
			MSLog.w(NPStringFog.decode(""),
					"reportLoginRequest: loginReport\u4e3a\u7a7a???");
			onLoginSuccess_aroundBody18(logic, loginType, bean, handler, proceedingJoinPoint);
			return null;
		}

		//如果没有在登录注解中定义登录埋点参数,就用请求参数中携带的参数作为登录埋点参数
		if (NPStringFog.decode("").equals(osLoginReport.eventParam())
				&& TextUtils.isEmpty(osLoginReport.eventParamValue())) {
			// args[0] for onLoginSuccess is the login type string, so this branch reports it
			// lower-cased.
			Object[] args = proceedingJoinPoint.getArgs();
			if (args.length == 0) {
				MSLog.e(NPStringFog.decode(""),
						"\u767b\u5f55\u6570\u636e\u57cb\u70b9,\u89e3\u6790\u51fa\u6765\u7684\u53c2\u6570\u6570\u91cf\u4e3a0???");
				onLoginSuccess_aroundBody18(logic, loginType, bean, handler, proceedingJoinPoint);
				return null;
			}
			String eventValue = (String) args[0];
			MSLog.i(NPStringFog.decode(""),
					"reportLoginRequest: \u8bf7\u6c42\u767b\u5f55\u6570\u636e\u4e0a\u62a5");
			DlogReport.report(osLoginReport.eventId(), osLoginReport.eventParam(), eventValue.toLowerCase(), NPStringFog.decode(""));
			onLoginSuccess_aroundBody18(logic, loginType, bean, handler, proceedingJoinPoint);
			return null;
		}
		// Second branch: the unmodified login type plus the annotation's extraStr.
		if (NPStringFog.decode("").equals(osLoginReport.eventParam())) {
			Object[] args = proceedingJoinPoint.getArgs();
			if (args.length == 0) {
				MSLog.e(NPStringFog.decode(""),
						"\u767b\u5f55\u6570\u636e\u57cb\u70b9,\u89e3\u6790\u51fa\u6765\u7684\u53c2\u6570\u6570\u91cf\u4e3a0???");
				onLoginSuccess_aroundBody18(logic, loginType, bean, handler, proceedingJoinPoint);
				return null;
			}
			String eventValue = (String) args[0];
			MSLog.i(NPStringFog.decode(""),
					"reportLoginResult: \u767b\u5f55\u7ed3\u679c\u6570\u636e\u4e0a\u62a5");
			DlogReport.report(osLoginReport.eventId(), osLoginReport.eventParam(), eventValue, osLoginReport.extraStr());
			onLoginSuccess_aroundBody18(logic, loginType, bean, handler, proceedingJoinPoint);
			return null;
		}
		// Third branch: the login type may skip the report; otherwise the fourth argument is sent
		// as extra.
		if (NPStringFog.decode("").equals(osLoginReport.eventParam())) {
			Object[] args = proceedingJoinPoint.getArgs();
			if (args.length == 0) {
				MSLog.e(NPStringFog.decode(""),
						"\u767b\u5f55\u6570\u636e\u57cb\u70b9,\u89e3\u6790\u51fa\u6765\u7684\u53c2\u6570\u6570\u91cf\u4e3a0???");
				onLoginSuccess_aroundBody18(logic, loginType, bean, handler, proceedingJoinPoint);
				return null;
			}
			String eventValue = (String) args[0];
			if (NPStringFog.decode("").equals(eventValue)) {
				onLoginSuccess_aroundBody18(logic, loginType, bean, handler, proceedingJoinPoint);
				return null;
			}
			String extraValue = (String) args[3];
			MSLog.i(NPStringFog.decode(""),
					"reportLoginResult: \u767b\u5f55\u7ed3\u679c\u6570\u636e\u4e0a\u62a5");
			DlogReport.report(osLoginReport.eventId(), osLoginReport.eventParam(), eventValue, extraValue);
			onLoginSuccess_aroundBody18(logic, loginType, bean, handler, proceedingJoinPoint);
			return null;
		}
		MSLog.i(NPStringFog.decode(""),
				"report: \u901a\u7528\u7684\u6570\u636e\u4e0a\u62a5(\u56e0\u65e0\u7279\u6b8a\u5904\u7406,\u4e0d\u505a\u9884\u89e3\u6790,\u65e0\u533a\u5206\u5730\u8fdb\u884c\u4e0a\u62a5)");
		// Fallback report from the annotation fields, then the success body.
		DlogReport.report(osLoginReport.eventId(), osLoginReport.eventParam(), osLoginReport.eventParamValue(),
				osLoginReport.extraStr());
		onLoginSuccess_aroundBody18(logic, loginType, bean, handler, proceedingJoinPoint);
		return null;
	}

	/**
	 * Around advice for osGuestLogin: reports the event described by the method's OsLoginReport
	 * annotation, then always proceeds with the original body.
	 */
	private static final Object osGuestLogin_aroundBody13$advice(MsLoginApiLogic logic, IResultHandler handler,
			JoinPoint point, OsLoginReportAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
		// Reports the guest request, then runs the guest login. Its join point holds only the
		// handler.
		MSLog.i(NPStringFog.decode(""), "reportLoginRequest: ");
		OsLoginReport osLoginReport = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod()
				.getAnnotation(OsLoginReport.class);
		// The guest login proceeds without a report when the annotation is missing.
		if (osLoginReport == null) {
			MSLog.w(NPStringFog.decode(""),
					"reportLoginRequest: loginReport\u4e3a\u7a7a???");
			osGuestLogin_aroundBody12(logic, handler, proceedingJoinPoint);
			return null;
		}

		//如果没有在登录注解中定义登录埋点参数,就用请求参数中携带的参数作为登录埋点参数
		if (NPStringFog.decode("").equals(osLoginReport.eventParam())
				&& TextUtils.isEmpty(osLoginReport.eventParamValue())) {
			Object[] args = proceedingJoinPoint.getArgs();
			if (args.length == 0) {
				MSLog.e(NPStringFog.decode(""),
						"\u767b\u5f55\u6570\u636e\u57cb\u70b9,\u89e3\u6790\u51fa\u6765\u7684\u53c2\u6570\u6570\u91cf\u4e3a0???");
				osGuestLogin_aroundBody12(logic, handler, proceedingJoinPoint);
				return null;
			}
			// In this branch the first argument is the handler, read as the event value.
			String eventValue = (String) args[0];
			MSLog.i(NPStringFog.decode(""),
					"reportLoginRequest: \u8bf7\u6c42\u767b\u5f55\u6570\u636e\u4e0a\u62a5");
			DlogReport.report(osLoginReport.eventId(), osLoginReport.eventParam(), eventValue.toLowerCase(), NPStringFog.decode(""));
			osGuestLogin_aroundBody12(logic, handler, proceedingJoinPoint);
			return null;
		}
		if (NPStringFog.decode("").equals(osLoginReport.eventParam())) {
			Object[] args = proceedingJoinPoint.getArgs();
			if (args.length == 0) {
				MSLog.e(NPStringFog.decode(""),
						"\u767b\u5f55\u6570\u636e\u57cb\u70b9,\u89e3\u6790\u51fa\u6765\u7684\u53c2\u6570\u6570\u91cf\u4e3a0???");
				osGuestLogin_aroundBody12(logic, handler, proceedingJoinPoint);
				return null;
			}
			String eventValue = (String) args[0];
			MSLog.i(NPStringFog.decode(""),
					"reportLoginResult: \u767b\u5f55\u7ed3\u679c\u6570\u636e\u4e0a\u62a5");
			DlogReport.report(osLoginReport.eventId(), osLoginReport.eventParam(), eventValue, osLoginReport.extraStr());
			osGuestLogin_aroundBody12(logic, handler, proceedingJoinPoint);
			return null;
		}
		// Third branch, which may skip the report based on the first argument.
		if (NPStringFog.decode("").equals(osLoginReport.eventParam())) {
			Object[] args = proceedingJoinPoint.getArgs();
			if (args.length == 0) {
				MSLog.e(NPStringFog.decode(""),
						"\u767b\u5f55\u6570\u636e\u57cb\u70b9,\u89e3\u6790\u51fa\u6765\u7684\u53c2\u6570\u6570\u91cf\u4e3a0???");
				osGuestLogin_aroundBody12(logic, handler, proceedingJoinPoint);
				return null;
			}
			String eventValue = (String) args[0];
			if (NPStringFog.decode("").equals(eventValue)) {
				osGuestLogin_aroundBody12(logic, handler, proceedingJoinPoint);
				return null;
			}
			String extraValue = (String) args[3];
			MSLog.i(NPStringFog.decode(""),
					"reportLoginResult: \u767b\u5f55\u7ed3\u679c\u6570\u636e\u4e0a\u62a5");
			DlogReport.report(osLoginReport.eventId(), osLoginReport.eventParam(), eventValue, extraValue);
			osGuestLogin_aroundBody12(logic, handler, proceedingJoinPoint);
			return null;
		}
		MSLog.i(NPStringFog.decode(""),
				"report: \u901a\u7528\u7684\u6570\u636e\u4e0a\u62a5(\u56e0\u65e0\u7279\u6b8a\u5904\u7406,\u4e0d\u505a\u9884\u89e3\u6790,\u65e0\u533a\u5206\u5730\u8fdb\u884c\u4e0a\u62a5)");
		// Fallback report from the annotation fields; the guest login runs right after.
		DlogReport.report(osLoginReport.eventId(), osLoginReport.eventParam(), osLoginReport.eventParamValue(),
				osLoginReport.extraStr());
		osGuestLogin_aroundBody12(logic, handler, proceedingJoinPoint);
		return null;
	}

	/**
	 * Around advice for osThirdLogin: reports the event described by the method's OsLoginReport
	 * annotation, then always proceeds with the original body.
	 */
	private static final Object osThirdLogin_aroundBody15$advice(MsLoginApiLogic logic, String loginType, String params,
			IResultHandler handler, JoinPoint point, OsLoginReportAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
		// Reports the third-party request before osThirdLogin's body contacts the data layer.
		MSLog.i(NPStringFog.decode(""), "reportLoginRequest: ");
		OsLoginReport osLoginReport = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod()
				.getAnnotation(OsLoginReport.class);
		// Without an annotation, the third-party login runs unreported.
		if (osLoginReport == null) {
			MSLog.w(NPStringFog.decode(""),
					"reportLoginRequest: loginReport\u4e3a\u7a7a???");
			osThirdLogin_aroundBody14(logic, loginType, params, handler, proceedingJoinPoint);
			return null;
		}

		//如果没有在登录注解中定义登录埋点参数,就用请求参数中携带的参数作为登录埋点参数
		if (NPStringFog.decode("").equals(osLoginReport.eventParam())
				&& TextUtils.isEmpty(osLoginReport.eventParamValue())) {
			Object[] args = proceedingJoinPoint.getArgs();
			if (args.length == 0) {
				MSLog.e(NPStringFog.decode(""),
						"\u767b\u5f55\u6570\u636e\u57cb\u70b9,\u89e3\u6790\u51fa\u6765\u7684\u53c2\u6570\u6570\u91cf\u4e3a0???");
				osThirdLogin_aroundBody14(logic, loginType, params, handler, proceedingJoinPoint);
				return null;
			}
			// args[0] is the login type given to osThirdLogin, lower-cased before reporting.
			String eventValue = (String) args[0];
			MSLog.i(NPStringFog.decode(""),
					"reportLoginRequest: \u8bf7\u6c42\u767b\u5f55\u6570\u636e\u4e0a\u62a5");
			DlogReport.report(osLoginReport.eventId(), osLoginReport.eventParam(), eventValue.toLowerCase(), NPStringFog.decode(""));
			osThirdLogin_aroundBody14(logic, loginType, params, handler, proceedingJoinPoint);
			return null;
		}
		if (NPStringFog.decode("").equals(osLoginReport.eventParam())) {
			Object[] args = proceedingJoinPoint.getArgs();
			if (args.length == 0) {
				MSLog.e(NPStringFog.decode(""),
						"\u767b\u5f55\u6570\u636e\u57cb\u70b9,\u89e3\u6790\u51fa\u6765\u7684\u53c2\u6570\u6570\u91cf\u4e3a0???");
				osThirdLogin_aroundBody14(logic, loginType, params, handler, proceedingJoinPoint);
				return null;
			}
			// Second branch: the login type as given, with the annotation's extraStr.
			String eventValue = (String) args[0];
			MSLog.i(NPStringFog.decode(""),
					"reportLoginResult: \u767b\u5f55\u7ed3\u679c\u6570\u636e\u4e0a\u62a5");
			DlogReport.report(osLoginReport.eventId(), osLoginReport.eventParam(), eventValue, osLoginReport.extraStr());
			osThirdLogin_aroundBody14(logic, loginType, params, handler, proceedingJoinPoint);
			return null;
		}
		if (NPStringFog.decode("").equals(osLoginReport.eventParam())) {
			Object[] args = proceedingJoinPoint.getArgs();
			if (args.length == 0) {
				MSLog.e(NPStringFog.decode(""),
						"\u767b\u5f55\u6570\u636e\u57cb\u70b9,\u89e3\u6790\u51fa\u6765\u7684\u53c2\u6570\u6570\u91cf\u4e3a0???");
				osThirdLogin_aroundBody14(logic, loginType, params, handler, proceedingJoinPoint);
				return null;
			}
			// A login type equal to a decoded value skips the report in this branch.
			String eventValue = (String) args[0];
			if (NPStringFog.decode("").equals(eventValue)) {
				osThirdLogin_aroundBody14(logic, loginType, params, handler, proceedingJoinPoint);
				return null;
			}
			String extraValue = (String) args[3];
			MSLog.i(NPStringFog.decode(""),
					"reportLoginResult: \u767b\u5f55\u7ed3\u679c\u6570\u636e\u4e0a\u62a5");
			DlogReport.report(osLoginReport.eventId(), osLoginReport.eventParam(), eventValue, extraValue);
			osThirdLogin_aroundBody14(logic, loginType, params, handler, proceedingJoinPoint);
			return null;
		}
		MSLog.i(NPStringFog.decode(""),
				"report: \u901a\u7528\u7684\u6570\u636e\u4e0a\u62a5(\u56e0\u65e0\u7279\u6b8a\u5904\u7406,\u4e0d\u505a\u9884\u89e3\u6790,\u65e0\u533a\u5206\u5730\u8fdb\u884c\u4e0a\u62a5)");
		// Fallback report, then the two-step third-party login.
		DlogReport.report(osLoginReport.eventId(), osLoginReport.eventParam(), osLoginReport.eventParamValue(),
				osLoginReport.extraStr());
		osThirdLogin_aroundBody14(logic, loginType, params, handler, proceedingJoinPoint);
		return null;
	}

    // Login report advice: pushes the start time on the aspect's stack, or pops it and reports the elapsed time, then runs the original body.
    private static final Object callAutoLoginRequestDlog_aroundBody1$advice(MsLoginApiLogic msLoginApiLogic, JoinPoint joinPoint, LoginReportAspectJ aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        // The else branch at the end is the push case. The middle branch pops for result events,
        // and the body runs last on every path.
        MSLog.i(NPStringFog.decode(""), "");
        Signature signature = proceedingJoinPoint.getSignature();
        Method method = ((MethodSignature)signature).getMethod();
        LoginReport loginReport = method.getAnnotation(LoginReport.class);
        // Without an annotation, the empty body runs with no report.
        if (loginReport == null) {
            MSLog.w(NPStringFog.decode(""), "");

        } else if (!NPStringFog.decode("").equals(loginReport.eventParam())) {
            // An empty eventParam matches neither the push nor the pop branches, so nothing is
            // reported.
            if (!TextUtils.isEmpty(loginReport.eventParam())) {
                Object[] args = proceedingJoinPoint.getArgs();
                // No start entry to pop: the body runs and the method returns early.
                if (LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspectOf).empty()) {
                    MSLog.e(NPStringFog.decode(""), "");
                    callAutoLoginRequestDlog_aroundBody0(msLoginApiLogic, proceedingJoinPoint);
                    return null;
                } else {
                    LoginInfo loginInfo;
                    JsonObject jsonObject;
                    String isRegisterOrLogin;
                    if (NPStringFog.decode("").equals(loginReport.eventParam())) {
                        loginInfo = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspectOf).pop();
                        jsonObject = new JsonObject();
                        // Elapsed milliseconds from the popped entry's loginTime, sent as a
                        // string.
                        jsonObject.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));
                        DlogReport.report(NPStringFog.decode(""), "", loginReport.eventParamValue(), jsonObject.toString());
                        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue() + NPStringFog.decode("") + jsonObject.toString());
                        MSLog.i(NPStringFog.decode(""), "");
                    } else if (NPStringFog.decode("").equals(loginReport.eventParam())) {
                        // Starts from a decoded default. This join point has no arguments, so the
                        // default is always kept.
                        isRegisterOrLogin = NPStringFog.decode("");
                        if (args.length > 1) {
                            Object object = args[1];
                            if (object instanceof String) {
                                isRegisterOrLogin = (String) object;
                            }
                        }

                        // Pops the newest entry, whichever flow pushed it.
                        loginInfo = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspectOf).pop();
                        jsonObject = new JsonObject();
                        jsonObject.addProperty(NPStringFog.decode(""), isRegisterOrLogin);
                        jsonObject.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));
                        DlogReport.report(NPStringFog.decode(""), "", loginReport.eventParamValue(), jsonObject.toString());
                        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue() + NPStringFog.decode("") + jsonObject.toString());
                        MSLog.i(NPStringFog.decode(""), "");
                    }
                }
            }

        } else {
            // Pushes the start time used by a later result report, then sends the request report.
            LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspectOf).push(new LoginInfo(loginReport.eventParamValue(), System.currentTimeMillis()));
            DlogReport.report(loginReport.eventId(), loginReport.eventParam(), loginReport.eventParamValue(), NPStringFog.decode(""));
            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue());
            MSLog.i(NPStringFog.decode(""), "");
        }
        // The body is empty; the push and the report are the whole effect.
        callAutoLoginRequestDlog_aroundBody0(msLoginApiLogic, proceedingJoinPoint);
        return null;
    }

    // Login report advice around account login.
    private static final Object accountLogin_aroundBody9$advice(MsLoginApiLogic msLoginApiLogic, boolean isAccountRegister, String account, String password, MsAccountCallback callback, JoinPoint joinPoint, LoginReportAspectJ aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        // isAccountRegister receives the needGlobalCallback flag, as its position in the call
        // shows. Reporting follows the push-or-pop rule before the account login runs.
        MSLog.i(NPStringFog.decode(""), "");
        Signature signature = proceedingJoinPoint.getSignature();
        Method method = ((MethodSignature)signature).getMethod();
        LoginReport loginReport = method.getAnnotation(LoginReport.class);
        // Without an annotation, the login runs with no report.
        if (loginReport == null) {
            MSLog.w(NPStringFog.decode(""), "");

        } else if (!NPStringFog.decode("").equals(loginReport.eventParam())) {
            if (!TextUtils.isEmpty(loginReport.eventParam())) {
                Object[] args = proceedingJoinPoint.getArgs();
                if (LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspectOf).empty()) {
                    MSLog.e(NPStringFog.decode(""), "");
                    // An empty stack skips the timing report but not the login.
                    accountLogin_aroundBody8(msLoginApiLogic, isAccountRegister, account, password, callback, proceedingJoinPoint);
                    return null;
                } else {
                    LoginInfo loginInfo;
                    JsonObject jsonObject;
                    String isRegisterOrLogin;
                    if (NPStringFog.decode("").equals(loginReport.eventParam())) {
                        loginInfo = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspectOf).pop();
                        jsonObject = new JsonObject();
                        jsonObject.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));
                        DlogReport.report(NPStringFog.decode(""), "", loginReport.eventParamValue(), jsonObject.toString());
                        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue() + NPStringFog.decode("") + jsonObject.toString());
                        MSLog.i(NPStringFog.decode(""), "");
                    } else if (NPStringFog.decode("").equals(loginReport.eventParam())) {
                        isRegisterOrLogin = NPStringFog.decode("");
                        if (args.length > 1) {
                            // args[1] is the account name, so that name becomes the added property
                            // in this branch.
                            Object arg = args[1];
                            if (arg instanceof String) {
                                isRegisterOrLogin = (String) arg;
                            }
                        }

                        loginInfo = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspectOf).pop();
                        jsonObject = new JsonObject();
                        jsonObject.addProperty(NPStringFog.decode(""), isRegisterOrLogin);
                        jsonObject.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));
                        DlogReport.report(NPStringFog.decode(""), "", loginReport.eventParamValue(), jsonObject.toString());
                        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue() + NPStringFog.decode("") + jsonObject.toString());
                        MSLog.i(NPStringFog.decode(""), "");
                    }
                }
            }

        } else {
            // The request annotation takes this branch: it pushes the start time and reports the
            // username request.
            LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspectOf).push(new LoginInfo(loginReport.eventParamValue(), System.currentTimeMillis()));
            DlogReport.report(loginReport.eventId(), loginReport.eventParam(), loginReport.eventParamValue(), NPStringFog.decode(""));
            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue());
            MSLog.i(NPStringFog.decode(""), "");
        }
        // The account login runs after any report, with the original flag.
        accountLogin_aroundBody8(msLoginApiLogic, isAccountRegister, account, password, callback, proceedingJoinPoint);
        return null;
    }

    // Login report advice around guest login.
    private static final Object guestLogin_aroundBody5$advice(MsLoginApiLogic msLoginApiLogic, boolean needGlobalCallback, MsAccountCallback callback, JoinPoint joinPoint, LoginReportAspectJ aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        // Reports the guest request by the push-or-pop rule before the guest login runs.
        MSLog.i(NPStringFog.decode(""), "");
        Signature signature = proceedingJoinPoint.getSignature();
        Method method = ((MethodSignature)signature).getMethod();
        LoginReport loginReport = method.getAnnotation(LoginReport.class);
        if (loginReport == null) {
            MSLog.w(NPStringFog.decode(""), "");

        } else if (!NPStringFog.decode("").equals(loginReport.eventParam())) {
            if (!TextUtils.isEmpty(loginReport.eventParam())) {
                Object[] args = proceedingJoinPoint.getArgs();
                if (LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspectOf).empty()) {
                    MSLog.e(NPStringFog.decode(""), "");
                    // An empty stack skips the timing report; the guest login still runs.
                    guestLogin_aroundBody4(msLoginApiLogic, needGlobalCallback, callback, proceedingJoinPoint);
                    return null;
                } else {
                    LoginInfo loginInfo;
                    JsonObject jsonObject;
                    String isRegisterOrLogin;
                    if (NPStringFog.decode("").equals(loginReport.eventParam())) {
                        loginInfo = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspectOf).pop();
                        jsonObject = new JsonObject();
                        jsonObject.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));
                        DlogReport.report(NPStringFog.decode(""), "", loginReport.eventParamValue(), jsonObject.toString());
                        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue() + NPStringFog.decode("") + jsonObject.toString());
                        MSLog.i(NPStringFog.decode(""), "");
                    } else if (NPStringFog.decode("").equals(loginReport.eventParam())) {
                        isRegisterOrLogin = NPStringFog.decode("");
                        if (args.length > 1) {
                            // args[1] here is the callback, not a String, so the decoded default
                            // is kept.
                            Object object = args[1];
                            if (object instanceof String) {
                                isRegisterOrLogin = (String) object;
                            }
                        }

                        loginInfo = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspectOf).pop();
                        jsonObject = new JsonObject();
                        jsonObject.addProperty(NPStringFog.decode(""), isRegisterOrLogin);
                        jsonObject.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));
                        DlogReport.report(NPStringFog.decode(""), "", loginReport.eventParamValue(), jsonObject.toString());
                        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue() + NPStringFog.decode("") + jsonObject.toString());
                        MSLog.i(NPStringFog.decode(""), "");
                    }
                }
            }

        } else {
            LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspectOf).push(new LoginInfo(loginReport.eventParamValue(), System.currentTimeMillis()));
            DlogReport.report(loginReport.eventId(), loginReport.eventParam(), loginReport.eventParamValue(), NPStringFog.decode(""));
            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue());
            MSLog.i(NPStringFog.decode(""), "");
        }
        // The guest login runs last, on every path.
        guestLogin_aroundBody4(msLoginApiLogic, needGlobalCallback, callback, proceedingJoinPoint);
        return null;
    }



    /**
     * Around advice for phone login: reports the login event described by the method's
     * {@link LoginReport} annotation, then runs the wrapped login call.
     */
    private static final Object phoneLogin_aroundBody7$advice(MsLoginApiLogic logic, boolean needGlobalCallback, String phone, String code,
            MsAccountCallback callback, JoinPoint joinPoint, LoginReportAspectJ aspect, ProceedingJoinPoint proceedingPoint) {
        // Push-or-pop reporting around phone login; the body runs last on every path.
        MSLog.i(NPStringFog.decode(""), "");
        LoginReport annotation = ((MethodSignature) proceedingPoint.getSignature()).getMethod().getAnnotation(LoginReport.class);
        // Without an annotation, only a warning is logged before the login runs.
        if (annotation == null) {
            MSLog.w(NPStringFog.decode(""),
                    "");
        } else if (NPStringFog.decode("").equals(annotation.eventParam())) {
            LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect)
                    .push(new LoginInfo(annotation.eventParamValue(), System.currentTimeMillis()));
            DlogReport.report(annotation.eventId(), annotation.eventParam(), annotation.eventParamValue(),
                    NPStringFog.decode(""));
            MSLog.i(NPStringFog.decode(""),
                    NPStringFog.decode("")
                    + annotation.eventParamValue());
            MSLog.i(NPStringFog.decode(""),
                    "");
        } else if (!TextUtils.isEmpty(annotation.eventParam())) {
            Object[] args = proceedingPoint.getArgs();
            // An empty stack means there is no start time to measure, so the login proceeds
            // without a timing report.
            if (LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect)
                    .empty()) {
                MSLog.e(NPStringFog.decode(""),
                        "");
                phoneLogin_aroundBody6(logic, needGlobalCallback, phone, code, callback, proceedingPoint);
                return null;
            }
            if (NPStringFog.decode("").equals(annotation.eventParam())) {
                LoginInfo info = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect)
                        .pop();
                JsonObject object = new JsonObject();
                object.addProperty(NPStringFog.decode(""),
                        String.valueOf(System.currentTimeMillis() - info.loginTime));
                DlogReport.report(NPStringFog.decode(""), "",
                        annotation.eventParamValue(), object.toString());
                MSLog.i(NPStringFog.decode(""),
                        NPStringFog.decode("")
                        + annotation.eventParamValue() + NPStringFog.decode("") + object.toString());
                MSLog.i(NPStringFog.decode(""),
                        "");
            } else if (NPStringFog.decode("").equals(annotation.eventParam())) {
                // args[1] is the phone number, which becomes the added property when this branch
                // applies.
                String secondArg = NPStringFog.decode("");
                if (args.length > 1) {
                    Object arg = args[1];
                    if (arg instanceof String) {
                        secondArg = (String) arg;
                    }
                }
                LoginInfo info = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect)
                        .pop();
                JsonObject object = new JsonObject();
                object.addProperty(NPStringFog.decode(""), secondArg);
                object.addProperty(NPStringFog.decode(""),
                        String.valueOf(System.currentTimeMillis() - info.loginTime));
                DlogReport.report(NPStringFog.decode(""), "",
                        annotation.eventParamValue(), object.toString());
                MSLog.i(NPStringFog.decode(""),
                        NPStringFog.decode("")
                        + annotation.eventParamValue() + NPStringFog.decode("") + object.toString());
                MSLog.i(NPStringFog.decode(""),
                        "");
            }
        }
        // The phone login runs with the SMS code passed as the password parameter.
        phoneLogin_aroundBody6(logic, needGlobalCallback, phone, code, callback, proceedingPoint);
        return null;
    }

    /**
     * Around advice for showing the one-tap login page: reports the login event described by
     * the method's {@link LoginReport} annotation, then runs the wrapped call.
     */
    private static final Object showJgLoginPage_aroundBody29$advice(MsLoginApiLogic logic, Context context, Uri uri,
            SDKRouterCallBack back, JoinPoint joinPoint, LoginReportAspectJ aspect, ProceedingJoinPoint proceedingPoint) {
        // Push-or-pop reporting around the one-tap login page, whose own result never reaches the
        // caller.
        MSLog.i(NPStringFog.decode(""), "");
        LoginReport annotation = ((MethodSignature) proceedingPoint.getSignature()).getMethod().getAnnotation(LoginReport.class);
        if (annotation == null) {
            MSLog.w(NPStringFog.decode(""),
                    "");
        } else if (NPStringFog.decode("").equals(annotation.eventParam())) {
            LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect)
                    .push(new LoginInfo(annotation.eventParamValue(), System.currentTimeMillis()));
            DlogReport.report(annotation.eventId(), annotation.eventParam(), annotation.eventParamValue(),
                    NPStringFog.decode(""));
            MSLog.i(NPStringFog.decode(""),
                    NPStringFog.decode("")
                    + annotation.eventParamValue());
            MSLog.i(NPStringFog.decode(""),
                    "");
        } else if (!TextUtils.isEmpty(annotation.eventParam())) {
            // Arguments are context, uri and callback, so args[1] is never a String here.
            Object[] args = proceedingPoint.getArgs();
            if (LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect)
                    .empty()) {
                MSLog.e(NPStringFog.decode(""),
                        "");
                showJgLoginPage_aroundBody28(logic, context, uri, back, proceedingPoint);
                return null;
            }
            if (NPStringFog.decode("").equals(annotation.eventParam())) {
                LoginInfo info = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect)
                        .pop();
                JsonObject object = new JsonObject();
                object.addProperty(NPStringFog.decode(""),
                        String.valueOf(System.currentTimeMillis() - info.loginTime));
                DlogReport.report(NPStringFog.decode(""), "",
                        annotation.eventParamValue(), object.toString());
                MSLog.i(NPStringFog.decode(""),
                        NPStringFog.decode("")
                        + annotation.eventParamValue() + NPStringFog.decode("") + object.toString());
                MSLog.i(NPStringFog.decode(""),
                        "");
            } else if (NPStringFog.decode("").equals(annotation.eventParam())) {
                // The uri is not a String, so the decoded default is kept.
                String secondArg = NPStringFog.decode("");
                if (args.length > 1) {
                    Object arg = args[1];
                    if (arg instanceof String) {
                        secondArg = (String) arg;
                    }
                }
                LoginInfo info = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect)
                        .pop();
                JsonObject object = new JsonObject();
                object.addProperty(NPStringFog.decode(""), secondArg);
                object.addProperty(NPStringFog.decode(""),
                        String.valueOf(System.currentTimeMillis() - info.loginTime));
                DlogReport.report(NPStringFog.decode(""), "",
                        annotation.eventParamValue(), object.toString());
                MSLog.i(NPStringFog.decode(""),
                        NPStringFog.decode("")
                        + annotation.eventParamValue() + NPStringFog.decode("") + object.toString());
                MSLog.i(NPStringFog.decode(""),
                        "");
            }
        }
        // Opens the page after reporting. For the OneClick request this follows a push of its
        // start time.
        showJgLoginPage_aroundBody28(logic, context, uri, back, proceedingPoint);
        return null;
    }

    /**
     * Around advice for QQ login: reports the login event described by the method's
     * {@link LoginReport} annotation, then runs the wrapped login call.
     */
    private static final Object thirdLoginQQ_aroundBody27$advice(MsLoginApiLogic logic, String param,
            MsAccountCallback callback, JoinPoint joinPoint, LoginReportAspectJ aspect, ProceedingJoinPoint proceedingPoint) {
        // Push-or-pop reporting around the QQ token login, run from the QQ authorization callback.
        MSLog.i(NPStringFog.decode(""), "");
        LoginReport annotation = ((MethodSignature) proceedingPoint.getSignature()).getMethod().getAnnotation(LoginReport.class);
        if (annotation == null) {
            MSLog.w(NPStringFog.decode(""),
                    "");
        } else if (NPStringFog.decode("").equals(annotation.eventParam())) {
            LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect)
                    .push(new LoginInfo(annotation.eventParamValue(), System.currentTimeMillis()));
            DlogReport.report(annotation.eventId(), annotation.eventParam(), annotation.eventParamValue(),
                    NPStringFog.decode(""));
            MSLog.i(NPStringFog.decode(""),
                    NPStringFog.decode("")
                    + annotation.eventParamValue());
            MSLog.i(NPStringFog.decode(""),
                    "");
        } else if (!TextUtils.isEmpty(annotation.eventParam())) {
            Object[] args = proceedingPoint.getArgs();
            if (LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect)
                    .empty()) {
                MSLog.e(NPStringFog.decode(""),
                        "");
                // With no start entry, the QQ login still proceeds.
                thirdLoginQQ_aroundBody26(logic, param, callback, proceedingPoint);
                return null;
            }
            if (NPStringFog.decode("").equals(annotation.eventParam())) {
                LoginInfo info = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect)
                        .pop();
                JsonObject object = new JsonObject();
                object.addProperty(NPStringFog.decode(""),
                        String.valueOf(System.currentTimeMillis() - info.loginTime));
                DlogReport.report(NPStringFog.decode(""), "",
                        annotation.eventParamValue(), object.toString());
                MSLog.i(NPStringFog.decode(""),
                        NPStringFog.decode("")
                        + annotation.eventParamValue() + NPStringFog.decode("") + object.toString());
                MSLog.i(NPStringFog.decode(""),
                        "");
            } else if (NPStringFog.decode("").equals(annotation.eventParam())) {
                // args[1] is the callback, so the decoded default is kept.
                String secondArg = NPStringFog.decode("");
                if (args.length > 1) {
                    Object arg = args[1];
                    if (arg instanceof String) {
                        secondArg = (String) arg;
                    }
                }
                LoginInfo info = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect)
                        .pop();
                JsonObject object = new JsonObject();
                object.addProperty(NPStringFog.decode(""), secondArg);
                object.addProperty(NPStringFog.decode(""),
                        String.valueOf(System.currentTimeMillis() - info.loginTime));
                DlogReport.report(NPStringFog.decode(""), "",
                        annotation.eventParamValue(), object.toString());
                MSLog.i(NPStringFog.decode(""),
                        NPStringFog.decode("")
                        + annotation.eventParamValue() + NPStringFog.decode("") + object.toString());
                MSLog.i(NPStringFog.decode(""),
                        "");
            }
        }
        // Hands the token to thirdLogin, which verifies it and relays to the QQ listener.
        thirdLoginQQ_aroundBody26(logic, param, callback, proceedingPoint);
        return null;
    }

    /**
     * Around advice for WeChat login: reports the login event described by the method's
     * {@link LoginReport} annotation, then runs the wrapped login call.
     */
    private static final Object thirdLoginWeChat_aroundBody25$advice(MsLoginApiLogic logic, String param,
            MsAccountCallback callback, JoinPoint joinPoint, LoginReportAspectJ aspect, ProceedingJoinPoint proceedingPoint) {
        // Push-or-pop reporting around the WeChat token login, run from the WeChat authorization
        // callback.
        MSLog.i(NPStringFog.decode(""), "");
        LoginReport annotation = ((MethodSignature) proceedingPoint.getSignature()).getMethod().getAnnotation(LoginReport.class);
        if (annotation == null) {
            MSLog.w(NPStringFog.decode(""),
                    "");
        } else if (NPStringFog.decode("").equals(annotation.eventParam())) {
            LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect)
                    .push(new LoginInfo(annotation.eventParamValue(), System.currentTimeMillis()));
            DlogReport.report(annotation.eventId(), annotation.eventParam(), annotation.eventParamValue(),
                    NPStringFog.decode(""));
            MSLog.i(NPStringFog.decode(""),
                    NPStringFog.decode("")
                    + annotation.eventParamValue());
            MSLog.i(NPStringFog.decode(""),
                    "");
        } else if (!TextUtils.isEmpty(annotation.eventParam())) {
            Object[] args = proceedingPoint.getArgs();
            if (LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect)
                    .empty()) {
                MSLog.e(NPStringFog.decode(""),
                        "");
                thirdLoginWeChat_aroundBody24(logic, param, callback, proceedingPoint);
                return null;
            }
            if (NPStringFog.decode("").equals(annotation.eventParam())) {
                LoginInfo info = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect)
                        .pop();
                JsonObject object = new JsonObject();
                object.addProperty(NPStringFog.decode(""),
                        String.valueOf(System.currentTimeMillis() - info.loginTime));
                DlogReport.report(NPStringFog.decode(""), "",
                        annotation.eventParamValue(), object.toString());
                MSLog.i(NPStringFog.decode(""),
                        NPStringFog.decode("")
                        + annotation.eventParamValue() + NPStringFog.decode("") + object.toString());
                MSLog.i(NPStringFog.decode(""),
                        "");
            } else if (NPStringFog.decode("").equals(annotation.eventParam())) {
                // args[1] is the callback here too, so the default value is reported.
                String secondArg = NPStringFog.decode("");
                if (args.length > 1) {
                    Object arg = args[1];
                    if (arg instanceof String) {
                        secondArg = (String) arg;
                    }
                }
                LoginInfo info = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect)
                        .pop();
                JsonObject object = new JsonObject();
                object.addProperty(NPStringFog.decode(""), secondArg);
                object.addProperty(NPStringFog.decode(""),
                        String.valueOf(System.currentTimeMillis() - info.loginTime));
                DlogReport.report(NPStringFog.decode(""), "",
                        annotation.eventParamValue(), object.toString());
                MSLog.i(NPStringFog.decode(""),
                        NPStringFog.decode("")
                        + annotation.eventParamValue() + NPStringFog.decode("") + object.toString());
                MSLog.i(NPStringFog.decode(""),
                        "");
            }
        }
        // Hands the token to thirdLogin, whose result reaches the WeChat listener.
        thirdLoginWeChat_aroundBody24(logic, param, callback, proceedingPoint);
        return null;
    }

    /**
     * Around advice for token login: reports the login event described by the method's
     * {@link LoginReport} annotation, then runs the wrapped login call.
     */
    private static final Object tokenLogin_aroundBody3$advice(MsLoginApiLogic logic, String userId, String accessToken,
            String refreshToken, String extra,
            MsAccountCallback callback, JoinPoint joinPoint, LoginReportAspectJ aspect, ProceedingJoinPoint proceedingPoint) {
        // Push-or-pop reporting around token login. With the request annotation, it pushes a start
        // time that shares the value auto with auto login.
        MSLog.i(NPStringFog.decode(""), "");
        LoginReport annotation = ((MethodSignature) proceedingPoint.getSignature()).getMethod().getAnnotation(LoginReport.class);
        if (annotation == null) {
            MSLog.w(NPStringFog.decode(""),
                    "");
        } else if (NPStringFog.decode("").equals(annotation.eventParam())) {
            LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect)
                    .push(new LoginInfo(annotation.eventParamValue(), System.currentTimeMillis()));
            DlogReport.report(annotation.eventId(), annotation.eventParam(), annotation.eventParamValue(),
                    NPStringFog.decode(""));
            MSLog.i(NPStringFog.decode(""),
                    NPStringFog.decode("")
                    + annotation.eventParamValue());
            MSLog.i(NPStringFog.decode(""),
                    "");
        } else if (!TextUtils.isEmpty(annotation.eventParam())) {
            // The four tokenLogin strings, followed by the callback.
            Object[] args = proceedingPoint.getArgs();
            if (LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect)
                    .empty()) {
                MSLog.e(NPStringFog.decode(""),
                        "");
                tokenLogin_aroundBody2(logic, userId, accessToken, refreshToken, extra, callback, proceedingPoint);
                return null;
            }
            if (NPStringFog.decode("").equals(annotation.eventParam())) {
                LoginInfo info = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect)
                        .pop();
                JsonObject object = new JsonObject();
                object.addProperty(NPStringFog.decode(""),
                        String.valueOf(System.currentTimeMillis() - info.loginTime));
                DlogReport.report(NPStringFog.decode(""), "",
                        annotation.eventParamValue(), object.toString());
                MSLog.i(NPStringFog.decode(""),
                        NPStringFog.decode("")
                        + annotation.eventParamValue() + NPStringFog.decode("") + object.toString());
                MSLog.i(NPStringFog.decode(""),
                        "");
            } else if (NPStringFog.decode("").equals(annotation.eventParam())) {
                // args[1] is the second tokenLogin string, passed to the body as accessToken.
                // Being a String, it becomes the added property.
                String secondArg = NPStringFog.decode("");
                if (args.length > 1) {
                    Object arg = args[1];
                    if (arg instanceof String) {
                        secondArg = (String) arg;
                    }
                }
                LoginInfo info = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect)
                        .pop();
                JsonObject object = new JsonObject();
                object.addProperty(NPStringFog.decode(""), secondArg);
                object.addProperty(NPStringFog.decode(""),
                        String.valueOf(System.currentTimeMillis() - info.loginTime));
                DlogReport.report(NPStringFog.decode(""), "",
                        annotation.eventParamValue(), object.toString());
                MSLog.i(NPStringFog.decode(""),
                        NPStringFog.decode("")
                        + annotation.eventParamValue() + NPStringFog.decode("") + object.toString());
                MSLog.i(NPStringFog.decode(""),
                        "");
            }
        }
        // Token login runs last and relays its result to the caller only.
        tokenLogin_aroundBody2(logic, userId, accessToken, refreshToken, extra, callback, proceedingPoint);
        return null;
    }
}
