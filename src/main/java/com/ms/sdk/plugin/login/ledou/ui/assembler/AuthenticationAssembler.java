/*
 * Runs the authentication dialog flow. init creates an AuthenticationDialog, gives it this
 * assembler, and stores it with AuthenticationManager, whose policyDismissAuthenticationDialog the
 * provider calls. It then starts the dialog with an empty NormalTask. finish reports the task's
 * outcome to a one-shot handler from OneTimeResultCallbackMap.
 */
package com.ms.sdk.plugin.login.ledou.ui.assembler;

import android.content.Context;

import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseAssembler;
import com.ms.sdk.plugin.login.ledou.ui.function.authentication.AuthenticationDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.authentication.AuthenticationManager;

import obfuse.NPStringFog;

public class AuthenticationAssembler extends BaseAssembler<NormalTask> {
    private Context mContext;

    public AuthenticationAssembler(Context context) {
        this.mContext = context;
    }

    @Override
    public void init() {
        authentication();
    }

    @Override
    public void finish(NormalTask task) {
        // Code 0 is remapped to -13001 with no data. Any other code passes through with the task's
        // message, so 4100 arrives as 4100.
        if (task.getCode() == 0) {
            OneTimeResultCallbackMap.get(NPStringFog.decode("")).onFinish(new PluginResultBean(-13001, NPStringFog.decode(""), null));
        } else {
            OneTimeResultCallbackMap.get(NPStringFog.decode("")).onFinish(new PluginResultBean(task.getCode(), task.getMessage(), null));
        }
    }

    void authentication() {
        AuthenticationDialog authenticationDialog = new AuthenticationDialog(mContext);
        // The assembler is set before the dialog is stored and started, so the dialog already has
        // its assembler when the task begins.
        authenticationDialog.setAssembler(this);
        AuthenticationManager.getImp().saveAuthenticationDialog(authenticationDialog);
        authenticationDialog.beginTask(new NormalTask());
    }

}
