/*
 * Starts a charge question submission on click and reports custom event 108 for each submission
 * started.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

final class GsdChargeSubmitClickListener implements View.OnClickListener {

	private GsdChargeQuestionFragment fragment;

	GsdChargeSubmitClickListener(GsdChargeQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// The submitting flag drops repeated taps until GsdChargeDataCallback clears it after an
		// empty result or an error.
		if (fragment.submitting)
			return;
		fragment.submitting = true;
		GsdChargeQuestionFragment.checkAndSubmit(fragment);

		GsdSdkHelper.reportCustomEvent(108, null);
	}
}
