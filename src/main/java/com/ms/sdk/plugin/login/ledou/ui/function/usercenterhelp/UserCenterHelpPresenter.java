/*
 * Fetches help content for the help dialog and hands it to the view. start shows the loading bar
 * and requests the help agreement from the login logic. On success it loads the content as HTML;
 * on failure it logs and toasts the message. Both callbacks close the loading bar, so it never
 * stays open after a reply.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.usercenterhelp;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.bean.AgreementBean;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;

import obfuse.NPStringFog;

public class UserCenterHelpPresenter implements IUserCenterHelpContract.IUserCenterHelpPresenter {
    private static final String TAG = "";

    private IUserCenterHelpContract.IUserCenterHelpView mView;

    public UserCenterHelpPresenter(IUserCenterHelpContract.IUserCenterHelpView mView) {
        this.mView = mView;
        mView.setPresenter(this);
    }

    @Override
    public void tryToClose() {
        // Closing just dismisses the view, and no request is cancelled here.
        mView.dismissSelf();
    }

    @Override
    public void start() {
        mView.showLoadingBar();

        MsLoginApiLogic.getInstance().userCenterHelp(new MsAccountCallback<AgreementBean>() {
            @Override
            public void onSuccess(int code, String msg, AgreementBean agreementBean) {
                // A null bean leaves the WebView unchanged, but the loading bar is still closed.
                if (agreementBean != null) {
                    MSLog.i(TAG, NPStringFog.decode("") + agreementBean.getVersion());
                    mView.setWebViewHtmlValue(agreementBean.getContent());
                }
                mView.closeLoadingBar();
            }

            @Override
            public void onFailure(int code, String msg, Object data) {
                MSLog.i(TAG, NPStringFog.decode("") + msg);
                mView.closeLoadingBar();
                mView.showToast(msg);
            }
        });
    }
}
