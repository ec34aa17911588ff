/*
 * The view and presenter of the pay-method picker hold each other. The view gets its presenter
 * through setPresenter and supplies a Context through getByContext. The presenter's start receives
 * the PluginResultHandler, and next takes the chosen method's tag.
 */
package com.ms.sdk.plugin.payment.ledou.frame.function.pay;

import android.content.Context;

import com.ms.sdk.plugin.payment.ledou.utilities.plugin.PluginResultHandler;

/**
 * 充值选择界面的 view 与 presenter 约定
 */
public interface IPayContract {

    interface IPayView {
        void clickNext();

        void showLoadingBar();

        void closeLoadingBar();

        void showTips(String tips);

        void closeDialog();

        Context getByContext();

        void setPresenter(IPayPresenter presenter);
    }

    interface IPayPresenter {
        void next(String payMthodTag);

        void cancel();

        void start(PluginResultHandler pluginResultHandler);
    }
}
