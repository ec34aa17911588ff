/*
 * Shows a non-cancelable dialog with the name and password of a newly created visitor account.
 * beginTask builds a presenter, which registers itself through setPresenter and starts the create
 * request, then inflates the layout. When the request succeeds, the presenter calls
 * show(visitorName, password), which stores both values before showing the dialog so that onStart
 * can put them into the two text views. One button dismisses the dialog and the other asks the
 * presenter to copy both values to the clipboard.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.createvisitor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;

import obfuse.NPStringFog;

public class CreateVisitorDialog extends BaseDialog<NormalTask> implements ICreateVisitorContract.ICreateVisitorView, View.OnClickListener {

    private NormalTask task;
    private Context context;
    private ICreateVisitorContract.ICreateVisitorPresenter iPresenter;

    private String visitorName;
    private String password;


    public CreateVisitorDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        // Back presses and outside touches do not dismiss it; only the close branch in onClick
        // does.
        setCancelable(false);
    }

    @Override
    public void beginTask(NormalTask task) {
        this.task = task;
        // The presenter constructor calls setPresenter before start runs, so iPresenter is set
        // before any click can reach onClick.
        new CreateVisitorPresenter(this).start();
        initView();
    }

    private void initView() {
        setContentView(ResourceToolsUtils.getLayout(NPStringFog.decode("")));
        findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);
    }

    @Override
    public void closeDialog() {
        dismiss();
    }

    @Override
    public void show(String visitorName, String password) {
        this.visitorName = visitorName;
        this.password = password;
        show();
    }

    @Override
    protected void onStart() {
        // Runs each time the dialog is shown, after show(String, String) has stored the values, so
        // the texts reflect the latest pair.
        super.onStart();
        //数据填充
        ((TextView)findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))))
                .setText(visitorName);
        ((TextView)findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))))
                .setText(password);
    }

    @Override
    public void showLoadingBar() {
        LoadingDialogUtil.getInstance().showLoadingBar(context);
    }

    @Override
    public void closeLoadingBar() {
        LoadingDialogUtil.getInstance().closeLoadingBar();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            closeDialog();
        } else if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            iPresenter.copy(visitorName, password);
        }
    }

    @Override
    public void setPresenter(ICreateVisitorContract.ICreateVisitorPresenter presenter) {
        iPresenter = presenter;
    }
}
