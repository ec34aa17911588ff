/*
 * A presenter validates the change-password input read from the view and, if it passes, sends the
 * update request. The constructor links itself to the view, and every UI effect such as toasts,
 * loading bar, task completion and dismissal goes back through the view interface. It keeps no
 * state besides the view reference.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.changepassword;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;

import obfuse.NPStringFog;

/**
 * 修改密码Presenter
 */
public class ChangePasswordPresenter implements IChangePasswordContract.IChangePwdPresenter {
    private IChangePasswordContract.IChangePwdView mView;

    public ChangePasswordPresenter(@NonNull IChangePasswordContract.IChangePwdView iChangePwdView) {
        this.mView = iChangePwdView;
        // Registers with the view so the view's clicks reach this presenter; the view's presenter
        // field is unset until this line runs.
        this.mView.setPresenter(this);
    }

    @Override
    public void tryToClose() {
        // Close and back behave the same: both simply dismiss the dialog.
        mView.dismissSelf();
    }

    @Override
    public void tryToBack() {
        mView.dismissSelf();
    }

    @Override
    public void changePassword() {
        String oldPassword = mView.getOldPassword();
        String pwdFirst = mView.getPwdFirst();
        String pwdSecond = mView.getPwdSecond();

        // Any empty field, or a new-password entry outside 6 to 20 characters inclusive, is
        // rejected first. Example: 5 characters fails, 6 and 20 pass, 21 fails.
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(pwdFirst) || TextUtils.isEmpty(pwdSecond)
                || pwdFirst.length() < 6 || pwdFirst.length() > 20 || pwdSecond.length() < 6 || pwdSecond.length() > 20) {
            mView.showToast(ApplicationCache.get().getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))));
            return;
        }
        // The match check runs only after both entries have passed the length rule, and the
        // old-equals-new check only after they match.
        if (!pwdFirst.equals(pwdSecond)) {
            mView.showToast(ApplicationCache.get().getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))));
            return;
        }
        if (oldPassword.equals(pwdFirst)) {
            mView.showToast(ApplicationCache.get().getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))));
            return;
        }

        // The loading bar is shown before the request and closed first in both callbacks, so it
        // cannot stay on screen after a reply.
        mView.showLoadingBar();
        //向服务器发送请求
        MsLoginApiLogic.getInstance().updatePassword(oldPassword, pwdFirst, NPStringFog.decode(""), new MsAccountCallback() {
            @Override
            public void onSuccess(int retCode, String retMsg, Object extras) {
                mView.closeLoadingBar();
                mView.showToast(ApplicationCache.get().getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))));
                //密码修改成功
                mView.finishTask();
                // finishTask runs before dismissSelf, so the task is handed on while the dialog is
                // still open.
                mView.dismissSelf();
            }

            @Override
            public void onFailure(int retCode, String retMsg, Object extras) {
                mView.closeLoadingBar();
                // On failure the server's message is shown as-is and the dialog stays open, so the
                // user can edit the fields and submit again.
                mView.showToast(retMsg);
            }
        });
    }

    @Override
    public void start() {

    }
}
