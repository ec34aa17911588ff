/*
 * Shows a login dialog that cannot be cancelled. In it the user types a phone number, accepts the
 * protocol terms and asks for a verification code. beginTask stores the NormalTask, builds the
 * views, shows the dialog and then starts a MainPresenter for this view. onClick sends
 * agreement-link and back taps to the presenter stored by setPresenter. A valid, agreed number is
 * passed to MsLoginApiLogic to send a code, and on success the task moves on through safeNext.
 * Extra login buttons arrive through the MorewayInterface methods, and each one is blocked until
 * the agreement box is checked.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.main;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReport;
import com.ms.sdk.plugin.login.ledou.ui.MsLoginUILogic;
import com.ms.sdk.plugin.login.ledou.ui.assembler.GuestLoginAssembler;
import com.ms.sdk.plugin.login.ledou.ui.assembler.SwitchAccountAssembler;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.ms.sdk.plugin.login.ledou.ui.manage.moreway.MorewayInterface;
import com.ms.sdk.plugin.login.ledou.ui.manage.moreway.MorewayManager;
import com.ms.sdk.plugin.login.ledou.util.PhoneNumberFormatUtil;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;

import obfuse.NPStringFog;

/**
 * Serves three roles: the IMainContract view, the click handler for its own widgets, and the
 * MorewayInterface target that receives extra login-method buttons.
 */
