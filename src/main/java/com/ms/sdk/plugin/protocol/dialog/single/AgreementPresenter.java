/*
 * Loads one agreement text for the dialog. start maps the task code to a protocol type, 8 to 2 and
 * 7 to 1; any other code only logs and loads nothing. A request shows the loading bar first and
 * closes it in both callbacks. On success the content goes to the view, and on failure a long
 * toast is shown instead.
 */
package com.ms.sdk.plugin.protocol.dialog.single;

import android.support.annotation.NonNull;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.protocol.data.AgreementBean;
import com.ms.sdk.plugin.protocol.data.ProtocolEngine;
import com.blankj.utilcode.util.ToastUtils;

import obfuse.NPStringFog;

public class AgreementPresenter implements IAgreementContract.AgreementPresenter {


    private final String TAG = NPStringFog.decode("");
    private IAgreementContract.AgreementView iView;
    private int taskId;


    public AgreementPresenter(@NonNull IAgreementContract.AgreementView view, int taskId) {
        // The presenter registers itself with the view before storing the reference;
        // AgreementDialog's setPresenter does nothing with it.
        view.setPresenter(this);
        this.iView = view;
        this.taskId = taskId;
    }


    @Override
    public void start() {
        if (8 == taskId) {
            seletProtocol(2);
        } else if (7 == taskId) {
            seletProtocol(1);
        } else {
            MSLog.d(NPStringFog.decode(""), "");
        }

    }


    public void seletProtocol(int type) {
        iView.showLoadingBar();
        ProtocolEngine.get().getProtocol(type, new MsRequestCallback<AgreementBean>() {
            @Override
            public void onSuccess(int code, String info, AgreementBean result) {

                // The loading bar is closed before the content is set, so it is already gone while
                // the WebView starts rendering.
                iView.closeLoadingBar();

                MSLog.d(TAG, info);
                iView.setAgreement(result.getContent());
            }

            @Override
            public void onFailure(int code, String info, Object result) {
                iView.closeLoadingBar();
                MSLog.d(TAG, info);
                ToastUtils.showLong(ResourceToolsUtils.getString(NPStringFog.decode("")));
            }
        });
    }
}
