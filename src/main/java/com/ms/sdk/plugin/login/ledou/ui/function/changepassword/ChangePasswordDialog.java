/*
 * A modal dialog collects an old password and a new password typed twice, and passes its button
 * clicks to a presenter. beginTask stores the task, builds a ChangePasswordPresenter that
 * registers itself through setPresenter, then inflates the views and shows the dialog. Text
 * watchers on all three fields keep the submit button's clickable state in step with the input.
 * The presenter reads the getters, drives the loading bar and toasts, and on success calls
 * finishTask and dismissSelf.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.changepassword;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.blankj.utilcode.util.ToastUtils;

import obfuse.NPStringFog;

/**
 * 修改密码界面
 */
public class ChangePasswordDialog extends BaseDialog<NormalTask> implements IChangePasswordContract.IChangePwdView, View.OnClickListener {
    private static final String TAG = "";

    /**
     * Kept only because the loading bar needs a Context to show itself.
     */
    private Context mContext;
    private NormalTask task;

    //布局控件
    private EditText editTextOld;
    private EditText editTextPwdFirst;
    private EditText editTextPwdSecond;
    private Button btnChangePassword;

    /**
     * Filled by the presenter's constructor through setPresenter; onClick dereferences it, so it
     * must be set before any button can be pressed.
     */
    private IChangePasswordContract.IChangePwdPresenter iPresenter;

    public ChangePasswordDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void beginTask(NormalTask task) {
        // Order matters: the presenter is built first so that iPresenter is set before clicks can
        // arrive, and initView must run before show because it sets the content view and finds the
        // fields.
        this.task = task;
        new ChangePasswordPresenter(this).start();
        initView();
        show();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The dialog cannot be cancelled with the back key; it closes only through the presenter's
        // dismissSelf calls.
        setCancelable(false);
        setContentView(ResourceToolsUtils.getLayout(NPStringFog.decode("")));

        editTextOld = (EditText) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        editTextPwdFirst = (EditText) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        editTextPwdSecond = (EditText) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));

        // These two views are not kept in fields; they are only wired to onClick, which tells them
        // apart by their id.
        findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);
        btnChangePassword = (Button) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        btnChangePassword.setOnClickListener(this);

        // All three fields re-run setButtonClickable on each edit, so the button always reflects
        // the current contents of every field, not just the one that changed.
        editTextOld.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                setButtonClickable();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        editTextPwdFirst.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                setButtonClickable();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        editTextPwdSecond.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                setButtonClickable();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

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
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public String getOldPassword() {
        // The presenter reads these getters only at submit time, so it always sees the latest
        // text.
        return editTextOld.getText().toString();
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
    public void finishTask() {
        // Called by the presenter after a successful change and before dismissSelf; it writes a
        // message onto the task and hands the task on through safeNext.
        task.setMessage(NPStringFog.decode(""));
        safeNext(task);
    }


    @Override
    public void onClick(View view) {
        // The clicked view's id is compared against ids looked up by name on each click; every
        // branch only forwards to the presenter, which decides whether to dismiss or submit.
        int id = view.getId();
        if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            //返回到上一层
            iPresenter.tryToBack();
        } else if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            //关闭页面
            iPresenter.tryToClose();
        } else if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            //修改密码
            iPresenter.changePassword();
        }
    }

    /**
     * 设置修改密码按钮的状态（是否可点击）
     */
    private void setButtonClickable() {
        // Only emptiness is checked here, and the length, match and old-versus-new rules are left
        // to the presenter. Example: old "abc", first "abcdef", second empty leaves the button
        // unclickable; typing one character into the second field makes it clickable.
        String oldPassword = getOldPassword();
        String pwdFirst = getPwdFirst();
        String pwdSecond = getPwdSecond();
        if (!TextUtils.isEmpty(oldPassword) && !TextUtils.isEmpty(pwdFirst) && !TextUtils.isEmpty(pwdSecond)) {
            // Clickability and background are switched together so the button's look always
            // matches whether it accepts taps.
            btnChangePassword.setClickable(true);
            btnChangePassword.setBackgroundResource(ResourceToolsUtils.getDrawable(NPStringFog.decode("")));
        } else {
            btnChangePassword.setClickable(false);
            btnChangePassword.setBackgroundResource(ResourceToolsUtils.getDrawable(NPStringFog.decode("")));
        }
    }

    @Override
    public void setPresenter(IChangePasswordContract.IChangePwdPresenter presenter) {
        this.iPresenter = presenter;
    }
}
