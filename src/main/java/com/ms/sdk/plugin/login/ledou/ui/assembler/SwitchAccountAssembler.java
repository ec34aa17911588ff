/*
 * Opens the account-switch dialog and acts on how it ends. init builds a SwitchAccountDialog,
 * gives it this assembler and starts a new NormalTask. When the task comes back through finish,
 * code 0 sends result -13001 to a one-time callback, and code 5 starts the phone-login flow
 * instead.
 */
package com.ms.sdk.plugin.login.ledou.ui.assembler;

import android.content.Context;

import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseAssembler;
import com.ms.sdk.plugin.login.ledou.ui.function.switchaccount.SwitchAccountDialog;

import obfuse.NPStringFog;

/**
 * 切换账号：显示本地保存的账号列表
 */
public class SwitchAccountAssembler extends BaseAssembler<NormalTask> {

    private Context context;

    public SwitchAccountAssembler(Context context) {
        this.context = context;
    }

    @Override
    public void init() {
        SwitchAccountDialog switchAccountDialog = new SwitchAccountDialog(context);
        switchAccountDialog.setAssembler(this);
        switchAccountDialog.beginTask(new NormalTask());
    }

    @Override
    public void finish(NormalTask task) {
        // Any task code other than 0 or 5 leaves finish doing nothing.
        if (task.getCode() == 0) {
            OneTimeResultCallbackMap.get(NPStringFog.decode("")).onFinish(new PluginResultBean(-13001, NPStringFog.decode(""), null));
        }
        if (task.getCode() == 5) {
            new PhoneLoginAssembler(context).init();
        }
    }
}