public class MainDialog extends BaseDialog<NormalTask> implements
        IMainContract.IMainView, View.OnClickListener, MorewayInterface {

    private int agreementGetCount = 0;

    private Button button;
    private ImageButton btnBack;
    private EditText editTextPhone;
    private CheckBox imageButtonIsCheck;
    private IMainContract.IMainPresenter iPresenter;

    private Activity activity;
    private NormalTask task;
    private LinearLayout moreLoginMethodLayout;
    /**
     * Holds how many extra login methods there are; addLoginButton divides the row width by it, so
     * setLoginMethodCounts has to run before any button is added.
     */
    private int moreLoginMethodCounts = -1;
    /**
     * Holds the toast text shown when an action is tried with the agreement box unchecked; it is
     * loaded once in initView and used by nextByType and by every extra login button.
     */
    private String tipAgreeNoCheck;
    public static String TAG = "";

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException;
     * setCancelable(false) stops back presses and outside taps from dismissing the dialog.
     */
    public MainDialog(@NonNull Context context) {
        super(context);
        setCancelable(false);
        activity = (Activity) context;
    }

    @Override
    public void beginTask(NormalTask task) {
        // The task is stored before initView because initView reads task.getPhone to prefill the
        // field.
        this.task = task;
        initView();
        show();
        new com.ms.sdk.plugin.login.ledou.ui.function.main.MainPresenter(this).start();
    }

    private void initView() {
        setContentView(ResourceToolsUtils.getLayout(NPStringFog.decode("")));
        findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);
        editTextPhone = (EditText) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        addTextChangedListener(editTextPhone);
        button = (Button) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        button.setOnClickListener(this);
        // setText here fires the watcher registered just above, which sets the button from the
        // text length. The two lines after it then force the button active whatever the length,
        // and the cursor is moved to the end of the prefilled text.
        if (task.getPhone() != null) {
            editTextPhone.setText(task.getPhone());
            editTextPhone.setSelection(editTextPhone.getText().toString().length());
            button.setBackgroundResource(ResourceToolsUtils.getDrawable(NPStringFog.decode("")));
            button.setClickable(true);
        } else {
            button.setBackgroundResource(ResourceToolsUtils.getDrawable(NPStringFog.decode("")));
            button.setClickable(false);
        }
        btnBack = (ImageButton) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        btnBack.setOnClickListener(this);

        imageButtonIsCheck = (CheckBox) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        imageButtonIsCheck.setOnClickListener(this);

        // Sets the box first from the synchronous stored value; initAgreement may overwrite it
        // later when its asynchronous callback returns.
        boolean isChecked = MsLoginUILogic.getInstance().syncProtocolChecked(activity);
        MSLog.i(TAG, NPStringFog.decode("") + isChecked);
        imageButtonIsCheck.setChecked(isChecked);

        findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);

        tipAgreeNoCheck = ResourceToolsUtils.getString(ResourceToolsUtils.getStringId(NPStringFog.decode("")));

        findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);

        initAgreement();

        moreLoginMethodLayout = (LinearLayout) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));

        // MorewayManager receives this dialog as its MorewayInterface, so moreLoginMethodLayout
        // must already be looked up before start, because the extra buttons are added into it.
        new MorewayManager(activity, this).start(MorewayManager.FROM_MAINDIALOG);


    }

    @Override
    public void showLoadingBar() {
        LoadingDialogUtil.getInstance().showLoadingBar(activity);
    }

    @Override
    public void closeLoadingBar() {
        LoadingDialogUtil.getInstance().closeLoadingBar();
    }

    @Override
    public void showTips(String string) {
        // Uses a long toast centred on the screen instead of the default bottom position.
        Toast toast = Toast.makeText(activity, string, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void clickNext() {
        // Writes the current field text and a phone type into the shared task before the request,
        // so the same task object carries them into safeNext.
        task.setPhone(editTextPhone.getText().toString());
        task.setPhoneType(NPStringFog.decode(""));
        showLoadingBar();
        // On success the loading bar closes, the task goes on through safeNext and this dialog is
        // dismissed. On failure the dialog stays open and the message from the callback is shown
        // as a long toast.
        MsLoginApiLogic.getInstance().sendVerificationCodeWithoutToken(task, new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String message, Object data) {
                MSLog.i(TAG, NPStringFog.decode(""));
                closeLoadingBar();
                safeNext(task);
                closeDialog();
            }

            @Override
            public void onFailure(int code, String message, Object data) {
                MSLog.i(TAG, NPStringFog.decode(""));
                closeLoadingBar();
                ToastUtils.showLong(message);
            }
        });
    }

    @Override
    @NormalReport(eventId = "File_show", eventParam = "Protocol")
    public void showUserAgreementDialog() {
        showLoadingBar();
        // The integer picks the protocol shown: 1 here, 2 in showPrivateAgreementDialog and 3 in
        // showOperatorAgreementDialog. In each case a failure closes the loading bar and shows a
        // fixed tip string.
        MsLoginApiLogic.getInstance().showProtocol(activity, 1, new SDKRouterCallBack() {
            @Override
            public void onSuccess(String msg, Object data) {
                closeLoadingBar();
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                closeLoadingBar();
                showTips(ResourceToolsUtils.getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))));
            }
        });
    }

    @Override
    @NormalReport(eventId = "File_show", eventParam = "Policy")
    public void showPrivateAgreementDialog() {
        showLoadingBar();
        MsLoginApiLogic.getInstance().showProtocol(activity, 2, new SDKRouterCallBack() {
            @Override
            public void onSuccess(String msg, Object data) {
                closeLoadingBar();
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                closeLoadingBar();
                showTips(ResourceToolsUtils.getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))));
            }
        });
    }

    @Override
    @NormalReport(eventId = "File_show", eventParam = "Policy")
    public void showOperatorAgreementDialog() {
        showLoadingBar();
        MsLoginApiLogic.getInstance().showProtocol(activity, 3, new SDKRouterCallBack() {
            @Override
            public void onSuccess(String msg, Object data) {
                closeLoadingBar();
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                closeLoadingBar();
                showTips(ResourceToolsUtils.getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))));
            }
        });
    }



    private void initAgreement() {
        // Asks for the stored agreement state. The box is checked only when data equals the
        // decoded constant, so any other value, including null, unchecks it. onFail does nothing,
        // which leaves the value set from syncProtocolChecked.
        MsLoginApiLogic.getInstance().protocolChecked(activity, new SDKRouterCallBack() {
            @Override
            public void onSuccess(String msg, Object data) {
                imageButtonIsCheck.setChecked(NPStringFog.decode("").equals(data));
            }

            @Override
            public void onFail(int code, String msg, Object data) {

            }
        });
    }

    @Override
    public void closeDialog() {
        dismiss();
    }


    private void showPrivacyDialog() {
        PrivacyDialog privacyDialog = new PrivacyDialog(activity);
        privacyDialog.show();
        privacyDialog.setClickListener(new PrivacyDialog.ClickCallBack() {
            @Override
            public void clickNo(PrivacyDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void clickYes(PrivacyDialog dialog) {
                // Calls performClick instead of setChecked so the checkbox goes through its normal
                // click handling, which includes this dialog's onClick.
                imageButtonIsCheck.performClick();
                dialog.dismiss();
            }
        });
    }

    @Override
    public boolean isCheckAgreementStatus() {
        // Gives the single source of truth for consent; nextByType and every extra login button
        // read it just before acting.
        return imageButtonIsCheck.isChecked();
    }


    @Override
    public String getPhone() {
        return editTextPhone.getText().toString();
    }

    @Override
    public void isShowBackButton(boolean isShow) {
        MSLog.i(TAG, NPStringFog.decode(""));
        // GONE removes the back button from the layout entirely, whereas INVISIBLE would keep its
        // space.
        if (isShow) {
            btnBack.setVisibility(View.VISIBLE);
        } else {
            btnBack.setVisibility(View.GONE);
        }
    }

    @Override
    public void backToSwitchAccountAssember() {
        new SwitchAccountAssembler(activity).init();
    }


    @Override
    public void setPresenter(@NonNull IMainContract.IMainPresenter presenter) {
        iPresenter = presenter;
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A task whose code is 13 is reset to 0 and finished through the inherited assembler; any
        // other code opens guest login. Either way the dialog is dismissed.
        if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            if (task.getCode() == 13) {
                task.setCode(0);
                assembler.finish(task);
            } else {
                new GuestLoginAssembler(activity, false).init();
            }
            dismiss();
        }

        if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            nextByType();
        }
        if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            iPresenter.userAgreement();
        } else if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            iPresenter.privateAgreement();
        } else if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            iPresenter.operatorAgreement();
        } else if (id == ResourceToolsUtils.getid(NPStringFog.decode("")) || id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
                if (imageButtonIsCheck.isChecked()) {
                    imageButtonIsCheck.setChecked(false);
                } else {
                    imageButtonIsCheck.setChecked(true);
                }
            }
            if (isCheckAgreementStatus()) {
                checkAgree();
            } else {
                uncheckAgree();
            }
        }
        if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            iPresenter.back();
        }
    }

    //input phone number listener
    private void addTextChangedListener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Exactly 11 characters enable the next button and hide the keyboard. For example,
                // typing the eleventh digit activates it and deleting one deactivates it. The
                // number's format is checked only later, in nextByType.
                if (s.length() == 11) {
                    changeNextButtonStatus(true);
                } else {
                    changeNextButtonStatus(false);
                }

                if (editText != null) {
                    if (s.length() == 11 ) {
                        KeyboardUtils.hideSoftInput(editText);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Changes the background drawable and clickability together, so the button's look always
     * matches whether taps reach onClick.
     */
    private void changeNextButtonStatus(boolean activated) {
        if (activated) {
            button.setBackgroundResource(ResourceToolsUtils.getDrawable(NPStringFog.decode("")));
            button.setClickable(true);
        } else {
            button.setBackgroundResource(ResourceToolsUtils.getDrawable(NPStringFog.decode("")));
            button.setClickable(false);
        }
    }

    /**
     * Checks the format with PhoneNumberFormatUtil first and the agreement second. So an invalid
     * number shows the format tip even when the box is also unchecked. Any exception thrown inside
     * is only printed, and nothing is shown to the user.
     */
    private void nextByType() {
        try {
            if (PhoneNumberFormatUtil.isPhone(getPhone())) {
                if (isCheckAgreementStatus()) {
                    clickNext();
                } else {
                    showTips(tipAgreeNoCheck);
                }
            } else {
                showTips(ResourceToolsUtils.getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @NormalReport(eventId = "File_click", eventParam = "Uncheck")
    private void uncheckAgree() {}

    @NormalReport(eventId = "File_click", eventParam = "Check")
    private void checkAgree() {}


    @Override
    public void addLoginButton(int iconId, String title, View.OnClickListener clickListener) {
        RelativeLayout rootLayout = new RelativeLayout(getContext());
        // Splits 290 among the methods by integer division before converting dp to px. For
        // example, 3 methods give 290 / 3 = 96 dp per cell, and 2 methods give 145 dp.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SizeUtils.dp2px(290 / moreLoginMethodCounts),  ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayout.setLayoutParams(params);
        moreLoginMethodLayout.addView(rootLayout);

        LinearLayout buttonLayout = new LinearLayout(getContext());
        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centres the icon-and-title row horizontally inside its equal-width cell, so buttons stay
        // evenly spaced whatever their title length.
        buttonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        buttonLayout.setLayoutParams(buttonLayoutParams);
        buttonLayout.setGravity(Gravity.CENTER);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        rootLayout.addView(buttonLayout);

        ImageView buttonIcon = new ImageView(getContext());
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(25.0F), SizeUtils.dp2px(25.0F));
        buttonIcon.setLayoutParams(iconParams);
        buttonIcon.setImageResource(iconId);
        buttonLayout.addView(buttonIcon);

        TextView buttonTitle = new TextView(getContext());
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.setMargins(SizeUtils.dp2px(4.0F),0,0,0);
        buttonTitle.setLayoutParams(titleLayoutParams);
        buttonTitle.setText(title);
        buttonTitle.setTextColor(ResourceToolsUtils.getColor(NPStringFog.decode("")));
        buttonTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        buttonLayout.addView(buttonTitle);

        // The supplied listener runs only while the agreement box is checked; otherwise the same
        // tip as the next button is shown and the tap goes no further.
        buttonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isCheckAgreementStatus()) {
                    showTips(tipAgreeNoCheck);
                } else {
                    clickListener.onClick(v);
                }
            }
        });

    }

    @Override
    public void setLoginMethodCounts(int count) {
        // Stores the count used as the divisor in addLoginButton's width calculation.
        moreLoginMethodCounts = count;
    }
}
