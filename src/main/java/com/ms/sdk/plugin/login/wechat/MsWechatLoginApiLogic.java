/*
 * Holds a single static WeChat IWXAPI and uses it to check whether WeChat is installed and to send
 * a SendAuth login request.
 */
package com.ms.sdk.plugin.login.wechat;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import obfuse.NPStringFog;

public class MsWechatLoginApiLogic {

    private static final String TAG = "d5g-MsWechatLoginApiLogic";
    /**
     * Stays null until init runs. Before that, login does nothing and isInstalled returns false,
     * so init must be called first.
     */
    private static IWXAPI api;
    private static MsWechatLoginApiLogic instance;

    public static MsWechatLoginApiLogic getInstance() {
        if (instance == null) {
            instance = new MsWechatLoginApiLogic();
        }
        return instance;
    }

    private MsWechatLoginApiLogic() {
    }

    /**
     * 插件初始化
     */
    public void init(Context context, String appId) {
        // Calling init again replaces the api with one for the new appId. The true argument asks
        // the WeChat SDK to check the app signature.
        api = WXAPIFactory.createWXAPI(context, appId, true);
    }

    /**
     * 拉起微信登录
     */
    public void login() {
        if (api == null) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = NPStringFog.decode("");
        // sendReq only launches WeChat, and the authorization result is not returned to this
        // method.
        api.sendReq(req);
    }


    /**
     * 判断微信是否已安装
     *
     * @return
     */
    public boolean isInstalled() {
        if (api == null) {
            return false;
        }
        return api.isWXAppInstalled();
    }
}
