/*
 * Forwards both close and back to the view's dismissSelf, so the two actions behave identically.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.authentication;

/**
 * 已实名信息展示弹窗的 Presenter：返回和关闭都关掉弹窗，回到打开它的用户中心
 */
public class AuthenticationShowPresenter implements IAuthenticationContract.IAuthenticationShowPresenter {

    private IAuthenticationContract.IAuthenticationShowView mView;

    public AuthenticationShowPresenter(IAuthenticationContract.IAuthenticationShowView view) {
        this.mView = view;
    }

    @Override
    public void tryToClose() {
        mView.dismissSelf();
    }

    @Override
    public void tryToBack() {
        mView.dismissSelf();
    }
}
