package com.ms.sdk.plugin.login.ledou;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.MsThreadUtil;
import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.bean.DatabaseUserBean;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.bean.RefreshTokenBean;
import com.ms.sdk.plugin.login.ledou.callback.IResultHandler;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.data.local.LocalDataImpl;
import com.ms.sdk.plugin.login.ledou.logic.DataLogicImpl;
import com.ms.sdk.plugin.login.ledou.logic.IDataLogic;
import com.ms.sdk.plugin.login.ledou.util.CallBackUtil;
import com.ms.sdk.plugin.login.utils.LoginDataUtil;
import com.ms.sdk.utils.CacheMemoryUtils;

import java.util.ArrayList;
import java.util.HashMap;

import obfuse.NPStringFog;

import org.aspectj.lang.JoinPoint;
import org.json.JSONObject;

public class MsLoginApiLogic {
    private static final String TAG = "";

    IDataLogic iDataLogic = new DataLogicImpl();

    private LocalDataImpl localData = new LocalDataImpl();

    /**
     * Token登录的实现
     */
    private static final void tokenLogin_aroundBody2(final MsLoginApiLogic logic, String userId, String accessToken,
            String refreshToken, String extra, final MsAccountCallback callBack, JoinPoint point) {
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
        guestLogin(true, callBack);
    }

    /**
     * 游客登录的实现
     */
    private static final void guestLogin_aroundBody4(final MsLoginApiLogic logic, final boolean needGlobalCallback,
            final MsAccountCallback callBack, JoinPoint point) {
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
        phoneLogin(true, accountName, password, callBack);
    }

    /**
     * 手机号登陆的实现
     */
    private static final void phoneLogin_aroundBody6(final MsLoginApiLogic logic, final boolean needGlobalCallback,
            String accountName, String password, final MsAccountCallback callBack, JoinPoint point) {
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
        accountLogin(true, accountName, password, callBack);
    }

    /**
     * 账号登陆的实现
     */
    private static final void accountLogin_aroundBody8(final MsLoginApiLogic logic, final boolean needGlobalCallback,
            String accountName, String password, final MsAccountCallback callBack, JoinPoint point) {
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
        jgLogin(true, token, callBack);
    }

    /**
     * 极光登陆
     *
     * @param token
     * @param callBack
     */

