/*
 * Contract for the user-center dialog. The view's set methods fill in account, bind, password,
 * real-name and WeChat state, its goTo methods open further screens, and its close methods hide
 * entries. The presenter's tryTo methods answer one user action each.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.usercenter;

/**
 * 界面与逻辑的约定：View 由弹窗实现，Presenter 由对应的 Presenter 实现
 */
public interface IUserCenterContract {

    interface IUserCenterView {
        void closeBindPhone();
        void closeCreateVisitor();
        void closeAuthentication();
        void setSwichAccountStatus(boolean switchAccountStatus);
        void setDeleteAccountStatus(boolean deleteAccountStatus);
        void setBindPhoneTipsVisibility(boolean isVisibility);
        void setUserInfo(String nickName, String userName);
        void setBindState(boolean isBind, String bindPhoneNumber);
        void setPasswordState(boolean isSet);
        void setAuthenticationState(boolean isAuth, String name);
        void setNickNameAndHead(String name, String imgUrl);
        void setWeChatAuthStatus(boolean wxAuth, boolean isRealName);
        void finishSelf();
        void goToBind();
        void goToSetPassword();
        void goToAuthentication();
        void goToHelp();
        void goToSwitchAccount();
        void goToDeleteAccount();
        void goToCreateVisitor();
        /**
         * Takes a boxed Boolean named isGone, unlike the primitive booleans of the other setters,
         * while hideSetPassword takes no argument at all.
         */
        void setSetPasswordVisibility(Boolean isGone);
        void hideSetPassword();
        void setPresenter(IUserCenterPresenter presenter);
    }

    /**
     * Each tryTo method handles one user-center action, alongside the view's goTo methods of
     * matching names.
     */
    interface IUserCenterPresenter {
        void tryToClose();
        void tryToBind();
        void tryToSetPassword();
        void tryToAuthentication();
        void tryToHelp();
        void tryToSwitchAccount();
        void tryToCreateVisitor();
        void tryToWeChatAuth();
        void tryToDeleteAccount();
        void start();
    }
}
