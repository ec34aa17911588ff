/*
 * Declares the account operations of the login plugin: several ways to log in (third-party token,
 * stored tokens, one-tap, account and password, phone code, guest, automatic), visitor creation,
 * logout, verification codes, agreements, password changes, real-name checks, phone binding and
 * token refresh. Most methods return void and deliver their outcome to a MsAccountCallback. Only
 * getMsLoginResultBean and hasAccountList return a value directly.
 */
package com.ms.sdk.plugin.login.ledou.logic;

import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;

public interface IDataLogic {

    /**
     * A synchronous accessor, with no callback involved.
     */
    public MsLoginResultBean getMsLoginResultBean();

    /**
     * The return type is a boxed Boolean, so an implementation may return null, and a caller that
     * unboxes it would then throw NullPointerException.
     */
    public Boolean hasAccountList();

    //三方登录
    public void thirdLogin(String thirdToken, MsAccountCallback callback);

    /**
     * Takes both the access and refresh tokens together with openId and userId, unlike thirdLogin
     * and jgLogin, which each take a single token.
     */
    public void tokenLogin(String accessToken, String refreshToken, String openId, String userId, MsAccountCallback callback);

    //极光登录
    public void jgLogin(String accessToken, MsAccountCallback callback);

    //-- 直接登录接口   开始 --
    //登录
    public void accountLogin(String accountName, String password, MsAccountCallback callback);

    public void phoneLogin(String phone, String verCode, MsAccountCallback callback);

    public void guestLogin(MsAccountCallback callback);

    /**
     * Takes no credentials, only a callback, so anything it logs in with must come from state the
     * implementation already holds.
     */
    public void autoLogin(MsAccountCallback callback);
    //-- 直接登录接口   结束 --


    public void createVisitor(MsAccountCallback callback);

    /**
     * Takes no callback, so callers get no completion or failure signal; officiallyLogout below
     * reports through one.
     */
    public void logout();

    public void officiallyLogout(MsAccountCallback callback);

    public void queryIsBoundByPhone(String phoneNum, MsAccountCallback callback);

    //获得开放SDK用户标识
    public void getOpenId();

    //用户身份检测
    public void checkVerificationCodeNeedToken(String phone, String code, MsAccountCallback callback);

    /**
     * Same parameters as checkVerificationCodeNeedToken; at this level the two variants differ
     * only by name.
     */
    public void checkVerificationCodeWithoutToken(String phone, String code, MsAccountCallback callback);

    /**
     * type is a free-form String, and no allowed values are fixed here.
     */
    public void sendVerificationCodeNeedToken(String phone, String type, MsAccountCallback callback);

    public void sendVerificationCodeWithoutToken(String phone, String type, MsAccountCallback callback);

    //协议
    public void getAgreement(int type, MsAccountCallback callback);

    //修改密码
    public void updatePassword(String phone, String code, String password, MsAccountCallback callback);

    //实名认证
    public void verifyCredentials(MsAccountCallback callback);

    /**
     * Takes the name and ID number explicitly, whereas verifyCredentials takes only a callback.
     */
    public void realNameAuthentication(String realName,String idNumber,MsAccountCallback callback);

    //绑定手机号
    public void bindPhone(String phone, String code, MsAccountCallback callback);

    //找回密码前检查验证码
    public void checkCodeBeforeResetPassword(String phone, String code, MsAccountCallback callback);

    //找回密码
    public void resetPassword(String phone, String code, String newPassword, MsAccountCallback callback);

    //更换手机号
    public void changeBindPhone(String phone, String code, String newPhone, String newCode, MsAccountCallback callback);

    //统一刷新token机制
    public void refreshToken(String method, String accessToken, String refreshToken, String openId, MsAccountCallback callback);

    //获取会话协议列表
    public void userCenterHelp(MsAccountCallback msAccountCallback);

    /**
     * Declared without a callback, so callers learn nothing about the outcome.
     */
    public void deleteUserByPhone(String phone);

}
