/*
 * Contract for entering a verification code: the presenter checks a code or resends one, and the
 * view clears input, updates the countdown and moves the task forward, back or to completion.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.verification;

import com.ms.sdk.plugin.login.ledou.base.NormalTask;

/**
 * 界面与逻辑的约定：View 由弹窗实现，Presenter 由对应的 Presenter 实现
 */
public interface IVerificationContract {

    interface IVerificationPresenter {
        void start();
        void reSendCode(NormalTask index);
        void checkCode(String code);
    }

    interface IVerificationView {
        void cleanCode();
        void showLoadingBar();
        void closeLoadingBar();
        void showTips(String tip);
        void closeDialog();
        void finish(NormalTask task);
        void returnToLast(NormalTask task);
        void showNextDialog(NormalTask task);
        void setPresenter(IVerificationPresenter presenter);
        void updateCountDown();
    }
}
