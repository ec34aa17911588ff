/*
 * Turns each account operation of the login plugin into one HTTP call: password, phone, guest and
 * token login, credential checks, password and phone changes, verification codes, token refresh,
 * agreements and help. Each method builds a fresh string map of parameters and passes it, with an
 * endpoint constant from Consts and the caller's MsAccountCallback, to the RequestHelper
 * singleton. The outcome reaches the caller only through that callback, since every method returns
 * void. The class keeps no state. Only verifyCredentials reads local storage, and only jgLogin
 * asks the SDK router for a value before sending.
 */
package com.ms.sdk.plugin.login.ledou.data.remote;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.data.ILocalData;
import com.ms.sdk.plugin.login.ledou.data.IRemoteData;
import com.ms.sdk.plugin.login.ledou.data.local.LocalDataImpl;

import java.util.HashMap;
import java.util.Map;

import obfuse.NPStringFog;

/**
 * @ClassName com.ms.sdk.plugin.login.ledou.data.remote.RemoteDataImpl
 */
public class RemoteDataImpl implements IRemoteData {

    private final static String HONEKEY_LOGIN_TYPE_TAG = "";

    /**
     * @param token
     * @param callback
     */
    @Override
    public void authentication(String account, String password, String token, MsAccountCallback callback) {

        // Three entries go in here: password, account and token, each under a key name from
        // NPStringFog.decode.
        Map<String, String> params = new HashMap<>(4);
        params.put(NPStringFog.decode(""), password);
        params.put(NPStringFog.decode(""), account);
        params.put(NPStringFog.decode(""), token);

        // Uses the five-argument post overload, as do accountLogin, both password updates,
        // bindPhone and changePhone; the two flags are interpreted by RequestHelper.
        RequestHelper.getInstance().post(Consts.AUTHENTICATION, params, true, true, callback);
    }

    /**
     * 游客登录
     *
     * @param callback
     */
    @Override
    public void guestLogin(MsAccountCallback callback) {
        // Guest login adds no parameters of its own, so the map stays empty.
        Map<String, String> params = new HashMap<>(0);
        RequestHelper.getInstance().post(Consts.DEVICE_LOGIN, params, false, callback);
    }

    /**
     * 校验凭证，获取用户信息
     *
     * @param callback
     */
    @Override
    public void verifyCredentials(MsAccountCallback callback) {

        HashMap<String, String> map = new HashMap<>(1);
        // A new LocalDataImpl is made on each call, so the token sent is whatever local storage
        // returns at that moment. RefreshUserInfo relies on this call to check the stored
        // credentials.
        ILocalData localData = new LocalDataImpl();
        map.put(NPStringFog.decode(""), localData.getAccessToken());
        // Unlike most calls here, this is a GET, so the token travels as a query parameter rather
        // than in a body.
        RequestHelper.getInstance().get(Consts.VERIFY_CREDENTIALS, map, true, callback);
    }

    // 空实现
    @Override
    public void openidSessionidByToken(String token, MsAccountCallback callback) {
    }

    /**
     * 刷新userinfo
     *
     * @param callback
     */
    @Override
    public void openidSessionid(MsAccountCallback callback) {

        Map<String, String> params = new HashMap<>(0);
        // Posts an empty parameter map.
        RequestHelper.getInstance().post(Consts.OPENID_SESSIONID, params, true, callback);
    }

    /**
     * 账号密码登录
     *
     * @param account  用户名
     * @param password 密码
     * @param callback MSAccountCallback 回调
     */
    @Override
    public void accountLogin(String account, String password, MsAccountCallback callback) {

        // Only the user name and password are sent.
        Map<String, String> params = new HashMap<>(2);
        params.put(NPStringFog.decode(""), account);
        params.put(NPStringFog.decode(""), password);

        RequestHelper.getInstance().post(Consts.ACCOUNT_LOGIN, params, true, true, callback);
    }

