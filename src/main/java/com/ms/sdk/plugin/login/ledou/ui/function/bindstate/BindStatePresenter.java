/*
 * Presenter for the bind-state dialog: start() shows the formatted phone from the current login
 * result, and the handlers either pass the task to the next dialog or finish it.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.bindstate;

import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReport;
import com.ms.sdk.plugin.login.ledou.util.PhoneNumberFormatUtil;

public class BindStatePresenter implements IBindStateContract.IBindStatePresenter {
    private static final String TAG = "d5g-BindStatePresenter";
    private IBindStateContract.IBindStateView mView;
    private NormalTask mTask;

    public BindStatePresenter(IBindStateContract.IBindStateView view, NormalTask task) {
        mView = view;
        mTask = task;
        mView.setPresenter(this);
    }

    @Override
    @NormalReport(eventId = "mssdk_phoneChange", eventParam = "phoneChange_tap")
    public void changePhone() {
        // The next dialog is requested before this one dismisses itself.
        mView.showNextDialog(mTask);
        mView.dismissSelf();
    }

    @Override
    public void tryToClose() {
        mView.dismissSelf();
        // Here dismissal comes first, then code 0 is set before finishTask, so the finished task
        // carries code 0.
        mTask.setCode(0);
        mView.finishTask(mTask);
    }

    @Override
    public void start() {
        String phone = MsLoginApiLogic.getInstance().getMsLoginResultBean().getPhone();
        String phoneNumberFormat = PhoneNumberFormatUtil.format(phone);
        mView.setPhoneNumber(phoneNumberFormat);
    }
}
