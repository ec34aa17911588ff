/*
 * Contract for creating a visitor account: the presenter creates it and copies the name and
 * password, and the view shows that pair and a loading bar.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.createvisitor;

/**
 * 界面与逻辑的约定：View 由弹窗实现，Presenter 由对应的 Presenter 实现
 */
public interface ICreateVisitorContract {

    interface ICreateVisitorView {
        void closeDialog();
        void show(String visitorName, String password);
        void showLoadingBar();
        void closeLoadingBar();
        void setPresenter(ICreateVisitorPresenter presenter);
    }

    interface ICreateVisitorPresenter {
        void start();
        void createVisitor();
        void copy(String visitorName, String password);
    }
}
