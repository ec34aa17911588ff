/*
 * Contract for changing a password: the view supplies the old password and the new one typed
 * twice, and its finishTask takes no task, unlike the other contracts here.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.changepassword;

/**
 * 界面与逻辑的约定：View 由弹窗实现，Presenter 由对应的 Presenter 实现
 */
public interface IChangePasswordContract {

    interface IChangePwdView {
        void dismissSelf();
        void showLoadingBar();
        void closeLoadingBar();
        void showToast(String msg);
        String getOldPassword();
        String getPwdFirst();
        String getPwdSecond();
        void finishTask();
        void setPresenter(IChangePwdPresenter presenter);
    }

    interface IChangePwdPresenter {
        void tryToClose();
        void tryToBack();
        void changePassword();
        void start();
    }
}
