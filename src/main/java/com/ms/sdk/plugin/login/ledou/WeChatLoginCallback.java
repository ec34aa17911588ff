/*
 * Handles the outcome of a WeChat authorization through the SDK router callback interface. Both
 * public callbacks hand this instance to static helpers. On success, the extra value is wrapped in
 * a JSON object and combined with a code from a synchronous router action. The result is passed as
 * a JSON string to MsLoginApiLogic.getInstance().thirdLoginWeChat with the top callback. On
 * failure, or if building that payload throws, the top callback's onFailure is called instead.
 */
package com.ms.sdk.plugin.login.ledou;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.custom.report.wechat.WeChatAuthReport;

import obfuse.NPStringFog;

import org.json.JSONObject;

/**
 * 微信授权回调处理
 */
class WeChatLoginCallback implements SDKRouterCallBack {

    final MsLoginApiLogic      loginLogic;
    /**
     * Receives the final result of either path, and must be non-null because both helpers call it.
     */
    final MsAccountCallback    topCallback;

    @WeChatAuthReport(eventId = "mssdk_login",
                      eventParam = "WeChatAuthorization_WeChatCallback",
                      eventParamValue = "fail")
    @Override
    public void onFail(final int resultCode,
                       final String resultMessage,
                       final Object extra) {
        doOnFail(this, resultCode, resultMessage, extra);
    }

    @WeChatAuthReport(eventId = "mssdk_login",
                      eventParam = "WeChatAuthorization_WeChatCallback",
                      eventParamValue = "success")
    @Override
    public void onSuccess(final String resultMessage, final Object extra) {
        doOnSuccess(this, resultMessage, extra);
    }

    WeChatLoginCallback(final MsLoginApiLogic loginLogic,
                        final MsAccountCallback topCallback) {
        this.loginLogic = loginLogic;
        this.topCallback = topCallback;
    }

    private static void doOnSuccess(final WeChatLoginCallback self,
                                    final String     resultMessage,
                                    final Object     extra) {
        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + extra);
        JSONObject root = new JSONObject();
        try {
            JSONObject jsonObject = new JSONObject();
            // The cast throws ClassCastException if extra is not a String (null casts fine), and
            // the catch below turns that into error -14003.
            jsonObject.put(NPStringFog.decode(""), (String) extra);
            String rspCode = NPStringFog.decode("");
            // The anonymous callback ignores both outcomes, so only the return value matters, and
            // rspCode keeps its default when that value is null.
            Object retCode = SDKRouter.getInstance().syncAction(
                    ApplicationCache.get(),
                    NPStringFog.decode(""),
                    new SDKRouterCallBack() {

                        @Override
                        public void onSuccess(String resultMessage, Object extra) {
                        }

                        @Override
                        public void onFail(int resultCode, String resultMessage, Object extra) {
                        }
                    }
            );
            // A non-String return fails the cast on the next line and also ends in -14003.
            if (null != retCode) {
                rspCode = (String) retCode;
            }
            root.put(NPStringFog.decode(""), rspCode);
            root.put(NPStringFog.decode(""), jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            // Returning after the report keeps thirdLoginWeChat from running with a partly built
            // root object.
            self.topCallback.onFailure(-14003,
                                    e.getMessage(),
                                    null);
            return;
        }
        MsLoginApiLogic.getInstance().thirdLoginWeChat(root.toString(),
                                                       self.topCallback);
    }

    private static void doOnFail(final WeChatLoginCallback self,
                                 final int    resultCode,
                                 final String resultMessage,
                                 final Object extra) {
        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + resultCode + NPStringFog.decode("") + resultMessage);
        // The router's failure code and message pass through unchanged, but the extra value is
        // dropped and null is sent.
        self.topCallback.onFailure(resultCode, resultMessage, null);
    }

}
