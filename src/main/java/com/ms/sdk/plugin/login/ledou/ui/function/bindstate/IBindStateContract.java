/*
 * Contract for the phone-binding status dialog: the view shows the bound number and passes the
 * task on or finishes it, while the presenter offers changing the phone, closing and start.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.bindstate;

import com.ms.sdk.plugin.login.ledou.base.NormalTask;

/**
 * 界面与逻辑的约定：View 由弹窗实现，Presenter 由对应的 Presenter 实现
 */
public interface IBindStateContract {

    interface IBindStateView {
        void dismissSelf();
        void showLoadingBar();
        void closeLoadingBar();
        void showToast(String text);
        void showNextDialog(NormalTask task);
        void finishTask(NormalTask task);
        void setPhoneNumber(String phoneNumber);
        void setPresenter(IBindStatePresenter presenter);
    }

    interface IBindStatePresenter {
        void changePhone();
        void tryToClose();
        void start();
    }
}
