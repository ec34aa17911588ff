/*
 * Logic for the new-phone step, driving an INewPhoneContract view and a shared NormalTask. start
 * shows the old number, formatted, inside a hint and refills any new number already on the task.
 * next checks the input and asks the server whether the number is already bound; an unbound number
 * leads to bindNewPhone, which records it on the task and requests a verification code before
 * finishing the step. Close and back dismiss the view and hand the task on with codes 0 and 4098.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.newphone;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.bean.QueryIsBoundBean;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.util.PhoneNumberFormatUtil;
import com.blankj.utilcode.util.ToastUtils;

import obfuse.NPStringFog;

public class NewPhonePresenter implements INewPhoneContract.INewPhonePresenter {

    private static final String TAG = "";

    private INewPhoneContract.INewPhoneView mView;

    private NormalTask mTask;

    public NewPhonePresenter(Context context, @NonNull INewPhoneContract.INewPhoneView view, NormalTask task) {
        mView = view;
        mTask = task;
        // Registers with the view during construction, so the view's click handling works from
        // then on without a separate call.
        mView.setPresenter(this);
    }

    @Override
    public void next() {
        //获取输入的手机号
        String phone = mView.getPhone();
        // 判断是否是手机号
        if (phone.length() == 11 || phone.startsWith(NPStringFog.decode(""))) {
            mView.showLoadingBar();
            MsLoginApiLogic.getInstance().queryIsBoundByPhone(phone, new MsAccountCallback<QueryIsBoundBean>() {
                @Override
                public void onSuccess(int code, String msg, QueryIsBoundBean data) {
                    //关闭对话框
                    mView.closeLoadingBar();
                    //没有绑定进行绑定界面
                    if (data.getPlayerId() <= 0) {
                        bindNewPhone();
                    } else {

                        ToastUtils.showLong(ResourceToolsUtils.getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))));
                    }
                }

                @Override
                public void onFailure(int code, String msg, Object data) {
                    // On failure the loading bar is closed and the server's message is shown; the
                    // dialog stays open so the user can retry.
                    MSLog.e(TAG, NPStringFog.decode(""));
                    mView.closeLoadingBar();
                    ToastUtils.showLong(msg);
                }
            });

        }else {
            mView.showToast(ApplicationCache.get().getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))));
        }
    }

    @Override
    public void tryToClose() {
        mView.dismissSelf();
        //取消
        mTask.setCode(0);
        mView.finishTask(mTask);
    }

    @Override
    public void tryToBack() {
        mView.dismissSelf();
        // Clearing the new phone means the previous step gets the task without the entered number;
        // code 4098 marks it as going back.
        mTask.setNewPhone(null);
        mTask.setCode(4098);
        mView.returnLastDialog(mTask);
    }

    @Override
    public void start() {
        // 展示旧手机号
        String phone = mTask.getPhone();
        String format = PhoneNumberFormatUtil.format(phone);
        // The hint joins a localized prefix, the formatted old number, a separator and a localized
        // suffix.
        mView.showOldPhoneHint(ApplicationCache.get().getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))) + format + NPStringFog.decode("") + ApplicationCache.get().getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))));
        // 展示 输入框信息
        String newPhone = mTask.getNewPhone();
        // A task that arrives with a new phone already set has it written back into the input
        // field.
        if (!TextUtils.isEmpty(newPhone)) {
            mView.showInputValue(newPhone);
        }
    }

    private void bindNewPhone() {
        // Code 4097, the new number and the phone type are set on the task before sending, because
        // the verification request receives the whole task.
        mTask.setCode(4097);
        mTask.setNewPhone(mView.getPhone());
        mTask.setPhoneType(NPStringFog.decode(""));
        MsLoginApiLogic.getInstance().sendVerificationCodeNeedToken(mTask, new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                MSLog.i(TAG, NPStringFog.decode(""));
                // Only after the code request succeeds does the view forward the task and dismiss
                // itself; on failure a toast is shown and the user stays on this step.
                mView.finish(mTask);
            }

            @Override
            public void onFailure(int code, String msg, Object data) {
                MSLog.e(TAG, NPStringFog.decode(""));
                ToastUtils.showLong(msg);
            }
        });
    }
}
