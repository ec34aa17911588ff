/*
 * Contract for the user-center help dialog: the view renders an HTML string in a web view and
 * shows loading or toasts, and the presenter starts and closes it.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.usercenterhelp;

/**
 * 界面与逻辑的约定：View 由弹窗实现，Presenter 由对应的 Presenter 实现
 */
public interface IUserCenterHelpContract {

    interface IUserCenterHelpPresenter {
        void tryToClose();
        void start();
    }

    interface IUserCenterHelpView {
        void dismissSelf();
        void showLoadingBar();
        void closeLoadingBar();
        void showToast(String msg);
        void setWebViewHtmlValue(String value);
        void setPresenter(IUserCenterHelpPresenter presenter);
    }
}
