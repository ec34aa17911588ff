/*
 * Runs a single visitor-creation dialog and forwards its outcome to the one-time result callback.
 * Code 0 is reported as -13001 with a decoded message. Any other code is passed through with the
 * task's own message.
 */
package com.ms.sdk.plugin.login.ledou.ui.assembler;

import android.content.Context;

import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseAssembler;
import com.ms.sdk.plugin.login.ledou.ui.function.createvisitor.CreateVisitorDialog;

import obfuse.NPStringFog;

public class CreateVisitorAssembler extends BaseAssembler<NormalTask> {

    private Context mContext;

    public CreateVisitorAssembler(Context context) {
        this.mContext = context;
    }

    @Override
    public void finish(NormalTask task) {
        if (task.getCode() == 0){
            OneTimeResultCallbackMap.get(NPStringFog.decode("")).onFinish(new PluginResultBean(-13001,NPStringFog.decode(""),null));
        }else {
            OneTimeResultCallbackMap.get(NPStringFog.decode("")).onFinish(new PluginResultBean(task.getCode(),task.getMessage(),null));
        }
    }

    @Override
    public void init() {
        createVisitor();
    }

    /**
     * One dialog with no links, started from an empty task.
     */
    void createVisitor() {
        CreateVisitorDialog createVisitorDialog = new CreateVisitorDialog(mContext);
        createVisitorDialog.setAssembler(this);
        createVisitorDialog.beginTask(new NormalTask());
    }
}
