/*
 * Dialog that collects a phone number and requests a verification code for it, acting as the view
 * half of a presenter pair. beginTask stores the task, builds the layout, shows the dialog and
 * creates a MainPresenter, which binds itself here. Clicks are routed through onClick in one of
 * three ways: to the presenter's next(), to finishing the task, or to opening a phone-login
 * assembler. The next button is enabled only while the field holds exactly 11 characters. A
 * successful code request passes the shared task on with safeNext and closes the dialog.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.main;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.ui.assembler.PhoneLoginAssembler;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.blankj.utilcode.util.ToastUtils;

import obfuse.NPStringFog;

public class PhoneLoginForJgDialog extends BaseDialog<NormalTask> implements IMainContract.IMainView, View.OnClickListener {
    private ImageButton btnBack;
    private Button button;
    private CheckBox imageButtonIsCheck;
    private IMainContract.IMainPresenter iPresenter;
    private String TAG = NPStringFog.decode("") + getClass().getName();
    private EditText editTextPhone;
    private Activity activity;
    private NormalTask task;

    public PhoneLoginForJgDialog(@NonNull Context context) {
        super(context);
        // Not cancelable, so the dialog only goes away through the explicit dismiss calls in this
        // class.
        setCancelable(false);
        // The context must be an Activity; any other Context fails this cast at construction.
        this.activity = (Activity) context;
    }

    @Override
    public void beginTask(NormalTask task) {
        this.task = task;
        // initView must run before the presenter starts, because start() reaches isShowBackButton,
        // which uses btnBack, and btnBack is only assigned in initView.
        initView();
        show();
        new MainPresenter(this).start();
        // Called after start(), so the back button ends up visible whatever start() decided from
        // the stored users.
        isShowBackButton(true);
    }

    private void initView() {
        setContentView(ResourceToolsUtils.getLayout(NPStringFog.decode("")));
        findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);
        this.editTextPhone = (EditText) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        // The watcher is attached before any text is set, so a phone prefilled from the task below
        // runs through it and sets the button state.
        addTextChangedListener(this.editTextPhone);
        this.button = (Button) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        this.button.setOnClickListener(this);
        // With no phone in the task the button starts disabled. With one, setText triggers the
        // watcher, which enables the button only for an 11-character value.
        if (this.task.getPhone() != null) {
            this.editTextPhone.setText(this.task.getPhone());
        } else {
            this.button.setBackgroundResource(ResourceToolsUtils.getDrawable(NPStringFog.decode("")));
            this.button.setClickable(false);
        }
        this.imageButtonIsCheck = (CheckBox) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")))
                .setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);
        this.btnBack = (ImageButton) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        this.btnBack.setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setVisibility(View.INVISIBLE);
        findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setVisibility(View.INVISIBLE);
        findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setVisibility(View.INVISIBLE);
    }

    @Override // com.ms.sdk.plugin.login.ledou.ui.function.main.IMainContract.IMainView
    public void showLoadingBar() {
        LoadingDialogUtil.getInstance().showLoadingBar(this.activity);
    }

    @Override // com.ms.sdk.plugin.login.ledou.ui.function.main.IMainContract.IMainView
    public void closeLoadingBar() {
        LoadingDialogUtil.getInstance().closeLoadingBar();
    }

    @Override // com.ms.sdk.plugin.login.ledou.ui.function.main.IMainContract.IMainView
    public void showTips(String msg) {
        Toast.makeText(this.activity, msg, Toast.LENGTH_LONG).show();
    }

    @Override // com.ms.sdk.plugin.login.ledou.ui.function.main.IMainContract.IMainView
    public boolean isCheckAgreementStatus() {
        // Returns true unconditionally, so the presenter's next() goes straight to clickNext once
        // the phone passes its format check.
        return true;
    }

    @Override // com.ms.sdk.plugin.login.ledou.ui.function.main.IMainContract.IMainView
    public void clickNext() {

        // The typed number and a phone type are written into the task before the request, so the
        // callbacks and safeNext see the same task.
        task.setPhone(editTextPhone.getText().toString());
        task.setPhoneType(NPStringFog.decode(""));
        showLoadingBar();
        MsLoginApiLogic.getInstance().sendVerificationCodeWithoutToken(task, new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String message, Object object) {
                MSLog.i(TAG, NPStringFog.decode(""));
                closeLoadingBar();
                // On success the task is passed on first and the dialog is dismissed afterwards.
                safeNext(task);
                closeDialog();
            }

            @Override
            public void onFailure(int code, String message, Object object) {
                MSLog.e(TAG, NPStringFog.decode(""));
                // On failure only the loading bar closes and the dialog stays open with the
                // callback's message shown, so the user can edit the number and retry.
                closeLoadingBar();
                ToastUtils.showLong(message);
            }
        });

    }

    @Override // com.ms.sdk.plugin.login.ledou.ui.function.main.IMainContract.IMainView
    public void showPrivateAgreementDialog() {
    }

    @Override // com.ms.sdk.plugin.login.ledou.ui.function.main.IMainContract.IMainView
    public void showOperatorAgreementDialog() {
    }

    @Override // com.ms.sdk.plugin.login.ledou.ui.function.main.IMainContract.IMainView
    public void showUserAgreementDialog() {
    }

    @Override // com.ms.sdk.plugin.login.ledou.ui.function.main.IMainContract.IMainView
    public void closeDialog() {
        dismiss();
    }

    @Override // com.ms.sdk.plugin.login.ledou.ui.function.main.IMainContract.IMainView
    public String getPhone() {
        // Returns the raw field text; format validation is left to the presenter.
        return this.editTextPhone.getText().toString();
    }

    @Override // com.ms.sdk.plugin.login.ledou.ui.function.main.IMainContract.IMainView
    public void isShowBackButton(boolean isShow) {
        MSLog.i(this.TAG, NPStringFog.decode(""));
        if (isShow) {
            this.btnBack.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden button takes no layout space.
            this.btnBack.setVisibility(View.GONE);
        }
    }

    @Override // com.ms.sdk.plugin.login.ledou.ui.function.main.IMainContract.IMainView
    public void backToSwitchAccountAssember() {
    }

    @Override
    public void setPresenter(@NonNull IMainContract.IMainPresenter presenter) {
        this.iPresenter = presenter;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Both IDs are looked up from resources on every click. The first match finishes the task
        // with code 0 and dismisses; the second delegates to the presenter's validation and code
        // request.
        int btnNextId = ResourceToolsUtils.getid(NPStringFog.decode(""));
        int changeId = ResourceToolsUtils.getid(NPStringFog.decode(""));
        if (v.getId() == btnNextId) {
            task.setCode(0);
            assembler.finish(task);
            this.dismiss();
        }
        if (v.getId() == changeId) {
            this.iPresenter.next();
        }
        if (v.getId() == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            // Starts the phone-login flow through a new assembler, then dismisses this dialog.
            new PhoneLoginAssembler(activity).init();
            this.dismiss();
        }
    }

    private void addTextChangedListener(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the length is checked here: any 11 characters enable the button, while 10
                // or 12 disable it. The number's format is checked later by the presenter.
                PhoneLoginForJgDialog.this.changeNextButtonStatus(s.length() == 11);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void changeNextButtonStatus(boolean isClick) {
        // Background and clickability change together, so the button's look matches whether taps
        // reach onClick.
        if (isClick) {
            this.button.setBackgroundResource(ResourceToolsUtils.getDrawable(NPStringFog.decode("")));
            this.button.setClickable(true);
            return;
        }
        this.button.setBackgroundResource(ResourceToolsUtils.getDrawable(NPStringFog.decode("")));
        this.button.setClickable(false);
    }
}
