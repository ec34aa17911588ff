/*
 * Routes a method name to OnlineConfigProvider, mostly to read individual configuration flags and
 * values. contact casts the target, tests the name against decoded constants in order and logs the
 * branch taken. Only init passes the listener and returns null. Every other branch is a
 * synchronous query whose provider result is returned straight to the caller. An unmatched name
 * goes to DegradeService when a listener exists, and null is returned.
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
import com.ms.sdk.plugin.onlineconfig.OnlineConfigProvider;

import obfuse.NPStringFog;

/**
 * Dispatches a routed method name to the matching OnlineConfigProvider call;
 * unknown names are handed to the DegradeService.
 */
public class ARouter$$Contact$$OnlineConfigProvider implements IMethodContact {
    private static final String TAG = "OnlineConfigProvider Consts";

    /**
     * methodName must be non-null, since equals is called on it. The first constant that matches
     * decides the branch, so order matters if two constants are equal.
     */
    @Override
    public Object contact(Context context, Object targetObj,
                        String methodName,
                        Uri params ,
                        SDKRouterCallBack listener){
        // Passing any object other than an OnlineConfigProvider makes this cast throw
        // ClassCastException before logging happens.
        OnlineConfigProvider method_compat = (OnlineConfigProvider)targetObj;
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: isNeedWaitingGetOnlineConfig");
            // This is a synchronous query: listener is ignored, and whatever the provider returns,
            // including null, becomes the return value of contact.
            return method_compat.isNeedWaitingGetOnlineConfig(context,params);
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: init");
            // This is the one callback-style branch here. Its outcome reaches listener, and the
            // caller gets null.
            method_compat.init(context,params,listener);
            return null;
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: isShowRealName");
            return method_compat.isShowRealName(context,params);
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: isShowSafeTip");
            // The log says isShowSafeTip, but the method invoked is isQuickLoginShowSafeTip, so
            // the log label and the provider method name differ.
            return method_compat.isQuickLoginShowSafeTip(context,params);
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: isShowPhoneBind");
            return method_compat.isShowPhoneBind(context,params);
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: isShowSetPassWord");
            // The log label spells isShowSetPassWord, while the provider method is
            // isShowSetPassword.
            return method_compat.isShowSetPassword(context,params);
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: isShowChangeAccount");
            return method_compat.isShowChangeAccount(context,params);
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: isShowDeleteAccount");
            return method_compat.isShowDeleteAccount(context,params);
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: isShowCreateVisitor");
            return method_compat.isShowCreateVisitor(context,params);
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: isUserCenterShowUploadWechatInfo");
            // Like the other is-prefixed branches, this returns the provider's answer directly and
            // never touches listener.
            return method_compat.isUserCenterShowUploadWechatInfo(context,params);
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: isOneClickLogin");
            return method_compat.isOneClickLogin(context,params);
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: isAliPayH5");
            return method_compat.isAliPayH5(context,params);
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: isAliPayAPP");
            return method_compat.isAliPayAPP(context,params);
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: isWechatPayH5");
            return method_compat.isWechatPayH5(context,params);
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: isWechatPaAPP");
            // The log label and the method name match exactly here, isWechatPaAPP, so a renamed
            // provider method would need both updated.
            return method_compat.isWechatPaAPP(context,params);
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: isH5LiveEnable");
            return method_compat.isH5LiveEnable(context,params);
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: isUsageStatsEnable");
            return method_compat.isUsageStatsEnable(context,params);
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: isQuestionnaire");
            return method_compat.isQuestionnaire(context,params);
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: getQuestionnaireUrl");
            // This is a value getter rather than a flag, but it is handled the same way: the
            // provider's result is returned unchanged.
            return method_compat.getQuestionnaireUrl(context,params);
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: isTrial");
            return method_compat.isTrial(context,params);
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: isRealNameEnable");
            return method_compat.isRealNameEnable(context,params);
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: isForceRealName");
            return method_compat.isForceRealName(context,params);
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: isMinorsLimitEnable");
            return method_compat.isMinorsLimitEnable(context,params);
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: isRealNameLimitEnable");
            return method_compat.isRealNameLimitEnable(context,params);
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: getCompliance");
            // This and the getters that follow each take only context and params, so no
            // asynchronous completion is involved.
            return method_compat.getCompliance(context,params);
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: getLoginUnderAgeConfig");
            return method_compat.getLoginUnderAgeConfig(context,params);
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: getLoginGuestConfig");
            return method_compat.getLoginGuestConfig(context,params);
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: getRealNameContent");
            return method_compat.getRealNameContent(context,params);
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: getMoreLoginMethod");
            // This is the last named branch; any name not matched by now falls through to the
            // degrade path.
            return method_compat.getMoreLoginMethod(context,params);
        }else {
            // When listener is null, an unknown name is swallowed, and the caller sees null, just
            // as a query that legitimately returned null would look.
            if(listener != null){
                // The Postcard is built with ASYNCHRONOUS, the original Uri, its path and the
                // unmatched methodName. params must be non-null here, because getPath is
                // dereferenced.
                ARouter.getInstance().navigation(DegradeService.class).onLost(context,
                new Postcard(
                    context,
                    MethodType.ASYNCHRONOUS,
                    params,
                    params.getPath(),
                    NPStringFog.decode(""),
                    methodName,
                    listener
                ));
            }
            // Null is returned whether or not DegradeService was notified.
            return null;
        }
    }
}
