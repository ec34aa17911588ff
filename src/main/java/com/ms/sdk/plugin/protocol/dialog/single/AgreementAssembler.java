/*
 * Starts a single agreement dialog for a given task code and receives the task back when that
 * dialog ends. init wraps the id in a NormalTask, creates the dialog and registers itself as the
 * dialog's assembler. It begins the task only after that, so the dialog can reach finish.
 */
package com.ms.sdk.plugin.protocol.dialog.single;

import android.content.Context;

import com.ms.sdk.plugin.protocol.dialog.base.BaseAssembler;
import com.ms.sdk.plugin.protocol.dialog.base.NormalTask;
import com.ms.sdk.plugin.protocol.dialog.helper.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;

import obfuse.NPStringFog;

public class AgreementAssembler extends BaseAssembler<NormalTask> {

	private static final String TAG = "";
	private Context context;
	private int dialogId;

    public AgreementAssembler(Context context, int id){
    	super();
        this.context = context;
        this.dialogId = id;
    }

    @Override
    public void init() {
        NormalTask task = new NormalTask();
        task.setCode(dialogId);
        AgreementDialog dialog = new AgreementDialog(context);
        dialog.setAssembler(this);
        dialog.beginTask(task);
    }



    @Override
    public void finish(NormalTask task) {
//      这是执行完所有dialog之后的最后的方法
        if (task.getCode() == 4098) {
            OneTimeResultCallbackMap.get(NPStringFog.decode("")).onFinish(new PluginResultBean(-13005,
                    NPStringFog.decode(""), null));
            return;
        }
    }
}
