/*
 * Wraps login and account operations around a remote data layer and a local store, answering every
 * caller through the MsAccountCallback it passes in. The credential logins (guest, phone, account,
 * jg, third) keep only the returned tokens in memory. verifyCredentials later reads those tokens
 * back, writes them with the player record to the database and caches the login result, so it has
 * to run after one of those logins. Binding a phone, changing passwords, resetting a password and
 * real-name authentication trigger a user-info refresh before answering. Bad input is rejected
 * synchronously through callbackFailByParametersError without any server request, and logout
 * clears the local session and posts a notice.
 */
package com.ms.sdk.plugin.login.ledou.logic;

import android.text.TextUtils;

import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyUpdata;
import com.ms.sdk.base.gson.custom.MSGson;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.constant.code.ErrCode;
import com.ms.sdk.constant.code.NotifyCode;
import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.bean.CreateVisitor;
import com.ms.sdk.plugin.login.ledou.bean.DatabaseUserBean;
import com.ms.sdk.plugin.login.ledou.bean.RefreshTokenBean;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReport;
import com.ms.sdk.plugin.login.ledou.data.ILocalData;
import com.ms.sdk.plugin.login.ledou.data.IRemoteData;
import com.ms.sdk.plugin.login.ledou.data.local.LocalDataImpl;
import com.ms.sdk.plugin.login.ledou.data.remote.Consts;
import com.ms.sdk.plugin.login.ledou.data.remote.RemoteDataImpl;
import com.ms.sdk.plugin.login.ledou.fuction.RefreshUserInfo;
import com.ms.sdk.plugin.login.ledou.util.CallBackUtil;
import com.ms.sdk.plugin.login.ledou.util.PhoneNumberFormatUtil;
import com.blankj.utilcode.util.CacheMemoryUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apart from hasAccountList and getMsLoginResultBean, which return values directly, results arrive
 * only through callbacks, usually after a remote request completes.
 */
public class DataLogicImpl implements IDataLogic{

    private static final String TAG = "";

    /**
     * Receives every server request; each remote method is given a callback, and the wrappers
     * below decide what is stored locally before the caller is told.
     */
    private IRemoteData remoteData;
    /**
     * Holds tokens and the login result in memory and user records in the database; the login
     * flows write it and verifyCredentials reads tokens back from it.
     */
    private ILocalData localData;

    private final String TYPE_SET_PWD = NPStringFog.decode("");
    private final String TYPE_CHANGE_PWD = NPStringFog.decode("");

    /**
     * The concrete remote and local implementations are created here rather than passed in, so
     * each instance builds its own pair.
     */
    public DataLogicImpl(){
        remoteData = new RemoteDataImpl();
        localData = new LocalDataImpl();
    }

    @Override
    public void autoLogin(final MsAccountCallback msAccountCallback) {
        // The most recent stored user supplies the token set that tokenLogin will replay.
        DatabaseUserBean databaseUserBean = localData.queryRecentUser();
        final String accessToken = databaseUserBean.getAccessToken();
        final String tokenType = databaseUserBean.getTokenType();
        final String refreshToken = databaseUserBean.getRefreshToken();
        final String playerId = databaseUserBean.getPlayerId();
        // Auto-login proceeds only when the recent user has a non-empty access token and its
        // auto-login flag is exactly 1; any other flag value, or a missing token, falls to the
        // failure branch.
        if(!TextUtils.isEmpty(accessToken) && localData.queryRecentUser().getAutoLogin() == 1){
            tokenLogin(playerId, accessToken, tokenType, refreshToken, msAccountCallback);
        }else{
            MSLog.d(NPStringFog.decode(""), "");
            // The caller gets ERROR_UNKNOWN_ERROR with a null object, so it cannot tell a missing
            // token apart from disabled auto-login by the code alone.
            msAccountCallback.onFailure(ErrCode.ERROR_UNKNOWN_ERROR, NPStringFog.decode(""), null);
        }
    }

