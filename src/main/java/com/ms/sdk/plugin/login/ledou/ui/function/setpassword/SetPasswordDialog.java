/*
 * Shows a non-cancelable dialog where the user types a new password twice, and routes the result
 * back into the login task flow. beginTask stores the NormalTask, builds the views, creates
 * SetPasswordPresenter (whose constructor registers itself here through setPresenter), runs its
 * start and only then shows the dialog. The two text watchers keep the confirm button disabled
 * while either field is empty. A tap on that button goes to the presenter, which validates the
 * passwords, calls the server and, on success, calls finish here. The task field is shared by
 * finish and onClick, which each set its code before handing it on.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.setpassword;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.blankj.utilcode.util.ToastUtils;

import obfuse.NPStringFog;

public class SetPasswordDialog extends BaseDialog<NormalTask> implements ISetPasswordContract.ISetPwdView,
        View.OnClickListener {

    private static final String TAG = "";

    private Context mContext;
    private ImageButton isBack;
    private Button setPassword;
    private EditText editTextPwdFirst;
    private EditText editTextPwdSecond;

    /**
     * Filled in by the SetPasswordPresenter constructor calling setPresenter during beginTask, so
     * onClick can rely on it once the dialog is shown.
     */
    private ISetPasswordContract.ISetPwdPresenter mPresenter;

    private NormalTask task;

    public SetPasswordDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void beginTask(NormalTask task) {
        this.task = task;
        // Views must exist before the presenter starts, because start may call hindBackButton,
        // which reads isBack; swapping these steps would reach a null field.
        initView();

        SetPasswordPresenter presenter = new SetPasswordPresenter(this, task);
        presenter.start();

        show();
    }

    private void initView() {
        // Back press and outside touches cannot dismiss it, so the only exits are the back, close
        // and confirm paths handled in onClick and finish.
        setCancelable(false);
        setContentView(ResourceToolsUtils.getLayout(NPStringFog.decode("")));
        editTextPwdFirst = (EditText) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        editTextPwdSecond = (EditText) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));

        isBack = (ImageButton) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        isBack.setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")))
                .setOnClickListener(this);
        setPassword = (Button) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        setPassword.setOnClickListener(this);
        // Both fields start empty and the watchers fire only on changes, so the button is disabled
        // here to match that first state.
        setPassword.setClickable(false);
        setPassword.setBackgroundResource(
                ResourceToolsUtils.getDrawable(NPStringFog.decode("")));

        // Both watchers run the same check because the button state depends on the two values
        // together, not on whichever field changed.
        editTextPwdFirst.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setButtonClickable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editTextPwdSecond.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setButtonClickable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void hindBackButton() {
        isBack.setVisibility(View.GONE);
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
    public NormalTask getNormalTask() {
        return task;
    }

    @Override
    public void returnToLast(NormalTask normalTask) {
        safeLast(normalTask);
    }

    @Override
    public void setPresenter(ISetPasswordContract.ISetPwdPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public String getPwdFirst() {
        return editTextPwdFirst.getText().toString();
    }

    @Override
    public String getPwdSecond() {
        return editTextPwdSecond.getText().toString();
    }

    @Override
    public void finish() {
        // Code 2 marks a finished set-password step before the task goes to safeNext; the close
        // path uses 0 instead.
        task.setCode(2);
        // Reading only the second field is enough because the presenter calls finish only after
        // checking that both fields are equal.
        task.setPwd(editTextPwdSecond.getText().toString());
        safeNext(task);
        dismissSelf();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // 返回上一页
        if (viewId == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            // Back hands the unchanged task to safeLast before closing; this button is hidden when
            // the presenter's start sees set-password type 3.
            safeLast(task);
            dismissSelf();
        }
        // 关闭按钮
        if (viewId == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            dismissSelf();
            // Close marks the task with code 0 and ends the flow through assembler.finish instead
            // of stepping back or forward.
            task.setCode(0);
            assembler.finish(task);
        }
        // 完成设置密码
        if (viewId == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            // Validation and the network call live in the presenter; the dialog only reports the
            // tap.
            mPresenter.setPassword();
        }
    }

    /**
     * 检测到输入后调用
     * 两次输入的密码均不为空时，允许点击设置密码按钮
     */
    private void setButtonClickable() {
        String pwdFirst = getPwdFirst();
        String pwdSecond = getPwdSecond();
        if (TextUtils.isEmpty(pwdFirst) || TextUtils.isEmpty(pwdSecond)) {
            setPassword.setClickable(false);
            setPassword.setBackgroundResource(
                    ResourceToolsUtils.getDrawable(NPStringFog.decode("")));
        } else {
            setPassword.setClickable(true);
            setPassword.setBackgroundResource(
                    ResourceToolsUtils.getDrawable(NPStringFog.decode("")));
        }
    }

}
