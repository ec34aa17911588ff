/*
 * Click handler that forwards every click, with no checks of its own, to
 * GsdChangeMobileFragment.sendNewMobileCode for the fragment it holds.
 */
package com.uu.gsd.sdk.ui.clubcard;

import android.view.View;

final class ChangeMobileConfirmListener implements View.OnClickListener {

	private GsdChangeMobileFragment fragment;

	ChangeMobileConfirmListener(GsdChangeMobileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		GsdChangeMobileFragment.sendNewMobileCode(fragment);
	}

}
