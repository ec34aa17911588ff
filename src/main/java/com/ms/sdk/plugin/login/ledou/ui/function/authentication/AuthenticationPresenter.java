/*
 * Carries out real-name verification for the form dialog: it validates the entered name and ID,
 * sends them to MsLoginApiLogic, and records the outcome on the shared NormalTask. Every path that
 * ends the flow sets the task's code and message, calls finish, then dismissSelf, in that order.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.authentication;

import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;

import obfuse.NPStringFog;

public class AuthenticationPresenter implements IAuthenticationContract.IAuthenticationPresenter {
    private static final String TAG = "";
    private IAuthenticationContract.IAuthenticationView mView;
    private NormalTask mTask;

    public AuthenticationPresenter(IAuthenticationContract.IAuthenticationView view, NormalTask task) {
        mView = view;
        mTask = task;
        // Registers with the view so the dialog's clicks and text checks are routed here.
        mView.setPresenter(this);
    }
    @Override
    public void start() {

    }

    @Override
    public void startAuthentication() {
        String realName = mView.getName();
        // The ID is upper-cased before sending, so a trailing "x" goes out as "X"; the emptiness
        // check below runs on the upper-cased value.
        String IDCard = (mView.getIDCard()).toUpperCase();
        // Each empty field stops the request with its own toast before any loading bar is shown.
        if (TextUtils.isEmpty(realName)) {
            mView.showToast(ApplicationCache.get().getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))));
            return;
        }
        if (TextUtils.isEmpty(IDCard)) {
            mView.showToast(ApplicationCache.get().getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))));
            return;
        }
        MSLog.i(NPStringFog.decode(""),NPStringFog.decode("") + NPStringFog.decode(""));

        mView.showLoadingBar();
        MsLoginApiLogic.getInstance().realNameAuthentication(realName, IDCard, new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                MSLog.i(TAG, NPStringFog.decode(""));
                mView.closeLoadingBar();
                mView.showToast(ApplicationCache.get().getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))));

                // Success reports code 4100, close reports 0 and back reports 4098, so the three
                // exits differ only by code and message.
                mTask.setCode(4100);
                mTask.setMessage(ApplicationCache.get().getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))));
                mView.finish(mTask);
                mView.dismissSelf();
            }

            @Override
            public void onFailure(int code, String msg, Object data) {
                // On failure the dialog stays open with the server message shown, so the user can
                // correct the fields and retry; the task is not finished.
                MSLog.e(TAG, NPStringFog.decode("") + code);
                mView.closeLoadingBar();
                mView.showToast(msg);
            }
        });


    }

    @Override
    public void tryToClose() {
        mTask.setCode(0);
        mTask.setMessage(NPStringFog.decode(""));
        mView.finish(mTask);
        mView.dismissSelf();
    }

    @Override
    public void tryToBack() {
        mTask.setCode(4098);
        mTask.setMessage(NPStringFog.decode(""));
        mView.finish(mTask);
        mView.dismissSelf();
    }
}
