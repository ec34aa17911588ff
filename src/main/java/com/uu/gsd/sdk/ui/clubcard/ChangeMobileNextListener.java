/*
 * Click handler that forwards every click, with no checks of its own, to
 * GsdChangeMobileFragment.verifyOldMobile for the fragment it holds.
 */
package com.uu.gsd.sdk.ui.clubcard;

import android.view.View;

final class ChangeMobileNextListener implements View.OnClickListener {

	private GsdChangeMobileFragment fragment;

	ChangeMobileNextListener(GsdChangeMobileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		GsdChangeMobileFragment.verifyOldMobile(fragment);
	}

}