    @Override
    public void tokenLogin(String playerId, final String accessToken, final String tokenType, final String refreshToken, final MsAccountCallback callBack) {
        // Only the access token and token type go to the server; the refresh token is kept aside
        // and stored only if the server accepts the access token.
        remoteData.tokenLogin(accessToken, tokenType, new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String msg, Object object) {
                MSLog.i(TAG, NPStringFog.decode(""));
                // The tokens saved are the ones the caller passed in, not values from the
                // response, so after success memory holds the same token set that was just
                // validated.
                localData.saveTokenToMemory(accessToken, tokenType, refreshToken);
                // The server's code, message and object are forwarded unchanged.
                callBack.onSuccess(code, msg, object);
            }

            @Override
            public void onFailure(int code, String msg, Object object) {
                MSLog.i(TAG, NPStringFog.decode("") + code + NPStringFog.decode("") + msg + NPStringFog.decode("") + object);
                callBack.onFailure(code, msg, object);
            }
        });
    }

    @Override
    public void guestLogin(final MsAccountCallback callBack) {
        // Guest login takes no input, so unlike the phone and account logins there is nothing to
        // validate before the request.
        remoteData.guestLogin(new MsAccountCallback<RefreshTokenBean>() {
            @Override
            public void onSuccess(int code, String msg, RefreshTokenBean refreshTokenBean) {
                MSLog.i(TAG, NPStringFog.decode(""));

                // Success is routed through dealWithLoginSuccessInfo so the guest token lands in
                // memory exactly as with the other credential logins.
                dealWithLoginSuccessInfo(code, msg, refreshTokenBean, callBack);
            }

            @Override
            public void onFailure(int code, String msg, Object object) {
                MSLog.i(TAG, NPStringFog.decode("") + code + NPStringFog.decode("") + msg + NPStringFog.decode("") + object);
                // Failures are logged and passed through unchanged; no local state is touched.
                callBack.onFailure(code, msg, object);
            }
        });
    }

    /**
     * 处理登录成功的信息，token保存到内存中，玩家信息待verifyCredentials接口成功后保存到数据库
     */
    private void dealWithLoginSuccessInfo(int code, String msg, RefreshTokenBean refreshTokenBean, MsAccountCallback callBack){
        // The guest, phone, account, jg and third logins all end here on success; none of them
        // writes the database, which is left to verifyCredentials reading these in-memory tokens.
        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + refreshTokenBean.getTokenType());
        //保存token到内存
        localData.saveTokenToMemory(refreshTokenBean.getAccessToken(), refreshTokenBean.getTokenType(), refreshTokenBean.getRefreshToken());
        // The whole RefreshTokenBean goes to the caller, so it can see the tokens as well as the
        // code and message.
        callBack.onSuccess(code, msg, refreshTokenBean);
    }

    @Override
    public void phoneLogin(final String phone, final String password, final MsAccountCallback callBack) {
        // The phone must be non-empty and accepted by PhoneNumberFormatUtil.isPhone; both failures
        // report the same parameter error, and no request is sent.
        if(TextUtils.isEmpty(phone) || !PhoneNumberFormatUtil.isPhone(phone)){
            callbackFailByParametersError(NPStringFog.decode(""), callBack);
            return;
        }

        // The password is only checked for emptiness here; unlike resetPassword, no length range
        // is enforced before login.
        if(TextUtils.isEmpty(password)){
            callbackFailByParametersError(NPStringFog.decode(""), callBack);
            return;
        }

        // The remote layer receives the validated phone and password unchanged.
        remoteData.phonLogin(phone, password, new MsAccountCallback<RefreshTokenBean>() {
            @Override
            public void onSuccess(int code, String msg, RefreshTokenBean refreshTokenBean) {
                MSLog.i(TAG, NPStringFog.decode(""));

                dealWithLoginSuccessInfo(code, msg, refreshTokenBean, callBack);
            }

            @Override
            public void onFailure(int code, String msg, Object object) {
                MSLog.i(TAG, NPStringFog.decode("") + code + NPStringFog.decode("") + msg + NPStringFog.decode("") + object);
                callBack.onFailure(code, msg, object);
            }
        });
    }

    @Override
    public void accountLogin(final String account, final String password, final MsAccountCallback callBack) {
        // Account login checks only that account and password are non-empty; the account text has
        // no format check, unlike phone login.
        if(TextUtils.isEmpty(account)) {
            callbackFailByParametersError(NPStringFog.decode(""), callBack);
            return;
        }

        if(TextUtils.isEmpty(password)) {
            callbackFailByParametersError(NPStringFog.decode(""), callBack);
            return;
        }

        remoteData.accountLogin(account, password, new MsAccountCallback<RefreshTokenBean>() {
            @Override
            public void onSuccess(int code, String msg, RefreshTokenBean refreshTokenBean) {
                MSLog.i(TAG, NPStringFog.decode(""));

                dealWithLoginSuccessInfo(code, msg, refreshTokenBean, callBack);
            }

            @Override
            public void onFailure(int code, String msg, Object object) {
                MSLog.i(TAG, NPStringFog.decode("") + code + NPStringFog.decode("") + msg + NPStringFog.decode("") + object);
                callBack.onFailure(code, msg, object);
            }
        });
    }

    @Override
    public void jgLogin(String loginToken, final MsAccountCallback callBack) {
        // The jg login token is passed through with no local validation; an empty token is left
        // for the server to reject.
        remoteData.jgLogin(loginToken, new MsAccountCallback<RefreshTokenBean>() {
            @Override
            public void onSuccess(int code, String msg, RefreshTokenBean refreshTokenBean) {
                MSLog.i(TAG, NPStringFog.decode(""));
                dealWithLoginSuccessInfo(code, msg, refreshTokenBean, callBack);
            }

            @Override
            public void onFailure(int code, String msg, Object object) {
                MSLog.i(TAG, NPStringFog.decode("") + code + NPStringFog.decode("") + msg + NPStringFog.decode("") + object);
                callBack.onFailure(code, msg, object);
            }
        });
    }

    @Override
    public void thirdLogin(final String accessToken, final MsAccountCallback callBack) {
        // As with jgLogin, the third-party access token goes straight to the server without
        // checks.
        remoteData.thirdLogin(accessToken, new MsAccountCallback<RefreshTokenBean>() {
            @Override
            public void onSuccess(int code, String msg, RefreshTokenBean refreshTokenBean) {
                MSLog.i(TAG, NPStringFog.decode(""));
                dealWithLoginSuccessInfo(code, msg, refreshTokenBean, callBack);
            }

            @Override
            public void onFailure(int code, String msg, Object object) {
                MSLog.i(TAG, NPStringFog.decode("") + code + NPStringFog.decode("") + msg + NPStringFog.decode("") + object);
                callBack.onFailure(code, msg, object);
            }
        });
    }

    @Override
    public Boolean hasAccountList() {
        // A null list and an empty list are treated alike, so the method answers true only when at
        // least one stored user exists.
        ArrayList<DatabaseUserBean> list = localData.queryAllUser();
        if(list == null || list.size() == 0){
            return false;
        }else{
            MSLog.i(NPStringFog.decode(""), "");
            return true;
        }
    }

    @Override
    public void verifyCredentials(final MsAccountCallback callBack) {
        // Requires a prior login to have saved tokens in memory, because the database record below
        // is built from localData's current token getters.
        remoteData.verifyCredentials(new MsAccountCallback<MsLoginResultBean>() {
            @Override
            public void onSuccess(int code, String msg, final MsLoginResultBean resultBean) {
                MSLog.i(TAG, NPStringFog.decode(""));
                //转精度
                BigDecimal bd = new BigDecimal(resultBean.getPlayer().getPlayerId());
                // BigDecimal normalizes the player id text; for example an id reported as "1.5E+3"
                // becomes "1500" through toPlainString, and a non-numeric id would throw
                // NumberFormatException here, before anything is saved.
                resultBean.getPlayer().setPlayerId(bd.toPlainString());
                //保存登录信息到数据库
                localData.saveTokenToDatabase(resultBean.getPlayer().getPlayerId(),
                        1,
                        localData.getAccessToken(),
                        localData.getTokenType(),
                        localData.getRefreshToken(),
                        String.valueOf(TimeUtils.getNowMills()),
                        resultBean.getPhone(),
                        resultBean.getCurrentLoginType(),
                        resultBean.getPlayer().getUserName());
                //保存登录信息到内存
                localData.saveMsLoginResultBean(resultBean);

                // The account-deletion tip is shown before the caller's onSuccess runs.
                MsLoginApiLogic.getInstance().showDeleteAccountTip();//展示注销账号提示
                callBack.onSuccess(code, msg, resultBean);

            }

            @Override
            public void onFailure(int code, String msg, Object object) {
                MSLog.i(TAG, NPStringFog.decode("") + code + NPStringFog.decode("") + msg + NPStringFog.decode("") + object);
                callBack.onFailure(code, msg, object);
            }
        });
    }

    @Override
    public void userCenterHelp(MsAccountCallback callback) {
        // Pure pass-through; the caller's callback receives the remote answer directly.
        remoteData.userCenterHelp(callback);
    }

    @Override
    public void bindPhone(final String phone, String sms, final MsAccountCallback callBack) {
        if(TextUtils.isEmpty(phone) || !PhoneNumberFormatUtil.isPhone(phone)){
            callbackFailByParametersError(NPStringFog.decode(""), callBack);
            return;
        }
        if(TextUtils.isEmpty(sms)){
            callbackFailByParametersError(NPStringFog.decode(""), callBack);
            return;
        }

        // The bind type starts from a default and is switched only when a login result is cached
        // and its player's login type matches one of two specific values.
        MsLoginResultBean msLoginResultBean = getMsLoginResultBean();
        String type = NPStringFog.decode("");
        if(msLoginResultBean != null && msLoginResultBean.getPlayer() != null) {
            if(NPStringFog.decode("").equals(msLoginResultBean.getPlayer().getLoginType()) ||
                    NPStringFog.decode("").equals(msLoginResultBean.getPlayer().getLoginType())){
                type = NPStringFog.decode("");
            }
        }

        // The token comes from MsLoginApiLogic rather than from localData, so binding depends on
        // that singleton holding the current session.
        String token = MsLoginApiLogic.getInstance().getToken();

        remoteData.bindPhone(phone, sms, type, token, new MsAccountCallback() {
            @Override
            @NormalReport(eventId = "mssdk_phoneBind", eventParam = "phoneBind_success")
            public void onSuccess(int code, String msg, Object object) {
                //刷新用户信息
                RefreshUserInfo.refreshUserInfo(1, 1, new RefreshUserInfo.RefreshResultCallBack<String>() {
                    @Override
                    public void onSuccess(int refreshCode, String refreshMsg, String body) {
                        //通知用户消息刷新通知
                        MsLoginApiLogic.getInstance().refreshFloatView();
                        // The inner parameters are named refreshCode and refreshMsg, so code, msg
                        // and object here are the bind response's, not the refresh's.
                        callBack.onSuccess(code, msg, object);
                    }

                    @Override
                    public void onFailure(int code, String msg, Object object) {
                        // Here the inner code, msg and object shadow the bind response, so the
                        // caller receives the refresh failure even though the bind itself
                        // succeeded.
                        if(code == RefreshUserInfo.ERR_CODE_RESULT_ERROR){
                            // On a result error the red dot is redrawn from the voucher balance
                            // already cached in MsLoginApiLogic; this needs that cached result and
                            // its vouchers to be present.
                            int realTimeVoucherBalance = MsLoginApiLogic.getInstance().getMsLoginResultBean().getVouchers().getRealtimeVoucherBalance();
                            MsLoginApiLogic.getInstance().refreshFloatViewRedDot(realTimeVoucherBalance);
                        }
                        callBack.onFailure(code, msg, object);
                    }

                    @Override
                    public void processDone() {
                        //通知用户消息刷新通知
                        MsLoginApiLogic.getInstance().refreshFloatView();
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg, Object object) {
                callBack.onFailure(code, msg, object);
            }
        });
    }

    @Override
    public void changeBindPhone(String oldPhone, String oldPhoneSms, String newPhone, String newPhoneSms, final MsAccountCallback callBack) {
        // Both the old and new phone must be non-empty valid numbers; one bad number rejects the
        // whole request with a single shared error.
        if(TextUtils.isEmpty(oldPhone) || !PhoneNumberFormatUtil.isPhone(oldPhone)
                || TextUtils.isEmpty(newPhone) || !PhoneNumberFormatUtil.isPhone(newPhone)){
            callbackFailByParametersError(NPStringFog.decode(""), callBack);
            return;
        }
        // Both SMS codes must be present before the change request is sent.
        if(TextUtils.isEmpty(oldPhoneSms) || TextUtils.isEmpty(newPhoneSms)){
            callbackFailByParametersError(NPStringFog.decode(""), callBack);
            return;
        }

        remoteData.changePhone(oldPhone, oldPhoneSms, newPhone, newPhoneSms, new MsAccountCallback() {
            @Override
            @NormalReport(eventId = "mssdk_phoneChange", eventParam = "phoneChange_success")
            public void onSuccess(int code, String msg, Object object) {
                MSLog.i(TAG, NPStringFog.decode(""));
                //刷新用户信息
                RefreshUserInfo.refreshUserInfo(1, new RefreshUserInfo.RefreshResultCallBack<String>() {
                    @Override
                    public void onSuccess(int refreshCode, String refreshMsg, String body) {
                        MSLog.i(TAG, NPStringFog.decode("") + code + NPStringFog.decode("") + msg);
                        // code, msg and object are captured from the change-phone response because
                        // the refresh parameters use different names.
                        callBack.onSuccess(code, msg, object);
                    }

                    @Override
                    public void onFailure(int code, String msg, Object object) {
                        MSLog.i(TAG, NPStringFog.decode("") + code + NPStringFog.decode("") + msg);
                        // The inner parameters shadow the outer ones, so a refresh failure is
                        // reported in place of the successful phone change.
                        callBack.onFailure(code, msg, object);
                    }

                    @Override
                    public void processDone() {
                        MSLog.i(TAG, NPStringFog.decode(""));
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg, Object object) {
                MSLog.i(TAG, NPStringFog.decode(""));
                callBack.onFailure(code, msg, object);
            }
        });
    }

    @Override
    public void updatePassword(String sms, String password, String tag, final MsAccountCallback callBack) {
        // An empty new password is rejected before the tag is even examined, so every branch needs
        // it.
        if(TextUtils.isEmpty(password)){
            callbackFailByParametersError(NPStringFog.decode(""), callBack);
            return;
        }
        // The tag picks one of two flows: setting a password with no old one, or changing an
        // existing one; any other tag falls through to the parameter error at the end.
        if(NPStringFog.decode("").equals(tag)) {
            remoteData.updatePasswordNoOldPassword(password, tag, new MsAccountCallback() {
                @Override
                @NormalReport(eventId = "mssdk_userCentre", eventParam = "userCentre_pwdSet_success")
                public void onSuccess(int code, String msg, Object object) {
                    // The set-password flow refreshes through the three-argument overload, typed
                    // for a MsLoginResultBean body.
                    RefreshUserInfo.refreshUserInfo(16, 16, new RefreshUserInfo.RefreshResultCallBack<MsLoginResultBean>() {
                        @Override
                        public void onSuccess(int refreshCode, String refreshMsg, MsLoginResultBean body) {
                            callBack.onSuccess(code, msg, object);
                        }

                        @Override
                        public void onFailure(int code, String msg, Object object) {
                            // Shadowed parameters mean the caller receives the refresh failure,
                            // not the server's set-password success.
                            callBack.onFailure(code, msg, object);
                        }

                        @Override
                        public void processDone() {

                        }
                    });
                }

                @Override
                public void onFailure(int code, String msg, Object object) {
                    callBack.onFailure(code, msg, object);
                }
            });
        }else if(NPStringFog.decode("").equals(tag)){
            //已有旧密码的情况下让用户输入旧密码,进行校验
            if(TextUtils.isEmpty(sms)){
                callbackFailByParametersError(NPStringFog.decode(""), callBack);
                return;
            }

            // Both old and new passwords must be 6 to 20 characters inclusive; for example a
            // 5-character old password or a 21-character new one is rejected before any request.
            if(sms.length() < 6 || sms.length() > 20 || password.length() < 6 || password.length() > 20){
                callbackFailByParametersError(NPStringFog.decode(""), callBack);
                return;
            }

            // The new password must differ from the old one; "abc123" for both is refused locally.
            if(sms.equals(password)){
                callbackFailByParametersError(NPStringFog.decode(""), callBack);
                return;
            }
            remoteData.updatePasswordHasOldPassword(sms, password, tag, new MsAccountCallback() {
                @Override
                @NormalReport(eventId = "mssdk_userCentre", eventParam = "userCentre_pwdChange_success")
                public void onSuccess(int code, String msg, Object object) {
                    // The change-password flow uses the two-argument refresh, and the caller is
                    // answered only after it completes.
                    RefreshUserInfo.refreshUserInfo(16, new RefreshUserInfo.RefreshResultCallBack<String>() {
                        @Override
                        public void onSuccess(int refreshCode, String refreshMsg, String body) {
                            callBack.onSuccess(code, msg, object);
                        }

                        @Override
                        public void onFailure(int code, String msg, Object object) {
                            callBack.onFailure(code, msg, object);
                        }

                        @Override
                        public void processDone() {

                        }
                    });
                }

                @Override
                public void onFailure(int code, String msg, Object object) {
                    callBack.onFailure(code, msg, object);
                }
            });
        }else{
            // Reached when the tag matches neither flow; the caller gets a parameter error and
            // nothing is sent.
            callbackFailByParametersError(NPStringFog.decode(""), callBack);
        }
    }

    @Override
    public void checkCodeBeforeResetPassword(String phone, String sms, final MsAccountCallback callBack) {
        // Validates phone and code, then hands the caller's callback straight to the remote check,
        // so the server's answer arrives unmodified.
        if(TextUtils.isEmpty(phone) || !PhoneNumberFormatUtil.isPhone(phone)){
            callbackFailByParametersError(NPStringFog.decode(""), callBack);
            return;
        }
        if(TextUtils.isEmpty(sms)){
            callbackFailByParametersError(NPStringFog.decode(""), callBack);
            return;
        }
        remoteData.checkVerificationCodeWithoutToken(phone, sms, callBack);
    }

    @Override
    public void resetPassword(String phone, String sms, String password, final MsAccountCallback callBack) {
        if(TextUtils.isEmpty(phone) || !PhoneNumberFormatUtil.isPhone(phone)){
            callbackFailByParametersError(NPStringFog.decode(""), callBack);
            return;
        }
        if(TextUtils.isEmpty(sms)){
            callbackFailByParametersError(NPStringFog.decode(""), callBack);
            return;
        }
        if(TextUtils.isEmpty(password)){
            callbackFailByParametersError(NPStringFog.decode(""), callBack);
            return;
        }
        // Length limits are inclusive: 6 and 20 characters pass, 5 or 21 are rejected; the new
        // password is not compared with any old one here.
        if(password.length()<6 || password.length()>20){
            callbackFailByParametersError(NPStringFog.decode(""), callBack);
            return;
        }

        remoteData.resetPassword(phone, sms, password, new MsAccountCallback() {
            @Override
            @NormalReport(eventId = "mssdk_pwdReset", eventParam = "login_pwdReset_success")
            public void onSuccess(int code, String msg, Object object) {
                // The reset is reported only after the user info is refreshed with the
                // two-argument overload.
                RefreshUserInfo.refreshUserInfo(16, new RefreshUserInfo.RefreshResultCallBack<String>() {
                    @Override
                    public void onSuccess(int refreshCode, String refreshMsg, String body) {
                        callBack.onSuccess(code, msg, object);
                    }

                    @Override
                    public void onFailure(int code, String msg, Object object) {
                        // The refresh failure replaces the reset result for the caller, because
                        // the inner parameters shadow the outer ones.
                        callBack.onFailure(code, msg, object);
                    }

                    @Override
                    public void processDone() {

                    }
                });
            }

            @Override
            public void onFailure(int code, String msg, Object object) {
                callBack.onFailure(code, msg, object);
            }
        });

    }

    @Override
    public void checkVerificationCodeNeedToken(String phone, String sms, MsAccountCallback callback) {
        // No local validation, unlike checkCodeBeforeResetPassword; phone and code go straight to
        // the server along with a fixed argument of 1.
        remoteData.checkVerificationCodeNeedToken(phone, sms, 1, callback);
    }

    @Override
    public void checkVerificationCodeWithoutToken(String phone, String sms, MsAccountCallback callback) {
        // Same remote call as checkCodeBeforeResetPassword but without any phone or code checks.
        remoteData.checkVerificationCodeWithoutToken(phone, sms, callback);
    }

    @Override
    public void sendVerificationCodeNeedToken(String phone, String scene, final MsAccountCallback callBack) {
        // Only the phone is validated; the scene string is passed through as given.
        if(TextUtils.isEmpty(phone) || !PhoneNumberFormatUtil.isPhone(phone)){
            callbackFailByParametersError(NPStringFog.decode(""), callBack);
            return;
        }

        remoteData.sendVerificationCodeNeedToken(phone, scene, new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String body, Object object) {
                // The cast requires the remote layer to supply a String or null as the object;
                // null or empty skips the toast.
                String verifyCode = (String) object;

                //非正式环境弹短信验证码
                if(!TextUtils.isEmpty(verifyCode) && !Consts.isOfficialEnvironment()){
                    ToastUtils.showLong(verifyCode);
                }
                // The caller receives the same object, including the code, regardless of whether
                // it was toasted.
                callBack.onSuccess(code, body, object);
            }

            @Override
            public void onFailure(int code, String msg, Object object) {
                callBack.onFailure(code, msg, object);
            }
        });
    }

    @Override
    public void sendVerificationCodeWithoutToken(String phone, String scene, final MsAccountCallback callBack) {
        // Same rules as sendVerificationCodeNeedToken, but the remote call sends no session token,
        // so it can be used before login.
        if(TextUtils.isEmpty(phone) || !PhoneNumberFormatUtil.isPhone(phone)){
            callbackFailByParametersError(NPStringFog.decode(""), callBack);
            return;
        }
        remoteData.sendVerificationCodeWithoutToken(phone,scene, new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String body, Object object) {
                String verifyCode = (String) object;

                //非正式环境弹短信验证码
                if(!TextUtils.isEmpty(verifyCode) && !Consts.isOfficialEnvironment()){
                    ToastUtils.showLong(verifyCode);
                }
                callBack.onSuccess(code, body, object);
            }

            @Override
            public void onFailure(int code, String msg, Object object) {
                callBack.onFailure(code, msg, object);
            }
        });
    }

    @Override
    public void realNameAuthentication(String name, String idNumber, MsAccountCallback callback) {
        // Name and ID number are checked only for emptiness; format checks, if any, happen on the
        // server.
        if(TextUtils.isEmpty(name)){
            callbackFailByParametersError(NPStringFog.decode(""), callback);
            return;
        }
        if(TextUtils.isEmpty(idNumber)){
            callbackFailByParametersError(NPStringFog.decode(""), callback);
            return;
        }
        // The remote step sits in its own method so its @NormalReport annotation can record the
        // request separately from the success and failure events.
        remoteRealNameAuthentication(name, idNumber, callback);
    }

    @NormalReport(eventId = "sdk_idAuthentication", eventParam = "idAuthentication_request")
    private void remoteRealNameAuthentication(String name, String idNumber, final MsAccountCallback callback){
        remoteData.authentication(name, idNumber, NPStringFog.decode(""), new MsAccountCallback() {
            @Override
            @NormalReport(eventId = "sdk_idAuthentication", eventParam = "idAuthentication_success")
            public void onSuccess(int code, String body, Object object) {
                // Authentication success waits for a user-info refresh before the caller is told.
                RefreshUserInfo.refreshUserInfo(8, 8, new RefreshUserInfo.RefreshResultCallBack<String>() {
                    @Override
                    public void onSuccess(int code, String msg, String body) {
                        // These parameters shadow the authentication response, so the caller gets
                        // the refresh's code, message and body rather than the server's
                        // authentication reply.
                        callback.onSuccess(code, msg, body);
                    }

                    @Override
                    public void onFailure(int code, String msg, Object object) {
                        callback.onFailure(code, msg, object);
                    }

                    @Override
                    public void processDone() {

                    }
                });
            }

            @Override
            @NormalReport(eventId = "sdk_idAuthentication", eventParam = "idAuthentication_fail")
            public void onFailure(int code, String body, Object object) {
                // Authentication failures skip the refresh and go straight to the caller.
                callback.onFailure(code, body, object);
            }
        });
    }

    @Override
    public void createVisitor(final MsAccountCallback callback) {
        remoteData.createVisitor(new MsAccountCallback<String>() {
            @Override
            public void onSuccess(int code, String msg, String object) {
                // The remote success object is a JSON string that MSGson parses into
                // CreateVisitor; a malformed string fails here, before any state changes.
                CreateVisitor createVisitor = MSGson.newGson().fromJson(object, CreateVisitor.class);
                new BigDecimal(createVisitor.playerId);
                MsLoginResultBean msLoginResultBean = localData.getMsLoginResultBean();
                // Only the login type of the cached login result is changed; this requires a
                // result and its player to be cached already.
                msLoginResultBean.getPlayer().setLoginType(createVisitor.loginType);

                //通知内存中的用户登录类型等数据已修改
                MsldNotifyUpdata.get().post(new MsldMessage(NotifyCode.INNER_CODE_REFRESH_ACCOUNT, NPStringFog.decode(""), CallBackUtil.loginResultToJson(msLoginResultBean)));

                // The caller gets a new JSON string holding the visitor name and password, not the
                // raw server response.
                JSONObject json = new JSONObject();
                try {
                    json.put(NPStringFog.decode(""), createVisitor.visitorName);
                    json.put(NPStringFog.decode(""), createVisitor.password);
                } catch (JSONException e) {
                    // A JSONException is only printed; the callback still fires with whatever
                    // fields were added before the error.
                    e.printStackTrace();
                }
                callback.onSuccess(code, msg, json.toString());
            }

            @Override
            public void onFailure(int code, String msg, Object object) {
                callback.onFailure(code, msg, object);
            }
        });
    }

    @Override
    public void getAgreement(int agreementType, final MsAccountCallback callbak) {
        // Pure pass-through of the agreement type and callback.
        remoteData.getAgreement(agreementType, callbak);
    }

    @Override
    public void deleteUserByPhone(String phone) {
        // Deletes the local record only; no server request is made.
        localData.deleteUserByPhone(phone);
    }

    @Override
    public void getOpenId() {

    }

    @Override
    public MsLoginResultBean getMsLoginResultBean() {
        // Returns whatever localData has cached, which may be null before verifyCredentials has
        // stored a result.
        return localData.getMsLoginResultBean();
    }

    /**
     * 回调失败(参数有误)
     */
    private void callbackFailByParametersError(String resourceName, MsAccountCallback callBack){
        // Every local validation failure ends here synchronously with ERROR_PARAMETERS_ERROR; the
        // resource name is resolved to text through ResourceToolsUtils and the same text is used
        // as both message and object.
        callBack.onFailure(ErrCode.ERROR_PARAMETERS_ERROR, ResourceToolsUtils.getString(resourceName), ResourceToolsUtils.getString(resourceName));
    }

    @Override
    public void logout() {
        // Clears the cached login result, the in-memory token and the auto-login setting, so a
        // following autoLogin call takes the failure branch.
        localData.clearMsLoginResultBean();
        localData.clearToken();
        localData.cancelAutoLogin();

        // The logout notice is posted only after all local state is cleared.
        MsldNotifyUpdata.get().post(new MsldMessage(NotifyCode.INNER_CODE_LOGOUT, NPStringFog.decode(""), ""));
    }

    @Override
    public void officiallyLogout(MsAccountCallback callbak) {
        // Server-side logout only; unlike logout, no local state is cleared here.
        remoteData.officiallyLogout(callbak);
    }

    @Override
    public void refreshToken(String userId, String refreshToken, final String accessToken, final String tokenType, final MsAccountCallback callBack) {
        //memory获取
        String appId = (String) CacheMemoryUtils.getInstance().get(NPStringFog.decode(""));
        // The remote call takes appId, refreshToken, userId and tokenType in that order, and the
        // caller's callback receives its result directly without any local token update.
        remoteData.refreshToken(appId, refreshToken, userId, tokenType, callBack);
    }

    @Override
    public void queryIsBoundByPhone(String phone, final MsAccountCallback callback) {
        // Pure pass-through; the phone is not validated before the query.
        remoteData.queryIsBoundByPhone(phone, callback);
    }

}
