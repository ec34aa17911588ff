/*
 * Runs the phone-binding alternative flow. init builds a NormalTask from the bean's phone, player
 * id and time, links an AlternativeDialog and a VerificationDialog in both directions, gives both
 * dialogs this assembler, and starts the first dialog. finish turns the task's final code into a
 * result for a one-shot handler from OneTimeResultCallbackMap and fires report hooks.
 */
package com.ms.sdk.plugin.login.ledou.ui.assembler;

import android.content.Context;

import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.bean.AlternativeBean;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReport;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseAssembler;
import com.ms.sdk.plugin.login.ledou.ui.function.alternative.AlternativeDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.verification.VerificationDialog;

import obfuse.NPStringFog;

public class AlternativeAssembler extends BaseAssembler<NormalTask> {

    private static final String TAG = "d5g-AlternativeAssembler";
    private Context mContext;
    /**
     * Must be non-null before init, which reads its phone, pid and time.
     */
    private AlternativeBean bean;

    public AlternativeAssembler(Context context, AlternativeBean bean) {
        this.mContext = context;
        this.bean = bean;
    }

    @Override
    public void init() {
        NormalTask task = new NormalTask();
        task.setPhone(bean.getPhone());
        task.setPlayerId(bean.getPid());
        task.setLoginTime(bean.getTime());
        AlternativeDialog alternativeDialog = new AlternativeDialog(mContext);
        VerificationDialog verificationDialog = new VerificationDialog(mContext);
        // The next and last links join the two dialogs both ways, and the assembler is set on
        // both, so either dialog can end the flow through finish.
        alternativeDialog.setNextDialog(verificationDialog);
        verificationDialog.setLastDialog(alternativeDialog);
        alternativeDialog.setAssembler(this);
        verificationDialog.setAssembler(this);
        alternativeDialog.beginTask(task);
        // The show report fires after the first dialog has been started with the task.
        bindPhoneAlternativePolicy();
    }

    @Override
    public void finish(NormalTask task) {
        // The checks are separate ifs, but a code matches at most one. Code 0 is reported as
        // -13001 with no data. Code 4100 passes its code and message on and fires the result
        // report. Code 1 calls no handler and only fires the retrieve and result reports, in that
        // order. Any other code does nothing.
        if (task.getCode() == 0) {
            OneTimeResultCallbackMap.get(NPStringFog.decode("")).onFinish(new PluginResultBean(-13001, NPStringFog.decode(""), null));
        }
        if (task.getCode() == 4100) {
            OneTimeResultCallbackMap.get(NPStringFog.decode("")).onFinish(new PluginResultBean(task.getCode(), task.getMessage(), null));
            policyPhoneBindWays();
        }
        if (1 == task.getCode()) {
            retrieveOldAccount();
            policyPhoneBindWays();
        }
    }

    // Report hooks: the body is supplied by the NormalReport aspect.
    @NormalReport(eventId = "mssdk_phoneBind", eventParam = "selectPID_show")
    private void bindPhoneAlternativePolicy() {
    }

    @NormalReport(eventId = "mssdk_phoneBind", eventParam = "selectPID_result")
    private void policyPhoneBindWays() {
    }

    @NormalReport(eventId = "mssdk_phoneBind", eventParam = "phoneBind_selectPID_result", eventParamValue = "retrieve")
    private void retrieveOldAccount() {

    }

}
