package com.ms.sdk.plugin.login.ledou.ui.function.main;

/**
 * 界面与逻辑的约定：View 由弹窗实现，Presenter 由对应的 Presenter 实现
 */
public interface IMainContract {

    interface IMainPresenter {
        void start();
    }

    interface IMainView {
        void setPresenter(IMainPresenter presenter);
        void showLoadingBar();
        void closeLoadingBar();
        void showTips(String string);
        void clickNext();
        void closeDialog();
        boolean isCheckAgreementStatus();
        String getPhone();
        void isShowBackButton(boolean isShow);
        void backToSwitchAccountAssember();
    }
}
