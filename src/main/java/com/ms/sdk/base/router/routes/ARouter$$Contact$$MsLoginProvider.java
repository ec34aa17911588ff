/*
 * Dispatches a router call aimed at the login provider to the matching MsLoginProvider method. The
 * router passes contact() the provider instance, a method string, the request Uri and an optional
 * callback. The string is compared against a chain of names from NPStringFog.decode, and the first
 * equal one wins: it logs a label and forwards context, Uri and callback. Most routes report
 * through the callback and return null, while getPlayerInfo and savePlayerInfo hand back the
 * provider's own return value. A name with no branch is passed to the DegradeService, but only
 * when a callback exists.
 */
package com.ms.sdk.base.router.routes;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.ms.sdk.base.router.facade.Postcard;
import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.facade.service.DegradeService;
import com.ms.sdk.base.router.facade.template.IMethodContact;
import com.ms.sdk.base.router.launcher.ARouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.login.ledou.MsLoginProvider;

import obfuse.NPStringFog;

/**
 * Stateless adapter implementing IMethodContact, so one instance can serve any number of calls on
 * the given provider object.
 */
public class ARouter$$Contact$$MsLoginProvider implements IMethodContact {
    private static final String TAG = "MsLoginProvider Consts";

    /**
     * Requires a non-null method, because the first method.equals call would throw
     * NullPointerException on null; the result is null for every callback-style route and for
     * unmatched names.
     */
    @Override
    public Object contact(Context context, Object contactClass, String method,
            Uri scannerUri, SDKRouterCallBack sdkCallback) {
        // The router must pass an MsLoginProvider here; any other object makes this cast throw
        // ClassCastException before any branch is tried.
        MsLoginProvider paramTypeClass = (MsLoginProvider) contactClass;
        // Branches are tested top to bottom and the first equal name returns at once, so if two
        // decoded names were equal only the earlier branch could ever run; new routes must keep a
        // distinct name.
        if (method.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""), "consts: init");
            // Like the other callback routes, the result reaches the caller only through
            // sdkCallback, so the null returned below carries no outcome.
            paramTypeClass.init(context, scannerUri, sdkCallback);
            return null;
        } else if (method.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""), "consts: autoLogin");
            paramTypeClass.autoLogin(context, scannerUri, sdkCallback);
            return null;
        } else if (method.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""), "consts: guestLogin");
            paramTypeClass.guestLogin(context, scannerUri, sdkCallback);
            return null;
        } else if (method.equals(NPStringFog.decode(""))) {
            // The logged label reads userNameLogin while the call goes to accountLogin, so log
            // searches should use the label, not the method name.
            Log.i(NPStringFog.decode(""), "consts: userNameLogin");
            paramTypeClass.accountLogin(context, scannerUri, sdkCallback);
            return null;
        } else if (method.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""), "consts: phoneLogin");
            paramTypeClass.phoneLogin(context, scannerUri, sdkCallback);
            return null;
        } else if (method.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""), "consts: wechatLogin");
            paramTypeClass.wechatLogin(context, scannerUri, sdkCallback);
            return null;
        } else if (method.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""), "consts: qqLogin");
            paramTypeClass.qqLogin(context, scannerUri, sdkCallback);
            return null;
        } else if (method.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""), "consts: jgLogin");
            paramTypeClass.jgLogin(context, scannerUri, sdkCallback);
            return null;
        } else if (method.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""), "consts: osAutoLogin");
            paramTypeClass.osAutoLogin(context, scannerUri, sdkCallback);
            return null;
        } else if (method.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""), "consts: osGuestLogin");
            paramTypeClass.osGuestLogin(context, scannerUri, sdkCallback);
            return null;
        } else if (method.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""), "consts: facebookLogin");
            paramTypeClass.facebookLogin(context, scannerUri, sdkCallback);
            return null;
        } else if (method.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""), "consts: googleLogin");
            paramTypeClass.googleLogin(context, scannerUri, sdkCallback);
            return null;
        } else if (method.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""), "consts: logout");
            paramTypeClass.logout(context, scannerUri, sdkCallback);
            return null;
        } else if (method.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""), "consts: getVerificationCode");
            paramTypeClass.getVerificationCode(context, scannerUri, sdkCallback);
            return null;
        } else if (method.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""), "consts: checkVerifyCode");
            paramTypeClass.checkVerifyCode(context, scannerUri, sdkCallback);
            return null;
        } else if (method.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""), "consts: queryPhoneBindAccount");
            paramTypeClass.queryPhoneBindAccount(context, scannerUri, sdkCallback);
            return null;
        } else if (method.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""), "consts: bindPhone");
            paramTypeClass.bindPhone(context, scannerUri, sdkCallback);
            return null;
        } else if (method.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""), "consts: changeBindPhone");
            paramTypeClass.changeBindPhone(context, scannerUri, sdkCallback);
            return null;
        } else if (method.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""), "consts: setPassWord");
            paramTypeClass.setPassWord(context, scannerUri, sdkCallback);
            return null;
        } else if (method.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""), "consts: changePassWord");
            paramTypeClass.changePassWord(context, scannerUri, sdkCallback);
            return null;
        } else if (method.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""), "consts: resetPassWord");
            paramTypeClass.resetPassWord(context, scannerUri, sdkCallback);
            return null;
        } else if (method.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""), "consts: authentication");
            paramTypeClass.authentication(context, scannerUri, sdkCallback);
            return null;
        } else if (method.equals(NPStringFog.decode(""))) {
            // Logged as syncWechatInfo but forwarded to syncWeChatInfo, which differs only in
            // case.
            Log.i(NPStringFog.decode(""), "consts: syncWechatInfo");
            paramTypeClass.syncWeChatInfo(context, scannerUri, sdkCallback);
            return null;
        } else if (method.equals(NPStringFog.decode(""))) {
            // Logged as realNameInfo while the provider method is getRealNameInfo.
            Log.i(NPStringFog.decode(""), "consts: realNameInfo");
            paramTypeClass.getRealNameInfo(context, scannerUri, sdkCallback);
            return null;
        } else if (method.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""), "consts: getThirdPartyUserInfo");
            paramTypeClass.getThirdPartyUserInfo(context, scannerUri, sdkCallback);
            return null;
        } else if (method.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""), "consts: getRegionLocation");
            paramTypeClass.getRegionLocation(context, scannerUri, sdkCallback);
            return null;
        } else if (method.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""), "consts: afterDeleteAccount");
            paramTypeClass.afterDeleteAccount(context, scannerUri, sdkCallback);
            return null;
        } else if (method.equals(NPStringFog.decode(""))) {
            // Synchronous route: no callback is passed, and the provider's return value goes
            // straight back to the caller of contact().
            Log.i(NPStringFog.decode(""), "consts: getPlayerInfo");
            return paramTypeClass.getPlayerInfo(context, scannerUri);
        } else if (method.equals(NPStringFog.decode(""))) {
            // Also synchronous; the caller receives whatever savePlayerInfo returns, and
            // sdkCallback is ignored here.
            Log.i(NPStringFog.decode(""), "consts: savePlayerInfo");
            return paramTypeClass.savePlayerInfo(context, scannerUri);
        } else if (sdkCallback != null) {
            // The Postcard is built as ASYNCHRONOUS with the Uri, its path, the unmatched method
            // name and the callback, so the degrade service can answer through that callback; a
            // null scannerUri throws NullPointerException at getPath().
            ARouter.getInstance().navigation(DegradeService.class).onLost(context,
                    new Postcard(
                            context,
                            MethodType.ASYNCHRONOUS,
                            scannerUri,
                            scannerUri.getPath(),
                            NPStringFog.decode(""),
                            method,
                            sdkCallback
                    )
            );
            return null;
        }
        // Both the unmatched-without-callback case and any case that falls through end here with
        // null.
        return null;
    }
}
