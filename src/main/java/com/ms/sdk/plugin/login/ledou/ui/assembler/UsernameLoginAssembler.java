/*
 * Opens AccountDialog either blank through init or prefilled with a username and login type 16
 * through startUserlogin; both paths share begin, and finish reports -13001 to the one-time
 * callback when the task returns with code 0.
 */
package com.ms.sdk.plugin.login.ledou.ui.assembler;

import android.content.Context;

import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseAssembler;
import com.ms.sdk.plugin.login.ledou.ui.function.account.AccountDialog;

import obfuse.NPStringFog;

/**
 * 账号密码登录：显示账号登录弹窗
 */
public class UsernameLoginAssembler extends BaseAssembler<NormalTask> {

    private Context context;

    public UsernameLoginAssembler(Context context) {
        this.context = context;
    }

    @Override
    public void init() {
        begin(new NormalTask());
    }

    /**
     * 从切换账号进入的账号登录，返回时回到切换账号
     */
    public void startUserlogin(String username) {
        NormalTask task = new NormalTask();
        task.setUserName(username);
        task.setUserNameLoginType(16);
        begin(task);
    }

    /**
     * Builds a new dialog on every call, so each start gets its own dialog bound to this
     * assembler.
     */
    private void begin(NormalTask task) {
        AccountDialog accountDialog = new AccountDialog(context);
        accountDialog.setAssembler(this);
        accountDialog.beginTask(task);
    }

    @Override
    public void finish(NormalTask task) {
        // Codes other than 0 produce no callback here.
        if (task.getCode() == 0) {
            OneTimeResultCallbackMap.get(NPStringFog.decode("")).onFinish(new PluginResultBean(-13001, NPStringFog.decode(""), null));
        }
    }
}
