/*
 * Validates the two passwords typed into the set-password view and, depending on the task's
 * set-password type, sends them to MsLoginApiLogic. The constructor wires itself into the view
 * with setPresenter, so from then on view and presenter hold each other. start only adjusts the
 * view for type 3, while setPassword does the real work. On a successful callback it calls the
 * view's finish so the dialog moves the task forward; failures leave the dialog open with the
 * server message shown.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.setpassword;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;

import obfuse.NPStringFog;

public class SetPasswordPresenter implements ISetPasswordContract.ISetPwdPresenter {

    private static final String TAG = "";
    
    private ISetPasswordContract.ISetPwdView mView;
    private NormalTask task;

    public SetPasswordPresenter(@NonNull ISetPasswordContract.ISetPwdView view, NormalTask task) {
        mView = view;
        this.task = task;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // 该类型下隐藏返回按钮，不可返回上一页
        if (3 == task.getSetPwdType()) {
            mView.hindBackButton();
        }
    }

    @Override
    public void tryToClose() {
        mView.dismissSelf();
    }

    @Override
    public void tryToBack() {
        mView.dismissSelf();
    }

    @Override
    public void setPassword() {
        final String pwdFirst = mView.getPwdFirst();
        final String pwdSecond = mView.getPwdSecond();
        // Checks run in a fixed order and stop at the first failure, so exactly one toast is
        // shown: empty, then length, then mismatch.
        if (TextUtils.isEmpty(pwdFirst) || TextUtils.isEmpty(pwdSecond)) {
            mView.showToast(ApplicationCache.get().getString(
                    ResourceToolsUtils.getStringId(NPStringFog.decode(""))));
            return;
        }

        // Both lengths must be 6 to 20 inclusive; for example a 5- or 21-character entry is
        // rejected, while 6 and 20 pass.
        if (pwdFirst.length() < 6 || pwdFirst.length() > 20 || pwdSecond.length() < 6 || pwdSecond.length() > 20) {
            mView.showToast(ApplicationCache.get().getString(
                    ResourceToolsUtils.getStringId(NPStringFog.decode(""))));
            return;
        }

        // Only reached once both values are non-empty and in range, so equality is the last gate
        // before the loading bar appears.
        if (!pwdFirst.equals(pwdSecond)) {
            mView.showToast(ApplicationCache.get().getString(
                    ResourceToolsUtils.getStringId(NPStringFog.decode(""))));
            return;
        }

        // Every branch below closes this loading bar: each callback closes it on both outcomes,
        // and the unknown-type branch closes it at once.
        mView.showLoadingBar();
        // Type 4 resets using the phone and verification code stored on the task; type 3 instead
        // calls updatePassword with null as its first argument.
        if (4 == task.getSetPwdType()) {
            MSLog.i(NPStringFog.decode(""), "");
            MsLoginApiLogic.getInstance().resetPassowrd(
                    task.getPhone(),
                    task.getVerification(),
                    pwdFirst,
                    new MsAccountCallback() {
                        @Override
                        public void onSuccess(int code, String message, Object data) {
                            mView.closeLoadingBar();
                            mView.showToast(ApplicationCache.get()
                                    .getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))));
                            // finish sets the task code and passes the password onward, so it must
                            // run only after the server has accepted the change.
                            mView.finish();
                        }

                        @Override
                        public void onFailure(int code, String message, Object data) {
                            mView.closeLoadingBar();
                            // The server's message is shown unchanged and the view stays open, so
                            // the user can edit the fields and press confirm again.
                            mView.showToast(message);
                        }
                    }
            );

        } else if (3 == task.getSetPwdType()) {
            MSLog.i(NPStringFog.decode(""), "");
            MsLoginApiLogic.getInstance().updatePassword(
                    null,
                    pwdFirst,
                    NPStringFog.decode(""),
                    new MsAccountCallback() {
                        @Override
                        public void onSuccess(int code, String message, Object data) {
                            mView.closeLoadingBar();
                            mView.showToast(ApplicationCache.get()
                                    .getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))));
                            mView.dismissSelf();
                            mView.finish();
                        }

                        @Override
                        public void onFailure(int code, String message, Object data) {
                            mView.closeLoadingBar();
                            mView.showToast(message);
                        }
                    }
            );
        } else {
            // Any other type logs an error and closes the loading bar without a toast, leaving the
            // view open.
            MSLog.e(NPStringFog.decode(""), "");
            mView.closeLoadingBar();
        }


    }

}
