/*
 * The view and presenter of the agreement dialog hold each other, and the presenter starts the
 * flow. The view shows loading, tips and the agreement text, which arrives already styled as a
 * SpannableStringBuilder, and it can open the aggregated protocol dialog.
 */
package com.ms.sdk.plugin.protocol.dialog.agree;

import android.content.Context;
import android.text.SpannableStringBuilder;

/**
 * 协议弹窗的 view 与 presenter 约定
 */
public interface IProtocolContract {

    interface ProtocolView {
        void showLoadingBar();

        void closeLoadingBar();

        void showTips(String error);

        void setProtocol(SpannableStringBuilder str);

        void gotoProtocolAggregationDialog();

        Context getTVContext();

        void setPresenter(ProtocolPresenter presenter);
    }

    interface ProtocolPresenter {
        void start();
    }
}
