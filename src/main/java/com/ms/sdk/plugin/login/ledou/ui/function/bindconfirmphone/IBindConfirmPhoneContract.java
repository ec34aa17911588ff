/*
 * Contract for the dialog that confirms the bound phone: the view shows the number and moves the
 * task forward, back or to completion, while the presenter requests a code, calls a number, closes
 * or goes back.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.bindconfirmphone;

import com.ms.sdk.plugin.login.ledou.base.NormalTask;

/**
 * 界面与逻辑的约定：View 由弹窗实现，Presenter 由对应的 Presenter 实现
 */
public interface IBindConfirmPhoneContract {

    interface IConfirmPhoneView {
        void dismissSelf();
        void showLoadingBar();
        void closeLoadingBar();
        void showToast(String text);
        void showNextDialog(NormalTask task);
        void returnLastDialog(NormalTask task);
        void finishTask(NormalTask task);
        void setPhoneNumber(String phoneNumber);
        void setPresenter(IConfirmPhonePresenter presenter);
    }

    interface IConfirmPhonePresenter {
        void getVerification();
        void tryToClose();
        void tryToBack();
        void call(String phoneNumber);
        void start();
    }
}
