/*
 * Contract for the more-ways login dialog: the view offers loading, tips and closing, and the
 * presenter has only start.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.moreway;

/**
 * 界面与逻辑的约定：View 由弹窗实现，Presenter 由对应的 Presenter 实现
 */
public interface IMoreContract {

    interface IMoreView {
        void showLoadingBar();
        void closeLoadingBar();
        void showTips(String message);
        void closeDialog();
        void setPresenter(IMorePresenter presenter);
    }

    interface IMorePresenter {
        void start();
    }
}
