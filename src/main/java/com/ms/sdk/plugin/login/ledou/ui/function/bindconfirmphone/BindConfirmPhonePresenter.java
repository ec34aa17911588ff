/*
 * Presenter for the confirm-phone dialog: start() shows the formatted phone from the current login
 * result, and the handlers turn user actions into task updates and view calls. It holds the same
 * NormalTask the dialog passed in, so values set here travel on to the next dialog or to
 * finishTask.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.bindconfirmphone;

import android.content.Context;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReport;
import com.ms.sdk.plugin.login.ledou.util.PhoneNumberFormatUtil;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ToastUtils;

import obfuse.NPStringFog;

public class BindConfirmPhonePresenter implements IBindConfirmPhoneContract.IConfirmPhonePresenter {
    private static final String TAG = "d5g-AuthenticationPrese";

    private Context mContext;

    NormalTask mTask;
    IBindConfirmPhoneContract.IConfirmPhoneView mView;

    public BindConfirmPhonePresenter(
            Context mContext,
            IBindConfirmPhoneContract.IConfirmPhoneView mView,
            NormalTask task
    ) {
        this.mContext = mContext;
        this.mView = mView;
        // Registers with the view during construction, so the dialog has its presenter before it
        // is shown.
        this.mView.setPresenter(this);
        this.mTask = task;
    }

    @Override
    @NormalReport(eventId = "mssdk_phoneChange", eventParam = "phoneChange_verSMS_tap")
    public void getVerification() {
        // The task code and phone type are set before the request, so the task forwarded on
        // success carries them.
        mTask.setCode(4097);
        mTask.setPhoneType(NPStringFog.decode(""));

        MsLoginApiLogic.getInstance().sendVerificationCodeNeedToken(mTask, new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                MSLog.i(TAG, NPStringFog.decode(""));
                // On success the current dialog closes before the next one opens with the same
                // task; on failure the dialog stays open and only the returned message is shown as
                // a long toast.
                mView.dismissSelf();
                mView.showNextDialog(mTask);

            }

            @Override
            public void onFailure(int code, String msg, Object data) {
                MSLog.e(TAG, NPStringFog.decode(""));
                ToastUtils.showLong(msg);
            }
        });
    }

    @Override
    public void tryToClose() {
        // Code 0 is set before finishTask, so the finished task carries it.
        mTask.setCode(0);
        mView.finishTask(mTask);
        mView.dismissSelf();
    }

    @Override
    public void tryToBack() {
        // The previous dialog is requested before this one dismisses itself, and the task code is
        // left unchanged.
        mView.returnLastDialog(mTask);
        mView.dismissSelf();
    }

    @Override
    public void call(String phoneNumber) {
        PhoneUtils.dial(phoneNumber);
    }

    @Override
    public void start() {
        String phone = MsLoginApiLogic.getInstance().getMsLoginResultBean().getPhone();
        mView.setPhoneNumber(PhoneNumberFormatUtil.format(phone));

    }
}
