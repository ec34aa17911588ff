/*
 * Shows a non-cancelable dialog where the user enters a verification code for a phone number, with
 * a label that counts down and then acts as a resend button. beginTask stores the task, builds the
 * view, shows the dialog and only then creates the presenter, which registers itself through
 * setPresenter. Finished input goes to the presenter's checkCode. The presenter drives the dialog
 * back through the view methods: loading bar, tips, clearing input, closing, and moving to the
 * next or previous step. A Handler ticks the countdown once per second until closeDialog clears
 * its queue.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.verification;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.ms.sdk.plugin.login.ledou.ui.view.CodeEditText;
import com.ms.sdk.plugin.login.ledou.util.PhoneNumberFormatUtil;

import obfuse.NPStringFog;

/**
 * 验证码弹框
 */
public class VerificationDialog extends BaseDialog<NormalTask> implements IVerificationContract.IVerificationView, View.OnClickListener {
    private TextView tvPhone;
    private TextView tvCode;
    private CodeEditText etPwd;
    private String tvContent;
    /**
     * Starting value copied into data by each updateCountDown; the handler decrements before
     * drawing, so the label shows 58 down to 0 and reverts to tvContent on the 60th tick.
     */
    private int countDown = 59;
    private Activity activity;
    private IVerificationContract.IVerificationPresenter mPresenter;
    private NormalTask mTask;

    public VerificationDialog(@NonNull Context context) {

        super(context);
        setCancelable(false);
        // The cast requires an Activity context; the activity is later used for strings, the
        // loading bar and toasts.
        activity = (Activity) context;
    }

    @Override
    public void beginTask(NormalTask task) {
        this.mTask = task;
        initView();
        show();
        // mPresenter is assigned only inside this constructor, so the input listener set in
        // initView must not fire before this line.
        new VerificationPresenter( getContext(), this,task).start();
    }

    private void initView() {
        // Idle text of the resend label; onClick compares the label against it to tell whether a
        // countdown is still running.
        tvContent = activity.getString(ResourceToolsUtils.getStringId(NPStringFog.decode("")));
        setContentView(ResourceToolsUtils.getLayout(NPStringFog.decode("")));
        findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);
        tvCode = (TextView) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        tvCode.setOnClickListener(this);
        tvPhone = (TextView) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        // A new phone number on the task takes precedence over the original one for display.
        if (TextUtils.isEmpty(mTask.getNewPhone())) {
            tvPhone.setText(PhoneNumberFormatUtil.format(mTask.getPhone()));
        } else
            tvPhone.setText(PhoneNumberFormatUtil.format(mTask.getNewPhone()));
        updateCountDown();
        etPwd = (CodeEditText) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        if (Build.VERSION.SDK_INT >= 3)
            etPwd.setImeOptions(0x10000000);
        etPwd.setOnInputFinishListener((code)->{
            mPresenter.checkCode(code);
        });
        etPwd.setFocusable(true);
        etPwd.setFocusableInTouchMode(true);
        etPwd.requestFocus();
        // Posted so the keyboard request runs after the field has been attached and focused in the
        // shown window.
        etPwd.post(()->{
            InputMethodManager imm = (InputMethodManager) etPwd.getContext().getSystemService(NPStringFog.decode(""));
            imm.showSoftInput(etPwd, InputMethodManager.SHOW_IMPLICIT);
        });
    }


    @Override
    public void cleanCode() {
        // Guards calls that arrive before initView has created the field.
        if(etPwd!=null)
            etPwd.setText(NPStringFog.decode(""));
    }


    @Override
    public void showLoadingBar() {
        LoadingDialogUtil.getInstance().showLoadingBar(activity);
    }

    @Override
    public void closeLoadingBar() {
        LoadingDialogUtil.getInstance().closeLoadingBar();
    }

    @Override
    public void showTips(String tip) {
        Toast.makeText(activity,tip,Toast.LENGTH_LONG).show();
    }

    @Override
    public void closeDialog() {
        // Dropping every pending message stops the countdown chain so no tick touches the label
        // after dismissal.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        dismiss();
    }

    @Override
    public void finish(NormalTask task) {
        assembler.finish(task);
    }

    @Override
    public void returnToLast(NormalTask task) {
        safeLast(task);
    }

    @Override
    public void showNextDialog(NormalTask task) {
        safeNext(task);
    }

    @Override
    public void setPresenter(@NonNull IVerificationContract.IVerificationPresenter presenter) {
        this.mPresenter=presenter;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            safeLast(mTask);
            closeDialog();

        } else if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            // Ends the whole flow with code 0 instead of stepping back like the other button.
            mTask.setCode(0);
            assembler.finish(mTask);
            closeDialog();

        } else if (id == tvCode.getId()) {
            // Resend only works once the countdown has ended and the label shows tvContent again;
            // a successful resend restarts the count through the presenter's call to
            // updateCountDown.
            if (tvContent.equals(tvCode.getText().toString())) {
                tvCode.setText(ResourceToolsUtils.getStringId(NPStringFog.decode("")));
                tvCode.setTextColor(Color.parseColor(NPStringFog.decode("")));
                mPresenter.reSendCode(mTask);
            }
        }
    }

    /**
     * Live countdown value shared by updateCountDown and handleMessage.
     */
    private int data;

    @Override
    public void updateCountDown() {
        data = countDown;
        Message msg = handler.obtainMessage(1);
        handler.sendMessageDelayed(msg, 1000);
    }

    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                data -= 1;
                // While data is 0 or more, the label shows the number and the next tick is queued
                // one second later; at -1 the chain stops and the resend text returns.
                if (data > -1) {
                    tvCode.setText(NPStringFog.decode("") + data + NPStringFog.decode(""));
                    tvCode.setTextColor(Color.parseColor(NPStringFog.decode("")));
                    Message message = handler.obtainMessage(1);
                    handler.sendMessageDelayed(message, 1000);
                }else{
                    tvCode.setText(tvContent);
                    tvCode.setTextColor(Color.parseColor(NPStringFog.decode("")));
                }
            }
            super.handleMessage(msg);
        }
    };

}
