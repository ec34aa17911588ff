/*
 * Fragment screen that replaces a registered phone number with a new one, using a ViewFlipper with
 * three pages. Page 0 shows first, showNewMobileStep switches to page 1 and showResultStep
 * switches to page 2. The old number comes from the fragment arguments and is shown masked in two
 * labels. The static helpers take the fragment as an argument and check a code or number, with a
 * toast on bad input. If the input passes, they call CardRequests with a callback bound to the
 * fragment. Each code request hides its resend button and runs a one-minute timer, which counts
 * down in a text view and brings the button back when it ends.
 */
package com.uu.gsd.sdk.ui.clubcard;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.CardRequests;
import com.uu.gsd.sdk.listener.GsdBoundMobileListener;
import com.uu.gsd.sdk.utils.ToastUtil;
import com.uu.gsd.sdk.utils.ValidateUtil;

import obfuse.NPStringFog;

/**
 * 更换手机
 */
public class GsdChangeMobileFragment extends BaseFragment
{

	/**
	 * oldMobile is read from the arguments; newMobile is captured when a code is sent to it and
	 * read again when binding.
	 */
	String newMobile, oldMobile;

	View newResendButton, oldResendButton;

	TextView newResendText, oldResendText;

	EditText newCodeInput, oldCodeInput;

	EditText newMobileInput;

	GsdBoundMobileListener listener;

	CardRequests client;

	private ViewFlipper stepFlipper;

	private TextView maskedMobileText;
	private TextView maskedMobileLabel;

	// Always shows the last step; the step argument is ignored
	static void showResultStep(GsdChangeMobileFragment fragment, int step)
	{
		fragment.showStep(2);
	}

	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
	{
		contentView = paramLayoutInflater.inflate(
				MR.getIdByLayoutName(context, NPStringFog.decode("")),
				paramViewGroup, false);
		((TextView) findView(NPStringFog.decode(""))).setText(MR.getStringByName(context, NPStringFog.decode("")));


		stepFlipper = (ViewFlipper) findView(NPStringFog.decode(""));
		findView(NPStringFog.decode("")).setOnClickListener(new ChangeStartListener(this));

		maskedMobileText = (TextView) findView(NPStringFog.decode(""));
		maskedMobileLabel = (TextView) findView(NPStringFog.decode(""));
		oldResendButton = findView(NPStringFog.decode(""));
		newResendButton = findView(NPStringFog.decode(""));
		oldResendText = (TextView) findView(NPStringFog.decode(""));
		newResendText = (TextView) findView(NPStringFog.decode(""));
		oldCodeInput = (EditText) findView(NPStringFog.decode(""));
		newCodeInput = (EditText) findView(NPStringFog.decode(""));
		newMobileInput = (EditText) findView(NPStringFog.decode(""));
		findView(NPStringFog.decode("")).setOnClickListener(new ChangeMobileSendCodeListener(this));
		findView(NPStringFog.decode("")).setOnClickListener(new ChangeMobileNextListener(this));
		findView(NPStringFog.decode("")).setOnClickListener(new ChangeMobileVerifyListener(this));
		oldResendButton.setOnClickListener(new ChangeMobileSubmitListener(this));
		newResendButton.setOnClickListener(new ChangeMobileConfirmListener(this));
		showStep(0);
		client = CardRequests.getInstance(context);
		// Arguments must be present and must hold the old number, or the following lines throw a
		// NullPointerException.
		Bundle data = getArguments();
		oldMobile = data.getString(NPStringFog.decode(""));
		// Keeps characters 0 to 2 and everything from index 7 on, with the decoded text in place
		// of indices 3 to 6. For example, an 11-digit number keeps its first 3 and last 4 digits.
		// A number shorter than 7 characters throws StringIndexOutOfBoundsException.
		String showstring = oldMobile.substring(0, 3) + NPStringFog.decode("") + oldMobile.substring(7, oldMobile.length());
		maskedMobileLabel.setText(showstring);
		maskedMobileText.setText(showstring);
		return contentView;
	}

	public final void setListener(GsdBoundMobileListener l)
	{
		listener = l;
	}

	final void showStep(int step)
	{
		stepFlipper.setDisplayedChild(step);
	}

	static void showNewMobileStep(GsdChangeMobileFragment fragment)
	{
		fragment.showStep(1);
	}

