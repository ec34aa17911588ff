/*
 * Contract for the phone login step: the presenter advances and exposes its current task, and the
 * view sends that task to the next step or to an alternative path.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.phone;

import com.ms.sdk.plugin.login.ledou.base.NormalTask;

/**
 * 界面与逻辑的约定：View 由弹窗实现，Presenter 由对应的 Presenter 实现
 */
public interface IPhoneContract {

    interface IPhoneView {
        void showLoadingBar();
        void closeLoadingBar();
        void showTips(String info);
        void hindBackButton();
        void closeDialog();
        void gotoNextStep(NormalTask task);
        void gotoAlternative(NormalTask task);
        String getPhone();
        void setPresenter(IPhonePresenter presenter);
    }

    interface IPhonePresenter {
        void next();
        NormalTask getTask();
        void start();
    }
}
