/*
 * Relays the outcome of a WeChat authorization step. On success the returned data goes to
 * logic.fetchResultForServer with the stored type and the outer callback, so the outer callback
 * hears the final result from that call. On failure the code, scene and data pass straight to the
 * outer callback. Either way logic.isWechatAuth is then cleared.
 */
package com.ms.sdk.plugin.login.ledou;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.login.ledou.custom.report.wechat.WeChatAuthReport;

import obfuse.NPStringFog;

class WeChatAuthCallback implements SDKRouterCallBack {
    final MsLoginApiLogic logic;
    final String type;
    final SDKRouterCallBack callBack;


    WeChatAuthCallback(MsLoginApiLogic logic, String type, SDKRouterCallBack callBack) {
        this.logic = logic;
        this.type = type;
        this.callBack = callBack;
    }

    @Override
    @WeChatAuthReport(eventId = "mssdk_WeChatAuthorization", eventParam = "WeChatAuthorization_WeChatCallback", eventParamValue = "success")
    public void onSuccess(String scene, Object data) {
        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + data);
        logic.fetchResultForServer(type, data, callBack);
        // The flag is reset only after fetchResultForServer returns; if that call throws,
        // isWechatAuth stays true.
        logic.isWechatAuth = false;
    }

    @Override
    @WeChatAuthReport(eventId = "mssdk_WeChatAuthorization", eventParam = "WeChatAuthorization_WeChatCallback", eventParamValue = "fail")
    public void onFail(int code, String scene, Object data) {
        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + code + NPStringFog.decode("") + scene);
        callBack.onFail(code, scene, data);
        // Reset after forwarding, so the outer callback runs while isWechatAuth is still true.
        logic.isWechatAuth = false;
    }
}
