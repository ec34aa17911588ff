/*
 * Click handler that forwards every click, with no checks of its own, to
 * GsdChangeMobileFragment.bindNewMobile for the fragment it holds.
 */
package com.uu.gsd.sdk.ui.clubcard;

import android.view.View;

final class ChangeMobileVerifyListener implements View.OnClickListener {

	private GsdChangeMobileFragment fragment;

	ChangeMobileVerifyListener(GsdChangeMobileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		GsdChangeMobileFragment.bindNewMobile(fragment);
	}

}
