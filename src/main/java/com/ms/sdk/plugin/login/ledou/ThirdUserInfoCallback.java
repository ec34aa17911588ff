/*
 * Handles the server's reply to a third-party user-info request by logging it and forwarding it to
 * the router callback given at construction. On success the parsed MSLDThirdUserInfo bean is
 * passed on. On failure the error goes on with a fixed code. Each handler carries a
 * WeChatAuthReport annotation that tags the WeChat authorization event as success or fail.
 */
package com.ms.sdk.plugin.login.ledou;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.login.bean.MSLDThirdUserInfo;
import com.ms.sdk.plugin.login.ledou.custom.report.wechat.WeChatAuthReport;

import obfuse.NPStringFog;

class ThirdUserInfoCallback extends MsRequestCallback<MSLDThirdUserInfo> {

    final MsLoginApiLogic logic;
    final SDKRouterCallBack callBack;

    ThirdUserInfoCallback(MsLoginApiLogic logic, SDKRouterCallBack callBack) {
        super();
        this.logic = logic;
        this.callBack = callBack;
    }

    @Override
    @WeChatAuthReport(eventId = "mssdk_WeChatAuthorization",eventParam = "WeChatAuthorization_mssdkCallback",eventParamValue = "success")
    public void onSuccess(int code, String msg, MSLDThirdUserInfo bean) {
        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("")+code+NPStringFog.decode("")+msg+NPStringFog.decode("")+bean);
        callBack.onSuccess(NPStringFog.decode(""), bean);
    }

    @Override
    @WeChatAuthReport(eventId = "mssdk_WeChatAuthorization",eventParam = "WeChatAuthorization_mssdkCallback",eventParamValue = "fail")
    public void onFailure(int code, String msg, Object bean) {
        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("")+code+NPStringFog.decode("")+msg);
        // The server's own code is only logged, so the caller always receives -11001 and must rely
        // on msg or bean to tell failures apart.
        callBack.onFail(-11001, msg, bean);
    }
}
