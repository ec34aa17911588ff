/*
 * Dialog step where the user enters a new phone number to replace an old one, carried by a
 * NormalTask. beginTask stores the task, builds the views and creates a NewPhonePresenter. That
 * presenter registers itself here through setPresenter and fills in the old-number hint and any
 * saved input. The back, close and next clicks are passed to the presenter, which calls back into
 * returnLastDialog, finishTask or finish to move the task through the BaseDialog chain. A text
 * watcher enables the next button only when exactly 11 characters are entered.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.newphone;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;

import obfuse.NPStringFog;

public class NewPhoneDialog extends BaseDialog<NormalTask> implements INewPhoneContract.INewPhoneView,View.OnClickListener {

    private static final String TAG = "";

    private Context mContext;

    private TextView tvOldPhoneHint;

    private EditText editTextPhone;

    private Button btnNext;

    /**
     * The task received in beginTask; the presenter gets the same object and updates its code and
     * phone fields.
     */
    private NormalTask task;

    /**
     * Set by the NewPhonePresenter constructor through setPresenter, so it is null until beginTask
     * has run.
     */
    private INewPhoneContract.INewPhonePresenter mPresenter;

    public NewPhoneDialog(@NonNull Context context) {
        super(context);
        setCancelable(false);
        mContext = context;
    }

    @Override
    public void finishTask(NormalTask task) {
        // Hands the task to the assembler inherited from BaseDialog; the presenter calls this on
        // close after setting code 0.
        assembler.finish(task);
    }

    @Override
    public void beginTask(NormalTask task) {
        this.task = task;
        MSLog.i(NPStringFog.decode(""), "");
        // Views are created before the presenter is built, because the presenter's start writes
        // into tvOldPhoneHint and editTextPhone.
        initView();
        NewPhonePresenter newPhonePresenter = new NewPhonePresenter(getContext(), this, task);
        newPhonePresenter.start();
        // The dialog is shown only after the presenter has filled in the hint and any prefilled
        // number.
        show();
    }

    private void initView() {
        setContentView(ResourceToolsUtils.getLayout(NPStringFog.decode("")));
        //电话号码
        editTextPhone = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        //监听电话号码是否正确，完成按钮
        addTextChangedListener(editTextPhone);
        btnNext = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        // setOnClickListener makes a view clickable, so the setClickable(false) that follows must
        // come after it to keep the button disabled until 11 digits are typed.
        btnNext.setOnClickListener(this);
        //完成按钮不可点击
        btnNext.setClickable(false);
        btnNext.setBackgroundResource(ResourceToolsUtils.getDrawable(NPStringFog.decode("")));
        //后退
        findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);
        //关闭
        findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);
        //以前的电话
        tvOldPhoneHint = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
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
    public void showOldPhoneHint(String showText) {
        tvOldPhoneHint.setText(showText);
    }

    @Override
    public void showInputValue(String newPhone) {
        // Setting the text fires the text watcher, so an 11-character prefill enables the next
        // button and hides the keyboard.
        editTextPhone.setText(newPhone.toCharArray(),0,newPhone.length());
    }

    @Override
    public void dismissSelf() {
        dismiss();
    }

    @Override
    public void returnLastDialog(NormalTask task) {
        // Passes the task back to the previous step through BaseDialog; the presenter has already
        // set code 4098 and cleared the new phone.
        safeLast(task);
    }

    @Override
    public void finish(NormalTask task) {
        // Forwards the task to the next step first, then closes this dialog.
        safeNext(task);
        //关闭页面
        dismissSelf();
    }

    @Override
    public String getPhone() {
        return editTextPhone.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // The checks are separate ifs rather than else-ifs, so each id is compared even after a
        // match; each view id maps to one presenter action.
        int id = v.getId();
        // 返回
        if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            mPresenter.tryToBack();
        }
        //关闭
        if(id == ResourceToolsUtils.getid(NPStringFog.decode(""))){
            mPresenter.tryToClose();
        }
        //完成
        if(id == ResourceToolsUtils.getid(NPStringFog.decode(""))){
            mPresenter.next();
        }
    }


    private void addTextChangedListener(EditText editText) {
        // Only onTextChanged acts; it runs on every edit, including the programmatic setText in
        // showInputValue.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //完成是否可以点击
                if (s.length() == 11) {
                    btnNext.setBackgroundResource(ResourceToolsUtils.getDrawable(NPStringFog.decode("")));
                    btnNext.setClickable(true);
                } else {
                    btnNext.setBackgroundResource(ResourceToolsUtils.getDrawable(NPStringFog.decode("")));
                    btnNext.setClickable(false);
                }
                //隐藏键盘
                if (editText != null && s.length() == 11) {
                    KeyboardUtils.hideSoftInput(editText);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void setPresenter(INewPhoneContract.INewPhonePresenter presenter) {
        mPresenter = presenter;
    }
}
