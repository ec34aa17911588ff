/*
 * Counts down 60 seconds in one-second ticks on UnBindPhoneFragment's nextButton. While it runs,
 * the button stays disabled and shows the remaining seconds formatted into a string resource. When
 * done, it gets a string resource label and is enabled again.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.os.CountDownTimer;

import com.uu.gsd.sdk.MR;

import obfuse.NPStringFog;

final class UnBindCountDownTimer extends CountDownTimer {

	private UnBindPhoneFragment fragment;

	UnBindCountDownTimer(UnBindPhoneFragment fragment, long millisInFuture, long countDownInterval) {
		super(60 * 1000, 1000);
		this.fragment = fragment;
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		// Integer division drops the remainder, so 59500 ms left shows as 59.
		String text = String.format(MR.getStringByName(fragment.context, NPStringFog.decode("")), millisUntilFinished/1000);
		fragment.nextButton.setText(text);
		fragment.nextButton.setClickable(false);
		fragment.nextButton.setEnabled(false);
	}

	@Override
	public final void onFinish() {
		fragment.nextButton.setText(MR.getIdByStringName(fragment.context, NPStringFog.decode("")));
		fragment.nextButton.setClickable(true);
		fragment.nextButton.setEnabled(true);
	}
}
