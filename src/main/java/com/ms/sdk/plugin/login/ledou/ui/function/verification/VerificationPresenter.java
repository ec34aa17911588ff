/*
 * Picks and runs the server request for an entered verification code, choosing by the task's code
 * and phone type, and reports results back through the view interface. All requests go through the
 * MsLoginApiLogic singleton with MsAccountCallback callbacks. Successes close the loading bar,
 * usually set a task code, then move to the next step or finish the flow. Failures close the
 * loading bar, clear the input and show the server message. The task is the same object the dialog
 * holds, so codes and verification values set here are visible to the steps that follow.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.verification;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReport;
import com.blankj.utilcode.util.ToastUtils;

import obfuse.NPStringFog;

public class VerificationPresenter implements IVerificationContract.IVerificationPresenter {
    private Context mContext;
    private static final String TAG = "";
    IVerificationContract.IVerificationView mView;
    NormalTask mTask;
    private static String sOldPhoneNumber;
    private static String sOldVerificationCode;

    public VerificationPresenter(Context context, @NonNull IVerificationContract.IVerificationView view, NormalTask task) {
        this.mContext = context;
        this.mView = view;
        this.mTask = task;
        // Registering here lets the dialog reach the presenter before start runs.
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // A task arriving with code 4098 closes the dialog and returns to the previous step right
        // after it was shown.
        if (mTask.getCode() == 4098) {
            MSLog.i(NPStringFog.decode(""), "");
            mView.closeDialog();
            mView.returnToLast(mTask);
        }
    }

    @Override
    public void reSendCode(NormalTask index) {
        // The argument is not read; the phone type comes from the presenter's own task.
        String type = mTask.getPhoneType();
        // Two phone types send without a token and every other type sends with one; success
        // restarts the dialog countdown, and failure only shows the message.
        if (NPStringFog.decode("").equals(type) || NPStringFog.decode("").equals(type)) {
            MsLoginApiLogic.getInstance().sendVerificationCodeWithoutToken(mTask, new MsAccountCallback() {
                @Override
                public void onSuccess(int statusCode, String desc, Object data) {
                    MSLog.i(TAG, NPStringFog.decode(""));
                    mView.updateCountDown();
                }

                @Override
                public void onFailure(int statusCode, String message, Object data) {
                    MSLog.e(TAG, NPStringFog.decode(""));
                    ToastUtils.showLong(message);
                }
            });
        } else {
            MsLoginApiLogic.getInstance().sendVerificationCodeNeedToken(mTask, new MsAccountCallback() {

                @Override
                public void onSuccess(int statusCode, String desc, Object data) {
                    MSLog.i(TAG, NPStringFog.decode(""));
                    mView.updateCountDown();
                }

                @Override
                public void onFailure(int statusCode, String message, Object data) {
                    MSLog.e(TAG, NPStringFog.decode(""));
                    ToastUtils.showLong(message);
                }

            });
        }
    }

    @Override
    public void checkCode(String code) {
        // Task code 10 is checked before phone type, so it overrides every type branch.
        if (10 == mTask.getCode()) {
            bindReplacePhoneToServer(mTask.getPhone(), code);
        } else {
            if (NPStringFog.decode("").equals(mTask.getPhoneType()) || NPStringFog.decode("").equals(mTask.getPhoneType())) {
                checkCodeToServer(code);
            } else if (NPStringFog.decode("").equals(mTask.getPhoneType())) {
                bindPhoneToServer(code);
            } else if (NPStringFog.decode("").equals(mTask.getPhoneType())) {
                // The code is stored on the task before the check, so the next step receives it
                // even though this call only verifies it.
                mTask.setVerification(code);
                resetPwd(code);
            }else if (NPStringFog.decode("").equals(mTask.getPhoneType())){
                phoneLogin(code);
            } else {
                // Unmatched types make no server call: the code is stored, the task code is set to
                // 1 and the flow moves to the next dialog.
                mTask.setCode(1);
                mTask.setVerification(code);
                mView.closeDialog();
                mView.showNextDialog(mTask);
            }

        }
    }

    /**
     * Binds the task's phone with the code; success sets code 4100 and finishes the flow, while
     * failure goes through handlingError, which may move on to another step.
     */
    private void bindPhoneToServer(String code) {
        MSLog.i(NPStringFog.decode(""), "");
        mView.showLoadingBar();
        MsLoginApiLogic.getInstance().bindPhone(mTask.getPhone(), code, new MsAccountCallback() {

            @Override
            public void onSuccess(int statusCode, String desc, Object data) {
                MSLog.i(TAG, NPStringFog.decode(""));
                mView.closeLoadingBar();
                ToastUtils.showShort(ResourceToolsUtils.getStringId(NPStringFog.decode("")));
                mTask.setCode(4100);
                mView.finish(mTask);
                mView.closeDialog();
            }

            @Override
            public void onFailure(int statusCode, String message, Object data) {
                MSLog.i(TAG, NPStringFog.decode(""));
                mView.closeLoadingBar();
                mView.cleanCode();
                handlingError(statusCode, message);
            }

        });

    }

    /**
     * The phone argument is only used for the local delete; the bind request reads the number from
     * the task again, which checkCode passes in anyway.
     */
    private void bindReplacePhoneToServer(final String phone, String code) {
        MSLog.i(NPStringFog.decode(""), "");
        mView.showLoadingBar();
        MsLoginApiLogic.getInstance().bindPhone(mTask.getPhone(), code, new MsAccountCallback() {

            @Override
            public void onSuccess(int statusCode, String desc, Object data) {
                MSLog.i(TAG, NPStringFog.decode(""));
                mView.closeLoadingBar();
                ToastUtils.showShort(ResourceToolsUtils.getStringId(NPStringFog.decode("")));
                // Requires a login result with a player to be present; the stored user matching
                // this phone and player id is then deleted.
                String playerIdString = MsLoginApiLogic.getInstance().getMsLoginResultBean().getPlayer().getPlayerId();

                MsLoginApiLogic.getInstance().deleteUserByPhoneAndPlayerId(phone, playerIdString);
                mTask.setCode(4100);
                mView.finish(mTask);
                mView.closeDialog();
            }

            @Override
            public void onFailure(int statusCode, String message, Object data) {
                MSLog.i(TAG, NPStringFog.decode(""));
                mView.closeLoadingBar();
                mView.cleanCode();
                mView.showTips(message);
            }

        });

    }

    /**
     * The old phone and old code are captured before the branch; the old code is what an earlier
     * pass stored with setVerification, as the else branch below does.
     */
    private void checkCodeToServer(String code) {
        mView.showLoadingBar();
        final String old_phoneNumber = mTask.getPhone();    //老手机号
        final String old_verificationCode = mTask.getVerification();    //老手机收到的验证码
        final String new_phoneNumber = mTask.getNewPhone();   //新手机号
        // With a new phone, the code is first checked against that number, and only on success is
        // changeBindPhone sent with both the new and old phone-and-code pairs.
        if (!TextUtils.isEmpty(new_phoneNumber)) {
            MsLoginApiLogic.getInstance().checkVerificationCodeNeedToken(new_phoneNumber, code, new MsAccountCallback() {
                @Override
                public void onSuccess(int statusCode, String desc, Object data) {
                    MSLog.i(TAG, NPStringFog.decode(""));

                    MsLoginApiLogic.getInstance().changeBindPhone(new_phoneNumber, code, old_phoneNumber
                            , old_verificationCode, new MsAccountCallback() {

                                @Override
                                public void onSuccess(int statusCode, String desc, Object data) {
                                    MSLog.i(TAG, NPStringFog.decode(""));
                                    mView.closeLoadingBar();
                                    mTask.setCode(4100);
                                    mView.showNextDialog(mTask);
                                    mView.closeDialog();
                                }

                                @Override
                                public void onFailure(int statusCode, String message, Object data) {
                                    MSLog.i(TAG, NPStringFog.decode(""));
                                    mView.closeLoadingBar();
                                    mView.cleanCode();
                                    // Any exception from handlingError or the view calls it makes
                                    // is logged instead of propagating out of the callback.
                                    try {
                                        handlingError(statusCode, message);
                                    } catch (Exception e) {
                                        MSLog.e(TAG, NPStringFog.decode(""), e);
                                    }
                                }

                            });
                }

                @Override
                public void onFailure(int statusCode, String message, Object data) {
                    MSLog.i(TAG, NPStringFog.decode(""));
                    mView.closeLoadingBar();
                    mView.cleanCode();
                    mView.showTips(message);
                }
            });
        } else {
            MSLog.i(NPStringFog.decode(""), "");
            // Saved before the check and kept even if the check fails, so a later pass with a new
            // phone can send it as the old code.
            mTask.setVerification(code);
            MsLoginApiLogic.getInstance().checkVerificationCodeNeedToken(old_phoneNumber, code, new MsAccountCallback() {

                @Override
                public void onSuccess(int statusCode, String desc, Object data) {
                    MSLog.i(TAG, NPStringFog.decode(""));
                    mView.closeLoadingBar();
                    mTask.setCode(4100);
                    mView.showNextDialog(mTask);
                    mView.closeDialog();
                }

                @Override
                public void onFailure(int statusCode, String message, Object data) {
                    MSLog.i(TAG, NPStringFog.decode(""));
                    mView.closeLoadingBar();
                    mView.cleanCode();
                    mView.showTips(message);
                }
            });
        }

    }

    /**
     * Checks the code without a token; on success the dialog closes and the next step opens with
     * the task code unchanged.
     */
    private void resetPwd(String code) {
        MSLog.i(NPStringFog.decode(""), "");
        mView.showLoadingBar();
        MsLoginApiLogic.getInstance().checkVerificationCodeWithoutToken(mTask.getPhone(), code, new MsAccountCallback() {

            @Override
            public void onSuccess(int statusCode, String desc, Object data) {
                MSLog.i(TAG, NPStringFog.decode(""));
                mView.closeLoadingBar();
                mView.closeDialog();
                mView.showNextDialog(mTask);
            }

            @Override
            public void onFailure(int statusCode, String message, Object data) {
                MSLog.i(TAG, NPStringFog.decode(""));
                mView.closeLoadingBar();
                mView.cleanCode();
                mView.showTips(message);
            }

        });

    }

    /**
     * Success sets code 1 and moves on; failure clears the input and shows the message, leaving
     * the dialog open for another try.
     */
    private void phoneLogin(String code) {
        mView.showLoadingBar();
        MsLoginApiLogic.getInstance().phoneLogin(false ,mTask.getPhone(), code, new MsAccountCallback() {

            @NormalReport(eventId = "PhoneNum_Success")
            @Override
            public void onSuccess(int statusCode, String desc, Object data) {
                MSLog.d(TAG, NPStringFog.decode("") + statusCode + NPStringFog.decode("") + data);
                mView.closeLoadingBar();
                mView.closeDialog();
                mTask.setCode(1);
                mView.showNextDialog(mTask);
            }

            @Override
            public void onFailure(int statusCode, String message, Object data) {
                MSLog.e(TAG, NPStringFog.decode("") + message + NPStringFog.decode("") + message);
                mView.closeLoadingBar();
                mView.cleanCode();
                mView.showTips(message);
            }
        });
    }

    /**
     * Every error shows its message; only status 2014 also sets code 4099 and moves to the next
     * dialog, while 2013 and all others leave the dialog open.
     */
    private void handlingError(int statusCode, String message) {
        mView.showTips(message);
        if (statusCode == 2014) {
            mTask.setCode(4099);
            mView.showNextDialog(mTask);
            mView.closeDialog();
        } else if (statusCode == 2013) {
        }
    }

}
