/*
 * Drives the phone-binding and phone-change dialog flows and turns the result code of each dialog
 * chain into callbacks, toasts and log entries. init reads the phone stored on the current login
 * result. With none, it starts the two-step bind chain of phone entry then verification. Otherwise
 * it starts the five-step change chain, which ends with a second verification for the new number.
 * Every dialog in a chain holds this assembler, so finish receives the shared NormalTask, and a
 * code of 2006 hands off to AlternativeAssembler.
 */
package com.ms.sdk.plugin.login.ledou.ui.assembler;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.bean.AlternativeBean;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReport;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseAssembler;
import com.ms.sdk.plugin.login.ledou.ui.function.bindconfirmphone.BindConfirmPhoneDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.bindstate.BindStateDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.newphone.NewPhoneDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.phone.PhoneDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.verification.VerificationDialog;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayDeque;

import obfuse.NPStringFog;

/**
 * 绑定手机号和更换手机号组装器
 * 更换手机
 * 绑定手机号
 */
public class BindPhoneAssembler extends BaseAssembler<NormalTask> {

    private static final String TAG = "d5g-BindPhoneAssembler";
    private Context mContext;
    /**
     * Optional alternative-account data; when present, bindPhone pre-fills the task's phone from
     * it. It stays null when the one-argument constructor is used.
     */
    private AlternativeBean bean;




    public BindPhoneAssembler(Context context) {
        this.mContext = context;
    }

    public BindPhoneAssembler(Context context,AlternativeBean bean) {
        this.mContext = context;
        this.bean=bean;
    }

    @Override
    public void init() {
        // The phone on the login result picks the flow and, when present, is handed to changePhone
        // as the current number.
        String imgCode = MsLoginApiLogic.getInstance().getMsLoginResultBean().getPhone();
        // TextUtils.isEmpty treats null and an empty string alike, so a login result without a
        // phone always leads to binding.
        if (TextUtils.isEmpty(imgCode)){
            bindPhone();
        }else {
            changePhone(imgCode);
        }
    }

    /**
     * Dispatches on the task code. Code 0 reports -13001 to the one-time callback and then logs a
     * cancel for the bind or change flow. Code 2006 opens the alternative-account flow, and 4100
     * handles success. Any other code leaves without action.
     */
    @Override
    public void finish(NormalTask task) {
        if (task.getCode() == 0) {
            OneTimeResultCallbackMap.get(NPStringFog.decode("")).onFinish(new PluginResultBean(-13001, NPStringFog.decode(""), null));
            // bindPhone tags its task with a phone type, and this comparison against a decoded
            // constant picks the bind branch; any other type takes the change branch.
            if (NPStringFog.decode("").equals(task.getPhoneType())) {
                bindCancel();
            } else {
                changeCancel();
            }
        } else if(task.getCode() == 2006){
            bindPhoneAlternative(task);
        } else if (task.getCode() == 1) {
        } else if (task.getCode() == 4099) {
        } else if (task.getCode() == 4100) {
            //绑定成功
            if (NPStringFog.decode("").equals(task.getPhoneType())) {
                //向SDK回调
                OneTimeResultCallbackMap.get(NPStringFog.decode("")).onFinish(new PluginResultBean(task.getCode(), task.getMessage(), null));
                // A successful bind first passes code 4100 and the task's message to the one-time
                // callback and then toasts. A successful change, in the else branch, only toasts.
                bindSuccess();
            } else {
                //更换
                changeSuccess();
            }
        }
    }

    /**
     * Logs, then shows a short toast whose text comes from a string resource looked up by name.
     */
    private void changeSuccess() {
        Log.i(NPStringFog.decode(""), "changeSuccess: ");
        ToastUtils.showShort(ResourceToolsUtils.getStringId(NPStringFog.decode("")));
    }

    private void changeCancel() {
        MSLog.i(NPStringFog.decode(""), "changeCancel: ");
    }

