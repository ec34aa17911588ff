/*
 * Holds the login service's endpoint URLs, each built as a host string plus a path. The host is
 * fetched once through SDKRouter when the class is initialized, so every URL constant is fixed for
 * the life of the process. isOfficialEnvironment, by contrast, asks the router again on every
 * call.
 */
package com.ms.sdk.plugin.login.ledou.data.remote;

import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;

import obfuse.NPStringFog;

/**
 * 接口地址
 */
public class Consts {
    /**
     * Unlike the constants below, this one gets no host prefix.
     */
    public static final String USER_CENTER_HELP = "";
    /**
     * This field must stay declared above the URL constants, because static fields initialize top
     * to bottom and any constant placed before it would concatenate a null host. The router call
     * runs on first use of this class, with whatever ApplicationCache.get() returns at that
     * moment.
     */
    private static String HOST = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), null);
    // 验证
    public static final String AUTHENTICATION= HOST + NPStringFog.decode("");
    //注销账户
    public static final String DELETE_ACCOUT= HOST + NPStringFog.decode("");

    /**
     * The login endpoints share this host. A later change of host does not reach these values,
     * because they were computed once.
     */
    public static final String PHONE_LOGIN = HOST + NPStringFog.decode("");
    public static final String ACCOUNT_LOGIN = HOST + NPStringFog.decode("");
    public static final String DEVICE_LOGIN = HOST + NPStringFog.decode("");
    public static final String TOKEN_LOGIN = HOST + NPStringFog.decode("");
    public static final String THIRD_LOGIN = HOST + NPStringFog.decode("");
    // 极光一键登录
    public static final String JG_LOGIN = HOST + NPStringFog.decode("");
    // 游客账号创建
    public static final String CREATE_VISITOR = HOST + NPStringFog.decode("");
    // 验证用户账号是否存在
    public static final String VERIFY_CREDENTIALS = HOST + NPStringFog.decode("");
    // 注销
    public static final String LOGOUT = HOST + NPStringFog.decode("");
    //刷新token
    public static final String REFRESH_TOKEN = HOST + NPStringFog.decode("");
    //查询帐号是否被绑定
    public static final String QUERY_IS_BOUND = HOST + NPStringFog.decode("");

    //获取openid sessionId
    public static final String OPENID_SESSIONID = HOST + NPStringFog.decode("");

    //修改密码
    public static final String UPDATE_PASSWORD = HOST + NPStringFog.decode("");
    //------------------------------------------------------------忘记密码逻辑 start
    // 有token获取验证码
    public static final String GET_CODE_NEED_TOKEN = HOST + NPStringFog.decode("");
    // 无token获取验证码
    public static final String GET_CODE_WITHOUT_TOKEN = HOST + NPStringFog.decode("");
    // 首次修改密码校验验证码
    public static final String CHECK_CODE_NEED_TOKEN = HOST + NPStringFog.decode("");
    // 重置密码校验验证码
    public static final String CHECK_CODE_WITHOUT_TOKEN = HOST + NPStringFog.decode("");
    // 重置密码
    public static final String RESET_PWD = HOST + NPStringFog.decode("");
    //------------------------------------------------------------忘记密码逻辑 end

    // 绑定手机
    public static final String BIND_PHONE = HOST + NPStringFog.decode("");
    // 用户协议、隐私协议、运营商隐私声明
    public static final String USER_AGREEMENT = HOST + NPStringFog.decode("");
    public static final String PRIVACY_AGREEMENT = HOST + NPStringFog.decode("");
    public static final String OPERATOR_AGREEMENT = HOST + NPStringFog.decode("");

    // 在线帮助
    public static final String ONLINE_HELP = HOST + NPStringFog.decode("");

    //更换手机
    public static final String CHANGE_PHONE = HOST + NPStringFog.decode("");

    //更换新手机时，校验旧手机号
    public static final String CHECK_OLD_PHONE_WHEN_CHANGE_PHONE = HOST + NPStringFog.decode("");
    //用户登录地理位置查询
    public static final String KAPI_GET_USER_LOGIN_LOCATION = HOST + NPStringFog.decode("");
    //获取用户地理位置信息
    public static final String KAPI_GET_USER_REGISTERED_LOCATION = HOST + NPStringFog.decode("");

    /**
     * 判断是否时正式环境
     */
    public static boolean isOfficialEnvironment() {
        // The router result is unboxed, so it must be a non-null Integer. Only 0 yields true: a
        // result of 0 gives true, and 1 gives false.
        return ((Integer) SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), null)).intValue() == 0;
    }
}
