/*
 * Opens either the change-password or the set-password dialog for the logged-in account, chosen
 * from the current login result. With no phone on the account, it shows a toast and opens nothing.
 * With hasPassword equal to 1 it opens the change dialog, and otherwise the set dialog. finish
 * only logs.
 */
package com.ms.sdk.plugin.login.ledou.ui.assembler;

import android.content.Context;
import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReport;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseAssembler;
import com.ms.sdk.plugin.login.ledou.ui.function.changepassword.ChangePasswordDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.setpassword.SetPasswordDialog;
import com.blankj.utilcode.util.ToastUtils;

import obfuse.NPStringFog;

/**
 *设置/更改密码组装器
 */

public class SetPasswordAssembler extends BaseAssembler<NormalTask> {

    private static final String TAG = "d5g-SetPasswordAssembler";

    private Context mContext;

    public SetPasswordAssembler(Context context) {
        MSLog.i(NPStringFog.decode(""), "SetPasswordAssembler: ");
        this.mContext = context;
    }


    @Override
    public void finish(NormalTask task) {
        MSLog.i(NPStringFog.decode(""), "finish: ");
        task.getCode();
        NPStringFog.decode("").equals(task.getMessage());
    }

    @Override
    public void init() {
        MSLog.i(NPStringFog.decode(""), "init: ");
        MsLoginResultBean msLoginResultBean = MsLoginApiLogic.getInstance().getMsLoginResultBean();
        // Only the value 1 counts as having a password; any other value, 0 included, leads to
        // setPassword.
        boolean isSetPwd = 1 == msLoginResultBean.getAccount().getHasPassword() ?true:false;
        String phone = msLoginResultBean.getPhone();
        // The phone check comes first, so an account without a phone reaches neither dialog, even
        // when it already has a password.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(ResourceToolsUtils.getStringId(NPStringFog.decode("")));
        } else if (isSetPwd) {
            changePassword();
        } else {
            setPassword();
        }

    }

    /**
     * Both password dialogs run alone with no links, and each starts from a fresh task; the
     * annotations tag them with user-centre tap events.
     */
    @NormalReport(eventId = "mssdk_userCentre" ,eventParam = "userCentre_pwdChange_tap")
    private void changePassword() {
        ChangePasswordDialog changePasswordDialog = new ChangePasswordDialog(mContext);
        changePasswordDialog.setAssembler(this);
        changePasswordDialog.beginTask(new NormalTask());
    }

    @NormalReport(eventId = "mssdk_userCentre",eventParam = "userCentre_pwdSet_tap")
    private void setPassword() {
        SetPasswordDialog setPasswordDialog = new SetPasswordDialog(mContext);
        setPasswordDialog.setAssembler(this);
        NormalTask task = new NormalTask();
        // The set-password dialog receives its task with set type 3 already preset.
        task.setSetPwdType(3);
        setPasswordDialog.beginTask(task);
    }

    private void refreshUserInfo() {
    }
}
