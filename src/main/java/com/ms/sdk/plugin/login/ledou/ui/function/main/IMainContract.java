/*
 * Contract for the phone-entry main dialog: the presenter handles next, back and three agreement
 * links, and the view reports the typed phone and the agreement checkbox state.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.main;

/**
 * 界面与逻辑的约定：View 由弹窗实现，Presenter 由对应的 Presenter 实现
 */
public interface IMainContract {

    interface IMainPresenter {
        void next();
        void userAgreement();
        void privateAgreement();
        void operatorAgreement();
        void back();
        void start();
    }

    interface IMainView {
        void showLoadingBar();
        void closeLoadingBar();
        void showTips(String msg);
        boolean isCheckAgreementStatus();
        void clickNext();
        void showPrivateAgreementDialog();
        void showOperatorAgreementDialog();
        void showUserAgreementDialog();
        void closeDialog();
        String getPhone();
        /**
         * A setter despite its name: it takes the back button visibility and returns nothing.
         */
        void isShowBackButton(boolean isShow);
        void backToSwitchAccountAssember();
        void setPresenter(IMainPresenter presenter);
    }
}
