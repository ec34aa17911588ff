/*
 * Loads protocol documents for ProtocolAggregationDialog. The constructor registers with the view
 * via setPresenter. start requests the document for the code given at construction, and each tab
 * click calls seletProtocol again. Every request shows the loading bar, and both its success and
 * failure paths close it.
 */
package com.ms.sdk.plugin.protocol.dialog.all;

import android.support.annotation.NonNull;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.protocol.data.AgreementBean;
import com.ms.sdk.plugin.protocol.data.ProtocolEngine;
import com.blankj.utilcode.util.ToastUtils;

import obfuse.NPStringFog;

/**
 * 集合协议业务
 */
public class ProtocolAggregationPresenter implements IProtocolAggregationContract.ProtocolAggregationPresenter {
    public static final String TAG = "ProtocolAggregationPresenter";
    private IProtocolAggregationContract.ProtocolAggregationView iView;
    /**
     * Holds the task code from the dialog; it is read only once, by start, to choose the first
     * document.
     */
    private int taskId;
    public ProtocolAggregationPresenter(@NonNull IProtocolAggregationContract.ProtocolAggregationView iView,int taskId) {
        iView.setPresenter(this);
        this.iView=iView;
        this.taskId=taskId;
    }

    @Override
    public void start() {
        seletProtocol(taskId);
    }

    /**
     * 选择哪个协议
     *
     * @param code 协议类型
     */
    @Override
    public void seletProtocol(int code) {
        // Shown before the asynchronous request, and closed in both callbacks below.
        iView.showLoadingBar();
        ProtocolEngine.get().getProtocol(code, new MsRequestCallback<AgreementBean>() {
            @Override
            public void onSuccess(int result, String msg, AgreementBean agreementBean) {
                iView.closeLoadingBar();
                MSLog.d(TAG,msg);
                // Passes only the content string to the view, which loads it into its WebView.
                iView.setProtocol(agreementBean.getContent());
            }

            @Override
            public void onFailure(int result, String msg, Object data) {
                iView.closeLoadingBar();
                MSLog.d(TAG,msg);
                // Shows a fixed message from a string resource rather than the server's msg, which
                // is only logged.
                ToastUtils.showLong(ResourceToolsUtils.getString(NPStringFog.decode("")));

            }
        });
    }
}
