/*
 * Shows a non-cancelable help dialog for the login flow with four actions: switch to username
 * login, finish the task with code 0, start a password reset, or dial a phone number read from
 * resources. The layout and listeners are set up in the constructor, so beginTask only stores the
 * task and shows the dialog, and the task is set before any button can be pressed. The context
 * must be an Activity, since it is cast and later passed to UsernameLoginAssembler.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.help;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReport;
import com.ms.sdk.plugin.login.ledou.ui.assembler.UsernameLoginAssembler;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.blankj.utilcode.util.PhoneUtils;

import java.util.regex.Pattern;

import obfuse.NPStringFog;

public class HelpDialog extends BaseDialog<NormalTask> implements View.OnClickListener {

    private final static String TAG = "";
    private NormalTask task;
    private Activity activity;

    public HelpDialog(@NonNull Context context) {
        super(context);
        setCancelable(false);
        // A context that is not an Activity throws ClassCastException here.
        activity = (Activity) context;
        initView();
    }

    @Override
    public void beginTask(NormalTask task) {
        this.task = task;
        show();
    }

    private void initView() {
        setContentView(ResourceToolsUtils.getLayout(NPStringFog.decode("")));
        findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);
        String phone = ResourceToolsUtils.getString(NPStringFog.decode(""));
        // When the resource string matches the pattern, one view is hidden and another is shown in
        // its place; otherwise the layout's own visibilities stand.
        boolean isPhone = Pattern.matches(NPStringFog.decode(""), phone);
        if (isPhone){
            findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setVisibility(View.GONE);
            findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setVisibility(View.VISIBLE);
        }
    }

    @NormalReport(eventId = "mssdk_pwdReset", eventParam = "login_pwdReset_tap")
    public void clickResent() {
        dismiss();
        // The dialog is dismissed first, then the task is marked with code 4 and set-password type
        // 4 before safeNext hands it on.
        task.setCode(4);
        task.setPhoneType(NPStringFog.decode(""));
        task.setSetPwdType(4);
        safeNext(task);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))){
            dismiss();
            new UsernameLoginAssembler(activity).init();
        } else if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))){
            task.setCode(0);
            // The task is finished with code 0 through the inherited assembler before the dialog
            // is dismissed.
            assembler.finish(task);
            dismiss();
        } else if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))){
            clickResent();
        } else if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))){
            String phoneNumber = ResourceToolsUtils.getString(ResourceToolsUtils.getStringId(NPStringFog.decode("")));
            PhoneUtils.dial(phoneNumber);
        }
    }
}
