/*
 * Contract for the guest-login safety prompt: the presenter continues guest login or cancels, and
 * the view shows loading and tips and closes.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.safe;

/**
 * 界面与逻辑的约定：View 由弹窗实现，Presenter 由对应的 Presenter 实现
 */
public interface ISafeContract {

    interface ISafeView {
        void showLoadingBar();
        void closeLoadingBar();
        void showTips(String info);
        void clickGuestLogin();
        void closeDialog();
        void setPresenter(ISafePresenter iPresenter);
    }

    interface ISafePresenter {
        void guestLogin();
        void cancelLogin();
        void start();
    }
}
