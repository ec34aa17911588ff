/*
 * The view shows one agreement as plain text, along with loading state and tips; the presenter's
 * only step is start.
 */
package com.ms.sdk.plugin.protocol.dialog.single;

/**
 * 单个协议弹窗的 view 与 presenter 约定
 */
public interface IAgreementContract {

    interface AgreementView {
        void setAgreement(String agreement);

        void showLoadingBar();

        void closeLoadingBar();

        void showTips(String info);

        void setPresenter(AgreementPresenter presenter);
    }

    interface AgreementPresenter {
        void start();
    }
}
