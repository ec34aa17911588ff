/*
 * Second step of the agreement chain, reached from ProtocolDialog through the next-dialog link the
 * assembler sets. beginTask stores the shared task, inflates the layout and shows the dialog. One
 * button hands the task back through safeLast and closes; the other marks the task agreed with
 * code 12 and passes it to the assembler's finish.
 */
package com.ms.sdk.plugin.protocol.dialog.agree;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.protocol.dialog.base.BaseDialog;
import com.ms.sdk.plugin.protocol.dialog.base.NormalTask;

import obfuse.NPStringFog;

/**
 * 协议确认弹窗
 */
public class ProtocolConfirmDialog extends BaseDialog<NormalTask> implements View.OnClickListener {
    private static final String TAG = "";
    private IProtocolContract.ProtocolPresenter protocolPresenter;
    private Context context;

    private NormalTask mTask;

    public ProtocolConfirmDialog(@NonNull Context context) {
        super(context);
        this.context=context;
        // Back key and outside taps cannot close it, so the user has to pick a button.
        setCancelable(false);
    }

    @Override
    public void beginTask(@NonNull NormalTask task) {
        // Stored before the view is built, so the click handlers always have a task to act on.
        mTask=task;
        initView();
        show();
    }

    private void initView(){
        setContentView(ResourceToolsUtils.getLayout(NPStringFog.decode("")));
        findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);
        TextView tv = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        // Bolds the title through its paint rather than through a typeface.
        tv.getPaint().setFakeBoldText(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            // The assembler pointed this dialog's last dialog at ProtocolDialog, so the same task
            // goes back to the first step before this one closes.
            safeLast(mTask);
            dismiss();
        } else if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            agreeProtocol();
        }
    }
    //同意协议
    private void agreeProtocol() {
        // 12 is the code that finish treats as agreement; finish runs before dismiss, so status is
        // saved and the result reported even as the dialog closes.
        mTask.setCode(12);
        assembler.finish(mTask);
        dismiss();
    }

    private void unUgreeProtocol(){
        mTask.setCode(0);
        assembler.finish(mTask);
        dismiss();
    }
}
