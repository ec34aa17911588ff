package com.ms.sdk.plugin.login.ledou;

import android.content.Context;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.IResultHandler;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReport;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReportAspectJ;
import com.ms.sdk.plugin.login.ledou.custom.report.oslogin.OsLoginReport;
import com.ms.sdk.plugin.login.ledou.custom.report.oslogin.OsLoginReportAspectJ;
import com.ms.sdk.plugin.login.ledou.custom.report.wechat.WeChatAuthReport;
import com.ms.sdk.plugin.login.ledou.custom.report.wechat.WeChatAuthReportAspectJ;
import com.ms.sdk.plugin.login.ledou.data.local.LocalDataImpl;
import com.ms.sdk.plugin.login.ledou.logic.DataLogicImpl;
import com.ms.sdk.plugin.login.ledou.logic.IDataLogic;

import obfuse.NPStringFog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class MsLoginApiLogic {

    private static final String TAG = "login-ledou-" + MsLoginApiLogic.class.getSimpleName();

    public static final String EVENT_ID_LOGIN = "";

    public static final String EVENT_PARAM_LOGIN_REQUEST = "login_request";
    public static final String EVENT_PARAM_LOGIN_SUCCESS = "login_success";
    public static final String EVENT_PARAM_LOGIN_FAILED = "login_failed";

    //微信授权登录start
    public static final String EVENT_PARAM_WECHAT_AUTH_REQUEST = "WeChatAuthorization_Request";
    public static final String EVENT_PARAM_WECHAT_AUTH_CALLBACK = "WeChatAuthorization_WeChatCallback";
    public static final String WX_LOGIN_TYPE_TAG = "ids_Hwx_login_identifier";
    //微信授权登录end

    //qq授权登录start
    private static final String QQ_LOGIN_TYPE_TAG = "ids_Hqq_login_identifier";
    private static final String EVENT_PARAM_QQ_AUTH_REQUEST = "qqAuthorization_Request";
    private static final String EVENT_PARAM_QQ_AUTH_CALLBACK = "qqAuthorization_qqCallback";
    //qq授权登录end

    private static JoinPoint.StaticPart ajc$tjp_0;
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
    private static MsLoginApiLogic instance;
    boolean isWechatAuth = false;
    IDataLogic iDataLogic = new DataLogicImpl();
    private LocalDataImpl localData = new LocalDataImpl();

    static {
        ajc$preClinit();
    }

    // Builds the AspectJ join point descriptors used by the reported methods below.
    private static void ajc$preClinit() {
        Factory factory = new Factory(NPStringFog.decode(""),
                MsLoginApiLogic.class);
        ajc$tjp_0 = factory.makeSJP(NPStringFog.decode(""),
                factory.makeMethodSig("2", NPStringFog.decode(""),
                "com.ms.sdk.plugin.login.ledou.MsLoginApiLogic", NPStringFog.decode(""), "", NPStringFog.decode(""),
                "void"), 205);
        ajc$tjp_1 = factory.makeSJP(NPStringFog.decode(""),
                factory.makeMethodSig("1", NPStringFog.decode(""),
                "com.ms.sdk.plugin.login.ledou.MsLoginApiLogic",
                NPStringFog.decode(""),
                "playerId:token:tokenType:refreshToken:callback", NPStringFog.decode(""), "void"), 213);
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
        ajc$tjp_17 = factory.makeSJP(NPStringFog.decode(""),
                factory.makeMethodSig("2", NPStringFog.decode(""),
                "com.ms.sdk.plugin.login.ledou.MsLoginApiLogic", NPStringFog.decode(""), "", NPStringFog.decode(""),
                "void"), 1406);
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
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
        callAutoLoginRequestDlog_aroundBody1$advice(this, point, LoginReportAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    @OsLoginReport(eventId = "ossdk_login", eventParam = "login_request", eventParamValue = "auto")
    private void callOsAutoLoginRequest(IResultHandler handler) {
        JoinPoint point = Factory.makeJP(ajc$tjp_5, this, this, handler);
        callOsAutoLoginRequest_aroundBody11$advice(this, handler, point, OsLoginReportAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    @WeChatAuthReport(eventId = "mssdk_WeChatAuthorization", eventParam = "WeChatAuthorization_Request")
    public void getWeChatInfo(final Context context, final String type, final SDKRouterCallBack callBack) {
        JoinPoint point = Factory.makeJP(ajc$tjp_15, this, this, new Object[]{context, type, callBack});
        getWeChatInfo_aroundBody31$advice(this, context, type, callBack, point, WeChatAuthReportAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    @WeChatAuthReport(eventId = "mssdk_WeChatAuthorization", eventParam = "WeChatAuthorization_mssdkRequest")
    final void fetchResultForServer(String type, Object data, SDKRouterCallBack callBack) {
        JoinPoint point = Factory.makeJP(ajc$tjp_16, this, this, new Object[]{type, data, callBack});
        fetchResultForServer_aroundBody33$advice(this, type, data, callBack, point, WeChatAuthReportAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    @LoginReport(eventId = "mssdk_login", eventParam = "login_request", eventParamValue = "username")
    public void accountLogin(boolean needGlobalCallback, String name, String pwd, MsAccountCallback callback) {
        JoinPoint point = Factory.makeJP(ajc$tjp_4, this, this,
                new Object[]{Conversions.booleanObject(needGlobalCallback), name, pwd, callback});
        accountLogin_aroundBody9$advice(this, needGlobalCallback, name, pwd, callback, point, LoginReportAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    @LoginReport(eventId = "mssdk_login", eventParam = "login_request", eventParamValue = "phone")
    public void phoneLogin(boolean needGlobalCallback, String phone, String smsCode, MsAccountCallback callback) {
        JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this,
                new Object[]{Conversions.booleanObject(needGlobalCallback), phone, smsCode, callback});
        phoneLogin_aroundBody7$advice(this, needGlobalCallback, phone, smsCode, callback, point, LoginReportAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    @LoginReport(eventId = "mssdk_login", eventParam = "login_request", eventParamValue = "guest")
    public void guestLogin(boolean needGlobalCallback, MsAccountCallback callback) {
        JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this, Conversions.booleanObject(needGlobalCallback), callback);
        guestLogin_aroundBody5$advice(this, needGlobalCallback, callback, point, LoginReportAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    @OsLoginReport(eventId = "ossdk_login", eventParam = "login_request", eventParamValue = "guest")
    public void osGuestLogin(IResultHandler handler) {
        JoinPoint point = Factory.makeJP(ajc$tjp_6, this, this, handler);
        osGuestLogin_aroundBody13$advice(this, handler, point, OsLoginReportAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    @OsLoginReport(eventId = "ossdk_login", eventParam = "login_request")
    public void osThirdLogin(String loginType, String params, IResultHandler handler) {
        JoinPoint point = Factory.makeJP(ajc$tjp_7, this, this, new Object[]{loginType, params, handler});
        osThirdLogin_aroundBody15$advice(this, loginType, params, handler, point, OsLoginReportAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    @LoginReport(eventId = "mssdk_login", eventParam = "login_request", eventParamValue = "WeChat")
    final void thirdLoginWeChat(String params, MsAccountCallback callback) {
        JoinPoint point = Factory.makeJP(ajc$tjp_12, this, this, params, callback);
        thirdLoginWeChat_aroundBody25$advice(this, params, callback, point, LoginReportAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    @LoginReport(eventId = "mssdk_login", eventParam = "login_request", eventParamValue = "QQ")
    final void thirdLoginQQ(String params, MsAccountCallback callback) {
        JoinPoint point = Factory.makeJP(ajc$tjp_13, this, this, params, callback);
        thirdLoginQQ_aroundBody27$advice(this, params, callback, point, LoginReportAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    @WeChatAuthReport(eventId = "mssdk_WeChatAuthorization", eventParam = "WeChatAuthorization_WeChatTimeOut")
    private void reportWechatAuthCallback() {
        JoinPoint point = Factory.makeJP(ajc$tjp_17, this, this);
        reportWechatAuthCallback_aroundBody35$advice(this, point, WeChatAuthReportAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    @OsLoginReport(eventId = "ossdk_login", eventParam = "login_failed")
    final void onLoginFail(String loginType, int ret, String msg, Object obj, IResultHandler handler) {
        JoinPoint point = Factory.makeJP(ajc$tjp_8, this, this,
                new Object[]{loginType, Conversions.intObject(ret), msg, obj, handler});
        onLoginFail_aroundBody17$advice(this, loginType, ret, msg, obj, handler, point, OsLoginReportAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    @OsLoginReport(eventId = "ossdk_login", eventParam = "login_success")
    final void onLoginSuccess(String loginType, MsLoginResultBean result, IResultHandler handler) {
        JoinPoint point = Factory.makeJP(ajc$tjp_9, this, this, new Object[]{loginType, result, handler});
        onLoginSuccess_aroundBody19$advice(this, loginType, result, handler, point, OsLoginReportAspectJ.aspectOf(),
                (ProceedingJoinPoint) point);
    }
}
