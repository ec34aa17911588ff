/*
 * Presenter behind the dialog that offers a guest login or cancels the login. It registers itself
 * with the view on construction. guestLogin() shows a loading bar, calls the guest login API and
 * either tells the view to continue or shows the failure message. cancelLogin() reports a fixed
 * failure result through a one-time callback looked up by key.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.safe;

import android.support.annotation.NonNull;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.callback.OneTimeResultCallbackMap;

import obfuse.NPStringFog;

/**
 * <p>Presenter of the safe dialog</p>
 */
public class SafePresenter implements ISafeContract.ISafePresenter {

    private final static String TAG_THIS = "";
    private ISafeContract.ISafeView iView;

    public SafePresenter(@NonNull ISafeContract.ISafeView iView) {
        this.iView = iView;
        iView.setPresenter(this);
    }

    /**
     * Logs in as guest
     */
    @Override
    public void guestLogin() {
        iView.showLoadingBar();
        // Every guest login started from this presenter passes false for isAuto.
        boolean isAuto = false;

        MsLoginApiLogic.getInstance().guestLogin(isAuto, new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                iView.closeLoadingBar();
                // The loading bar is closed before clickGuestLogin, because the view then moves to
                // the next task and dismisses itself.
                iView.clickGuestLogin();
                MSLog.i(NPStringFog.decode(""), "");
            }

            @Override
            public void onFailure(int code, String msg, Object data) {
                iView.closeLoadingBar();
                iView.showTips(msg);
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + code + NPStringFog.decode("") + msg);
            }
        });
    }

    @Override
    public void cancelLogin() {
        // The callback is looked up by a fixed key and is given result code -13001 with null data.
        OneTimeResultCallbackMap.get(NPStringFog.decode("")).onFinish(
                new PluginResultBean(-13001, NPStringFog.decode(""), null));
    }

    @Override
    public void start() {

    }


}
