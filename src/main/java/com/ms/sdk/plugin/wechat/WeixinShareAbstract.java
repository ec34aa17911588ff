/*
 * Handles results that WeChat returns after a login authorization, a content share or a
 * mini-program launch, and hands login and share results to stored one-time callbacks. The
 * activity is transparent and short-lived. onCreate reads an app id from the shared memory cache,
 * builds and registers an IWXAPI with it, and passes the launching intent to handleIntent, which
 * calls back into onReq or onResp on this object. onResp maps WeChat's error code to a
 * PluginResultBean holding an SDK code and a localized message. onDestroy unregisters, detaches
 * and clears the static api.
 */
package com.ms.sdk.plugin.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.constant.code.ErrCode;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.wechat.callback.OneTimeResultCallbackMap;
import com.blankj.utilcode.util.CacheMemoryUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

import obfuse.NPStringFog;

/**
 * Implementing the WeChat event handler lets handleIntent deliver requests and responses straight
 * back to this activity.
 */
public class WeixinShareAbstract extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "";
    /**
     * Static, so onNewIntent reuses the instance built in onCreate; onDestroy sets it back to
     * null.
     */
    public static IWXAPI api;
    WeakReference<Activity> mWeakReferenceActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MSLog.d(NPStringFog.decode(""), "");
        // The theme is set before super.onCreate so the transparent fullscreen style takes effect
        // and the user never sees this screen.
        this.setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        super.onCreate(savedInstanceState);
        String appId = (String) CacheMemoryUtils.getInstance().get(NPStringFog.decode(""));
        // Without a cached app id no api is created and the intent is ignored, but the activity
        // still finishes below.
        if (appId != null) {
            MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + appId);
            mWeakReferenceActivity = new WeakReference<Activity>(this);
            api = WXAPIFactory.createWXAPI(mWeakReferenceActivity.get(), appId);
            api.registerApp(appId);
            // handleIntent reads the result WeChat placed in the intent and dispatches it to onReq
            // or onResp with this object as the handler.
            api.handleIntent(getIntent(), this);
        }
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MSLog.d(NPStringFog.decode(""), "");
        // Replacing the stored intent means a later getIntent returns this newest result rather
        // than the one that first created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    /**
     * Requests that come from WeChat are only logged; nothing is sent back.
     */
    @Override
    public void onReq(BaseReq req) {

        //获取调起微信的bundle 信息
        MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + req);
    }

    @Override
    public void onResp(BaseResp resp) {
        //获取登录授权回调信息
        MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + resp);
        // A null response carries nothing to report, so the activity closes without touching any
        // callback.
        if (resp == null) {
            finish();
            return;
        }
        // Mini-program launch results only log the returned extMsg; no callback is notified for
        // them.
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            String extMsg = ((WXLaunchMiniProgram.Resp) resp).extMsg;
            MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + extMsg);
            return;
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            //登陆鉴权审核和回调
            if (resp instanceof SendAuth.Resp) {
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + resp.errCode + NPStringFog.decode("") + resp.errStr);
                SendAuth.Resp sendResp = (SendAuth.Resp) resp;
                PluginResultBean pluginResultBean = null;

                String successMessage = ResourceToolsUtils.getString(NPStringFog.decode(""));
                // Only ERR_OK gives code 0 with the authorization code as payload. User cancel
                // gives -16002; ban, unsupported, send failure, common error and denied all give
                // -16004; any other value gives ERROR_UNKNOWN_ERROR. Every failure carries
                // WeChat's own errCode as payload, so a user cancel becomes a bean with -16002,
                // its message and that errCode.
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        pluginResultBean = new PluginResultBean(0, successMessage, sendResp.code);
                        break;
                    case BaseResp.ErrCode.ERR_BAN:
                    case BaseResp.ErrCode.ERR_UNSUPPORT:
                        pluginResultBean = new PluginResultBean(-16004, ResourceToolsUtils.getString(NPStringFog.decode("")), sendResp.errCode);
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        pluginResultBean = new PluginResultBean(-16002, ResourceToolsUtils.getString(NPStringFog.decode("")), sendResp.errCode);
                        break;
                    case BaseResp.ErrCode.ERR_SENT_FAILED:
                        pluginResultBean = new PluginResultBean(-16004, ResourceToolsUtils.getString(NPStringFog.decode("")), sendResp.errCode);
                        break;
                    case BaseResp.ErrCode.ERR_COMM:
                        pluginResultBean = new PluginResultBean(-16004, ResourceToolsUtils.getString(NPStringFog.decode("")), sendResp.errCode);
                        break;
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        pluginResultBean = new PluginResultBean(-16004, ResourceToolsUtils.getString(NPStringFog.decode("")), sendResp.errCode);
                        break;
                    default:
                        pluginResultBean = new PluginResultBean(ErrCode.ERROR_UNKNOWN_ERROR, ResourceToolsUtils.getString(NPStringFog.decode("")), sendResp.errCode);
                        break;
                }


                //一次性有效，获取后立即销毁
                OneTimeResultCallbackMap.get(NPStringFog.decode("")).onFinish(pluginResultBean);
                MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + resp.errCode + NPStringFog.decode("") + pluginResultBean);
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {//微信分享回调
            String message = "";
            // Share results use the message as both text and payload: success gives 0, user cancel
            // -16002 and denied -16004. The -16002 case compares WeChat's errCode with the SDK's
            // own cancel code and reports -16004, while every unmatched value falls to the default
            // and reports -16002.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    message = ResourceToolsUtils.getString(NPStringFog.decode(""));
                    OneTimeResultCallbackMap.get(NPStringFog.decode("")).onFinish(new PluginResultBean(0, message, message));
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    message = ResourceToolsUtils.getString(NPStringFog.decode(""));
                    OneTimeResultCallbackMap.get(NPStringFog.decode("")).onFinish(new PluginResultBean(-16002, message, message));
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    message = ResourceToolsUtils.getString(NPStringFog.decode(""));
                    OneTimeResultCallbackMap.get(NPStringFog.decode("")).onFinish(new PluginResultBean(-16004, message, message));
                    break;
                case -16002:
                    message = ResourceToolsUtils.getString(NPStringFog.decode(""));
                    OneTimeResultCallbackMap.get(NPStringFog.decode("")).onFinish(new PluginResultBean(-16004, message, message));
                    break;
                default:
                    message = ResourceToolsUtils.getString(NPStringFog.decode(""));
                    OneTimeResultCallbackMap.get(NPStringFog.decode("")).onFinish(new PluginResultBean(-16002, message, message));
                    break;
            }
            MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + resp.errCode + NPStringFog.decode("") + message);
        }
        //已处理掉回调流程，直接销毁Activity
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clearing the self reference keeps nothing from outliving this short-lived activity
        // through it.
        if (mWeakReferenceActivity != null) {
            mWeakReferenceActivity.clear();
        }
        mWeakReferenceActivity = null;
        // Unregistering and detaching release the api's link to this activity, and nulling the
        // static field makes the next launch build a fresh api in onCreate.
        if (api != null) {
            api.unregisterApp();
            api.detach();
        }
        api = null;
        super.onDestroy();
    }
}
