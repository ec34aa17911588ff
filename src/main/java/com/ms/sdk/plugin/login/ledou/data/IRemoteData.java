/*
 * Declares the remote account operations: login by several routes, phone binding and change,
 * password updates, verification codes, real-name details, token refresh and logout. Every method
 * returns void and hands its outcome to the MsAccountCallback it is given, so callers continue
 * inside that callback rather than on return.
 */
package com.ms.sdk.plugin.login.ledou.data;

import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;

/**获取数据类接口*/
public interface IRemoteData {

    void verifyCredentials(MsAccountCallback callback);
    /**
     * Takes a refresh token explicitly, whereas openidSessionid takes no token argument.
     */
    void openidSessionidByToken(String refreshToken, MsAccountCallback callback);
    void jgLogin(String jgToken, MsAccountCallback callback);
    void thirdLogin(String userId, MsAccountCallback callback);

    void guestLogin(MsAccountCallback callback);
    void phonLogin(String phone, String code, MsAccountCallback callback);
    void queryIsBoundByPhone(String phone, MsAccountCallback callback);
    void accountLogin(String accountName, String password, MsAccountCallback callback);
    void bindPhone(String phone, String password, String nickname, String code, MsAccountCallback callback);
    void checkOldPhoneWhenChangePhone(String phone, String code, MsAccountCallback callback);
    void changePhone(String oldPhone, String newPhone, String code, String playerId, MsAccountCallback callback);
    void resetPassword(String phone, String password, String code, MsAccountCallback callback);
    void sendVerificationCodeWithoutToken(String phone, String type, MsAccountCallback callback);
    void sendVerificationCodeNeedToken(String phone, String type, MsAccountCallback callback);
    void checkVerificationCodeWithoutToken(String phone, String code, MsAccountCallback callback);
    /**
     * Unlike the token-free check above, this one also takes an int type.
     */
    void checkVerificationCodeNeedToken(String phone, String code, int type, MsAccountCallback callback);
    void getAgreement(int loginType, MsAccountCallback callback);
    /**
     * The two password updates differ only by whether the old password is supplied; both need a
     * verification code.
     */
    void updatePasswordHasOldPassword(String newPassword, String oldPassword, String code, MsAccountCallback callback);
    void updatePasswordNoOldPassword(String newPassword, String code, MsAccountCallback callback);
    void officiallyLogout(MsAccountCallback callback);
    void authentication(String name, String id, String phone, MsAccountCallback callback);
    void createVisitor(MsAccountCallback callback);
    void openidSessionid(MsAccountCallback callback);
    /**
     * Token refresh takes both current tokens together with mdCode and the player id they belong
     * to.
     */
    void refreshToken(String accessToken, String refreshToken, String mdCode, String playerId, MsAccountCallback callback);
    void tokenLogin(String accessToken, String openId, MsAccountCallback callback);
    void userCenterHelp(MsAccountCallback callback);

}
