/*
 * A two-step phone change screen held in a ViewFlipper. onCreateView takes the current phone from
 * the arguments, shows it, builds a 60-second countdown and fetches the user profile while loading
 * is shown. The static helpers then drive the flow: sendCode requests a code for that phone,
 * verifyCode checks the typed code, and submitPhone sends a new number unless it equals
 * boundPhone, which only opens a confirm dialog. Each request shows loading and passes this
 * fragment to a dedicated listener class, and showPage switches the flipper page.
 */
package com.uu.gsd.sdk.ui.custom_service;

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
import com.uu.gsd.sdk.client.ApiClient3;
import com.uu.gsd.sdk.client.CardRequests;
import com.uu.gsd.sdk.listener.GsdNeedRefreshListener;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

public class UnBindPhoneFragment extends BaseFragment {

	/**
	 * Holds the pages of the flow, switched only through showPage in this class.
	 */
	ViewFlipper flipper;
	/**
	 * The number that submitPhone compares a new number against.
	 */
	String boundPhone;
	EditText phoneEdit, codeEdit;
	Button nextButton;
	String phone;
	boolean verified;

	/**
	 * Built in onCreateView with a 60000 ms duration and 1000 ms ticks, so it ticks 60 times.
	 */
	CountDownTimer countDownTimer;

	View closeView;
	private View sendCodeView;
	private View verifyView;
	private View helpView;
	private TextView phoneLabel;
	private TextView phoneText;
	/**
	 * Sends and checks verification codes for the phone field.
	 */
	CardRequests verifyClient;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(MR.getIdByLayoutName(context,
				NPStringFog.decode("")), container, false);
		flipper = (ViewFlipper) findView(NPStringFog.decode(""));
		codeEdit = (EditText) findView(NPStringFog.decode(""));
		nextButton = (Button) findView(NPStringFog.decode(""));
		sendCodeView = findView(NPStringFog.decode(""));
		helpView = findView(NPStringFog.decode(""));
		verifyView = findView(NPStringFog.decode(""));
		phoneText = (TextView)findView(NPStringFog.decode(""));
		phoneLabel = (TextView)findView(NPStringFog.decode(""));
		phoneEdit = (EditText) findView(NPStringFog.decode(""));
		closeView = findView(NPStringFog.decode(""));
		// The phone field is disabled and unclickable, so the user cannot edit it.
		phoneEdit.setClickable(false);
		phoneEdit.setEnabled(false);
		((TextView) findView(NPStringFog.decode(""))).setText(MR
				.getStringByName(context, NPStringFog.decode("")));
		// Without arguments phone stays null and both phone text views are set to null text.
		Bundle bundle = getArguments();
		if(bundle!=null) {
			phone = bundle.getString(NPStringFog.decode(""));
		}
		phoneLabel.setText(phone);
		phoneText.setText(phone);
		verifyClient = CardRequests.getInstance(context);
		phoneText.setText(phone);
		countDownTimer = new UnBindCountDownTimer(this,60000, 1000);
		// Loading is shown before the profile request, and UnbindPhoneRequestListener receives the
		// reply.
		showLoading();
		AccountClient.getInstance(context).getUserProfile(new UnbindPhoneRequestListener(this, context));
		// This view and nextButton each get their own UnbindPhoneActionClickListener built with
		// this fragment.
		findView(NPStringFog.decode("")).setOnClickListener(
				new UnbindPhoneActionClickListener(this));
		verifyView.setOnClickListener(new UnbindPhoneSwitchClickListener(this));
		nextButton.setOnClickListener(new UnbindPhoneActionClickListener(this));
		sendCodeView.setOnClickListener(new UnbindPhoneResetClickListener(this));
		helpView.setOnClickListener(new UnbindPhoneSubmitClickListener(this));
		closeView.setOnClickListener(new UnBindCloseClickListener(this));
		return contentView;
	}
	/**
	 * Set from outside through setRefreshListener.
	 */
	GsdNeedRefreshListener refreshListener;
	public final void setRefreshListener(GsdNeedRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * index is the child position in the flipper.
	 */
	static void showPage(UnBindPhoneFragment fragment, int index) {
		fragment.flipper.setDisplayedChild(index);
	}

	static void sendCode(UnBindPhoneFragment fragment) {
		fragment.showLoading();
		// The code goes to the phone taken from the arguments, not to the text in phoneEdit, with
		// the flag true.
		fragment.verifyClient.sendVerifyCode(fragment, fragment.phone, true,
				new SendCodeRequestListener(fragment, fragment.context));
	}

	static void verifyCode(UnBindPhoneFragment fragment) {
		String code = fragment.codeEdit.getText().toString();
		// An empty code only shows a toast and sends no request, so loading is never shown.
		if (TextUtils.isEmpty(code)) {
			ToastUtil.ToastShort(fragment.context, NPStringFog.decode(""));
			return;
		}
		fragment.showLoading();
		// Checks the code against the same phone that sendCode used.
		fragment.verifyClient.checkVerifyCode(fragment.phone, code,
				new VerifyCodeRequestListener(fragment, fragment.context));
	}

	// The same number as the bound one only opens a dialog, any other is sent to the server
	static void submitPhone(UnBindPhoneFragment fragment, String newPhone) {
		if (fragment.boundPhone.equals(newPhone)) {
			new ActionDialog(fragment.context, new PhoneDialogCallback(fragment)).show();
			return;
		}
		// Loading is shown only for a number that differs from boundPhone, and PhoneSubmitListener
		// handles the reply.
		fragment.showLoading();
		ApiClient3.getInstance(fragment.context).submitPhone(fragment, newPhone,
				new PhoneSubmitListener(fragment, fragment.context));
	}

}
