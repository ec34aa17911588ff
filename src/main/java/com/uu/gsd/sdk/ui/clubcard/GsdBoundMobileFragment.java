/*
 * Fragment screen that takes a phone number and a verification code and passes them to
 * CardRequests to bind the phone. onCreateView inflates the layout and looks up its views, and
 * onActivityCreated then creates the timer and attaches the click listeners, so the views exist
 * before any listener runs. The static helpers take the fragment as an argument: validateInput
 * checks both fields, requestCode asks for a code, and submitBinding sends the number and the
 * code, with loading shown before each request. ResendTimer disables the send button and shows the
 * seconds left while it counts down, then enables the button again.
 */
package com.uu.gsd.sdk.ui.clubcard;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.CardRequests;
import com.uu.gsd.sdk.listener.GsdBoundMobileListener;
import com.uu.gsd.sdk.utils.ToastUtil;
import com.uu.gsd.sdk.utils.ValidateUtil;

import obfuse.NPStringFog;

/**
 * 绑定手机
 */
public class GsdBoundMobileFragment extends BaseFragment
{
	private Button confirmButton;
	private Button sendCodeButton;
	private View sendCodeLayout;
	public final void setListener(GsdBoundMobileListener l)
	{
		listener = l;
	}
	/**
	 * Assigned only through setListener, so it stays null until a caller sets it.
	 */
	GsdBoundMobileListener listener;

	EditText mobileEdit;
	EditText codeEdit;
	ResendTimer countDownTimer;
	private TextView tipText;

	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
	{
		contentView = paramLayoutInflater.inflate(
				MR.getIdByLayoutName(context, NPStringFog.decode("")), paramViewGroup,
				false);
		mobileEdit = (EditText) MR.getViewByIdName(context, contentView, NPStringFog.decode(""));
		codeEdit = (EditText) MR.getViewByIdName(context, contentView, NPStringFog.decode(""));
		sendCodeButton = (Button) MR.getViewByIdName(context, contentView, NPStringFog.decode(""));
		confirmButton = (Button) MR.getViewByIdName(context, contentView, NPStringFog.decode(""));
		sendCodeLayout = findView(NPStringFog.decode(""));
		tipText = (TextView) findView(NPStringFog.decode(""));
		tipText.setText(MR.getStringByName(context, NPStringFog.decode("")));
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle paramBundle)
	{
		super.onActivityCreated(paramBundle);
		// The arguments have no effect on timing, because ResendTimer always passes 60,000 ms and
		// 1,000 ms to its superclass.
		countDownTimer = new ResendTimer(60 * 1000, 1000);
		// The layout and the button each get their own listener instance bound to this fragment,
		// so a tap on either one reaches the same submit handling.
		sendCodeLayout.setOnClickListener(new BoundMobileSubmitListener(this));
		sendCodeButton.setOnClickListener(new BoundMobileSubmitListener(this));
		confirmButton.setOnClickListener(new BoundMobileConfirmListener(this));
	}

	final boolean ensureLoadingHelper()
	{
		// The empty check runs before the format check, and the first failure shows a toast and
		// returns false, so at most one message appears per call.
		if (TextUtils.isEmpty(mobileEdit.getText()))
		{
			ToastUtil.ToastLong(context, NPStringFog.decode(""));
			return false;
		}
		if (!ValidateUtil.isValidPhoneNumber(mobileEdit.getText().toString(), NPStringFog.decode("")))
		{
			ToastUtil.ToastLong(context, NPStringFog.decode(""));
			return false;
		}
		return true;
	}

	static void requestCode(GsdBoundMobileFragment fragment)
	{
		fragment.showLoading();
		// The false argument goes to sendVerifyCode unchanged; the change-mobile screen passes
		// true when it requests a code for the registered number.
		CardRequests.getInstance(fragment.context)
				.sendVerifyCode(fragment, fragment.mobileEdit.getText().toString(), false,
						new BoundSendCodeCallback(fragment, fragment.context));
	}

	static boolean validateInput(GsdBoundMobileFragment fragment)
	{
		// The code field is checked only after the phone number passes, so an empty code is not
		// reported while the number is invalid.
		if (fragment.ensureLoadingHelper())
		{
			if (TextUtils.isEmpty(fragment.codeEdit.getText()))
			{
				ToastUtil.ToastLong(fragment.context, NPStringFog.decode(""));
				return false;
			}
			return true;
		}
		return false;
	}

	static void submitBinding(GsdBoundMobileFragment fragment)
	{
		fragment.showLoading();
		CardRequests.getInstance(fragment.context)
				.bindPhone(fragment, fragment.mobileEdit.getText().toString(), fragment.codeEdit.getText().toString(),
						new BoundMobileCallback(fragment, fragment.context));
	}

	final class ResendTimer extends CountDownTimer
	{
		private GsdBoundMobileFragment owner;

		public ResendTimer(long millisInFuture, long countDownInterval)
		{
			super(60 * 1000, 1000);
			owner = GsdBoundMobileFragment.this;
		}

		@Override
		public final void onFinish()
		{
			owner.sendCodeButton.setClickable(true);
			owner.sendCodeButton.setEnabled(true);
			owner.sendCodeButton.setText(NPStringFog.decode(""));
			owner.sendCodeButton.setBackgroundResource(MR.getIdByDrawableName(owner.context,
					NPStringFog.decode("")));
		}

		@Override
		public final void onTick(long millisUntilFinished)
		{
			// Integer division drops the fraction: for example, 42,700 ms left shows 42. The
			// button is disabled again on every tick.
			owner.sendCodeButton.setText(new StringBuilder(NPStringFog.decode("")).append(millisUntilFinished / 1000).append(NPStringFog.decode(""))
					.toString());
			owner.sendCodeButton.setClickable(false);
			owner.sendCodeButton.setEnabled(false);
			owner.sendCodeButton.setBackgroundResource(MR.getIdByDrawableName(owner.context,
					NPStringFog.decode("")));
		}
	}
}