    public void jgLogin(final boolean needGlobalCallback, String token, final MsAccountCallback callBack) {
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
                        callBack.onFailure(code, message, data);
                        if (needGlobalCallback) {
                            CallBackUtil.onGlobalLoginFail(code, message);
                        }
                    }
                });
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
     * 自动登录接口，无参数
     *
     * @param handler
     */
    public void osAutoLogin(IResultHandler handler) {
        DatabaseUserBean recentUserBean = localData.queryRecentUser();
        if (recentUserBean == null) {
            MSLog.d(NPStringFog.decode(""), "");
            handler.onFinish(new PluginResultBean(-14007, NPStringFog.decode(""), null));
            return;
        }
        callOsAutoLoginRequest(handler);

    }

    /**
     * 自动登录请求的实现
     */
    private static final void callOsAutoLoginRequest_aroundBody10(final MsLoginApiLogic logic,
            final IResultHandler handler, JoinPoint point) {
        logic.iDataLogic.autoLogin(new MsAccountCallback<MsLoginResultBean>() {
            @Override
            public void onSuccess(int code, String message, MsLoginResultBean data) {
                String reduce = LoginDataUtil.generate((String) CacheMemoryUtils.getInstance().get(NPStringFog.decode("")), (String) CacheMemoryUtils.getInstance().get(NPStringFog.decode("")), data);
                handler.onFinish(new PluginResultBean(0, message, reduce));

            }

            @Override
            public void onFailure(int code, String message, Object data) {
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
        logic.iDataLogic.guestLogin(new MsAccountCallback<MsLoginResultBean>() {
            @Override
            public void onSuccess(int code, String message, MsLoginResultBean data) {

                logic.onLoginSuccess(NPStringFog.decode(""), data, handler);
            }

            @Override
            public void onFailure(int code, String message, Object data) {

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
        logic.iDataLogic.thirdLogin(data, new MsAccountCallback<RefreshTokenBean>() {
            @Override
            public void onSuccess(int code, String message, RefreshTokenBean tokenBean) {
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
        try {
            MSLog.i(NPStringFog.decode(""), "");
            SDKRouter.getInstance().action(context, NPStringFog.decode(""), null, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String resultCode, Object obj) {
                    MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + obj);
                    String type = NPStringFog.decode("");
                    JSONObject request = new JSONObject();
                    try {
                        JSONObject content = new JSONObject();
                        content.put(NPStringFog.decode(""), (String) obj);
                        request.put(NPStringFog.decode(""), type);
                        request.put(NPStringFog.decode(""), content);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onLoginFail(NPStringFog.decode(""), -14003, e.getMessage(), e.getMessage(), handler);
                        return;
                    }
                    osThirdLogin(NPStringFog.decode(""), request.toString(), handler);
                }

                @Override
                public void onFail(int resultCode, String msg, Object data) {
                    MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + resultCode + NPStringFog.decode("") + msg + NPStringFog.decode("") + data);
                    onLoginFail(NPStringFog.decode(""), resultCode, msg, data, handler);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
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
        try {
            MSLog.i(NPStringFog.decode(""), "");
            SDKRouter.getInstance().action(context, NPStringFog.decode(""), null, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String resultCode, Object obj) {
                    MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + obj);
                    String type = NPStringFog.decode("");
                    JSONObject request = new JSONObject();
                    try {
                        String[] result = (String[]) obj;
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
                    osThirdLogin(NPStringFog.decode(""), request.toString(), handler);
                }

                @Override
                public void onFail(int resultCode, String msg, Object data) {
                    MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + resultCode + NPStringFog.decode("") + msg + NPStringFog.decode("") + data);
                    onLoginFail(NPStringFog.decode(""), resultCode, msg, data, handler);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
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
        String desc = message;
        if (TextUtils.isEmpty(message)) {
            desc = NPStringFog.decode("");
        }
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
        iDataLogic.checkVerificationCodeWithoutToken(verificaCodeType, verificaCode, accountCallback);
    }

    /**
     * 获取验证码(需要Token)
     *
     * @param task
     * @param accountCallback
     */
    public void sendVerificationCodeNeedToken(NormalTask task, MsAccountCallback accountCallback) {
        MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + task.getNewPhone() + NPStringFog.decode("") + task.getPhone());
        String sendPhone;
        String phoneType = NPStringFog.decode("");
        if (NPStringFog.decode("").equals(task.getPhoneType())) {
            sendPhone = task.getNewPhone();
        } else {
            sendPhone = task.getPhone();
        }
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
        iDataLogic.sendVerificationCodeNeedToken(sendPhone, phoneType, accountCallback);
    }

    /**
     * 获取验证码(不需要Token)
     *
     * @param task
     * @param accountCallback
     */
    public void sendVerificationCodeWithoutToken(NormalTask task, MsAccountCallback accountCallback) {
        MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + task.getPhone() + NPStringFog.decode("") + task.getNewPhone());
        String phoneType = NPStringFog.decode("");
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
        iDataLogic.realNameAuthentication(idCard, realName, accountCallback);
    }


    /**
     * 创建游客账号
     *
     * @param accountCallback
     */
    public void createVisitor(MsAccountCallback accountCallback) {
        iDataLogic.createVisitor(accountCallback);
    }

    /**
     * 主动获取或者刷新协议选中状态
     *
     * @param activityContext
     * @param callBack
     */
    public void protocolChecked(Context activityContext, SDKRouterCallBack callBack) {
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
        iDataLogic.userCenterHelp(accountCallback);
    }

    public Boolean hasAccountList() {
        return iDataLogic.hasAccountList();
    }

    public void deleteUserByPhone(String phone) {
        iDataLogic.deleteUserByPhone(phone);
    }

    public MsLoginResultBean getMsLoginResultBean() {
        return iDataLogic.getMsLoginResultBean();
    }

    public void logout() {
        iDataLogic.logout();
    }

    /**
     * QQ登录的实现，授权在主线程发起
     */
    private static final void qqLogin_aroundBody20(final MsLoginApiLogic logic, final Context context,
            final boolean needGlobalCallback, final MsAccountCallback callBack, JoinPoint point) {
        try {
            MSLog.i(NPStringFog.decode(""), "");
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
            MsThreadUtil.postMainThread(() -> SDKRouter.getInstance().action(context, NPStringFog.decode(""), null, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String resultCode, Object obj) {
                    MSLog.i(TAG, NPStringFog.decode("") + obj);
                    String[] result = (String[]) obj;
                    logic.thirdLoginQQ(result[1], listerner);
                }

                @Override
                public void onFail(int resultCode, String msg, Object data) {
                    MSLog.i(TAG, NPStringFog.decode("") + resultCode + NPStringFog.decode("") + msg + NPStringFog.decode("") + data);
                    listerner.onFailure(resultCode, msg, data);
                }
            }));

        } catch (Exception e) {
            e.printStackTrace();
            callBack.onFailure(-11001, e.getMessage(), null);
            if (needGlobalCallback) {
                CallBackUtil.onGlobalLoginFail(-11001, e.getMessage());
            }
        }
    }

    /**
     * 微信登录的实现，授权在主线程发起
     */
    private static final void wechatLogin_aroundBody22(final MsLoginApiLogic logic, final Context context,
            final boolean needGlobalCallback, final MsAccountCallback callBack, JoinPoint point) {
        try {
            MSLog.i(NPStringFog.decode(""), "");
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
            MsThreadUtil.postMainThread(() -> SDKRouter.getInstance().action(context, NPStringFog.decode(""), null, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String resultCode, Object obj) {
                    MSLog.i(TAG, NPStringFog.decode("") + obj);
                    String[] result = (String[]) obj;
                    logic.thirdLoginWeChat(result[1], listerner);
                }

                @Override
                public void onFail(int resultCode, String msg, Object data) {
                    MSLog.i(TAG, NPStringFog.decode("") + resultCode + NPStringFog.decode("") + msg + NPStringFog.decode("") + data);
                    listerner.onFailure(resultCode, msg, data);
                }
            }));

        } catch (Exception e) {
            e.printStackTrace();
            callBack.onFailure(-11001, e.getMessage(), null);
            if (needGlobalCallback) {
                CallBackUtil.onGlobalLoginFail(-11001, e.getMessage());
            }
        }
    }

    private static final void thirdLoginWeChat_aroundBody24(MsLoginApiLogic logic, final String token,
            final MsAccountCallback callBack, JoinPoint point) {
        logic.thirdLogin(token, callBack);

    }

    private static final void thirdLoginQQ_aroundBody26(MsLoginApiLogic logic, final String token,
            final MsAccountCallback callBack, JoinPoint point) {
        logic.thirdLogin(token, callBack);

    }

    public void thirdLogin(String token, MsAccountCallback callBack) {
        iDataLogic.thirdLogin(token, new MsAccountCallback<RefreshTokenBean>() {
            @Override
            public void onSuccess(int code, String message, RefreshTokenBean data) {
                MSLog.i(TAG, NPStringFog.decode(""));
                iDataLogic.verifyCredentials(new MsAccountCallback<MsLoginResultBean>() {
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

            @Override
            public void onFailure(int code, String message, Object data) {
                callBack.onFailure(code, message, data);
            }
        });
    }

    /**
     * 打开极光登录页面，参数取自uri
     */
    private static final void showJgLoginPage_aroundBody28(MsLoginApiLogic logic, Context context, Uri uri,
            SDKRouterCallBack callBack, JoinPoint point) {
        final String queryParameter = uri.getQueryParameter(NPStringFog.decode(""));
        final String queryParameter1 = uri.getQueryParameter(NPStringFog.decode(""));
        SDKRouter.getInstance().action(context, NPStringFog.decode(""),
                new HashMap<String, Object>() {
                    {
                        put(NPStringFog.decode(""), queryParameter);
                        put(NPStringFog.decode(""), queryParameter1);
                    }
                },
                new SDKRouterCallBack() {
                    @Override
                    public void onSuccess(String resultCode, Object obj) {
                        // 页面结果不回传给调用方
                    }

                    @Override
                    public void onFail(int resultCode, String msg, Object data) {
                        // 页面结果不回传给调用方
                    }
                });
    }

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
        return localData.queryAllUser();
    }


}