    private void bindSuccess() {
        MSLog.i(NPStringFog.decode(""), "bindSuccess: ");
        ToastUtils.showShort(ResourceToolsUtils.getStringId(NPStringFog.decode("")));
    }

    private void bindCancel() {
        MSLog.i(NPStringFog.decode(""), "bindCancel: ");
    }

    /**
     * Builds the two-dialog bind chain. Links and assembler references are set on both dialogs
     * before beginTask starts the phone dialog.
     */
    @NormalReport(eventId = "mssdk_phoneBind",eventParam = "phoneBind_show")
    void bindPhone() {
        PhoneDialog phoneDialog = new PhoneDialog(mContext);
        VerificationDialog verificationDialog = new VerificationDialog(mContext);
        //初始化页面，实例化所有需要的弹框，通过下一个链接
        phoneDialog.setNextDialog(verificationDialog);
        phoneDialog.setAssembler(this);
        verificationDialog.setLastDialog(phoneDialog);
        verificationDialog.setAssembler(this);
        NormalTask task = new NormalTask();
        task.setPhoneType(NPStringFog.decode(""));
        // When an alternative-account bean was passed in, its phone pre-fills the task.
        if(bean!=null)
            task.setPhone(bean.getPhone());
        phoneDialog.beginTask(task);
    }

    @NormalReport(eventId = "mssdk_phoneChange",eventParam = "phoneChange_show")
    void changePhone(String phone) {

        new ArrayDeque<>();
        BindStateDialog bindStateDialog = new BindStateDialog(mContext);
        BindConfirmPhoneDialog bindConfirmPhoneDialog = new BindConfirmPhoneDialog(mContext);
        VerificationDialog verificationDialog = new VerificationDialog(mContext);
        NewPhoneDialog newPhoneDialog = new NewPhoneDialog(mContext);
        VerificationDialog newVerificationDialog=new VerificationDialog(mContext);
        // Links run state, then confirm, then verify the current phone, then new phone, then
        // verify the new phone. The last verification dialog has no next link, so the chain ends
        // there.
        bindStateDialog.setNextDialog(bindConfirmPhoneDialog);
        bindStateDialog.setAssembler(BindPhoneAssembler.this);
        bindConfirmPhoneDialog.setLastDialog(bindStateDialog);
        bindConfirmPhoneDialog.setNextDialog(verificationDialog);
        bindConfirmPhoneDialog.setAssembler(BindPhoneAssembler.this);
        verificationDialog.setLastDialog(bindConfirmPhoneDialog);
        verificationDialog.setNextDialog(newPhoneDialog);
        verificationDialog.setAssembler(BindPhoneAssembler.this);
        newPhoneDialog.setLastDialog(verificationDialog);
        newPhoneDialog.setNextDialog(newVerificationDialog);
        newPhoneDialog.setAssembler(BindPhoneAssembler.this);
        newVerificationDialog.setLastDialog(newPhoneDialog);
        newVerificationDialog.setAssembler(BindPhoneAssembler.this);
        NormalTask task = new NormalTask();
        // This task carries only the current phone and no phone type, so finish's type check
        // routes it away from the bind branch.
        task.setPhone(phone);
        bindStateDialog.beginTask(task);
    }

    @NormalReport(eventId = "mssdk_phoneBind",eventParam = "phoneBind_selectPID_show")
    void bindPhoneAlternative(NormalTask task) {
        // Copies the phone, player id and login time from the finished task into a fresh local
        // bean, which shadows the field, and starts a new AlternativeAssembler with it.
        MSLog.d(NPStringFog.decode(""), "bindPhoneAlternative");
        AlternativeBean bean = new AlternativeBean();
        bean.setPhone(task.getPhone());
        bean.setPid(task.getPlayerId());
        bean.setTime(task.getLoginTime());
        new AlternativeAssembler(mContext,bean).init();

    }
}
