/*
 * The presenter's start begins loading, and seletProtocol takes an int code. The view shows
 * content as a plain String, unlike the styled text in IProtocolContract.
 */
package com.ms.sdk.plugin.protocol.dialog.all;

/**
 * 整合协议弹窗的 view 与 presenter 约定
 */
public interface IProtocolAggregationContract {

    interface ProtocolAggregationView {
        void setProtocol(String content);

        void showLoadingBar();

        void closeLoadingBar();

        void showTips(String error);

        void setPresenter(ProtocolAggregationPresenter presenter);
    }

    interface ProtocolAggregationPresenter {
        void start();

        void seletProtocol(int code);
    }
}
