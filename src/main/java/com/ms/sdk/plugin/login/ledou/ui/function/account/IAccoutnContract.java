/*
 * Links the account-and-password login dialog, which supplies the typed account and password and
 * shows loading and tips, to a presenter that starts and performs login.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.account;

/**
 * 界面与逻辑的约定：View 由弹窗实现，Presenter 由对应的 Presenter 实现
 */
public interface IAccoutnContract {

    interface IAccountView {
        void showLoadingBar();
        void closeLoadingBar();
        void showTips(String msg);
        void closeDialog();
        void login();
        String getAccount();
        String getPwd();
        void setPresenter(IAccountPresenter presenter);
    }

    interface IAccountPresenter {
        void login();
        void start();
    }
}
