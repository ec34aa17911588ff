/*
 * A two-button confirmation dialog is filled in according to the confirm type carried by its task.
 * beginTask stores the task, sets up the views and shows the dialog. One button only dismisses;
 * the other dismisses, stamps code 12 on the task and reports a result code to the listener set
 * through setListener. That listener must be set before the confirm button can be pressed.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.confirm;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;

import obfuse.NPStringFog;

/**
 * 二次确认的弹窗
 */
public class ConfirmDialog extends BaseDialog<NormalTask> implements View.OnClickListener {

    /**
     * Set in beginTask; initView and onClick both read its confirm type, so beginTask must run
     * before either.
     */
    private NormalTask mTask;

    private TextView tvContent, tvTitle;
    private Button btnConfirm, btnCancel;

    /**
     * Called without a null check when the confirm path runs, so setListener has to be called
     * before the dialog can be confirmed.
     */
    private ConfirmListener listener;

    public ConfirmDialog(@NonNull Context mActivity) {
        super(mActivity);
    }

    @Override
    public void beginTask(NormalTask task) {
        this.mTask = task;
        initView();
        show();
    }

    private void initView() {
        setContentView(ResourceToolsUtils.getLayout(NPStringFog.decode("")));
        btnConfirm = (Button) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        btnCancel = (Button) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        tvTitle = (TextView) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        tvContent = (TextView) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // Confirm types 9, 10, 11, 14 and 15 each choose their own title, content and
        // confirm-button text, and 14 and 15 also relabel the cancel button; any other type keeps
        // whatever texts the layout defines.
        if (9 == mTask.getConfirmType()) {
            btnConfirm.setText(ResourceToolsUtils.getStringId(NPStringFog.decode("")));
            tvTitle.setText(ResourceToolsUtils.getStringId(NPStringFog.decode("")));
            tvContent.setText(ResourceToolsUtils.getStringId(NPStringFog.decode("")));
        } else if (10 == mTask.getConfirmType()) {
            btnConfirm.setText(ResourceToolsUtils.getStringId(NPStringFog.decode("")));
            tvTitle.setText(ResourceToolsUtils.getStringId(NPStringFog.decode("")));
            tvContent.setText(ResourceToolsUtils.getStringId(NPStringFog.decode("")));
        } else if (11 == mTask.getConfirmType()) {
            btnConfirm.setText(ResourceToolsUtils.getStringId(NPStringFog.decode("")));
            tvTitle.setText(ResourceToolsUtils.getStringId(NPStringFog.decode("")));
            tvContent.setText(ResourceToolsUtils.getStringId(NPStringFog.decode("")));
        } else if (14 == mTask.getConfirmType()) {
            btnCancel.setText(ResourceToolsUtils.getStringId(NPStringFog.decode("")));
            btnConfirm.setText(ResourceToolsUtils.getStringId(NPStringFog.decode("")));
            tvTitle.setText(ResourceToolsUtils.getStringId(NPStringFog.decode("")));
            tvContent.setText(ResourceToolsUtils.getStringId(NPStringFog.decode("")));
        } else if (15 == mTask.getConfirmType()) {
            btnCancel.setText(ResourceToolsUtils.getStringId(NPStringFog.decode("")));
            btnConfirm.setText(ResourceToolsUtils.getStringId(NPStringFog.decode("")));
            tvTitle.setText(ResourceToolsUtils.getStringId(NPStringFog.decode("")));
            tvContent.setText(ResourceToolsUtils.getStringId(NPStringFog.decode("")));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // This button only closes the dialog: the task is left unchanged and the listener is not
        // called.
        if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            dismiss();
        }
        if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            dismiss();
            // The task's code is set to 12 before the listener runs, so the listener sees the
            // updated task.
            mTask.setCode(12);
            // Result mapping: type 10 gives onFinish(10, ...), type 11 gives onFinish(11, ...),
            // and type 9, 14, 15 or any other type falls through to onFinish(14, playerId).
            if (10 == mTask.getConfirmType()) {
                listener.onFinish(10, NPStringFog.decode(""));
            } else if (11 == mTask.getConfirmType()) {
                listener.onFinish(11, NPStringFog.decode(""));
            } else {
                listener.onFinish(14, mTask.getPlayerId());
            }

        }
    }

    /**
     * Receives the result code picked in onClick and a string that is the task's player id only in
     * the fallback branch.
     */
    public interface ConfirmListener {
        public void onFinish(int retCode, String id);
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }
}
