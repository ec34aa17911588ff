/*
 * Starts guest login by showing SafeDialog with a fresh task and, when that dialog chain ends,
 * reports to the waiting one-time callback if the task came back with code 0.
 */
package com.ms.sdk.plugin.login.ledou.ui.assembler;

import android.content.Context;

import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseAssembler;
import com.ms.sdk.plugin.login.ledou.ui.function.safe.SafeDialog;

import obfuse.NPStringFog;

/**
 * 游客登录：先显示游客登录的安全提示弹窗
 */
public class GuestLoginAssembler extends BaseAssembler<NormalTask> {

    private Context context;
    private boolean isExternal;

    public GuestLoginAssembler(Context context, boolean isExternal) {
        this.context = context;
        this.isExternal = isExternal;
    }

    @Override
    public void init() {
        SafeDialog safeDialog = new SafeDialog(context);
        // Registers this assembler first, so that when the dialog chain ends BaseDialog can hand
        // the task back to finish.
        safeDialog.setAssembler(this);
        NormalTask task = new NormalTask();
        // External entry is marked by setting the task code to 13 before the dialog sees it;
        // otherwise the code stays as NormalTask sets it.
        if (isExternal) task.setCode(13);
        safeDialog.beginTask(task);
    }

    @Override
    public void finish(NormalTask task) {
        // Only code 0 triggers a report, sent as result -13001 with no data; any other code ends
        // the flow here without a callback.
        if (task.getCode() == 0) {
            OneTimeResultCallbackMap.get(NPStringFog.decode("")).onFinish(new PluginResultBean(-13001, NPStringFog.decode(""), null));
        }
    }
}
