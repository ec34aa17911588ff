/*
 * Shows a dialog with the currently bound phone number and a button to start changing it.
 * beginTask builds the view, then creates a BindStatePresenter. That presenter registers itself
 * and fills in the number, and the dialog is shown after that. Change and close clicks go to the
 * presenter, which calls back here to dismiss, open the next dialog with the same NormalTask, or
 * finish it.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.bindstate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.blankj.utilcode.util.ToastUtils;

import obfuse.NPStringFog;

public class BindStateDialog extends BaseDialog<NormalTask> implements IBindStateContract.IBindStateView, View.OnClickListener {

    private static final String TAG = "";

    private TextView tvPhoneNumber;
    private TextView tvTitle;


    private ImageButton ibBack;
    private ImageButton ibClose;

    private Button btnChangePhone;

    /**
     * Assigned by setPresenter from the presenter's constructor in beginTask; onClick dereferences
     * it without a null check.
     */
    private IBindStateContract.IBindStatePresenter mPresenter;

    private Context mContext;


    public BindStateDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void onClick(View v) {
        // Only two ids are handled: the first leads to changePhone and the second to tryToClose.
        int id = v.getId();
        if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            mPresenter.changePhone();
        }
        if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            mPresenter.tryToClose();
        }
    }


    /**
     * 开始我们的任务
     * 也就是在哪里进行展示Dialog
     */
    @Override
    public void beginTask(NormalTask task) {
        // initView runs before the presenter is created, because start() sets the text of
        // tvPhoneNumber.
        initView();
        new BindStatePresenter(this, task).start();
        show();
    }


    /**
     * 初始化视图
     */
    private void initView() {
        //展示当前的绑定手机信息。
        setContentView(ResourceToolsUtils.getLayout(NPStringFog.decode("")));
        // The back key and outside taps do not dismiss this dialog; leaving goes through the close
        // or change-phone handlers.
        setCancelable(false);
        tvPhoneNumber = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));

        tvTitle = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        tvTitle.setText(ResourceToolsUtils.getStringId(NPStringFog.decode("")));

        ibBack = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        // The back button is hidden and, unlike in the confirm dialog, never gets this click
        // listener.
        ibBack.setVisibility(View.GONE);

        ibClose = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        ibClose.setOnClickListener(this);

        btnChangePhone = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        btnChangePhone.setOnClickListener(this);

    }

    @Override
    public void dismissSelf() {
        dismiss();

    }

    @Override
    public void showLoadingBar() {
        LoadingDialogUtil.getInstance().showLoadingBar(mContext);
    }

    @Override
    public void closeLoadingBar() {
        LoadingDialogUtil.getInstance().closeLoadingBar();
    }

    @Override
    public void showToast(String text) {
        ToastUtils.showShort(text);
    }

    @Override
    public void showNextDialog(NormalTask task) {
        safeNext(task);
    }

    @Override
    public void finishTask(NormalTask task) {
        assembler.finish(task);
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        tvPhoneNumber.setText(phoneNumber);
    }

    @Override
    public void setPresenter(IBindStateContract.IBindStatePresenter presenter) {
        mPresenter = presenter;
    }
}