    /**
     * 极光登录
     *
     * @param loginToken 极光返回token
     * @param callback   MSAccountCallback 回调
     */
    @Override
    public void jgLogin(String loginToken, MsAccountCallback callback) {

        // This is the fallback app key, kept only when the router returns null below.
        String appKey = NPStringFog.decode("");

        // The request map is built with an anonymous HashMap subclass whose instance initializer
        // adds one entry before syncAction runs.
        Object appKeyObj = SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), new HashMap<String, Object>() {
            {
                put(NPStringFog.decode(""), "");
            }
        });
        // A non-null result is cast to String, so a router answer of any other type would throw
        // ClassCastException here.
        if (appKeyObj != null) {
            appKey = (String) appKeyObj;
        }

        Map<String, String> params = new HashMap<>(1);
        params.put(NPStringFog.decode(""), loginToken);
        params.put(NPStringFog.decode(""), appKey);

        // The token and app key both go to the JG_LOGIN endpoint.
        RequestHelper.getInstance().post(Consts.JG_LOGIN, params, false, callback);
    }

    /**
     * 第三方登录
     *
     * @param thirdPartyToken 第三方token
     * @param callback        MSAccountCallback 回调
     */
    @Override
    public void thirdLogin(String thirdPartyToken, MsAccountCallback callback) {

        // Here the third-party token itself is posted, in place of a parameter map, through the
        // String overload of post.
        RequestHelper.getInstance().post(Consts.THIRD_LOGIN, thirdPartyToken, false, callback);
    }

    /**
     * 忘记密码最终更改密码
     *
     * @param account     用户名
     * @param newPassword 新密码
     * @param callback    MSAccountCallback 回调
     */
    @Override
    public void updatePasswordNoOldPassword(String account, String newPassword, MsAccountCallback callback) {

        // The forgot-password flow sends only the account and the new password. No old password is
        // included.
        Map<String, String> params = new HashMap<>(2);
        params.put(NPStringFog.decode(""), account);
        params.put(NPStringFog.decode(""), newPassword);

        RequestHelper.getInstance().post(Consts.UPDATE_PASSWORD, params, true, true, callback);
    }

    /**
     * 更改密码
     *
     * @param password    当前密码
     * @param newPassword 新密码
     * @param account     用户名
     * @param callback    MSAccountCallback 回调
     */
    @Override
    public void updatePasswordHasOldPassword(String password, String newPassword, String account, MsAccountCallback callback) {

        Map<String, String> params = new HashMap<>(3);
        params.put(NPStringFog.decode(""), password);
        params.put(NPStringFog.decode(""), newPassword);
        params.put(NPStringFog.decode(""), account);

        // Both password-change methods post to the same UPDATE_PASSWORD endpoint. This one also
        // sends the current password.
        RequestHelper.getInstance().post(Consts.UPDATE_PASSWORD, params, true, true, callback);
    }

    /**
     * 手机验证码登录
     *
     * @param phone    手机号
     * @param code     验证码
     * @param callback MSAccountCallback 回调
     */
    @Override
    public void phonLogin(String phone, String code, MsAccountCallback callback) {

        // The map is sized for four entries, but only the phone and code are put in.
        Map<String, String> params = new HashMap<>(4);
        params.put(NPStringFog.decode(""), phone);
        params.put(NPStringFog.decode(""), code);

        // Uses the same flag pair as resetPassword, with the second flag false where most login
        // calls pass true.
        RequestHelper.getInstance().post(Consts.PHONE_LOGIN, params, true, false, callback);
    }

    /**
     * 重置密码
     *
     * @param phone       手机号
     * @param newPassword 新密码
     * @param code        验证码
     * @param callback    MSAccountCallback 回调
     */
    @Override
    public void resetPassword(String phone, String code, String newPassword, MsAccountCallback callback) {

        // Phone, code and new password are the only inputs; no stored token is read here.
        Map<String, String> params = new HashMap<>(3);
        params.put(NPStringFog.decode(""), phone);
        params.put(NPStringFog.decode(""), code);
        params.put(NPStringFog.decode(""), newPassword);

        RequestHelper.getInstance().post(Consts.RESET_PWD, params, true, false, callback);
    }

    /**
     * token登录
     *
     * @param account
     * @param password
     * @param callback
     */
    @Override
    public void tokenLogin(String account, String password, MsAccountCallback callback) {

        // Only the account goes into the map. The account and password are also passed as separate
        // arguments to this post overload.
        HashMap<String, String> parameters = new HashMap<>(1);
        parameters.put(NPStringFog.decode(""), account);

        RequestHelper.getInstance().post(Consts.TOKEN_LOGIN, parameters, true, account, password, callback);
    }

    /**
     * 绑定手机号
     *
     * @param account  用户名
     * @param code     验证码
     * @param token    token
     * @param type     绑定 还是认证
     * @param callback MSAccountCallback 回调
     */
    @Override
    public void bindPhone(final String account, final String code, String token, String type, MsAccountCallback callback) {

        // Token, code, account and type are sent together. The type separates binding from
        // verification.
        Map<String, String> params = new HashMap<>(5);
        params.put(NPStringFog.decode(""), token);
        params.put(NPStringFog.decode(""), code);
        params.put(NPStringFog.decode(""), account);
        params.put(NPStringFog.decode(""), type);

        RequestHelper.getInstance().post(Consts.BIND_PHONE, params, true, true, callback);
    }

    /**
     * 获取协议内容
     *
     * @param type     协议类型（1.为用户协议 2.为隐私协议3.为运营商协议）',
     * @param callback MSAccountCallback 回调
     */
    @Override
    public void getAgreement(int type, MsAccountCallback callback) {

        HashMap<String, String> params = new HashMap<>(1);
        params.put(NPStringFog.decode(""), "");

        // The type picks one of three endpoints: 1 for the user agreement, 2 for privacy, 3 for
        // the operator. Any other value, such as 0 or 4, sends no request, so the callback is
        // never called.
        if (type == 1)
            RequestHelper.getInstance().get(Consts.USER_AGREEMENT, params, false, callback);
        else if (type == 2)
            RequestHelper.getInstance().get(Consts.PRIVACY_AGREEMENT, params, false, callback);
        else if (type == 3)
            RequestHelper.getInstance().get(Consts.OPERATOR_AGREEMENT, params, false, callback);
    }

    @Override
    public void createVisitor(MsAccountCallback callback) {

        HashMap<String, String> map = new HashMap<>(1);
        // A visitor is created by posting an empty map.
        RequestHelper.getInstance().post(Consts.CREATE_VISITOR, map, true, callback);

    }

    /**
     * 获取玩家在线帮助
     *
     * @param callback MSAccountCallback 回调
     */
    @Override
    public void userCenterHelp(MsAccountCallback callback) {
        // Passes null in place of a parameter map.
        RequestHelper.getInstance().get(Consts.ONLINE_HELP, null, false, callback);
    }


    /**
     * 功能：更换手机号
     *
     * @param oldPhone
     * @param oldCode
     * @param newPhone
     * @param newCode
     */
    @Override
    public void changePhone(String oldPhone, String oldCode, String newPhone, String newCode, MsAccountCallback callback) {
        // Sends the old phone and code together with the new phone and code in one request.
        Map<String, String> params = new HashMap<>(4);
        params.put(NPStringFog.decode(""), oldPhone);
        params.put(NPStringFog.decode(""), oldCode);
        params.put(NPStringFog.decode(""), newPhone);
        params.put(NPStringFog.decode(""), newCode);

        RequestHelper.getInstance().post(Consts.CHANGE_PHONE, params, true, true, callback);
    }

    @Override
    public void checkOldPhoneWhenChangePhone(String phone, String code, MsAccountCallback callback) {
        Map<String, String> params = new HashMap<>(2);
        params.put(NPStringFog.decode(""), phone);
        params.put(NPStringFog.decode(""), code);
        // Uses the four-argument post overload, not the five-argument one used by changePhone.
        RequestHelper.getInstance().post(Consts.CHECK_OLD_PHONE_WHEN_CHANGE_PHONE, params, true, callback);
    }

    @Override
    public void officiallyLogout(MsAccountCallback callback) {
        HashMap<String, String> map = new HashMap<>(0);
        // Logout is a GET with an empty map.
        RequestHelper.getInstance().get(Consts.LOGOUT, map, true, callback);
    }

    @Override
    public void refreshToken(String refreshToken, String accessToken, String tokenType, String userId, MsAccountCallback callback) {
        // Refresh token, access token, token type and user id are all sent in one request.
        HashMap<String, String> map = new HashMap<>(4);
        map.put(NPStringFog.decode(""), refreshToken);
        map.put(NPStringFog.decode(""), accessToken);
        map.put(NPStringFog.decode(""), tokenType);
        map.put(NPStringFog.decode(""), userId);
        // Posted with the flag false, as are guestLogin, jgLogin and thirdLogin.
        RequestHelper.getInstance().post(Consts.REFRESH_TOKEN, map, false, callback);
    }

    @Override
    public void queryIsBoundByPhone(String phone, MsAccountCallback callback) {
        HashMap<String, String> map = new HashMap<>(1);
        map.put(NPStringFog.decode(""), phone);
        RequestHelper.getInstance().get(Consts.QUERY_IS_BOUND, map, true, true, callback);
    }

    @Override
    public void checkVerificationCodeNeedToken(String phone, String code, int codeType, MsAccountCallback callback) {
        HashMap<String, String> map = new HashMap<>(2);
        map.put(NPStringFog.decode(""), phone);
        map.put(NPStringFog.decode(""), code);
        // The code type is sent as text, so 2 becomes "2".
        map.put(NPStringFog.decode(""), String.valueOf(codeType));
        RequestHelper.getInstance().get(Consts.CHECK_CODE_NEED_TOKEN, map, true, true, callback);
    }

    @Override
    public void checkVerificationCodeWithoutToken(String phone, String code, MsAccountCallback callback) {
        HashMap<String, String> map = new HashMap<>(2);
        map.put(NPStringFog.decode(""), phone);
        map.put(NPStringFog.decode(""), code);
        RequestHelper.getInstance().get(Consts.CHECK_CODE_WITHOUT_TOKEN, map, true, false, callback);
    }

    @Override
    public void sendVerificationCodeNeedToken(String phone, String areaCode, MsAccountCallback callback) {
        HashMap<String, String> map = new HashMap<>(1);
        map.put(NPStringFog.decode(""), phone);
        map.put(NPStringFog.decode(""), areaCode);
        // The area code is logged at debug level before the request goes out.
        MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + areaCode);
        RequestHelper.getInstance().get(Consts.GET_CODE_NEED_TOKEN, map, true, true, callback);
    }

    @Override
    public void sendVerificationCodeWithoutToken(String phone, String areaCode, MsAccountCallback callback) {
        HashMap<String, String> map = new HashMap<>(1);
        map.put(NPStringFog.decode(""), phone);
        map.put(NPStringFog.decode(""), areaCode);
        MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + areaCode);
        // Same as the token variant above except for the endpoint and the second flag, which is
        // false.
        RequestHelper.getInstance().get(Consts.GET_CODE_WITHOUT_TOKEN, map, true, false, callback);
    }

}
