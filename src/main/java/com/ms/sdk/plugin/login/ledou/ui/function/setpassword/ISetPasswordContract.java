/*
 * Contract for setting a password: the view supplies the password typed twice and the current
 * task, can hide its back button and return the task to the previous dialog, and the presenter
 * submits, closes or goes back.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.setpassword;

import com.ms.sdk.plugin.login.ledou.base.NormalTask;

/**
 * 界面与逻辑的约定：View 由弹窗实现，Presenter 由对应的 Presenter 实现
 */
public interface ISetPasswordContract {

    interface ISetPwdPresenter {
        void start();
        void tryToClose();
        void tryToBack();
        void setPassword();
    }

    interface ISetPwdView {
        void hindBackButton();
        void dismissSelf();
        void showLoadingBar();
        void closeLoadingBar();
        NormalTask getNormalTask();
        void returnToLast(NormalTask normalTask);
        void setPresenter(ISetPwdPresenter presenter);
        void showToast(String msg);
        String getPwdFirst();
        String getPwdSecond();
        void finish();
    }
}
