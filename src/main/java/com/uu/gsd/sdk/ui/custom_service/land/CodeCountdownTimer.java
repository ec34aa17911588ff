/*
 * Counts down the wait before a new verification code can be requested. It shows the seconds left
 * on the fragment's submit button and keeps the button disabled until the count ends.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.os.CountDownTimer;

import com.uu.gsd.sdk.MR;

import obfuse.NPStringFog;

final class CodeCountdownTimer extends CountDownTimer {

	private GsdLandUnbindMobileFragment fragment;

	CodeCountdownTimer(GsdLandUnbindMobileFragment fragment, long millisInFuture, long countDownInterval) {
		// The timer always runs 60 000 ms in 1 000 ms steps, whatever values the caller passes in.
		super(60 * 1000, 1000);
		this.fragment = fragment;
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		// Integer division drops the fraction, so 59 400 ms left shows as 59.
		String text = String.format(MR.getStringByName(fragment.context, NPStringFog.decode("")), millisUntilFinished/1000);
		fragment.submitButton.setText(text);
		fragment.submitButton.setClickable(false);
		fragment.submitButton.setEnabled(false);
	}

	@Override
	public final void onFinish() {
		// When the count ends, the button gets its label back and becomes clickable and enabled
		// again.
		fragment.submitButton.setText(MR.getIdByStringName(fragment.context, NPStringFog.decode("")));
		fragment.submitButton.setClickable(true);
		fragment.submitButton.setEnabled(true);
	}
}
