/*
 * Click handler that forwards every click, with no checks of its own, to
 * GsdChangeMobileFragment.sendOldMobileCode for the fragment it holds.
 */
package com.uu.gsd.sdk.ui.clubcard;

import android.view.View;

final class ChangeMobileSendCodeListener implements View.OnClickListener {

	private GsdChangeMobileFragment fragment;

	ChangeMobileSendCodeListener(GsdChangeMobileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		GsdChangeMobileFragment.sendOldMobileCode(fragment);
	}

}
