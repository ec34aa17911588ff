/*
 * Shows a dialog with the account's bound phone number and lets the user request a verification
 * code before changing it. beginTask builds the view, then creates a BindConfirmPhonePresenter.
 * That presenter registers itself through setPresenter and fills in the number, and the dialog is
 * shown after that. Clicks go to the presenter, which calls back into the view methods here to
 * dismiss, show a toast, open the next or previous dialog, or finish the shared NormalTask.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.bindconfirmphone;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.blankj.utilcode.util.ToastUtils;

import java.util.regex.Pattern;

import obfuse.NPStringFog;

/**
 * 绑定验证手机Dialog
 */
public class BindConfirmPhoneDialog extends BaseDialog<NormalTask> implements IBindConfirmPhoneContract.IConfirmPhoneView, View.OnClickListener {

    private static final String TAG = "";

    /**
     * Set only by setPresenter, which the presenter's constructor calls inside beginTask, so it is
     * assigned before show() and before any click can reach onClick.
     */
    private IBindConfirmPhoneContract.IConfirmPhonePresenter mPresenter;

    private Button btnGetVerification;

    private TextView tvTitle;
    private TextView tvPhoneNumber;


    /**
     * Kept so the loading bar and the string lookup for the dialled number use the context given
     * to the constructor.
     */
    private Context mContext;

    public BindConfirmPhoneDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void onClick(View v) {
        // Each branch is a separate if, not an else-if, so the id is compared against all four
        // resource ids on every click, and those ids are looked up again each time.
        int id = v.getId();
        if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            mPresenter.getVerification();
        }
        if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            mPresenter.tryToBack();
        }
        if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            mPresenter.tryToClose();
        }
        if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            mPresenter.call(mContext.getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))));
        }
    }

    @Override
    public void beginTask(NormalTask task) {
        // initView must run first, because the presenter's start() writes to tvPhoneNumber, which
        // stays null until initView assigns it.
        initView();
        new BindConfirmPhonePresenter(getContext(), this, task).start();
        show();
    }

    private void initView() {
        setContentView(ResourceToolsUtils.getLayout(NPStringFog.decode("")));
        // The back key and outside taps cannot dismiss the dialog, so leaving goes through the
        // back and close handlers, which pass the task on via returnLastDialog or finishTask.
        setCancelable(false);

        tvTitle = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        tvTitle.setText(ResourceToolsUtils.getStringId(NPStringFog.decode("")));

        tvPhoneNumber = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));

        btnGetVerification = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        btnGetVerification.setOnClickListener(this);

        findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);

        // When the configured string matches the pattern, one view is hidden and another is shown
        // in its place; otherwise the layout's default visibility stays.
        String configValue = ResourceToolsUtils.getString(NPStringFog.decode(""));
        if (Pattern.matches(NPStringFog.decode(""), configValue)) {
            findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setVisibility(View.GONE);
            findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setVisibility(View.VISIBLE);
        }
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
    public void returnLastDialog(NormalTask task) {
        safeLast(task);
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
    public void setPresenter(IBindConfirmPhoneContract.IConfirmPhonePresenter presenter) {
        mPresenter = presenter;
    }
}
