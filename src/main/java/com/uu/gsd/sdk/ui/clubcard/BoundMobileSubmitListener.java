/*
 * Click handler that asks the fragment to request a code, but only when ensureLoadingHelper
 * returns true; otherwise the click does nothing.
 */
package com.uu.gsd.sdk.ui.clubcard;

import android.view.View;

final class BoundMobileSubmitListener implements View.OnClickListener {

	private GsdBoundMobileFragment fragment;

	BoundMobileSubmitListener(GsdBoundMobileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.ensureLoadingHelper()) {
			GsdBoundMobileFragment.requestCode(fragment);
		}
	}

}