	static void verifyOldMobile(GsdChangeMobileFragment fragment)
	{
		String code = fragment.oldCodeInput.getText().toString();
		// An empty code gets a short toast and no request is made; otherwise loading is shown
		// before the code is checked against the old number.
		if (TextUtils.isEmpty(code))
		{
			ToastUtil.ToastShort(fragment.context, NPStringFog.decode(""));
			return;
		}
		fragment.showLoading();
		fragment.client.verifyMobileCode(fragment.oldMobile, code, new OldCodeVerifyCallback(fragment, fragment.context));
	}

	static void bindNewMobile(GsdChangeMobileFragment fragment)
	{
		String code = fragment.newCodeInput.getText().toString();
		if (TextUtils.isEmpty(code))
		{
			ToastUtil.ToastShort(fragment.context, NPStringFog.decode(""));
			return;
		}
		fragment.showLoading();
		// Binds the newMobile value stored by sendNewMobileCode, not the current text of
		// newMobileInput, so edits made after requesting the code are ignored.
		fragment.client.bindPhone(fragment, fragment.newMobile, code, new NewMobileBindCallback(fragment, fragment.context));
	}

	static void sendOldMobileCode(GsdChangeMobileFragment fragment)
	{
		fragment.oldResendButton.setVisibility(View.GONE);
		// The text shows 60 seconds at once, before the first tick arrives; the request, sent
		// after the timer starts, passes true for the registered number.
		String text = String.format(MR.getStringByName(fragment.context, NPStringFog.decode("")), 60);
		fragment.oldResendText.setText(text);
		fragment.oldResendText.setVisibility(View.VISIBLE);
		fragment.new OldMobileTimer().start();
		fragment.client.sendVerifyCode(fragment, fragment.oldMobile, true, new OldCodeRequestCallback(fragment, fragment.context));
	}

	static void sendNewMobileCode(GsdChangeMobileFragment fragment)
	{
		// Stored before validation, so the field holds whatever was typed even when the checks
		// below fail.
		fragment.newMobile = fragment.newMobileInput.getText().toString();
		if (TextUtils.isEmpty(fragment.newMobile))
		{
			ToastUtil.ToastShort(fragment.context, NPStringFog.decode(""));
			return;
		}
		if (!ValidateUtil.isValidPhoneNumber(fragment.newMobile, NPStringFog.decode("")))
		{
			ToastUtil.ToastLong(fragment.context, NPStringFog.decode(""));
			return;
		}
		// Reached only after both checks pass; here the request is sent before the timer starts,
		// and each call builds a new timer.
		fragment.newResendButton.setVisibility(View.GONE);
		String text = String.format(MR.getStringByName(fragment.context, NPStringFog.decode("")), 60);
		fragment.newResendText.setText(text);
		fragment.newResendText.setVisibility(View.VISIBLE);
		fragment.client.sendVerifyCode(fragment, fragment.newMobile, false, new NewCodeRequestCallback(fragment, fragment.context));
		fragment.new NewMobileTimer().start();
	}

	final class NewMobileTimer extends CountDownTimer
	{

		private GsdChangeMobileFragment owner;

		public NewMobileTimer()
		{
			super(60 * 1000, 1 * 1000);
			owner = GsdChangeMobileFragment.this;
		}

		@Override
		public void onTick(long millisUntilFinished)
		{
			// The cast applies before the division, and at most 60,000 ms stays within int range;
			// for example, 45,300 ms left shows 45.
			String text = String.format(MR.getStringByName(owner.context, NPStringFog.decode("")),
					(int) millisUntilFinished / 1000);
			owner.newResendText.setText(text);
		}

		@Override
		public void onFinish()
		{
			//更新UI
			owner.newResendText.setVisibility(View.GONE);
			owner.newResendButton.setVisibility(View.VISIBLE);

		}
	}

	final class OldMobileTimer extends CountDownTimer
	{

		private GsdChangeMobileFragment owner;

		public OldMobileTimer()
		{
			super(60 * 1000, 1 * 1000);
			owner = GsdChangeMobileFragment.this;
		}

		@Override
		public void onTick(long millisUntilFinished)
		{
			// Same countdown as NewMobileTimer, but it writes to oldResendText.
			String text = String.format(MR.getStringByName(owner.context, NPStringFog.decode("")),
					(int) millisUntilFinished / 1000);
			owner.oldResendText.setText(text);
		}

		@Override
		public void onFinish()
		{
			//更新UI
			owner.oldResendText.setVisibility(View.GONE);
			// Brings back the resend button that sendOldMobileCode hid, so the user can request
			// another code.
			owner.oldResendButton.setVisibility(View.VISIBLE);

		}
	}


}
