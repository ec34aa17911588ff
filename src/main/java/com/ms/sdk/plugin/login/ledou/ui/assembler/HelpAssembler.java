/*
 * Runs the help flow, a four-dialog chain from the help screen through phone entry and
 * verification to setting a password, with all four dialogs sharing this assembler. finish reports
 * code 0 to the one-time callback as -13001 and, for code 2, logs in with the phone and password
 * the chain collected. The last three dialogs are kept in fields so that the login step can drive
 * the password dialog's loading bar and toast.
 */
package com.ms.sdk.plugin.login.ledou.ui.assembler;

import android.content.Context;

import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.callback.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseAssembler;
import com.ms.sdk.plugin.login.ledou.ui.function.help.HelpDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.phone.PhoneDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.setpassword.SetPasswordDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.verification.VerificationDialog;

import obfuse.NPStringFog;

public class HelpAssembler extends BaseAssembler<NormalTask> {

    private static final String TAG = "";
    private Context context;
    /**
     * Assigned only in help(), so these fields stay null until init has run, and login relies on
     * that.
     */
    private PhoneDialog phoneDialog;
    private VerificationDialog verificationDialog;
    private SetPasswordDialog setPwdDialog;

    public HelpAssembler(Context context) {
        this.context = context;
    }


    @Override
    public void init() {
        help(new NormalTask());
    }

    private void help(NormalTask task) {
        //实例化所有类
        HelpDialog helpDialog = new HelpDialog(context);
        phoneDialog = new PhoneDialog(context);
        verificationDialog = new VerificationDialog(context);
        setPwdDialog = new SetPasswordDialog(context);

        //初始化链表
        helpDialog.setNextDialog(phoneDialog);
        // Each forward link is paired with a back link, so every dialog after the first can return
        // to its predecessor.
        phoneDialog.setLastDialog(helpDialog);
        phoneDialog.setNextDialog(verificationDialog);
        verificationDialog.setLastDialog(phoneDialog);
        verificationDialog.setNextDialog(setPwdDialog);
        setPwdDialog.setLastDialog(verificationDialog);

        //绑定Assembler
        setPwdDialog.setAssembler(this);
        phoneDialog.setAssembler(this);
        verificationDialog.setAssembler(this);
        helpDialog.setAssembler(this);

        //开始任务
        helpDialog.beginTask(task);
    }

    @Override
    public void finish(NormalTask task) {
        // The two checks are separate ifs; a code cannot be both 0 and 2, so at most one of them
        // fires.
        if (task.getCode() == 0){
            OneTimeResultCallbackMap.get(NPStringFog.decode("")).onFinish(new PluginResultBean(-13001,NPStringFog.decode(""),null));
        }
        if (task.getCode() == 2) {
            login(task);
        }
    }

    /***
     * 帮助界面登录
     */
    private void login(NormalTask task){
        // The loading bar stays on the password dialog until accountLogin answers. Success only
        // hides it; failure hides it and toasts the returned message.
        setPwdDialog.showLoadingBar();
        MsLoginApiLogic.getInstance().accountLogin(task.getPhone(), task.getPwd(), new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String message, Object resultBean) {
                setPwdDialog.closeLoadingBar();
            }

            @Override
            public void onFailure(int code, String message, Object resultBean) {
                setPwdDialog.closeLoadingBar();
                setPwdDialog.showToast(message);
            }
        });
    }
}
