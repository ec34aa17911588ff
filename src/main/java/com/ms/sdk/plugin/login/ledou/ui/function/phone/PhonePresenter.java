/*
 * Handles the phone-number step of the login flow for a dialog view. The constructor registers
 * itself with the view, and start() hides the view's back button when the task's phone type
 * matches a constant. next() checks the entered number, stores it on the shared NormalTask and
 * asks the server whether the number is bound to a player. It then takes one of three paths: it
 * requests a verification code and moves the view to the next step, it hands off to an
 * AlternativeAssembler for a number that is already bound, or it shows a toast and stays on the
 * page.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.phone;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.bean.AlternativeBean;
import com.ms.sdk.plugin.login.ledou.bean.QueryIsBoundBean;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.ui.assembler.AlternativeAssembler;
import com.ms.sdk.plugin.login.ledou.util.PhoneNumberFormatUtil;
import com.blankj.utilcode.util.ToastUtils;

import obfuse.NPStringFog;

/**
 * <p>Mobile phone number input box presenter class</p>
 */
public class PhonePresenter implements IPhoneContract.IPhonePresenter {

    private final static String TAG = "";
    private IPhoneContract.IPhoneView iView;
    private NormalTask mTask;
    private Context mContext;

    /**
     * Calling iView.setPresenter here hooks the view up as soon as the presenter is built. The
     * view's back, close and confirm clicks go through getTask() and next(), so they need this
     * link.
     */
    public PhonePresenter(Context mContext, @NonNull IPhoneContract.IPhoneView iView, NormalTask task) {
        this.mContext = mContext;
        this.iView = iView;
        this.mTask = task;
        iView.setPresenter(this);
    }

    /**
     * The player id and login time are read back from the task. The bound-number branch therefore
     * has to set them on mTask before calling this method.
     */
    private void bindPhoneAlternative(NormalTask task) {
        MSLog.d(NPStringFog.decode(""), "");
        AlternativeBean bean = new AlternativeBean();
        bean.setPhone(task.getPhone());
        bean.setPid(task.getPlayerId());
        bean.setTime(task.getLoginTime());
        new AlternativeAssembler(mContext, bean).init();
    }

    /**
     * Validates the phone number and continues depending on whether it is bound
     */
    @Override
    public void next() {
        String phone = iView.getPhone();
        // A number that fails the format check returns here, before mTask.setPhone or any request.
        // The task keeps whatever phone it held before.
        if (!PhoneNumberFormatUtil.isPhone(phone)) {
            iView.showTips(ApplicationCache.get().getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))));
            return;
        }

        mTask.setPhone(phone);
        iView.showLoadingBar();

        // The phone type decides the flow. When it matches the constant, only numbers already
        // bound to a player may go on. Any other type sets up a new binding or a rebinding.
        if (NPStringFog.decode("").equals(mTask.getPhoneType())) {
            MsLoginApiLogic.getInstance().queryIsBoundByPhone(phone, new MsAccountCallback<QueryIsBoundBean>() {
                @Override
                public void onSuccess(int code, String msg, QueryIsBoundBean data) {
                    iView.closeLoadingBar();
                    final long playerId = data.getPlayerId();
                    // A player id of zero or less means no account owns the number. The method
                    // shows a toast and returns without advancing, and the loading bar was already
                    // closed above.
                    if (playerId <= 0) {
                        ToastUtils.showLong(ResourceToolsUtils.getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))));
                        return;
                    } else {
                        //Request a captcha
                        MsLoginApiLogic.getInstance().sendVerificationCodeWithoutToken(mTask, new MsAccountCallback() {
                            @Override
                            public void onSuccess(int code, String msg, Object data) {
                                iView.closeLoadingBar();
                                // The callback's result code is copied onto the task, so the next
                                // step receives it together with the phone stored earlier.
                                mTask.setCode(code);
                                iView.gotoNextStep(mTask);
                            }
                            @Override
                            public void onFailure(int code, String msg, Object data) {
                                MSLog.e(TAG, NPStringFog.decode(""));
                                iView.closeLoadingBar();
                                ToastUtils.showLong(msg);
                            }
                        });
                    }
                }

                @Override
                public void onFailure(int code, String msg, Object data) {
                    MSLog.e(TAG, NPStringFog.decode(""));
                    iView.closeLoadingBar();
                    ToastUtils.showLong(msg);
                }
            });
        } else {
            //Binding phone
            MsLoginApiLogic.getInstance().queryIsBoundByPhone(phone, new MsAccountCallback<QueryIsBoundBean>() {
                @Override
                public void onSuccess(int code, String msg, QueryIsBoundBean data) {
                    iView.closeLoadingBar();
                    final long pid = data.getPlayerId();
                    // Here an unbound number (player id zero or less) is the normal case, and it
                    // goes straight to sending a code for the new binding.
                    if (pid <= 0) {
                        //Number not bound yet: bind it
                        bindNewPhone();
                    } else {
                        //Number already bound: start the rebinding flow
                        mTask.setPlayerId(String.valueOf(pid));
                        // The player id and last login time are stored on the task so that
                        // bindPhoneAlternative can copy them into the AlternativeBean.
                        mTask.setLoginTime(data.getLastLoginTime());
                        bindPhoneAlternative(mTask);
                        // change page
                        iView.closeLoadingBar();
                        // The dialog closes without gotoNextStep, so the task chain is not
                        // advanced here. The alternative assembler flow continues instead.
                        iView.closeDialog();
                    }
                }

                @Override
                public void onFailure(int code, String msg, Object data) {
                    MSLog.e(TAG, NPStringFog.decode(""));
                    iView.closeLoadingBar();
                    ToastUtils.showLong(msg);
                }
            });
        }
    }


    /**
     * Sends a verification code for binding a new phone
     */
    private void bindNewPhone() {
        // This uses the token-requiring code request, unlike the token-free one in the
        // matching-type branch. On success the result code is saved and the view moves to the next
        // step.
        MsLoginApiLogic.getInstance().sendVerificationCodeNeedToken(mTask, new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                MSLog.i(TAG, NPStringFog.decode(""));
                iView.closeLoadingBar();
                mTask.setCode(code);
                iView.gotoNextStep(mTask);

            }

            @Override
            public void onFailure(int code, String msg, Object data) {
                MSLog.e(TAG, NPStringFog.decode(""));
                iView.closeLoadingBar();
                ToastUtils.showLong(msg);
            }
        });
    }

    @Override
    public NormalTask getTask() {
        // This returns the same task object that next() mutates. The view's back and close
        // handlers act on it after the phone and code have been set.
        return mTask;
    }

    @Override
    public void start() {
        // The only startup work is hiding the back button when the phone type matches the
        // constant.
        if (NPStringFog.decode("").equals(mTask.getPhoneType())) {
            iView.hindBackButton();
        }
    }
}
