/*
 * Contract for entering a new phone number: the view reads the typed phone, shows the old-number
 * hint and the input, and hands the task on, back or to completion, while the presenter moves
 * next, closes or goes back.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.newphone;

import com.ms.sdk.plugin.login.ledou.base.NormalTask;

/**
 * 界面与逻辑的约定：View 由弹窗实现，Presenter 由对应的 Presenter 实现
 */
public interface INewPhoneContract {

    interface INewPhoneView {
        void finishTask(NormalTask task);
        void showLoadingBar();
        void closeLoadingBar();
        void showToast(String msg);
        void showOldPhoneHint(String showText);
        void showInputValue(String newPhone);
        void dismissSelf();
        void returnLastDialog(NormalTask task);
        void finish(NormalTask task);
        String getPhone();
        void setPresenter(INewPhonePresenter presenter);
    }

    interface INewPhonePresenter {
        void next();
        void tryToClose();
        void tryToBack();
        void start();
    }
}
