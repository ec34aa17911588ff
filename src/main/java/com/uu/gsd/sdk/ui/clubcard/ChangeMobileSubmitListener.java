/*
 * Click handler that, like ChangeMobileSendCodeListener, forwards every click unchanged to
 * GsdChangeMobileFragment.sendOldMobileCode for its fragment.
 */
package com.uu.gsd.sdk.ui.clubcard;

import android.view.View;

final class ChangeMobileSubmitListener implements View.OnClickListener {

	private GsdChangeMobileFragment fragment;

	ChangeMobileSubmitListener(GsdChangeMobileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		GsdChangeMobileFragment.sendOldMobileCode(fragment);
	}
}
