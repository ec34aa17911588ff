/*
 * Holds two view and presenter pairs: one for entering a name and ID card to submit real-name
 * authentication, with finish returning the task, and one for a display-only dialog that can only
 * close or go back.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.authentication;

import com.ms.sdk.plugin.login.ledou.base.NormalTask;

/**
 * 界面与逻辑的约定：View 由弹窗实现，Presenter 由对应的 Presenter 实现
 */
public interface IAuthenticationContract {

    interface IAuthenticationView {
        void finish(NormalTask result);
        void dismissSelf();
        void showLoadingBar();
        void closeLoadingBar();
        void showToast(String Msg);
        String getName();
        String getIDCard();
        void setPresenter(IAuthenticationPresenter presenter);
    }

    interface IAuthenticationShowView {
        void dismissSelf();
        void setPresenter(IAuthenticationShowPresenter presenter);
    }

    interface IAuthenticationPresenter {
        void start();
        void startAuthentication();
        void tryToClose();
        void tryToBack();
    }

    interface IAuthenticationShowPresenter {
        void tryToClose();
        void tryToBack();
    }
}
