/*
 * Fragment that steps a user through phone verification pages held in a ViewFlipper. It shows the
 * phone number passed in its arguments and wires its buttons to listener classes that each receive
 * this fragment. Once the content is ready it loads the user profile. Static helpers switch the
 * flipper page, send and check a verification code through CardRequests, and submit a new number
 * through MobileRequests; each request shows the loading view first and hands the reply to a
 * callback built with this fragment.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.AccountClient;
import com.uu.gsd.sdk.client.CardRequests;
import com.uu.gsd.sdk.client.MobileRequests;
import com.uu.gsd.sdk.ui.custom_service.ActionDialog;
import com.uu.gsd.sdk.listener.GsdNeedRefreshListener;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

public class GsdLandUnbindMobileFragment extends BaseFragment {
    ViewFlipper flipper;
    EditText codeInput;
    Button submitButton;
    private View nextButton;
    private View verifyButton;
    private TextView phoneTextView;
    private TextView phoneHintView;
    private View sendCodeButton;
    CountDownTimer countdownTimer;
    CardRequests client;
    boolean isSending;
    String phone;
    GsdNeedRefreshListener refreshListener;
    /**
     * Compared against the entered number in submitNewMobile, so it must be non-null by then;
     * nothing in this class assigns it.
     */
    String boundPhone;
    EditText phoneInput;
    View loadingView2;
    public final void setRefreshListener(GsdNeedRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(
                MR.getIdByLayoutName(context, NPStringFog.decode("")), container, false);

        flipper = (ViewFlipper) findView(NPStringFog.decode(""));
        codeInput = (EditText) findView(NPStringFog.decode(""));
        submitButton = (Button) findView(NPStringFog.decode(""));
        nextButton = findView(NPStringFog.decode(""));
        verifyButton = findView(NPStringFog.decode(""));
        sendCodeButton = findView(NPStringFog.decode(""));
        phoneHintView = (TextView) findView(NPStringFog.decode(""));
        phoneTextView = (TextView) findView(NPStringFog.decode(""));
        phoneInput = (EditText) findView(NPStringFog.decode(""));
        loadingView2 = findView(NPStringFog.decode(""));
        // The phone input is disabled and not clickable, so it cannot be edited directly on this
        // page.
        phoneInput.setClickable(false);
        phoneInput.setEnabled(false);
        TextView tv = (TextView) findView(NPStringFog.decode(""));
        tv.setText(MR.getStringByName(context, NPStringFog.decode("")));
        Bundle bundle = getArguments();
        // Without arguments, phone stays null and both phone text views show empty text.
        if (bundle != null) {
            this.phone = bundle.getString(NPStringFog.decode(""));
        }
        phoneTextView.setText(this.phone);
        phoneHintView.setText(this.phone);

        client = CardRequests.getInstance(context);

        phoneHintView.setText(phone);
        // Runs 60000 ms with a tick every 1000 ms, 60 ticks in all; it is created here but not
        // started.
        countdownTimer = new CodeCountdownTimer(this,60000L, 1000L);
        View customerFAQ = findView(NPStringFog.decode(""));
        customerFAQ.setOnClickListener(new SendCodeClickListener(this));
        sendCodeButton.setOnClickListener(new CodeInputClickListener(this));
        submitButton.setOnClickListener(new SendCodeClickListener(this));
        nextButton.setOnClickListener(new NextClickListener(this));
        verifyButton.setOnClickListener(new VerifyClickListener(this));
        loadingView2.setOnClickListener(new LoadingClickListener(this));
        return contentView;
    }

    @Override
    protected final void onContentReady() {
        // Runs once the content view is ready; the loading view is shown before the profile
        // request goes out.
        showLoading();
        AccountClient.getInstance(context).getUserProfile(
                new UserProfileCallback(this, context));
    }

    static void showStep(GsdLandUnbindMobileFragment fragment, int index) {
        // ViewAnimator wraps out-of-range indexes: past the end shows the first child and a
        // negative index shows the last.
        fragment.flipper.setDisplayedChild(index);
    }

    static void sendVerifyCode(GsdLandUnbindMobileFragment fragment) {
        fragment.showLoading();
        // Sends to the stored phone from the arguments, not to any typed number, with true as the
        // flag argument.
        fragment.client.sendVerifyCode(fragment, fragment.phone, true, new SendCodeCallback(fragment, fragment.context));
    }

    static void checkVerifyCode(GsdLandUnbindMobileFragment fragment) {
        String code = fragment.codeInput.getText().toString();
        // An empty code stops here with a toast, before any loading view or request.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.ToastShort(fragment.context, NPStringFog.decode(""));
            return;
        }
        fragment.showLoading();
        fragment.client.checkVerifyCode(fragment.phone, code, new CheckCodeCallback(fragment, fragment.context));
    }

    // Entering the already bound number only shows a dialog; any other number is sent to the server
    static void submitNewMobile(GsdLandUnbindMobileFragment fragment, String mobile) {
        // Exact string match, so the same digits written with spaces count as a different number
        // and go to the server.
        if (fragment.boundPhone.equals(mobile)) {
            new ActionDialog(fragment.context, new MobileTipDialogListener(fragment)).show();
            return;
        }
        fragment.showLoading();
        // The fragment is passed to bindMobile as well as to the callback.
        MobileRequests.getInstance(fragment.context).bindMobile(fragment, mobile, new BindMobileCallback(fragment, fragment.context));
    }
}
