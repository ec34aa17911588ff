/*
 * Singleton UI helper for the login plugin that chooses and shows login screens and wraps loading
 * bars, toasts and router calls. showJgLoginPage sends a router action, and on success hands the
 * returned token to MsLoginApiLogic.jgLogin. A failure at either stage closes the auto-loading bar
 * and falls back to showCommonLoginPanel. showCommonLoginPanel posts to the main looper and shows
 * the account-switch screen when an account list exists, otherwise the phone-login screen. The
 * guest-timeout flag is shared state that is only ever set from false to true.
 */
package com.ms.sdk.plugin.login.ledou.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.AutoLoadingDialogUtil;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReport;
import com.ms.sdk.plugin.login.ledou.ui.assembler.PhoneLoginAssembler;
import com.ms.sdk.plugin.login.ledou.ui.assembler.SwitchAccountAssembler;
import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;

import obfuse.NPStringFog;

public class MsLoginUILogic {
    private static final String TAG = "d5g-MsLoginUILogic";

    /**
     * Created lazily by getInstance and shared by every caller afterwards.
     */
    private static MsLoginUILogic instance = null;

    /**
     * Starts false; setGuestLoginTimeOut sets it to true, and nothing in this class resets it.
     */
    private boolean isGuestLoginTimeOut = false;

    private MsLoginUILogic() {
    }

    /**
     * synchronized, so two threads calling at the same moment cannot each create an instance.
     */
    public static synchronized MsLoginUILogic getInstance() {
        if (instance == null) {
            instance = new MsLoginUILogic();
        }
        return instance;
    }

    /**
     * 显示极光一键登录页面
     *
     * @param context  上下文
     * @param callBack 回调
     */
    @LoginReport(eventId = "mssdk_login",eventParam = "login_request",eventParamValue = "OneClick")
    public void showJgLoginPage(Context context, SDKRouterCallBack callBack) {

        // The router is given null data, and its success token is passed on to jgLogin as
        // oldLoginToken.
        SDKRouter.getInstance().action(context, NPStringFog.decode(""), null, new SDKRouterCallBack() {
            @Override
            public void onSuccess(String oldLoginToken, Object data) {
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode(""));
                //针对三方登录获取数据
                MsLoginApiLogic.getInstance().jgLogin(false, oldLoginToken, new MsAccountCallback() {
                    @Override
                    @LoginReport(eventId = "mssdk_login",eventParam = "login_success",eventParamValue = "OneClick")
                    public void onSuccess(int code, String msg, Object data) {
                        // Both loading bars are closed on success, while the failure paths close
                        // only the auto-loading bar and leave the regular one to
                        // showCommonLoginPanel.
                        AutoLoadingDialogUtil.getInstance().closeLoadingBar();
                        LoadingDialogUtil.getInstance().closeLoadingBar();
                        MSLog.i(TAG, NPStringFog.decode("") + code + NPStringFog.decode("") + msg + NPStringFog.decode(""));
                    }

                    @Override
                    @LoginReport(eventId = "mssdk_login",eventParam = "login_failed",eventParamValue = "OneClick")
                    public void onFailure(int code, String msg, Object data) {
                        AutoLoadingDialogUtil.getInstance().closeLoadingBar();
                        MSLog.i(TAG, NPStringFog.decode("") + code + NPStringFog.decode("") + msg);
                        // The toast appears before the fallback panel, so the user sees why the
                        // one-tap screen was replaced.
                        ToastUtils.showShort(ResourceToolsUtils.getString(NPStringFog.decode("")));
                        showCommonLoginPanel(context);
                    }
                });
            }

            @Override
            @LoginReport(eventId = "mssdk_login",eventParam = "login_failed",eventParamValue = "OneClick")
            public void onFail(int code, String msg, Object data) {
                // The router failed, so no token exists: jgLogin is skipped and the common panel
                // is shown without a toast.
                AutoLoadingDialogUtil.getInstance().closeLoadingBar();
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + code + NPStringFog.decode("") + msg);
                showCommonLoginPanel(context);
            }
        });
    }

    /**
     * 通用登录界面
     *
     * @param context context
     */
    public void showCommonLoginPanel(Context context) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                LoadingDialogUtil.getInstance().closeLoadingBar();
                // Chooses between the two screens: an existing account list means the
                // switch-account screen, otherwise phone login.
                if (MsLoginApiLogic.getInstance().hasAccountList()) {
                    MSLog.i(NPStringFog.decode(""), "loginPanel: 显示帐号切换界面");
                    new SwitchAccountAssembler(context).init();
                } else {
                    MSLog.i(NPStringFog.decode(""), "loginPanel: 显示普通手机号码登录界面");
                    new PhoneLoginAssembler(context).init();
                }
            }
        };
        // Posting to the main looper lets callers on any thread use this; the screen is built on
        // the UI thread after the current message finishes.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
    }

    public void showDenyGuestToast(Context context) {
        // Unlike showCommonLoginPanel, this does not post to the main thread, so it must be called
        // on a thread with a Looper.
        Toast.makeText(context, ResourceToolsUtils.getString(NPStringFog.decode("")), Toast.LENGTH_LONG).show();
    }

    public void setGuestLoginTimeOut() {
        isGuestLoginTimeOut = true;
    }

    public boolean isGuestLoginTimeOut() {
        return isGuestLoginTimeOut;
    }

    public void showDenyGuestPayToast(Context context) {
        Toast.makeText(context, ResourceToolsUtils.getString(NPStringFog.decode("")), Toast.LENGTH_LONG).show();
    }

    //---------------------------------Router 接口 开始 --------------------------------------------------
    public void saveProtocolStatus(Context context, HashMap protocolStatus) {
        // The callback is null, so the caller receives no result or failure.
        SDKRouter.getInstance().action(context, NPStringFog.decode(""), protocolStatus, null);
    }

    //---------------------------------Router 接口 结束--------------------------------------------------

    public boolean syncProtocolChecked(Context context) {
        // false is the default whenever the router gives no usable answer.
        boolean protocolChecked = false;

        try {
            // The cast unboxes the router's Object result; a null or non-Boolean result throws,
            // and the catch turns that into the false default.
            protocolChecked = (boolean) SDKRouter.getInstance().syncAction(context, NPStringFog.decode(""), null);
        } catch (Exception e) {
            // 没有返回值时保持未选中
        }
        return protocolChecked;
    }

    /**
     * Needs an Activity rather than any Context because the loading dialog is shown in it.
     */
    public void showLoadingBar(Activity context) {
        LoadingDialogUtil.getInstance().showLoadingBar(context);
    }

    public void closeLoadingBar() {
        // Closes only the regular loading bar, not the auto-loading bar that the one-tap callbacks
        // also close.
        LoadingDialogUtil.getInstance().closeLoadingBar();
    }

    public void showTips(String data) {
        ToastUtils.showLong(data);
    }


}
